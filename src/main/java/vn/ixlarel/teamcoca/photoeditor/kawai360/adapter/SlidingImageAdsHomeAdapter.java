/*
 * Supplies the ViewPager pages for the promoted-apps carousel, with one image page per ObjAds
 * entry. Each page is inflated, added to the container, and returned as its own key, and
 * destroyItem removes that same view. Tapping an image opens a dialog that asks whether to install
 * the app, and confirming it opens the store page for that entry's package.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.dialog.CustomDialogNoAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;

public class SlidingImageAdsHomeAdapter extends PagerAdapter {

    private Activity mAct;
    private ArrayList<ObjAds> imageModelArrayList;
    private LayoutInflater inflater;


    public SlidingImageAdsHomeAdapter(Activity mAct, ArrayList<ObjAds> imageModelArrayList) {
        this.mAct = mAct;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(mAct);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    /**
     * Works because instantiateItem returns the page view itself as the key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null and ignoring restoreState means no pager state survives a configuration
     * change; pages are rebuilt from the list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int pos) {
        // Inflated with attachToRoot false so the view can be added explicitly at index 0 below.
        final View imageLayout = inflater.inflate(R.layout.ads_home_layout, view, false);
        final ImageView imageView = imageLayout
                .findViewById(R.id.image);

        imageView.setImageResource(imageModelArrayList.get(pos).getIdImageAppAds());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built fresh on each tap; only the yes button has a callback, and it opens the
                // store page for the app in the tapped page.
                CustomDialogNoAds dialog = new CustomDialogNoAds(mAct,
                        mAct.getResources().getString(R.string.title_install_app),
                        mAct.getResources().getString(R.string.msg_install_app),
                        "",
                        false, null,
                        mAct.getResources().getString(R.string.btn_no), true,
                        null, mAct.getResources().getString(R.string.btn_yes), true,
                        new IClick() {
                            @Override
                            public void onClick() {
                                // The position is captured from instantiateItem, so the package
                                // always matches the page that was tapped.
                                AppUtils.showDetailToRateApp(mAct,
                                        imageModelArrayList.get(pos).getPackageApp());
                            }
                        });
                dialog.show();
            }
        });
        view.addView(imageLayout, 0);
        return imageLayout;
    }

}
