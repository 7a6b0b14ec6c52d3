// Stand-in for Zomato's photofilters library, written for this project (no registry serves it).
package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * The JNI entry points in libNativeImageProcessor.so (stubs/native/NativeImageProcessor.c). Each
 * edits ARGB pixels in place. The app loads the library itself (FilterActivity's static block).
 */
final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    static native void brightness(int[] pixels, int value);

    static native void contrast(int[] pixels, float value);

    static native void saturation(int[] pixels, float value);
}
