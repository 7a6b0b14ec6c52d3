/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. There is no ad
 * network on this machine: every load fails, reported to the listener on the main thread, unless a
 * test turns on loadsSucceed to reach the app's "ad loaded" branches.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** The error code a failed load reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Set by tests only: loads then succeed, and show() plays the ad at once. */
    public static boolean loadsSucceed = false;

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /**
     * Posts the outcome of a load, so a listener set just after loadAd still hears it.
     */
    public static void answerLoad(final Runnable onLoaded, final Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(loadsSucceed ? onLoaded : onFailed);
    }
}
