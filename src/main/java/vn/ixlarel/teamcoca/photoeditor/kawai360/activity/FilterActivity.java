/*
 * Edits one bitmap through three stages: originalImage taken from MyApplication, filteredImage
 * with a chosen preset, and finalImage with brightness, contrast and saturation on top. The two
 * fragments in the ViewPager report through listener callbacks. Slider moves only redraw the
 * preview from a copy of filteredImage, while onEditCompleted rebuilds finalImage. A preset choice
 * resets the sliders and starts over from originalImage. Save and back both go through saveFilter,
 * which shows a loaded interstitial and otherwise calls goEdit at once.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.adapter.ViewPagerAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IInterstitialSuccess;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;
import vn.ixlarel.teamcoca.photoeditor.kawai360.fragment.EditImageFragment;
import vn.ixlarel.teamcoca.photoeditor.kawai360.fragment.FiltersListFragment;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppLayoutControl;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;

/**
 * Edits the bitmap held by MyApplication with a preset filter plus brightness, contrast and
 * saturation. It hands the result back through setBitmapNew and result code FILTER_CODE.
 */
public class FilterActivity extends BaseAppCompat implements FiltersListFragment.FiltersListFragmentListener, EditImageFragment.EditImageFragmentListener, View.OnClickListener {
    static {
        // The static block runs once, when the class loads, so the native library the photo filter
        // sub-filters call into is present before any Filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Holds the unedited source; filters only ever run on copies of it, so a new preset always
     * starts from the untouched image.
     */
    Bitmap originalImage;
    // the final image after applying brightness, saturation, contrast
    Bitmap finalImage;
    // to backup image with filter applied
    Bitmap filteredImage;
    ImageView imagePreview;
    /**
     * Start at the same values resetControls restores, so the first slider move combines with
     * these.
     */
    int brightnessFinal = 0;
    float saturationFinal = 1.0f;
    float contrastFinal = 1.0f;
    FiltersListFragment filtersListFragment;
    EditImageFragment editImageFragment;

    private FilterActivity mAct;
    private MyApplication mMyApplication;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mAct = this;
        // The cast holds only while the application class in the manifest is MyApplication;
        // otherwise it throws ClassCastException.
        mMyApplication = (MyApplication) getApplicationContext();

        imagePreview = findViewById(R.id.act_filter_img_preview);
        viewPager = findViewById(R.id.act_filter_viewpager);
        tabLayout = findViewById(R.id.act_filter_tabs);

        findViewById(R.id.action_bar_back).setOnClickListener(this);
        AppLayoutControl.setImageButtonColor(mAct, findViewById(R.id.action_bar_back), R.mipmap.ic_back);

        findViewById(R.id.act_filter_save).setOnClickListener(this);
        AppLayoutControl.setImageButtonColor(mAct, findViewById(R.id.act_filter_save), R.mipmap.ic_accept);

        // Runs after imagePreview is found, because loadImage sets the preview bitmap.
        loadImage();


        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);

        AppUtils.callAds(findViewById(R.id.adViewFilter));


        mInterstitialAd = new InterstitialAd(this);
        // The callback runs goEdit, so when saveFilter shows this ad, the result is delivered
        // through this callback instead of directly.
        AppUtils.callInterstitialAds(mInterstitialAd, mAct.getResources().getString(R.string.admob_ads_id_interstitial_filter), new IInterstitialSuccess() {
            @Override
            public void onSuccess() {
                goEdit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the save button, so leaving this screen also hands
        // the edited bitmap back.
        saveFilter();
    }

    private void loadImage() {
        originalImage = mMyApplication.getBitmapOld();
        // getBitmapOld must not return null here. Mutable ARGB_8888 copies let filters write
        // pixels without touching originalImage.
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        finalImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        imagePreview.setImageBitmap(originalImage);
    }

    @Override
    public void onEditStarted() {

    }

    @Override
    public void onEditCompleted() {
        // once the editing is done i.e seekbar is drag is completed,
        // apply the values on to filtered image
        final Bitmap bitmap = filteredImage.copy(Bitmap.Config.ARGB_8888, true);
        // Sub-filters are added in the order brightness, contrast, saturation, the same order the
        // three preview callbacks use.
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightnessFinal));
        myFilter.addSubFilter(new ContrastSubFilter(contrastFinal));
        myFilter.addSubFilter(new SaturationSubfilter(saturationFinal));
        finalImage = myFilter.processFilter(bitmap);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // adding filter list fragment
        filtersListFragment = new FiltersListFragment();
        filtersListFragment.setListener(this);
        // adding edit image fragment
        editImageFragment = new EditImageFragment();
        editImageFragment.setListener(this);
        adapter.addFragment(filtersListFragment, getString(R.string.tab_filters));
        adapter.addFragment(editImageFragment, getString(R.string.tab_edit));
        viewPager.setAdapter(adapter);
    }

