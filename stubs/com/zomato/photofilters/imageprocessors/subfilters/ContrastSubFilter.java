// Stand-in for Zomato's photofilters library, written for this project (no registry serves it).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Scales each channel's distance from mid-grey 128: 1 leaves the image, above 1 adds contrast.
 */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.contrast(pixels, contrast);
    }
}
