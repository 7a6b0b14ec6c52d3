/*
 * Full-screen dialog with a title, a message, a paged carousel of ad images and up to three
 * optional buttons. onCreate builds one ObjAds for each of the first AppConfig.sizeAds ids in
 * AppConfig.arrIdAds and hands that list to a SlidingImageAdsHomeAdapter on a ViewPager. It then
 * ties a CirclePageIndicator to the pager, so the indicator's dots follow the current page. Each
 * button is shown, labelled and wired only when its flag is true. A tap dismisses the dialog
 * before calling that button's optional IClick.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.adapter.SlidingImageAdsHomeAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjAds;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;

public class CustomDialogSelfAds extends Dialog {
    private Activity mAct;
    private String title,
                   msg,
                   mTextCancel,
                   mTextYes,
                   mTextNo;
    /**
     * When a flag is false, its button gets no text and no listener, and keeps the visibility set
     * in the layout.
     */
    private boolean canClickCancel,
                    canClickYes,
                    canClickNo;
    /**
     * Each callback may be null; the tap then only closes the dialog.
     */
    private IClick iClickCancel,
                    iClickYes,
                    iClickNo;

    public CustomDialogSelfAds(Activity act,
                               String title,
                               String msg,
                               String textCancel,
                               boolean canClickCancel,
                               IClick iClickCancel,
                               String textYes,
                               boolean canClickYes,
                               IClick iClickYes,
                               String textNo,
                               boolean canClickNo,
                               IClick iClickNo) {
        super(act);
        this.mAct = act;
        this.title = title;
        this.msg = msg;
        this.mTextCancel = textCancel;
        this.canClickCancel = canClickCancel;
        this.iClickCancel = iClickCancel;
        this.mTextYes = textYes;
        this.canClickYes = canClickYes;
        this.iClickYes = iClickYes;
        this.mTextNo = textNo;
        this.canClickNo = canClickNo;
        this.iClickNo = iClickNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_self_ads);
        Window win = getWindow();
        // Fills the screen. The transparent background removes the default window background, so
        // only the layout's views paint.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = this.findViewById(R.id.custom_dialog_title);
        // A null title or message shows as empty text.
        tvTitle.setText(title);
        TextView tvMsg = this.findViewById(R.id.custom_dialog_msg);
        tvMsg.setText(msg);

        // #### SLIDE APPS
        mArrayAds = new ArrayList<>();
        // One page for each of the AppConfig.sizeAds entries of AppConfig.arrIdAds.
        for (int i = 0; i < AppConfig.sizeAds; i++) {
            // sizeAds must not exceed arrIdAds.length, or indexing throws
            // ArrayIndexOutOfBoundsException. For example, sizeAds 3 yields pages for arrIdAds[0],
            // [1] and [2], and sizeAds 0 leaves the pager with no pages.
            ObjAds obj = new ObjAds();
            obj.setIdImageAppAds(AppConfig.arrIdAds[i]);
            mArrayAds.add(obj);
        }
        mPager = this.findViewById(R.id.act_home_pager_ads);
        // The adapter gets the activity, not the dialog, as its context, along with the freshly
        // built list.
        mPager.setAdapter(new SlidingImageAdsHomeAdapter(mAct, mArrayAds));
        indicator = this.findViewById(R.id.act_home_indicator_ads);
        // CirclePageIndicator.setViewPager needs the pager to already have an adapter, so this
        // call has to stay after setAdapter.
        indicator.setViewPager(mPager);

        final TextView btnCancel = this.findViewById(R.id.custom_dialog_btn_cancel);
        if (canClickCancel) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(mTextCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal comes before the callback, so the callback runs after this dialog
                    // is already closing.
                    CustomDialogSelfAds.this.dismiss();
                    if (iClickCancel != null) {
                        iClickCancel.onClick();
                    }
                }
            });
        }

        final TextView btnYes = this.findViewById(R.id.custom_dialog_btn_yes);
        if (canClickYes) {
            btnYes.setVisibility(View.VISIBLE);
            btnYes.setText(mTextYes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order: close first, then the optional yes callback.
                    CustomDialogSelfAds.this.dismiss();
                    if (iClickYes != null) {
                        iClickYes.onClick();
                    }
                }
            });
        }

        final TextView btnNo = this.findViewById(R.id.custom_dialog_btn_no);
        if (canClickNo) {
            btnNo.setVisibility(View.VISIBLE);
            btnNo.setText(mTextNo);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order: close first, then the optional no callback.
                    CustomDialogSelfAds.this.dismiss();
                    if (iClickNo != null) {
                        iClickNo.onClick();
                    }
                }
            });
        }
    }

    /**
     * Assigned only in onCreate, so these three fields stay null until the dialog has been
     * created.
     */
    private CirclePageIndicator indicator;
    private ViewPager mPager;
    private ArrayList<ObjAds> mArrayAds;
}
