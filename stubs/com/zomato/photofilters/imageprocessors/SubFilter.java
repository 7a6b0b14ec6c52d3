// Stand-in for Zomato's photofilters library, written for this project (no registry serves it).
package com.zomato.photofilters.imageprocessors;

/**
 * One pixel step of a Filter. It edits the ARGB pixels in place, so a Filter reads and writes
 * the bitmap once however many steps it holds.
 */
public interface SubFilter {
    void process(int[] pixels);
}
