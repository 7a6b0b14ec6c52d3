/*
 * End-to-end Robolectric test of the edit flow, driven by hand. HomeActivity's third tile starts
 * the picker for a result, and the test answers with a picked file. Home then opens
 * FilterActivity; the test drives it and feeds its result code 100 back. Home saves in the
 * background and opens ShareImageActivity with the saved path. Robolectric only records started
 * activities, so each step reads the next intent from the shadow and builds that screen itself.
 * Two more tests cover a cancelled pick and the share screen's buttons.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity.ImagePicker;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity.ImagePickerActivity;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A home tile through the picker, the editor and the save to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFlowTest extends GlideStaticReset {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HomeActivity home;

    /** The next activity started for a result; both of Robolectric's lists of started ones move on. */
    private ShadowActivity.IntentForResult nextForResult() {
        // A start for a result also appears in the plain list. Draining it there stops a later
        // getNextStartedActivity, such as the one in awaitNextStarted, from reading this stale
        // intent.
        shadowOf(home).getNextStartedActivity();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private ShadowActivity.IntentForResult tapTile() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.act_home_editor_3).performClick();
        ShadowActivity.IntentForResult pick = nextForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(AppConfig.REQUEST_CODE_PICKER, pick.requestCode);
        return pick;
    }

    /** Runs the main looper until the background work has opened the next screen. */
    private Intent awaitNextStarted(Activity activity) throws InterruptedException {
        // Waits at most 100 rounds of a 50 ms idle and a 20 ms sleep, about seven seconds, before
        // giving up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing was started");
    }

    @Test
    public void pickedImageIsEditedSavedAndShared() throws Exception {
        File picked = tmp.newFile("picked.png");
        // A flat colour, so any pixel can be checked; 40 by 30 keeps the decode small.
        Bitmap original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.rgb(100, 120, 140));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            original.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = tapTile();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("picked.png", picked.getPath()));
        // Answers the picker request with one selected image in a parcelable list under
        // EXTRA_SELECTED_IMAGES. Home decodes that file into MyApplication's old bitmap before
        // opening the editor, as the next asserts check.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));

        ShadowActivity.IntentForResult edit = nextForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(Color.rgb(100, 120, 140), MyApplication.self().getBitmapOld().getPixel(5, 5));

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit.intent).setup().get();
        // Brightness +50 is added to each channel, so (100, 120, 140) becomes (150, 170, 190). The
        // saved file is checked for this below.
        filter.onBrightnessChanged(50);
        filter.onEditCompleted();
        filter.findViewById(R.id.act_filter_save).performClick();
        // 100 is the code FilterActivity sets on save; the test then hands that same code to home
        // by hand.
        assertEquals(100, shadowOf(filter).getResultCode());
        shadowOf(home).receiveResult(edit.intent, 100, null);

        // Saving runs off the main thread, so the share screen appears only after polling.
        Intent share = awaitNextStarted(home);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(AppConfig.PUT_URI_FILEPATH_SAVE);
        // The message argument prints the path if it lands anywhere else.
        assertTrue(path, path.contains("/Pictures/" + AppConfig.FOLDER_PATH + "/"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // Decodes the written file itself, so the check covers what reached storage and not only
        // the bitmap in memory.
        int saved = BitmapFactory.decodeFile(path).getPixel(5, 5);
        assertEquals(150, Color.red(saved));
        assertEquals(190, Color.blue(saved));

        ShareImageActivity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        ImageView preview = shareScreen.findViewById(R.id.act_share_img_sample);
        // The preview loads asynchronously, so the test polls until it has a drawable.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(preview.getDrawable());
        assertTrue(((TextView) shareScreen.findViewById(R.id.act_share_tv_path)).getText().toString().endsWith("Pictures/PhotoEditor"));
    }

    @Test
    public void cancelledPickStartsNothing() {
        ShadowActivity.IntentForResult pick = tapTile();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick must open neither the editor nor any other screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareScreenSharesTheImageAndGoesHome() {
        // The share screen receives only a path; no file exists there, and none is needed to build
        // the intents.
        Intent start = new Intent().putExtra(AppConfig.PUT_URI_FILEPATH_SAVE, "/sdcard/Pictures/PhotoEditor/a.png");
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, start).setup().get();
        screen.findViewById(R.id.act_share_btn_share_social).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/Pictures/PhotoEditor/a.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared text is the store link followed by the app's package name.
        assertEquals(AppConfig.LINK_PLAY_STORE + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.act_share_home).performClick();
        assertGoesHome(screen);
        // A second screen is needed, because the first is already finishing after the home tap.
        ShareImageActivity backed = Robolectric.buildActivity(ShareImageActivity.class, start).setup().get();
        backed.onBackPressed();
        assertGoesHome(backed);
    }

    private void assertGoesHome(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Together these flags start home as the only activity in a fresh task, so back from it
        // leaves the app.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(screen.isFinishing());
    }
}
