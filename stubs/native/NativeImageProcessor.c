/*
 * Stand-in for the native part of Zomato's photofilters library, written for this project (no
 * registry serves it). Built by the pom into libNativeImageProcessor.so, the name FilterActivity
 * loads. Each function edits an int[] of ARGB pixels (Bitmap.getPixels) in place; alpha is kept.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

/* Rounds half away from zero, so a value scaled around a midpoint moves both ways evenly. */
static int round_clamp(float v) {
    return clamp((int) (v < 0 ? v - 0.5f : v + 0.5f));
}

/*
 * Runs op on every pixel's three colour channels. The array is taken without a copy where the VM
 * allows it, and written back when released.
 */
#define FOR_EACH_PIXEL(env, pixels, op)                                         \
    do {                                                                        \
        jsize n = (*env)->GetArrayLength(env, pixels);                          \
        jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);               \
        if (p == NULL) return;                                                  \
        for (jsize i = 0; i < n; i++) {                                         \
            unsigned int c = (unsigned int) p[i];                               \
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;        \
            op;                                                                 \
            p[i] = (jint) ((c & 0xff000000u) | ((unsigned int) r << 16)         \
                           | ((unsigned int) g << 8) | (unsigned int) b);       \
        }                                                                       \
        (*env)->ReleaseIntArrayElements(env, pixels, p, 0);                     \
    } while (0)

/* Adds value to each channel and clamps, so -255 gives black and 255 white. */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_subfilters_NativeImageProcessor_brightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint value) {
    FOR_EACH_PIXEL(env, pixels, {
        r = clamp(r + value);
        g = clamp(g + value);
        b = clamp(b + value);
    });
}

/* Scales each channel's distance from mid-grey 128: above 1 spreads, below 1 flattens. */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_subfilters_NativeImageProcessor_contrast(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    FOR_EACH_PIXEL(env, pixels, {
        r = round_clamp((r - 128) * value + 128);
        g = round_clamp((g - 128) * value + 128);
        b = round_clamp((b - 128) * value + 128);
    });
}

/*
 * Mixes each channel with the pixel's luminance (Rec. 601 weights): 0 gives grey, 1 leaves the
 * pixel, above 1 pushes the channels further from grey.
 */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_subfilters_NativeImageProcessor_saturation(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    FOR_EACH_PIXEL(env, pixels, {
        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
        r = round_clamp(lum + (r - lum) * value);
        g = round_clamp(lum + (g - lum) * value);
        b = round_clamp(lum + (b - lum) * value);
    });
}
