/*
 * Static helpers for an Android photo editor. They cover status-bar height and dp conversion,
 * loading drawables and bitmaps from APK assets, telling the media scanner about a file, opening
 * store pages, sharing an image, and clearing a day-based unlock flag kept in SharedPrefs. Other
 * helpers start AdMob banner, rewarded-video and interstitial loads. They only load ads; showing
 * them is left to the caller. The rewarded and interstitial listeners request a new ad after each
 * close so one ad object can be shown repeatedly. They report success through a non-null
 * IRewardSuccess or IInterstitialSuccess. Status messages go through AppLog.error.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IInterstitialSuccess;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IRewardSuccess;
import vn.ixlarel.teamcoca.photoeditor.kawai360.widget.SharedPrefs;

public class AppUtils {
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform dimension is missing, so this default of 0 is
        // returned instead of throwing.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getRandomIndex(int min, int max) {
        // Math.random() is in [0,1), so the result lies in the inclusive range [min, max]. For
        // min=2 and max=5 there are 4 values: 0.99*4=3.96 truncates to 3, and adding 2 gives 5.
        // Expects max >= min.
        return (int)(Math.random() * (max - min + 1)) + min;
    }

    public static int convertDpToPx(Context context, float dp){
        // Rounds up after scaling by density, so 10 dp at density 1.5 gives 15 px, and 1 dp at
        // 2.625 gives 3 px.
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }



    public static Drawable getDrawableFromAssets(Context context, String path) {
        // Stays null when the asset cannot be opened or read, because every exception below is
        // swallowed.
        Drawable d = null;
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(path);
            d = Drawable.createFromStream(is, null);
            is.close();

        } catch (Exception e) {

        }
        return d;
    }

    public static Bitmap getImageBitmapFromAssets(Context context, String path) {
        // Stays null if the asset cannot be opened. decodeStream also returns null for data it
        // cannot decode, so callers must handle null.
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();

        try {

            InputStream is = am.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void updateMedia(Activity activity, final String path) {
        // Asks the system media scanner to index the file at path so gallery apps can find it. The
        // null MIME types let the scanner infer the type, and the null callback means no
        // completion notice.
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{path}, null, null);
    }

    public static void showDetailToRateApp(final Activity activity, String pkg) {
        try {
            // The market scheme is handled by an installed store app. If none exists,
            // ActivityNotFoundException switches to the https page for a browser. Any failure,
            // including from that fallback, is only logged by the outer catch.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    public static void showAllAppInStore(final Activity activity){
        // The developer name comes from the app_store_name string resource. Only the market-to-web
        // fallback is caught here, so a failure starting the web intent propagates to the caller.
        String appNameStore = activity.getResources().getString(R.string.app_store_name);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + appNameStore)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + appNameStore)));
        }
    }
    public static void shareImageAndText(Activity activity,String path, String subject, String text) {
        // Any exception while building or starting the share intent ends in the share-error toast
        // instead of propagating.
        try {
            File file = new File(path);

            // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
            // name is used, so "photo" yields "photo". getMimeTypeFromExtension then returns null
            // for an unknown extension, leaving the type unset.
            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            Uri uri = Uri.fromFile(file);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);


            // The chooser lets the user pick the receiving app on every share.
            activity.startActivity(Intent.createChooser(intent, "Share using ..."));

        } catch (Exception e) {
            Toast.makeText(activity, R.string.msg_share_error, Toast.LENGTH_SHORT).show();
        }
    }
    //Expired Unlock
    public static void checkExpiredUnlock(String prefsTime, String prefsUnlock){
        // Dates become yyyyMMdd integers and are subtracted. The unlock key is set to false only
        // when the difference exceeds 1, so a stamp from the previous day (difference 1) still
        // counts. With no stored stamp nothing changes. A stored value that is not all digits
        // makes parseInt throw NumberFormatException.
        String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String timeUnlock = SharedPrefs.getInstance().get(prefsTime, String.class);
        if(!TextUtils.isEmpty(timeUnlock)){
            int todayInt = Integer.parseInt(today);
            int timeUnlockInt = Integer.parseInt(timeUnlock);
            if((todayInt - timeUnlockInt)>1){
                SharedPrefs.getInstance().put(prefsUnlock, Boolean.FALSE);
            }
        }
    }


    public static void callAdsWithAdViewFail(final AdView mAdView, final View mAdViewFail) {
        // Starts the banner request, then attaches the listener. Only a successful load shows the
        // banner and hides the mAdViewFail placeholder. On failure both views keep their current
        // visibility and no retry is made.
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.error("onBannerAdLoaded success: ");
                mAdView.setVisibility(View.VISIBLE);
                mAdViewFail.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.error("onBannerAdLoaded onAdFailedToLoad : " + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }


    public static void callAds(final AdView mAdView) {
        // Same as callAdsWithAdViewFail but with no placeholder view: the banner becomes visible
        // only after a load succeeds.
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.error("onBannerAdLoaded success: ");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.error("onBannerAdLoaded onAdFailedToLoad : " + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public static void callRewardedVideoNoTest(final RewardedVideoAd mRewardedVideoAdFavor, final String idAds, final IRewardSuccess iRewardSuccess) {
        // The listener is registered before the first load of idAds at the end of this method.
        // Load failures are only logged, with no retry.
        mRewardedVideoAdFavor.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppLog.error("onRewardedVideoAdLoaded success: ");
            }

            @Override
            public void onRewarded(RewardItem reward) {
                AppLog.error("onRewarded! success");
                // The reward callback fires only when the user earns the reward. Closing early
                // without it skips onSuccess.
                if(iRewardSuccess != null)
                    iRewardSuccess.onSuccess();

            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Loads the same unit again after each close, since a shown rewarded ad cannot be
                // shown a second time.
                mRewardedVideoAdFavor.loadAd(idAds,  new AdRequest.Builder().build());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AppLog.error("onRewardedVideoAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }
        });
        mRewardedVideoAdFavor.loadAd(idAds, new AdRequest.Builder().build());
    }

    /**
     * Loads the given unit first. A failed load falls back to the test unit once, and closing goes
     * back to the given unit.
     */
    public static void callRewardedVideoWithTest(final Activity mAct,
                                                 final RewardedVideoAd mRewardedVideoAdFavor,
                                                 final String idAds,
                                                 final IRewardSuccess iRewardSuccess) {
        mRewardedVideoAdFavor.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Set once the test unit is asked for, so its own failure is not retried again.
            boolean triedTest;

            @Override
            public void onRewardedVideoAdLoaded() {
                AppLog.error("onRewardedVideoAdLoaded success: ");
            }

            @Override
            public void onRewarded(RewardItem reward) {
                AppLog.error("onRewarded! success");
                if(iRewardSuccess != null)
                    iRewardSuccess.onSuccess();


            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reset before reloading the given unit so that a failure of this new load may
                // again fall back to the test unit once.
                triedTest = false;
                loadRewardedVideoAdWithTest(mAct, mRewardedVideoAdFavor, idAds, false);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Trace: idAds fails, so triedTest becomes true and the test unit is requested. If
                // that also fails, the branch below is skipped and nothing more is loaded until
                // the next close.
                AppLog.error("onRewardedVideoAdFailedToLoad: " + errorCode);

                //Retry once with the test id
                if (!triedTest) {
                    triedTest = true;
                    loadRewardedVideoAdWithTest(mAct, mRewardedVideoAdFavor, idAds, true);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }
        });
        loadRewardedVideoAdWithTest(mAct, mRewardedVideoAdFavor, idAds, false);
    }

    /**
     * With isTest, the unit id comes from the admob_ads_id_rewarded_test string and the early
     * return skips idAds. Otherwise idAds is loaded. Each call builds a fresh default AdRequest.
     */
    public static void loadRewardedVideoAdWithTest(final Activity activity, RewardedVideoAd mAd, final String idAds, boolean isTest) {
        if(isTest){
            String adsId = activity.getResources().getString(R.string.admob_ads_id_rewarded_test);
            mAd.loadAd(adsId,  new AdRequest.Builder().build());
            return;
        }
        mAd.loadAd(idAds,  new AdRequest.Builder().build());
    }

    public static void callInterstitialAds(final InterstitialAd mInterstitialAd, final String adsID, final IInterstitialSuccess iInterstitialSuccess) {
        // The SDK lets an InterstitialAd have its unit id set only once, so passing the same
        // object here a second time fails. The listener is attached right after the load starts.
        mInterstitialAd.setAdUnitId(adsID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.error("mInterstitialAd onAdLoaded success");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                AppLog.error("mInterstitialAd onAdFailedToLoad "+errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                if(iInterstitialSuccess != null)
                    iInterstitialSuccess.onSuccess();
                // Requests the next ad right after the callback, since a shown interstitial cannot
                // be shown again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}
