// Stand-in for Zomato's photofilters library, written for this project (no registry serves it).
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset filters, each named and built from the three sub-filters. A new list each call, so a
 * caller may add its own choices to it.
 */
public final class FilterPack {
    private FilterPack() {
    }

    public static List<Filter> getFilterPack() {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Mono", 0, 1f, 0f));
        filters.add(filter("Bright", 40, 1f, 1f));
        filters.add(filter("Punch", 0, 1.4f, 1.3f));
        filters.add(filter("Vivid", 0, 1f, 1.8f));
        filters.add(filter("Faded", 25, 0.7f, 0.6f));
        filters.add(filter("Noir", -20, 1.5f, 0f));
        return filters;
    }

    /** Brightness 0, contrast 1 and saturation 1 leave the image as it is. */
    private static Filter filter(String name, int brightness, float contrast, float saturation) {
        Filter filter = new Filter(name);
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        return filter;
    }
}
