// Stand-in for Zomato's photofilters library, written for this project (no registry serves it).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds the value to each colour channel (clamped to 0..255): 0 leaves the image as it is.
 */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.brightness(pixels, brightness);
    }
}
