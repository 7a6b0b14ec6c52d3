/*
 * Shows the image just saved by the editor, offers to share it or return home, and runs a carousel
 * of promoted apps beneath an ad banner. onCreate reads the saved path from the launching intent,
 * loads the preview and builds one carousel page per configured ad image. A java.util.Timer
 * created in startSwipe ticks every 6 s and posts a Runnable to a UI-thread Handler, which moves
 * the pager forward. onResume starts that timer and onPause cancels it, so the carousel only moves
 * while the screen is visible.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.adapter.SlidingImageAdsHomeAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppLayoutControl;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;

public class ShareImageActivity extends BaseAppCompat implements
        View.OnClickListener {

    /**
     * Reference to this activity, used as the Context for Glide, the layout helpers, the ads
     * adapter and the share call.
     */
    private ShareImageActivity mAct;

    private ImageView mImgSimple;
    private TextView mTVFilePath;
    private String mPathImage = "";

    private ArrayList<ObjAds> mArrayAds;
    private ViewPager mPager;
    /**
     * Static, so the page counter is shared by every instance of this screen; onResume resets it
     * to 0 and the page listener overwrites it with the selected page.
     */
    private static int mCurrentPageAds = 0;
    private static int NUM_PAGE_ADS = 0;
    private CirclePageIndicator indicator;
    private Handler mHandlerAds;
    private Runnable mRunableUpdateSlide;
    private Timer mSwipeTimer;
    /**
     * Delay and period of the auto-scroll timer in milliseconds: the first advance comes 6 s after
     * startSwipe, then one every 6 s.
     */
    private int mTimeSwipe = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareimage);

        mAct = this;
        findViewById(R.id.act_share_home).setOnClickListener(this);
        AppLayoutControl.setImageButtonColor(mAct,
                findViewById(R.id.act_share_home), R.mipmap.ic_home);

        findViewById(R.id.act_share_btn_share_social)
                .setOnClickListener(this);
        AppLayoutControl.setImageButtonColor(mAct,
                findViewById(R.id.act_share_btn_share_social),
                R.mipmap.ic_share);

        mImgSimple = findViewById(R.id.act_share_img_sample);

        mTVFilePath = findViewById(R.id.act_share_tv_path);

        Intent intent = getIntent();
        if (intent != null) {
            mPathImage = intent.getStringExtra(AppConfig.PUT_URI_FILEPATH_SAVE);
            // The label always shows the same folder text, whatever path came in the intent.
            mTVFilePath.setText(getResources().getString(R.string.app_file_path) + " Pictures/PhotoEditor");
            File file = new File(mPathImage);
            // Only an existing file is loaded, so a missing image leaves the preview empty rather
            // than passing Glide a bad path.
            if (file.exists()){
                Glide.with(mAct).load(mPathImage).into(mImgSimple);
            }
        }

        AppUtils.callAdsWithAdViewFail(findViewById(R.id.adViewShare),
                findViewById(R.id.adViewFailShare));

        mArrayAds = new ArrayList<>();
        // One ad entry per configured image id; AppConfig.sizeAds must not exceed the length of
        // AppConfig.arrIdAds.
        for (int i = 0; i < AppConfig.sizeAds; i++) {
            ObjAds mObj = new ObjAds();
            mObj.setIdImageAppAds(AppConfig.arrIdAds[i]);
            mArrayAds.add(mObj);
        }

        mPager = findViewById(R.id.act_home_pager_ads);
        mPager.setAdapter(new SlidingImageAdsHomeAdapter(mAct, mArrayAds));

        indicator = findViewById(R.id.act_home_indicator_ads);
        indicator.setViewPager(mPager);

        NUM_PAGE_ADS = mArrayAds.size();
        // Created on the UI thread in onCreate, so posts from the Timer's background thread run
        // the page change on the UI thread, as ViewPager requires.
        mHandlerAds = new Handler();
        mRunableUpdateSlide = new Runnable() {
            @Override
            public void run() {
                // Wraps back to the first page once the counter passes the last one: with 3 pages
                // the counter runs 0, 1, 2 and then resets to 0.
                if (mCurrentPageAds == NUM_PAGE_ADS) {
                    mCurrentPageAds = 0;
                }
                mPager.setCurrentItem(mCurrentPageAds++, true);
            }
        };

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restarting the timer after a page change gives the newly shown page a full 6 s
                // before the next automatic advance.
                stopSwipe();
                mCurrentPageAds = position;
                startSwipe();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leads to the home screen through the same task-clearing path as the home button,
        // not to the previous screen.
        goHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPageAds = 0;
        startSwipe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSwipe();
    }

    public void startSwipe() {
        // Each call makes a new Timer, so callers cancel the old one first (as onPageSelected
        // does) or rely on onPause having cancelled it; otherwise two timers would move the pager.
        mSwipeTimer = new Timer();
        mSwipeTimer.schedule(new TimerTask() { // auto scroll
            @Override
            public void run() {
                mHandlerAds.post(mRunableUpdateSlide);
            }
        }, mTimeSwipe, mTimeSwipe);
    }

    public void stopSwipe() {
        if (mSwipeTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and startSwipe
            // builds a fresh one.
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }
    }

    public void goHome() {
        Intent intent = new Intent(mAct, HomeActivity.class);
        // Clearing the task leaves HomeActivity as the only activity, so the screens behind this
        // one are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_share_btn_share_social:
                // Shares the saved file with the subject string and a store link built from this
                // app's package name.
                AppUtils.shareImageAndText(mAct, mPathImage,
                        mAct.getResources().getString(R.string.share_subject),
                        AppConfig.LINK_PLAY_STORE + getPackageName());
                break;
            case R.id.act_share_home:
                goHome();
                break;
        }
    }
}
