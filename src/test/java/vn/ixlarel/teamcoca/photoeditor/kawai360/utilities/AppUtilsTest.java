/*
 * Checks that when a rewarded video fails to load, AppUtils.callRewardedVideoWithTest loads it
 * again with the test unit id from the app's resources.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.utilities;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest extends GlideStaticReset {

    @Test
    public void aRewardedVideoThatFailsToLoadRetriesWithTheTestUnit() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final List<String> units = new ArrayList<>();
        // The subclass records each unit id it is asked for, then calls super, so the stub still
        // posts a load outcome, which is a failure here.
        RewardedVideoAd video = new RewardedVideoAd() {
            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                units.add(adUnitId);
                super.loadAd(adUnitId, adRequest);
            }
        };
        // The call makes the first load with "unit-id". The retry can only come from the failure
        // that load posts to the main looper.
        AppUtils.callRewardedVideoWithTest(activity, video, "unit-id", null);
        // Only the first failure: with no ad network every retry fails again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Exactly two loads are expected: the given unit first, then the test unit.
        assertEquals(Arrays.asList("unit-id", activity.getString(R.string.admob_ads_id_rewarded_test)), units);
    }
}
