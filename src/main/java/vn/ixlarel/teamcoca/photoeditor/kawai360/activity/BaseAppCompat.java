/*
 * A base activity that every screen here extends. On creation it plays the slide transition,
 * starts the mobile ads SDK and stores the display size in static fields that the subclasses read.
 * It also gives subclasses a modal progress dialog and a way to run work off the main thread.
 * doBackGround posts an IHandler to a Handler owned by the activity, and that handler then starts
 * a fresh AsyncTaskLoader whose callbacks forward to the caller's IDoBackGround. The dialog is
 * dismissed in onDestroy.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.MobileAds;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.AsyncCallBack;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.AsyncTaskLoader;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.IDoBackGround;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.IHandler;

public class BaseAppCompat extends AppCompatActivity {

    /**
     * Static, so the size measured by the most recently created activity is visible to every
     * screen; HomeActivity uses it to downsample picked images.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    private ProgressDialog mProgressDialog;
    public AsyncTaskLoader asyncTaskLoader;

    /**
     * Built with no Looper argument while the activity is constructed, so it uses that thread's
     * looper; msg.obj must be an IHandler or the cast in handleMessage throws.
     */
    @SuppressLint("HandlerLeak")
    final Handler mIHandlerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((IHandler) msg.obj).doWork();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // doBackGround replaces this field on each call, so it always refers to the most recently
        // started loader.
        asyncTaskLoader = new AsyncTaskLoader();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SCREEN_WIDTH = displayMetrics.widthPixels;
        SCREEN_HEIGHT = displayMetrics.heightPixels;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the window it belongs
        // to.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Show Loading, or dismiss it if it is already shown.
     */
    public void showLoading() {
        // Because a second call dismisses instead of showing, code that only means to close the
        // dialog should call dismissLoading.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Processing...");
            mProgressDialog.show();
        }
    }

    /**
     * Dismiss Loading.
     */
    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Forwards workToDo to onDoBackGround and onComplete to onComplete; both cancel overrides only
     * call super, so the caller is told nothing when the task is cancelled.
     */
    public void doBackGround(final IDoBackGround mIDoBackGround) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                asyncTaskLoader = new AsyncTaskLoader();
                asyncTaskLoader.execute(new AsyncCallBack(null) {
                    @Override
                    public void workToDo() {
                        super.workToDo();
                        // isCancelled is read once, as the work starts, so the callee gets a
                        // snapshot rather than a flag that tracks later cancellation.
                        mIDoBackGround.onDoBackGround(asyncTaskLoader.isCancelled());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mIDoBackGround.onComplete();
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }

                    @Override
                    public void onCancelled(boolean isHasMessage) {
                        super.onCancelled(isHasMessage);
                    }
                });
            }
        });
    }

    /**
     * Message what is 0 and obj is the IHandler; sendMessage queues it, so doWork runs later on
     * the handler's looper even when called from that same thread.
     */
    public void handlerDoWork(IHandler mIHandler) {
        Message msg = mIHandlerHandler.obtainMessage(0, mIHandler);
        mIHandlerHandler.sendMessage(msg);
    }
}
