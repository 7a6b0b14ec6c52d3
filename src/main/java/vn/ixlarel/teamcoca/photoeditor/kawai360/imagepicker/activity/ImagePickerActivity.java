package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter.FolderAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter.ImageAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners.OnFolderClickListener;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners.OnImageClickListener;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Folder;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;

/**
 * Lists the device's images (by folder in folder mode), lets the user select up to the limit or
 * take a photo, and returns the chosen images under ImagePicker.EXTRA_SELECTED_IMAGES.
 */
public class ImagePickerActivity extends AppCompatActivity
        implements View.OnClickListener, OnFolderClickListener, OnImageClickListener {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STATE_CAPTURE_PATH = "capturePath";

    private ImagePickerActivity mAct;
    private boolean mFolderMode;
    private boolean mSingle;
    private boolean mShowCamera;
    private int mLimit;
    private String mFolderTitle;
    private String mImageTitle;
    private String mImageDirectory;
    private ArrayList<Image> mSelected;
    private ArrayList<Folder> mFolders;
    // The images the grid shows; null while it shows the folders.
    private List<Image> mShownImages;
    // Saved with the instance state: the camera app may run long enough for this activity to die.
    private String mCapturePath;

    private TextView mTitle;
    private View mProgress;
    private View mRefusedPanel;
    private RecyclerView mRecycler;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // A read can outlive a picker the user already left.
            if (isFinishing()) {
                return;
            }
            mProgress.setVisibility(msg.what == AppConfig.FETCH_STARTED ? View.VISIBLE : View.GONE);
            if (msg.what == AppConfig.FETCH_COMPLETED) {
                onImagesLoaded((ArrayList<Image>) msg.obj);
            } else if (msg.what == AppConfig.ERROR) {
                Toast.makeText(mAct, R.string.imagepicker_msg_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        mAct = this;

        Intent intent = getIntent();
        mFolderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);
        mSingle = intent.getBooleanExtra(ImagePicker.EXTRA_SINGLE, false);
        mShowCamera = intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false);
        mLimit = intent.getIntExtra(ImagePicker.EXTRA_LIMIT, AppConfig.MAX_LIMIT_IMAGE);
        mFolderTitle = textOr(intent.getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE), getString(R.string.imagepicker_title_folder));
        mImageTitle = textOr(intent.getStringExtra(ImagePicker.EXTRA_IMAGE_TITLE), getString(R.string.imagepicker_title_image));
        mImageDirectory = textOr(intent.getStringExtra(ImagePicker.EXTRA_IMAGE_DIRECTORY), AppConfig.FOLDER_PATH);
        ArrayList<Image> origin = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_ORIGIN);
        mSelected = origin == null ? new ArrayList<Image>() : new ArrayList<>(origin);
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }

        mTitle = findViewById(R.id.imagepicker_title);
        mProgress = findViewById(R.id.imagepicker_progress);
        mRefusedPanel = findViewById(R.id.imagepicker_refused);
        mRecycler = findViewById(R.id.imagepicker_recycler);
        View done = findViewById(R.id.imagepicker_done);
        done.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        done.setOnClickListener(this);
        findViewById(R.id.imagepicker_back).setOnClickListener(this);
        findViewById(R.id.imagepicker_settings).setOnClickListener(this);
        mTitle.setText(mFolderMode ? mFolderTitle : mImageTitle);

        if (askPermission(STORAGE, AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE, AppConfig.PREF_WRITE_EXTERNAL_STORAGE_REQUESTED)) {
            fetchImages();
        }
    }

    private static String textOr(String text, String fallback) {
        return text != null ? text : fallback;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
    }

    /**
     * The bar's back and Done, the settings offer, and the camera cell.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagepicker_back:
                onBackPressed();
                break;
            case R.id.imagepicker_done:
                // With nothing selected this is a cancel.
                if (mSelected.isEmpty()) {
                    finish();
                } else {
                    finishWith(mSelected);
                }
                break;
            case R.id.imagepicker_settings:
                AppConfig.openAppSettings(mAct);
                break;
            case R.id.imagepicker_camera:
                if (askPermission(CAMERA, AppConfig.PERMISSION_REQUEST_CAMERA, AppConfig.PREF_CAMERA_REQUESTED)) {
                    captureImage();
                }
                break;
        }
    }

    /**
     * True when the permission is held. Otherwise it is asked for, except when the user refused it
     * for good: the system would then refuse silently, so the app's settings are offered instead.
     */
    private boolean askPermission(String permission, int requestCode, String prefKey) {
        if (ContextCompat.checkSelfPermission(mAct, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        SharedPreferences prefs = getSharedPreferences("imagepicker", MODE_PRIVATE);
        // No rationale is due both before the first request and after "don't ask again"; the
        // stored flag tells the two apart.
        if (prefs.getBoolean(prefKey, false) && !ActivityCompat.shouldShowRequestPermissionRationale(mAct, permission)) {
            mRefusedPanel.setVisibility(View.VISIBLE);
        } else {
            prefs.edit().putBoolean(prefKey, true).apply();
            ActivityCompat.requestPermissions(mAct, new String[]{permission}, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean storage = requestCode == AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE;
        if (!storage && requestCode != AppConfig.PERMISSION_REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (storage) {
                fetchImages();
            } else {
                captureImage();
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(mAct, storage ? STORAGE : CAMERA)) {
            // Refused with "don't ask again".
            mRefusedPanel.setVisibility(View.VISIBLE);
        } else if (storage) {
            // Refused this time: without the images there is nothing to pick.
            finish();
        }
    }

    /**
     * Reads the device's images off the main thread, reporting FETCH_STARTED, then
     * FETCH_COMPLETED with the images or ERROR, to mHandler.
     */
    private void fetchImages() {
        final ContentResolver resolver = getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(AppConfig.FETCH_STARTED);
                String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                try {
                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor == null) {
                        mHandler.sendEmptyMessage(AppConfig.ERROR);
                        return;
                    }
                    ArrayList<Image> images = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                        // A row can outlive its file until the media scanner runs again.
                        if (path != null && new File(path).exists()) {
                            images.add(new Image(cursor.getString(cursor.getColumnIndexOrThrow(projection[0])), path));
                        }
                    }
                    mHandler.obtainMessage(AppConfig.FETCH_COMPLETED, images).sendToTarget();
                } catch (RuntimeException e) {
                    mHandler.sendEmptyMessage(AppConfig.ERROR);
                } finally {
                    // Not try-with-resources: that needs API 19, the app runs from 16.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    private void onImagesLoaded(ArrayList<Image> images) {
        // Grouped by parent directory in the order read (newest first). MediaStore paths are
        // absolute, so every image has one.
        LinkedHashMap<File, Folder> byDirectory = new LinkedHashMap<>();
        for (Image image : images) {
            File directory = new File(image.getPath()).getParentFile();
            if (!byDirectory.containsKey(directory)) {
                byDirectory.put(directory, new Folder(directory.getName()));
            }
            byDirectory.get(directory).getImages().add(image);
        }
        mFolders = new ArrayList<>(byDirectory.values());
        if (images.isEmpty()) {
            Toast.makeText(mAct, R.string.imagepicker_msg_empty, Toast.LENGTH_SHORT).show();
        }
        if (mFolderMode) {
            showFolders();
        } else {
            showImages(images);
        }
    }

    private void showFolders() {
        mShownImages = null;
        mTitle.setText(mFolderTitle);
        mRecycler.setLayoutManager(new GridLayoutManager(mAct, 2));
        mRecycler.setAdapter(new FolderAdapter(mAct, mFolders, this, mShowCamera ? this : null));
    }

    private void showImages(List<Image> images) {
        mShownImages = images;
        mTitle.setText(mImageTitle);
        mRecycler.setLayoutManager(new GridLayoutManager(mAct, 3));
        mRecycler.setAdapter(new ImageAdapter(mAct, images, mSelected, this, mShowCamera ? this : null));
    }

    @Override
    public void onFolderClick(Folder folder) {
        showImages(folder.getImages());
    }

    @Override
    public void onClick(View view, int position) {
        Image image = mShownImages.get(position);
        if (mSingle) {
            finishWith(new ArrayList<>(Collections.singletonList(image)));
        } else if (mSelected.contains(image)) {
            mSelected.remove(image);
        } else if (mSelected.size() >= mLimit) {
            Toast.makeText(mAct, getString(R.string.imagepicker_msg_limit, mLimit), Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(image);
        }
    }

    @Override
    public void onBackPressed() {
        // In folder mode back leaves a folder's images first; leaving the picker is a cancel.
        if (mFolderMode && mShownImages != null) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    private void captureImage() {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mImageDirectory);
        // Should this fail, the photo comes back empty, which onActivityResult reports.
        directory.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(directory, AppConfig.IMAGE_CAPTURE_NAME + "_" + stamp + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file:// uri is allowed for targetSdkVersion 23 (no FileProvider needed).
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            // Trying, rather than resolveActivity first, also works where package visibility
            // hides the camera apps.
            startActivityForResult(intent, AppConfig.REQUEST_CODE_CAPTURE);
            mCapturePath = file.getAbsolutePath();
        } catch (ActivityNotFoundException e) {
            // Android 11+ may already have created the empty output file.
            file.delete();
            Toast.makeText(mAct, R.string.imagepicker_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AppConfig.REQUEST_CODE_CAPTURE || mCapturePath == null) {
            return;
        }
        File photo = new File(mCapturePath);
        // Android 11+ creates the output file empty before the camera runs (file:// uri of a
        // legacy app), and some camera apps report success without writing it.
        if (resultCode != RESULT_OK || photo.length() == 0) {
            photo.delete();
            if (resultCode == RESULT_OK) {
                Toast.makeText(mAct, R.string.imagepicker_msg_capture_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The media scanner is told so the photo shows in the gallery and in the next pick.
        AppUtils.updateMedia(mAct, mCapturePath);
        finishWith(new ArrayList<>(Collections.singletonList(new Image(photo.getName(), mCapturePath))));
    }

    private void finishWith(ArrayList<Image> images) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
        finish();
    }
}