    /**
     * Earlier slider adjustments are dropped: the controls go back to neutral and finalImage is
     * rebuilt from the new preset alone.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        // reset image controls
        resetControls();
        // applying the selected filter
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        // preview filtered image
        imagePreview.setImageBitmap(filter.processFilter(filteredImage));
        // Taken after the preset ran on filteredImage and before any adjustment, which matches the
        // neutral slider values resetControls just set.
        finalImage = filteredImage.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void onBrightnessChanged(final int brightness) {
        brightnessFinal = brightness;
        // A new filter runs each time on a fresh copy of filteredImage, so slider moves don't
        // stack: brightness moved to 20 and then to 10 previews 10, not 30.
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightness));
        myFilter.addSubFilter(new ContrastSubFilter(contrastFinal));
        myFilter.addSubFilter(new SaturationSubfilter(saturationFinal));
        // The preview applies all three current values to a copy of filteredImage, as
        // onEditCompleted does, so it shows what gets saved. finalImage itself changes only in
        // onEditCompleted.
        imagePreview.setImageBitmap(myFilter.processFilter(filteredImage.copy(Bitmap.Config.ARGB_8888, true)));
    }

    @Override
    public void onSaturationChanged(final float saturation) {
        // Stored first, so the next move of another slider combines with this value.
        saturationFinal = saturation;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightnessFinal));
        myFilter.addSubFilter(new ContrastSubFilter(contrastFinal));
        myFilter.addSubFilter(new SaturationSubfilter(saturation));
        imagePreview.setImageBitmap(myFilter.processFilter(filteredImage.copy(Bitmap.Config.ARGB_8888, true)));
    }

    @Override
    public void onContrastChanged(final float contrast) {
        // Stored first, like the other two slider values, so onEditCompleted later uses the latest
        // contrast.
        contrastFinal = contrast;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightnessFinal));
        myFilter.addSubFilter(new ContrastSubFilter(contrast));
        myFilter.addSubFilter(new SaturationSubfilter(saturationFinal));
        imagePreview.setImageBitmap(myFilter.processFilter(filteredImage.copy(Bitmap.Config.ARGB_8888, true)));
    }

    private void resetControls() {
        // The fragment is created in setupViewPager; the check only guards a call that comes
        // before that.
        if (editImageFragment != null) {
            editImageFragment.resetControls();
        }
        brightnessFinal = 0;
        saturationFinal = 1.0f;
        contrastFinal = 1.0f;
    }

    private void saveFilter() {
        // When the ad is loaded, this method does not finish the activity itself; the result waits
        // for the callback given in onCreate.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goEdit();
        }
    }

    public void goEdit() {
        try {
            // An exception here is only printed; setResult and finish still run, so the caller
            // receives FILTER_CODE either way.
            mMyApplication.setBitmapNew(finalImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Result code FILTER_CODE tells the caller the edited bitmap is in MyApplication.
        setResult(AppConfig.FILTER_CODE);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views fall to default and are ignored.
        switch (v.getId()) {

            case R.id.action_bar_back:
                onBackPressed();
                break;

            case R.id.act_filter_save:
                saveFilter();
                break;

            default:
                break;
        }
    }
}
