/*
 * Holds app-wide constants: request codes for activity results and permission requests, fetch
 * status codes, preference keys, file and folder names, share text, ad resources and an image
 * limit. Only openAppSettings has behaviour. It opens the system details screen for this app,
 * where permissions can be changed.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

public class AppConfig {
    /**
     * Request codes are matched against the code handed back in result or permission callbacks, so
     * each must stay distinct from the others used there.
     */
    public static final int FILTER_CODE = 100;
    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 23;
    public static final int PERMISSION_REQUEST_CAMERA = 24;
    public static final int REQUEST_CODE_CAPTURE = 2000;
    public static final int REQUEST_CODE_PICKER = 51;

    /**
     * The trailing slash lets a file name be appended directly.
     */
    public static String PATH_FONT = "font/";
    public static final String IMAGE_NAME = "cat.png";

    /**
     * These status values continue after REQUEST_CODE_CAPTURE, so they do not clash with it.
     */
    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
    public static final int ERROR = 2003;

    public static final String PREF_CAMERA_REQUESTED = "cameraRequested";
    public static final String PREF_WRITE_EXTERNAL_STORAGE_REQUESTED = "writeExternalRequested";

    /**
     * Prefix for building a file URI string from a path.
     */
    public static String PATH_SDCARD = "file:///";

    public static String FOLDER_PATH = "PhotoEditor";
    public static String IMAGE_CAPTURE_NAME = "photo_editor";
    /**
     * Ends in "id=" so that appending a package name completes the store link.
     */
    public static String LINK_PLAY_STORE = "Photo had been created: https://play.google.com/store/apps/details?id=";

    public static String PUT_URI_FILEPATH_EDITOR = "PUT_URI_FILEPATH_EDITOR";
    public static String PUT_URI_FILEPATH_SAVE = "PUT_URI_FILEPATH_SAVE";

    //Effect
    public static String PREFS_UNLOCK_EFFECT = "PREFS_UNLOCK_EFFECT";
    /**
     * Each *_Expired_Time key pairs with the unlock key above it. AppUtils.checkExpiredUnlock
     * reads such a time key as a yyyyMMdd string and sets the matching unlock key to false once it
     * has aged out.
     */
    public static String PREFS_UNLOCK_EFFECT_Expired_Time= "PREFS_UNLOCK_EFFECT_Expired_Time";
    //FRAME
    public static String PREFS_UNLOCK_FRAME = "PREFS_UNLOCK_FRAME";
    public static String PREFS_UNLOCK_FRAME_Expired_Time= "PREFS_UNLOCK_FRAME_Expired_Time";
    //TEXT
    public static String PREFS_UNLOCK_TEXT = "PREFS_UNLOCK_TEXT";
    public static String PREFS_UNLOCK_TEXT_Expired_Time= "PREFS_UNLOCK_TEXT_Expired_Time";
    //Sticker
    public static String PREFS_UNLOCK_STICKER = "PREFS_UNLOCK_STICKER";
    public static String PREFS_UNLOCK_STICKER_Expired_Time= "PREFS_UNLOCK_STICKER_Expired_Time";
    //PIP
    public static String PREFS_UNLOCK_PIP = "PREFS_UNLOCK_EFFECT";
    public static String PREFS_UNLOCK_PIP_Expired_Time= "PREFS_UNLOCK_EFFECT_Expired_Time";

    public final static int[] arrIdAds = new int[]{
            R.drawable.ads_1024_500_1,
    };

    /**
     * Equals the current length of arrIdAds and arrStringAds, which hold one entry each.
     */
    public static final int sizeAds = 1;

    public static final String[] arrStringAds = new String[]{
            "vn.ixlarel.teamcoca.photoeditor",
    };

    /**
     * Upper bound on how many images may be picked.
     */
    public static final int MAX_LIMIT_IMAGE = 999;


    public static void openAppSettings(Activity context) {
        // The package URI names this app, so the settings screen opens on its own details page.
        // NEW_TASK lets that screen start as a new task.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
