/*
 * Application subclass that, at process start, sets up Crashlytics through Fabric and gives
 * Glide's ViewTarget a fixed tag id. It then publishes itself through the static self() accessor.
 * Its two bitmap fields, new and old, have chainable setters, so screens can pass images through
 * the app object.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

public class MyApplication extends Application {
    private static MyApplication mSelf;
    public Bitmap bitmapNew;
    public Bitmap bitmapOld;

    public static MyApplication self() {
        return mSelf;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        ViewTarget.setTagId(R.id.glide_tag);
        // Set only here, so self() returns null until onCreate has run.
        mSelf = this;
    }

    public Bitmap getBitmapNew() {
        return bitmapNew;
    }

    public MyApplication setBitmapNew(Bitmap bitmapNew) {
        this.bitmapNew = bitmapNew;
        return this;
    }

    public Bitmap getBitmapOld() {
        return bitmapOld;
    }

    public MyApplication setBitmapOld(Bitmap bitmapOld) {
        this.bitmapOld = bitmapOld;
        return this;
    }
}
