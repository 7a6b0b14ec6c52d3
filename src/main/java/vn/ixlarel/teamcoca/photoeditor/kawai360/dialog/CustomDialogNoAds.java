/*
 * Full-screen dialog with a title, a message and up to three optional buttons, cancel, yes and no,
 * all set from constructor arguments. The constructor only stores these values. The views are
 * filled in onCreate, which runs when the dialog is first created. A button is made visible,
 * labelled and given a listener only when its canClick flag is true. A tap on any such button
 * dismisses the dialog first and then runs that button's IClick, if one was given.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;

public class CustomDialogNoAds extends Dialog {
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
     * Each callback may be null; the tap then only closes the dialog. For example, canClickYes
     * true with a null iClickYes gives a yes button that just dismisses.
     */
    private IClick iClickCancel,
                    iClickYes,
                    iClickNo;

    public CustomDialogNoAds(Activity act,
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
        setContentView(R.layout.dialog_custom_no_ads);
        Window win = getWindow();
        // Stretches the window to fill the screen. The transparent background drops the default
        // window background, so only the layout's own views paint.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = this.findViewById(R.id.custom_dialog_title);
        // A null title or message leaves the text view empty, since TextView treats null text as
        // empty.
        tvTitle.setText(title);
        TextView tvMsg = this.findViewById(R.id.custom_dialog_msg);
        tvMsg.setText(msg);

        final TextView btnCancel = this.findViewById(R.id.custom_dialog_btn_cancel);
        if (canClickCancel) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(mTextCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal comes before the callback, so a callback that opens another dialog
                    // or finishes the activity runs after this one is already closing.
                    CustomDialogNoAds.this.dismiss();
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
                    // Same order as cancel: close first, then the optional yes callback.
                    CustomDialogNoAds.this.dismiss();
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
                    // Same order again: close first, then the optional no callback.
                    CustomDialogNoAds.this.dismiss();
                    if (iClickNo != null) {
                        iClickNo.onClick();
                    }
                }
            });
        }
    }
}
