package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;

/**
 * Builder for the image picker. Each option is kept until start(), which puts them all into the
 * intent of ImagePickerActivity. The chosen images come back in onActivityResult under
 * EXTRA_SELECTED_IMAGES.
 */
public class ImagePicker {

    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    static final String EXTRA_FOLDER_MODE = "folderMode";
    static final String EXTRA_FOLDER_TITLE = "folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imageTitle";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_IMAGE_DIRECTORY = "imageDirectory";
    static final String EXTRA_ORIGIN = "origin";

    /**
     * Single mode returns the first tapped image at once; multiple mode waits for Done.
     */
    static final int MODE_SINGLE = 1;
    static final int MODE_MULTIPLE = 2;

    private Activity mAct;
    private boolean mFolderMode;
    private String mFolderTitle;
    private String mImageTitle;
    private int mMode = MODE_MULTIPLE;
    private int mLimit = AppConfig.MAX_LIMIT_IMAGE;
    private boolean mShowCamera;
    private String mImageDirectory = AppConfig.FOLDER_PATH;
    private ArrayList<Image> mOrigin = new ArrayList<>();

    private ImagePicker(Activity activity) {
        mAct = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        mFolderMode = folderMode;
        return this;
    }

    public ImagePicker folderTitle(String title) {
        mFolderTitle = title;
        return this;
    }

    public ImagePicker imageTitle(String title) {
        mImageTitle = title;
        return this;
    }

    // single() and multi() overwrite the same field, so the later call wins.
    public ImagePicker single() {
        mMode = MODE_SINGLE;
        return this;
    }

    public ImagePicker multi() {
        mMode = MODE_MULTIPLE;
        return this;
    }

    public ImagePicker limit(int count) {
        mLimit = count;
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * Folder under Pictures where a camera photo is saved.
     */
    public ImagePicker imageDirectory(String directory) {
        mImageDirectory = directory;
        return this;
    }

    /**
     * Images that start selected, usually the caller's earlier choice.
     */
    public ImagePicker origin(ArrayList<Image> images) {
        mOrigin = images;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mAct, ImagePickerActivity.class);
        intent.putExtra(EXTRA_FOLDER_MODE, mFolderMode);
        intent.putExtra(EXTRA_FOLDER_TITLE, mFolderTitle);
        intent.putExtra(EXTRA_IMAGE_TITLE, mImageTitle);
        intent.putExtra(EXTRA_MODE, mMode);
        intent.putExtra(EXTRA_LIMIT, mLimit);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_IMAGE_DIRECTORY, mImageDirectory);
        intent.putParcelableArrayListExtra(EXTRA_ORIGIN, mOrigin);
        mAct.startActivityForResult(intent, requestCode);
    }
}
