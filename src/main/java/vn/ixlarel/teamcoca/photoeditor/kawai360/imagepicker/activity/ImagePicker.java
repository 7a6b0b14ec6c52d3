package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;

/**
 * Builder for the image picker. Each option goes straight into the picker's intent, so a later
 * call overwrites an earlier one (single() then multi() means multi); options not given keep
 * ImagePickerActivity's defaults. The chosen images come back under EXTRA_SELECTED_IMAGES.
 */
public class ImagePicker {

    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    static final String EXTRA_FOLDER_MODE = "folderMode";
    static final String EXTRA_FOLDER_TITLE = "folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imageTitle";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_IMAGE_DIRECTORY = "imageDirectory";
    static final String EXTRA_ORIGIN = "origin";

    private Activity mAct;
    private Intent mIntent;

    private ImagePicker(Activity activity) {
        mAct = activity;
        mIntent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        mIntent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        return this;
    }

    public ImagePicker folderTitle(String title) {
        mIntent.putExtra(EXTRA_FOLDER_TITLE, title);
        return this;
    }

    public ImagePicker imageTitle(String title) {
        mIntent.putExtra(EXTRA_IMAGE_TITLE, title);
        return this;
    }

    // Single returns the first tapped image at once; multi returns the selection on Done.
    public ImagePicker single() {
        mIntent.putExtra(EXTRA_SINGLE, true);
        return this;
    }

    public ImagePicker multi() {
        mIntent.putExtra(EXTRA_SINGLE, false);
        return this;
    }

    public ImagePicker limit(int count) {
        mIntent.putExtra(EXTRA_LIMIT, count);
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        mIntent.putExtra(EXTRA_SHOW_CAMERA, show);
        return this;
    }

    /**
     * Folder under Pictures where a camera photo is saved.
     */
    public ImagePicker imageDirectory(String directory) {
        mIntent.putExtra(EXTRA_IMAGE_DIRECTORY, directory);
        return this;
    }

    /**
     * Images that start selected, usually the caller's earlier choice.
     */
    public ImagePicker origin(ArrayList<Image> images) {
        mIntent.putParcelableArrayListExtra(EXTRA_ORIGIN, images);
        return this;
    }

    public void start(int requestCode) {
        mAct.startActivityForResult(mIntent, requestCode);
    }
}
