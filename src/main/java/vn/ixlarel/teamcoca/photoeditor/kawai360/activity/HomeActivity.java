/*
 * The home screen: eight editor tiles all open the image picker. A picked image is decoded at
 * screen size, stored in MyApplication and sent to FilterActivity, and a FILTER_CODE result saves
 * the edited bitmap as a PNG in the background and opens the share screen. The activity also runs
 * an auto-advancing ad carousel, in which a Timer thread posts to a main-thread Handler. The
 * carousel is started in onResume and stopped in onPause, and it restarts on each page change.
 * onCreate also loads a banner and a rewarded video and checks the four timed unlocks; back shows
 * a rate dialog.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.adapter.SlidingImageAdsHomeAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.IDoBackGround;
import vn.ixlarel.teamcoca.photoeditor.kawai360.dialog.CustomDialogNoAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.dialog.CustomDialogSelfAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity.ImagePicker;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppLayoutControl;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppLog;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.BitmapUtils;

public class HomeActivity extends BaseAppCompat implements View.OnClickListener {

    private HomeActivity mAct;
    /**
     * The last list the picker returned, passed back to it as origin on the next pick.
     */
    private ArrayList<Image> mChooseImages = new ArrayList<>();
    private RewardedVideoAd mRewardedVideoAdFavor;

    /************************ FUNCTION SLIDING IMAGE ADS *************************/
    private static int NUM_PAGE_ADS = 0;
    /**
     * Static, so these counters are shared by every HomeActivity instance; NUM_PAGE_ADS is set
     * from the ad list in onCreate.
     */
    private static int mCurrentPageAds = 0;
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    private Timer mSwipeTimer;
    private Handler mHandlerAds;
    private ArrayList<ObjAds> mArrayAds;
    private Runnable mRunableUpdateSlide;
    /**
     * In milliseconds; startSwipe uses it as both the first delay and the period, so the carousel
     * first moves six seconds after starting.
     */
    private int mTimeSwipe = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mAct = this;

        mArrayAds = new ArrayList<>();
        // One page for each of the AppConfig.sizeAds entries of the AppConfig arrays.
        for (int i = 0; i < AppConfig.sizeAds; i++) {
            ObjAds objAds = new ObjAds();
            // Entry i of arrIdAds and entry i of arrStringAds form one page, so both arrays need
            // at least sizeAds entries.
            objAds.setIdImageAppAds(AppConfig.arrIdAds[i]);
            objAds.setPackageApp(AppConfig.arrStringAds[i]);
            mArrayAds.add(objAds);
        }

        mPager = findViewById(R.id.act_home_pager_ads);
        mPager.setAdapter(new SlidingImageAdsHomeAdapter(mAct, mArrayAds));
        indicator = findViewById(R.id.act_home_indicator_ads);
        indicator.setViewPager(mPager);

        // After the loop this equals AppConfig.sizeAds, and the runnable below wraps the page
        // counter against it.
        NUM_PAGE_ADS = mArrayAds.size();
        mHandlerAds = new Handler();
        // Runs on the main thread through mHandlerAds. The counter is set back to 0 once it
        // reaches NUM_PAGE_ADS, so the index passed to setCurrentItem stays within the pages.
        mRunableUpdateSlide = new Runnable() {
            public void run() {
                if (mCurrentPageAds == NUM_PAGE_ADS) {
                    mCurrentPageAds = 0;
                }
                mPager.setCurrentItem(mCurrentPageAds++, true);
            }
        };

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, from a swipe or from the timer, restarts the timer and takes
                // the shown position as the counter, so a swipe delays the next auto advance by a
                // full mTimeSwipe.
                stopSwipe();
                mCurrentPageAds = position;
                startSwipe();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /************************ FUNCTION SLIDING IMAGE ADS *************************/

        setHomeFunction(R.id.act_home_editor_1, mAct.getResources().getColor(R.color.color_home_function_1));
        // Each tile is coloured and given its icon here; onClick sends all eight tiles to
        // pickImageEdit.
        setHomeButtonColor(findViewById(R.id.act_home_editor_1_img), R.mipmap.ic_home_photo_editor);

        setHomeFunction(R.id.act_home_editor_2, mAct.getResources().getColor(R.color.color_home_function_2));
        setHomeButtonColor(findViewById(R.id.act_home_editor_2_img), R.mipmap.ic_home_pip);

        setHomeFunction(R.id.act_home_editor_3, mAct.getResources().getColor(R.color.color_home_function_3));
        setHomeButtonColor(findViewById(R.id.act_home_editor_3_img), R.mipmap.ic_home_cat_face);

        setHomeFunction(R.id.act_home_editor_4, mAct.getResources().getColor(R.color.color_home_function_4));
        setHomeButtonColor(findViewById(R.id.act_home_editor_4_img), R.mipmap.ic_home_rabbit_face);

        setHomeFunction(R.id.act_home_editor_5, mAct.getResources().getColor(R.color.color_home_function_5));
        setHomeButtonColor(findViewById(R.id.act_home_editor_5_img), R.mipmap.ic_home_dog_face);

        setHomeFunction(R.id.act_home_editor_6, mAct.getResources().getColor(R.color.color_home_function_6));
        setHomeButtonColor(findViewById(R.id.act_home_editor_6_img), R.mipmap.ic_home_tattoo);

        setHomeFunction(R.id.act_home_editor_7, mAct.getResources().getColor(R.color.color_home_function_7));
        setHomeButtonColor(findViewById(R.id.act_home_editor_7_img), R.mipmap.ic_home_photo_frame);

        setHomeFunction(R.id.act_home_editor_8, mAct.getResources().getColor(R.color.color_home_function_8));
        setHomeButtonColor(findViewById(R.id.act_home_editor_8_img), R.mipmap.ic_home_zombie_face);

        ImageView act_home_rate_img = findViewById(R.id.act_home_rate_img);
        act_home_rate_img.setOnClickListener(this);
        Glide.with(mAct).load(R.drawable.rate).into(act_home_rate_img);

        ImageView act_home_favour_img = findViewById(R.id.act_home_favour_img);
        act_home_favour_img.setOnClickListener(this);
        Glide.with(mAct).load(R.drawable.ads).into(act_home_favour_img);

        findViewById(R.id.act_home_store).setOnClickListener(this);

        // Both the banner view and its fallback view are passed, so AppUtils can switch between
        // them.
        AppUtils.callAdsWithAdViewFail(findViewById(R.id.adViewHome), findViewById(R.id.adViewFailHome));

        /************************ FUNCTION ADS REWARD *************************/
        mRewardedVideoAdFavor = MobileAds.getRewardedVideoAdInstance(mAct);
        // No listener is passed; the favour button later checks isLoaded before offering the
        // video.
        AppUtils.callRewardedVideoNoTest(mRewardedVideoAdFavor, mAct.getResources().getString(R.string.admob_ads_id_reward_suggested), null);
        /************************ FUNCTION ADS REWARD *************************/

        /************************ FUNCTION UNLOCK EXPIRE *************************/
        AppUtils.checkExpiredUnlock(AppConfig.PREFS_UNLOCK_EFFECT_Expired_Time, AppConfig.PREFS_UNLOCK_EFFECT);
        AppUtils.checkExpiredUnlock(AppConfig.PREFS_UNLOCK_FRAME_Expired_Time, AppConfig.PREFS_UNLOCK_FRAME);
        AppUtils.checkExpiredUnlock(AppConfig.PREFS_UNLOCK_STICKER_Expired_Time, AppConfig.PREFS_UNLOCK_STICKER);
        AppUtils.checkExpiredUnlock(AppConfig.PREFS_UNLOCK_TEXT_Expired_Time, AppConfig.PREFS_UNLOCK_TEXT);
        /************************ FUNCTION UNLOCK EXPIRE *************************/
    }

    public void setHomeFunction(int viewId, int color) {
        // viewId must name a LinearLayout in activity_home, because findViewById's result is
        // assigned to that type.
        LinearLayout homeFunction = findViewById(viewId);
        homeFunction.setOnClickListener(this);
        AppLayoutControl.setHomeFunctionColor(mAct, homeFunction, color);
    }

    public void setHomeButtonColor(ImageView imageView, int img) {
        AppLayoutControl.setImageButtonColor(mAct, imageView, img);
    }

    /************************ FUNCTION SLIDING IMAGE ADS *************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts the carousel counter from the first page.
        mCurrentPageAds = 0;
        // startSwipe makes a new Timer on every call, so it has to stay paired with the stopSwipe
        // in onPause; a second start without a stop would leave the first timer running with no
        // reference to cancel it.
        startSwipe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSwipe();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: only the dialog's later action calls finish, and the rate
        // action opens this app's store page.
        IClick onfinish = new IClick() {
            @Override
            public void onClick() {
                finish();
            }
        };

        IClick onRate = new IClick() {
            @Override
            public void onClick() {
                AppUtils.showDetailToRateApp(mAct, mAct.getPackageName());
            }
        };


        CustomDialogSelfAds dialog = new CustomDialogSelfAds(mAct, mAct.getResources().getString(R.string.title_rate),
                mAct.getResources().getString(R.string.msg_rate),
                mAct.getResources().getString(R.string.btn_cancel),
                false,
                null,
                mAct.getResources().getString(R.string.btn_later),
                true,
                onfinish,
                mAct.getResources().getString(R.string.btn_rate),
                true,
                onRate);
        dialog.show();

    }

    public void startSwipe() {
        // TimerTask runs on the Timer's own thread, so it posts the runnable to mHandlerAds, and
        // the pager is only changed on the main thread.
        mSwipeTimer = new Timer();
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandlerAds.post(mRunableUpdateSlide);
            }
        }, mTimeSwipe, mTimeSwipe);
    }

    public void stopSwipe() {
        // Does nothing when no timer is running; clearing the field lets startSwipe set a new one.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }
    }

    /************************ FUNCTION SLIDING IMAGE ADS *************************/

    public void pickImageEdit() {
        // REQUEST_CODE_PICKER identifies this pick in the result callback. limit(1) caps the
        // selection at one image, and origin passes the earlier choice list.
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle(mAct.getResources().getString(R.string.title_folder))
                .imageTitle(mAct.getResources().getString(R.string.title_select_image))
                .single()
                .multi()
                .limit(1)
                .showCamera(true)
                .imageDirectory(mAct.getResources().getString(R.string.image_directory))
                .origin(mChooseImages)
                .start(AppConfig.REQUEST_CODE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or editor returns another result code and leaves Home as it was.
        if (requestCode == AppConfig.REQUEST_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            // The picker returns its choice as a parcelable list under EXTRA_SELECTED_IMAGES; an
            // empty or missing list ends here.
            ArrayList<Image> images = data.getParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES);
            if (images == null || images.isEmpty()) {
                return;
            }
            // Kept as the picker's origin, so the next pick starts from this choice.
            mChooseImages = images;
            // Only the first image is used. It is sampled down toward the screen size measured in
            // BaseAppCompat, and a failed decode returns null and stops the flow.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(images.get(0).getPath(), SCREEN_WIDTH, SCREEN_HEIGHT);
            if (bitmap == null) {
                return;
            }
            // Stored before FilterActivity starts, because its onCreate reads getBitmapOld at
            // once.
            MyApplication.self().setBitmapOld(bitmap);
            // FILTER_CODE is the request code here, and FilterActivity also sends it back as the
            // result code, which the branch below checks.
            startActivityForResult(new Intent(mAct, FilterActivity.class), AppConfig.FILTER_CODE);
        } else if (requestCode == AppConfig.FILTER_CODE && resultCode == AppConfig.FILTER_CODE) {
            saveImage(MyApplication.self().getBitmapNew());
        }
    }

    /**
     * Writes the edited bitmap under Pictures/FOLDER_PATH in the background, then tells the media
     * scanner and opens the share screen with the file.
     */
    public void saveImage(final Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConfig.FOLDER_PATH);
        // The millisecond suffix keeps each save under a new name, so earlier edits are not
        // overwritten.
        final File file = new File(folder, AppConfig.IMAGE_CAPTURE_NAME + "_" + System.currentTimeMillis() + ".png");
        // Shown before the background work starts; onComplete dismisses it.
        showLoading();
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The mkdirs result is ignored; if the folder is missing, opening the stream
                // throws and the error is logged.
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    // Errors are only logged, not rethrown; onComplete decides what to do by
                    // checking whether the file exists.
                    AppLog.error(e.toString());
                }
            }

            @Override
            public void onComplete() {
                dismissLoading();
                // With no file there is nothing to scan or share, and the user gets no message.
                if (!file.exists()) {
                    return;
                }
                // Tells the media scanner about the new file, so it can appear in gallery apps
                // before the share screen opens.
                AppUtils.updateMedia(mAct, file.getAbsolutePath());
                Intent intent = new Intent(mAct, ShareImageActivity.class);
                intent.putExtra(AppConfig.PUT_URI_FILEPATH_SAVE, file.getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // All eight editor tiles share one action, the single-image pick that starts the edit
        // flow.
        switch (view.getId()) {

            case R.id.act_home_editor_1:
            case R.id.act_home_editor_2:
            case R.id.act_home_editor_3:
            case R.id.act_home_editor_4:
            case R.id.act_home_editor_5:
            case R.id.act_home_editor_6:
            case R.id.act_home_editor_7:
            case R.id.act_home_editor_8:
                pickImageEdit();
                break;

            case R.id.act_home_favour_img:
                // If the rewarded video is loaded, the dialog's get button shows it; otherwise a
                // dialog with only a close button appears.
                if (mRewardedVideoAdFavor.isLoaded()) {
                    CustomDialogNoAds dialog = new CustomDialogNoAds(mAct, mAct.getResources().getString(R.string.title_suggested_app),
                            mAct.getResources().getString(R.string.msg_suggested_app),
                            "",
                            false,
                            null,
                            mAct.getResources().getString(R.string.btn_no),
                            true,
                            null,
                            mAct.getResources().getString(R.string.btn_get),
                            true,
                            new IClick() {
                                @Override
                                public void onClick() {
                                    mRewardedVideoAdFavor.show();
                                }
                            });
                    dialog.show();
                } else {
                    CustomDialogSelfAds dialog = new CustomDialogSelfAds(mAct, mAct.getResources().getString(R.string.title_suggested_app),
                            mAct.getResources().getString(R.string.msg_suggested_app),
                            "",
                            false,
                            null,
                            "",
                            false,
                            null,
                            mAct.getResources().getString(R.string.btn_close),
                            true,
                            null);
                    dialog.show();
                }
                break;

            case R.id.act_home_rate_img:
                AppUtils.showDetailToRateApp(mAct, mAct.getPackageName());
                break;

            case R.id.act_home_store:
                // The show button opens the store listing through AppUtils; the no button has no
                // action.
                CustomDialogNoAds dialog = new CustomDialogNoAds(mAct, mAct.getResources().getString(R.string.title_self_store),
                        mAct.getResources().getString(R.string.msg_self_store),
                        "",
                        false,
                        null,
                        mAct.getResources().getString(R.string.btn_no),
                        true,
                        null,
                        mAct.getResources().getString(R.string.btn_show),
                        true,
                        new IClick() {
                            @Override
                            public void onClick() {
                                AppUtils.showAllAppInStore(mAct);
                            }
                        });
                dialog.show();
                break;

            default:
                break;
        }
    }
}
