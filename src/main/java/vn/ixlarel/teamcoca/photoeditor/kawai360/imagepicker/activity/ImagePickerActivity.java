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
public class ImagePickerActivity extends AppCompatActivity implements OnFolderClickListener, OnImageClickListener {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PREFS_NAME = "imagepicker";
    private static final String STATE_CAPTURE_PATH = "capturePath";
    private static final String[] PROJECTION = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};

    private ImagePickerActivity mAct;
    private boolean mFolderMode;
    private String mFolderTitle;
    private String mImageTitle;
    private int mMode;
    private int mLimit;
    private boolean mShowCamera;
    private String mImageDirectory;
    private ArrayList<Image> mSelected;

    private ArrayList<Folder> mFolders = new ArrayList<>();
    /**
     * The images the grid shows now; null while the folders are shown.
     */
    private List<Image> mShownImages;
    /**
     * Kept across a restart, since the camera app may run long enough for this activity to be
     * destroyed.
     */
    private String mCapturePath;
    /**
     * Request code of the permission refused for good, 0 when none: onResume rechecks it after a
     * visit to the settings.
     */
    private int mRefusedCode;

    private TextView mTitle;
    private TextView mMessage;
    private TextView mRefusedText;
    private View mDone;
    private View mProgress;
    private View mRefusedPanel;
    private RecyclerView mRecycler;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case AppConfig.FETCH_STARTED:
                    mProgress.setVisibility(View.VISIBLE);
                    mMessage.setVisibility(View.GONE);
                    break;
                case AppConfig.FETCH_COMPLETED:
                    mProgress.setVisibility(View.GONE);
                    onImagesLoaded((ArrayList<Image>) msg.obj);
                    break;
                case AppConfig.ERROR:
                    mProgress.setVisibility(View.GONE);
                    showMessage(R.string.imagepicker_msg_error);
                    break;
            }
        }
    };

    private final View.OnClickListener mCameraClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (askPermission(CAMERA, AppConfig.PERMISSION_REQUEST_CAMERA, AppConfig.PREF_CAMERA_REQUESTED)) {
                captureImage();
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
        mFolderTitle = textOr(intent.getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE), getString(R.string.imagepicker_title_folder));
        mImageTitle = textOr(intent.getStringExtra(ImagePicker.EXTRA_IMAGE_TITLE), getString(R.string.imagepicker_title_image));
        mMode = intent.getIntExtra(ImagePicker.EXTRA_MODE, ImagePicker.MODE_MULTIPLE);
        mLimit = intent.getIntExtra(ImagePicker.EXTRA_LIMIT, AppConfig.MAX_LIMIT_IMAGE);
        mShowCamera = intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false);
        mImageDirectory = textOr(intent.getStringExtra(ImagePicker.EXTRA_IMAGE_DIRECTORY), AppConfig.FOLDER_PATH);
        ArrayList<Image> origin = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_ORIGIN);
        mSelected = origin == null ? new ArrayList<Image>() : new ArrayList<>(origin);
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }

        mTitle = findViewById(R.id.imagepicker_title);
        mMessage = findViewById(R.id.imagepicker_message);
        mRefusedText = findViewById(R.id.imagepicker_refused_text);
        mDone = findViewById(R.id.imagepicker_done);
        mProgress = findViewById(R.id.imagepicker_progress);
        mRefusedPanel = findViewById(R.id.imagepicker_refused);
        mRecycler = findViewById(R.id.imagepicker_recycler);

        mTitle.setText(mFolderMode ? mFolderTitle : mImageTitle);
        mDone.setVisibility(mMode == ImagePicker.MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelected.isEmpty()) {
                    // Nothing to hand back: the caller treats this like a cancel.
                    finish();
                } else {
                    finishWith(mSelected);
                }
            }
        });
        findViewById(R.id.imagepicker_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.openAppSettings(mAct);
            }
        });

        if (askPermission(STORAGE, AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE, AppConfig.PREF_WRITE_EXTERNAL_STORAGE_REQUESTED)) {
            fetchImages();
        }
    }

    private static String textOr(String text, String fallback) {
        return text != null ? text : fallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings page with the refused permission now allowed: carry on.
        if (mRefusedCode != 0 && ContextCompat.checkSelfPermission(mAct, permissionOf(mRefusedCode)) == PackageManager.PERMISSION_GRANTED) {
            mRefusedPanel.setVisibility(View.GONE);
            if (mRefusedCode == AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
                fetchImages();
            }
            mRefusedCode = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static String permissionOf(int requestCode) {
        return requestCode == AppConfig.PERMISSION_REQUEST_CAMERA ? CAMERA : STORAGE;
    }

    /**
     * True when the permission is held. Otherwise it is asked for, except when the user refused it
     * for good: the system would then refuse silently, so the app's settings are offered instead.
     */
    private boolean askPermission(String permission, int requestCode, String prefKey) {
        if (ContextCompat.checkSelfPermission(mAct, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // No rationale is due both before the first request and after "don't ask again"; the
        // stored flag tells the two apart.
        if (prefs.getBoolean(prefKey, false) && !ActivityCompat.shouldShowRequestPermissionRationale(mAct, permission)) {
            showRefused(requestCode);
        } else {
            prefs.edit().putBoolean(prefKey, true).apply();
            ActivityCompat.requestPermissions(mAct, new String[]{permission}, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE && requestCode != AppConfig.PERMISSION_REQUEST_CAMERA) {
            return;
        }
        boolean storage = requestCode == AppConfig.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (storage) {
                fetchImages();
            } else {
                captureImage();
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(mAct, permissionOf(requestCode))) {
            // Refused with "don't ask again" (or by policy).
            showRefused(requestCode);
        } else if (storage) {
            // Refused this time: without the images there is nothing to pick.
            finish();
        }
    }

    private void showRefused(int requestCode) {
        mRefusedCode = requestCode;
        mRefusedText.setText(requestCode == AppConfig.PERMISSION_REQUEST_CAMERA
                ? R.string.imagepicker_msg_camera_refused : R.string.imagepicker_msg_storage_refused);
        mRefusedPanel.setVisibility(View.VISIBLE);
    }

    private void showMessage(int textRes) {
        mMessage.setText(textRes);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the device's images off the main thread; the results come back through mHandler.
     */
    private void fetchImages() {
        final ContentResolver resolver = getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(AppConfig.FETCH_STARTED);
                Cursor cursor = null;
                try {
                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor == null) {
                        mHandler.sendEmptyMessage(AppConfig.ERROR);
                        return;
                    }
                    ArrayList<Image> images = new ArrayList<>();
                    int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(pathColumn);
                        // A row can outlive its file until the media scanner runs again.
                        if (path != null && new File(path).exists()) {
                            images.add(new Image(cursor.getString(nameColumn), path));
                        }
                    }
                    mHandler.obtainMessage(AppConfig.FETCH_COMPLETED, images).sendToTarget();
                } catch (RuntimeException e) {
                    mHandler.sendEmptyMessage(AppConfig.ERROR);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    private void onImagesLoaded(ArrayList<Image> images) {
        // Grouped by parent directory in the order read, so the newest folder comes first.
        LinkedHashMap<String, Folder> byDirectory = new LinkedHashMap<>();
        for (Image image : images) {
            File directory = new File(image.getPath()).getParentFile();
            String key = directory == null ? "" : directory.getPath();
            Folder folder = byDirectory.get(key);
            if (folder == null) {
                folder = new Folder(directory == null ? "" : directory.getName());
                byDirectory.put(key, folder);
            }
            folder.getImages().add(image);
        }
        mFolders = new ArrayList<>(byDirectory.values());
        if (images.isEmpty()) {
            showMessage(R.string.imagepicker_msg_empty);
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
        mRecycler.setAdapter(new FolderAdapter(mAct, mFolders, this, mShowCamera ? mCameraClick : null));
    }

    private void showImages(List<Image> images) {
        mShownImages = images;
        mTitle.setText(mImageTitle);
        mRecycler.setLayoutManager(new GridLayoutManager(mAct, 3));
        mRecycler.setAdapter(new ImageAdapter(mAct, images, mSelected, this, mShowCamera ? mCameraClick : null));
    }

    @Override
    public void onFolderClick(Folder folder) {
        showImages(folder.getImages());
    }

    @Override
    public void onClick(View view, int position) {
        Image image = mShownImages.get(position);
        if (mMode == ImagePicker.MODE_SINGLE) {
            ArrayList<Image> chosen = new ArrayList<>();
            chosen.add(image);
            finishWith(chosen);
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
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Toast.makeText(mAct, R.string.imagepicker_msg_capture_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(directory, AppConfig.IMAGE_CAPTURE_NAME + "_" + stamp + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file:// uri is allowed for targetSdkVersion 23 (no FileProvider needed).
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            // Asking to start it, rather than resolveActivity first, also works where package
            // visibility hides the camera apps.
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
        if (requestCode != AppConfig.REQUEST_CODE_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (mCapturePath == null) {
            return;
        }
        File photo = new File(mCapturePath);
        // Android 11+ creates the output file empty before the camera runs (file:// uri of a
        // legacy app), and some camera apps report success without writing it: only a non-empty
        // file is a photo.
        if (resultCode != RESULT_OK || photo.length() == 0) {
            photo.delete();
            if (resultCode == RESULT_OK) {
                Toast.makeText(mAct, R.string.imagepicker_msg_capture_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Told to the media scanner so the photo shows up in the gallery and in the next pick.
        AppUtils.updateMedia(mAct, mCapturePath);
        ArrayList<Image> taken = new ArrayList<>();
        taken.add(new Image(photo.getName(), mCapturePath));
        finishWith(taken);
    }

    private void finishWith(ArrayList<Image> images) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images);
        setResult(RESULT_OK, data);
        finish();
    }
}
