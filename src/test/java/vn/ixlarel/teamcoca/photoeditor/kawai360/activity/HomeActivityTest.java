/*
 * Robolectric tests of the home screen. They cover the launch through SplashActivity and the tile
 * colours. They also cover the dialogs behind the promo strip, store, suggested-app and back
 * buttons. Further tests cover the ad banner and rewarded video with ad loads failing or
 * succeeding, and the clearing of expired unlocks at start. Store links are checked as the data of
 * the next started intent, and dialogs are answered through clickDialogButton. The static
 * MobileAds.loadsSucceed switch decides whether ad loads succeed and is set back to false after
 * each test.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;
import vn.ixlarel.teamcoca.photoeditor.kawai360.widget.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends GlideStaticReset {

    @After
    public void noAdFill() {
        // The switch is static, so a test that turns it on would otherwise leave ads loading in
        // the tests after it.
        MobileAds.loadsSucceed = false;
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // ad loads answer through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Clicks the dialog button that shows this text, checking the dialog offers it. */
    private void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The custom dialog's three button ids; which of them are shown depends on the dialog.
        for (int id : new int[]{R.id.custom_dialog_btn_cancel, R.id.custom_dialog_btn_yes, R.id.custom_dialog_btn_no}) {
            TextView button = dialog.findViewById(id);
            // Only a visible button with the exact text counts, so a hidden button with the same
            // label cannot pass.
            if (button.isShown() && text.equals(button.getText().toString())) {
                button.performClick();
                // Each answer must also close the dialog.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private String nextStartedUri(HomeActivity home) {
        // Pops the next started intent. If nothing was started this throws, which fails the test.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void launcherOpensHomeThroughSplash() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash hands over at once: after setup it is already finishing and has started home.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home reaches the application through MyApplication.self(), which must be the instance
        // Robolectric created.
        assertSame(app, MyApplication.self());
        // each tile keeps its own colour, though AppLayoutControl recolours the background in place
        int first = ((GradientDrawable) home.findViewById(R.id.act_home_editor_1).getBackground()).getColor().getDefaultColor();
        int last = ((GradientDrawable) home.findViewById(R.id.act_home_editor_8).getBackground()).getColor().getDefaultColor();
        // Comparing tile 1 with tile 8 catches a drawable shared between tiles, where recolouring
        // in place would leave both with one colour.
        assertEquals(home.getResources().getColor(R.color.color_home_function_1), first);
        assertEquals(home.getResources().getColor(R.color.color_home_function_8), last);
    }

    @Test
    public void promoStripAsksThenOpensThePromotedAppsStorePage() {
        HomeActivity home = startHome();
        // The image on the first promo page, whose app id is arrStringAds[0].
        home.findViewById(R.id.act_home_pager_ads).findViewById(R.id.image).performClick();
        clickDialogButton("Yes");
        assertEquals("market://details?id=" + AppConfig.arrStringAds[0], nextStartedUri(home));
    }

    @Test
    public void rateAndStoreButtonsOpenTheStore() {
        HomeActivity home = startHome();
        home.findViewById(R.id.act_home_rate_img).performClick();
        // The rate button opens the app's own store page with no dialog.
        assertEquals("market://details?id=" + home.getPackageName(), nextStartedUri(home));

        home.findViewById(R.id.act_home_store).performClick();
        // The store button asks first, so nothing starts before the answer.
        assertNull(shadowOf(home).getNextStartedActivity());
        clickDialogButton("Show");
        assertEquals("market://developer?id=" + home.getString(R.string.app_store_name), nextStartedUri(home));
    }

    @Test
    public void withoutAdsTheBannerFallbackStaysAndSuggestedAppOnlyOffersClose() {
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.adViewFailHome).getVisibility());
        // With failing loads, the fallback view takes the banner's place.
        assertEquals(View.GONE, home.findViewById(R.id.adViewHome).getVisibility());
        home.findViewById(R.id.act_home_favour_img).performClick();
        clickDialogButton("Close");
        // Close only dismisses the dialog; no store page opens.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loadedAdsShowTheBannerAndTheVideoPlaysOnGet() {
        MobileAds.loadsSucceed = true;
        HomeActivity home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.adViewFailHome).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adViewHome).getVisibility());
        RewardedVideoAd video = ReflectionHelpers.getField(home, "mRewardedVideoAdFavor");
        // The rewarded video has loaded at start, because loads succeed.
        assertTrue(video.isLoaded());
        home.findViewById(R.id.act_home_favour_img).performClick();
        clickDialogButton("Get");
        // shown and closed, so it is used up until the reload answers
        assertFalse(video.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isLoaded());
    }

    @Test
    public void backAsksForARating() {
        HomeActivity home = startHome();
        home.onBackPressed();
        clickDialogButton("Rate");
        assertEquals("market://details?id=" + home.getPackageName(), nextStartedUri(home));
        // Rating leaves home open; only Later exits.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        clickDialogButton("Later");
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeStartClearsUnlocksOlderThanYesterday() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.put(AppConfig.PREFS_UNLOCK_EFFECT, true);
        // Dates are written as yyyyMMdd. The effect unlock is three days old, the frame unlock is
        // dated today, and the text unlock gets no date.
        prefs.put(AppConfig.PREFS_UNLOCK_EFFECT_Expired_Time, format.format(threeDaysAgo.getTime()));
        prefs.put(AppConfig.PREFS_UNLOCK_FRAME, true);
        prefs.put(AppConfig.PREFS_UNLOCK_FRAME_Expired_Time, format.format(Calendar.getInstance().getTime()));
        prefs.put(AppConfig.PREFS_UNLOCK_TEXT, true);

        startHome();
        // Only the unlock older than yesterday is cleared; the one dated today and the one without
        // a date stay set.
        assertFalse(prefs.get(AppConfig.PREFS_UNLOCK_EFFECT, Boolean.class));
        assertTrue(prefs.get(AppConfig.PREFS_UNLOCK_FRAME, Boolean.class));
        assertTrue(prefs.get(AppConfig.PREFS_UNLOCK_TEXT, Boolean.class));
    }
}
