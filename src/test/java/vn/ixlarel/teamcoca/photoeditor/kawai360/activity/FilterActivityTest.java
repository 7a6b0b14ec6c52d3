/*
 * Robolectric tests of FilterActivity's edit screen driven by real input. Each test puts a 40 by
 * 20 bitmap of one colour into MyApplication as the old bitmap and builds the activity. It then
 * taps thumbnails in the filter strip and seek bars on the Edit page. Finally it reads either the
 * preview or the bitmap that save returns, which is stored as the application's new bitmap with
 * result 100. The last test turns on ad loads to check that a loaded interstitial is used up
 * before the result.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends GlideStaticReset {
    // One colour with channels above and below mid-grey, so every adjustment shows.
    private static final int ORIGINAL = Color.rgb(180, 100, 60);

    private FilterActivity open() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ORIGINAL);
        // Set before the activity is built, so the screen has this image to show and filter from
        // the start.
        app().setBitmapOld(bitmap);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Runs what the start posted to the main looper, so the strip and the pages are ready when
        // the test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Taps the thumbnail at position, after checking it is the filter the test means. */
    private static void pickFilter(FilterActivity activity, int position, String name) {
        RecyclerView strip = activity.findViewById(R.id.frag_filters_recycler);
        // A position off screen has no view holder until it is scrolled to and laid out by the
        // idle.
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = strip.findViewHolderForAdapterPosition(position).itemView;
        // The name check catches a reordered strip, which would otherwise make the test tap the
        // wrong filter without failing.
        assertEquals(name, ((TextView) cell.findViewById(R.id.item_thumbnail_name)).getText().toString());
        cell.performClick();
    }

    /** A real touch: down and up at fraction of the bar's track (a tap-seek, start to stop). */
    private static SeekBar slide(FilterActivity activity, int seekBarId, float fraction) {
        SeekBar bar = activity.findViewById(seekBarId);
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        assertTrue("the Edit page is laid out", track > 0);
        // Maps the fraction to a point on the track. With padding 16 on each side and a width of
        // 232, the track is 200 and 0.75 lands at x 166.
        float x = bar.getPaddingLeft() + fraction * track;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point make a tap-seek: the bar jumps there and reports both
        // the start and the stop of tracking.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return bar;
    }

    private static int previewPixel(FilterActivity activity) {
        ImageView preview = activity.findViewById(R.id.act_filter_img_preview);
        // The cast needs the preview's drawable to be a BitmapDrawable. (5, 5) lies inside the
        // flat-colour image, so any pixel there would do.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** Result 100 and the returned bitmap, the original's size, with the pixel at (5, 5). */
    private static int savedPixel(FilterActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        Bitmap saved = app().getBitmapNew();
        // The saved bitmap keeps the original 40 by 20 size, so the edit did not rescale it.
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
        return saved.getPixel(5, 5);
    }

    @Test
    public void savingReturnsTheFilteredAndEditedImage() {
        FilterActivity activity = open();
        pickFilter(activity, 1, "Mono");
        // Three quarters along the brightness bar is +50.
        slide(activity, R.id.frag_edit_seek_brightness, 0.75f);
        activity.findViewById(R.id.act_filter_save).performClick();

        int pixel = savedPixel(activity);
        // Mono turns the pixel to its luminance, about 119; the slider then adds 50 to it.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        // The delta of 1 allows for rounding: 0.299*180 + 0.587*100 + 0.114*60 is 119.36.
        assertEquals(169, Color.red(pixel), 1);
    }

    @Test
    public void pickingAFilterResetsTheSlidersAndStartsFromTheOriginal() {
        FilterActivity activity = open();
        pickFilter(activity, 1, "Mono");
        SeekBar brightness = slide(activity, R.id.frag_edit_seek_brightness, 1f);
        SeekBar saturation = slide(activity, R.id.frag_edit_seek_saturation, 0f);

        pickFilter(activity, 0, "Normal");
        // Picking a filter sets brightness and saturation back to the middle of their bars.
        assertEquals(brightness.getMax() / 2, brightness.getProgress());
        assertEquals(saturation.getMax() / 2, saturation.getProgress());
        // A contrast move to its middle (1.0) applies all three current values: the reset ones
        // must leave the original as it was.
        SeekBar contrast = slide(activity, R.id.frag_edit_seek_contrast, 0.5f);
        assertEquals(contrast.getMax() / 2, contrast.getProgress());
        activity.findViewById(R.id.act_filter_save).performClick();

        // Exact equality shows that neither the earlier Mono nor the slider moves left any trace
        // once Normal was picked.
        assertEquals(ORIGINAL, savedPixel(activity));
    }

    @Test
    public void eachSliderMovesThePixelsItsWay() {
        // A fresh screen per slider: the preview shows that slider's change on the unedited image.
        int bright = previewPixel(slideToEnd(R.id.frag_edit_seek_brightness));
        // Every channel of (180, 100, 60) must rise with more brightness.
        assertTrue(Color.red(bright) > 180 && Color.green(bright) > 100 && Color.blue(bright) > 60);

        // More contrast: channels above 128 rise, channels below fall.
        int contrast = previewPixel(slideToEnd(R.id.frag_edit_seek_contrast));
        assertTrue(Color.red(contrast) > 180 && Color.green(contrast) < 100 && Color.blue(contrast) < 60);

        // More saturation: the channels spread further from each other (grey has no spread).
        int saturated = previewPixel(slideToEnd(R.id.frag_edit_seek_saturation));
        // The red-blue gap of 120 must widen.
        assertTrue(Color.red(saturated) - Color.blue(saturated) > 180 - 60);
    }

    private FilterActivity slideToEnd(int seekBarId) {
        FilterActivity activity = open();
        // Fraction 1 slides to the far end, the largest value the bar allows.
        slide(activity, seekBarId, 1f);
        return activity;
    }

    @Test
    public void backSavesLikeTheSaveButton() {
        FilterActivity activity = open();
        pickFilter(activity, 1, "Mono");
        activity.findViewById(R.id.action_bar_back).performClick();

        // No slider was moved, so the saved pixel is plain Mono grey, about 119.
        int pixel = savedPixel(activity);
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(119, Color.red(pixel), 1);
    }

    @Test
    public void aLoadedInterstitialIsShownBeforeTheResult() {
        // loadsSucceed is static and shared by all tests, so it is reset in finally even when an
        // assertion fails.
        MobileAds.loadsSucceed = true;
        try {
            FilterActivity activity = open();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewFilter).getVisibility());
            InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
            assertTrue(ad.isLoaded());
            activity.findViewById(R.id.act_filter_save).performClick();
            // Saving shows the interstitial first, after which it no longer counts as loaded.
            assertFalse(ad.isLoaded());
            // Nothing was edited, so the result still carries the original colour.
            assertEquals(ORIGINAL, savedPixel(activity));
        } finally {
            MobileAds.loadsSucceed = false;
        }
    }
}
