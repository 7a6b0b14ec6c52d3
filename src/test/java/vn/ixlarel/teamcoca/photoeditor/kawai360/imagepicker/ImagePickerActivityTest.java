/*
 * Drives the image picker activity from start to result under Robolectric, with a fake media
 * provider registered under the MediaStore authority. Each test writes small PNG files and
 * registers them with the provider. A caller activity starts the picker, and open relaunches the
 * intent it sent as the picker and answers the storage permission request. cell polls the grid
 * until the background read has placed the wanted position. Taps then select or open items, and
 * done or result read the list the picker returns with RESULT_OK.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker;

import static android.Manifest.permission.*;
import static android.graphics.Bitmap.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig.*;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import vn.ixlarel.teamcoca.photoeditor.kawai360.*;
import vn.ixlarel.teamcoca.photoeditor.kawai360.activity.HomeActivity;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.activity.*;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest extends GlideStaticReset {

    /** MediaStore: a row per file; call() scans a file:// camera output. */
    public static class Media extends ContentProvider {
        /**
         * Rows come back in the order image() added the files, which fixes the grid positions the
         * tests tap.
         */
        final List<File> files = new ArrayList<>();
        int reads;
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            // Counts every query, whatever the projection, selection or sort order. The
            // refused-permission test checks that it stays 0.
            reads++;
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_data"});
            for (File f : files) c.addRow(new Object[]{f.getName(), f.getPath()});
            return c;
        }
        @Override public Bundle call(String method, String path, Bundle b) {
            Bundle out = new Bundle();
            // The method name is ignored; the path argument is returned as a file Uri under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private Media media;
    private Activity caller;

    @Before public void setUp() {
        // Registering under MediaStore.AUTHORITY sends the app's media queries to this provider
        // instead of a real one.
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String png(File f) throws Exception {
        // Making the parent folders lets names such as "Camera/a.png" create a folder for the
        // folder view. PNG is lossless, so the quality 0 has no effect.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            createBitmap(8, 8, Config.ARGB_8888).compress(CompressFormat.PNG, 0, out);
        }
        return f.getPath();
    }

    private Image image(String name) throws Exception {
        File f = new File(caller.getCacheDir(), name);
        media.files.add(f);
        // The Image returned is the value the picker is expected to hand back once this file is
        // selected.
        return new Image(name, png(f));
    }

    private static Activity open(Activity from, boolean grant) {
        // Reads the intent the caller last started for a result, so a picker must have been
        // started beforehand.
        Intent sent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity p = Robolectric.buildActivity(ImagePickerActivity.class, sent).setup().get();
        assertEquals(PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE, shadowOf(p).getLastRequestedPermission().requestCode);
        // Answers the storage request the way the system would: 0 is
        // PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        p.onRequestPermissionsResult(PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{grant ? 0 : -1});
        return p;
    }

    /** Waits for the background read and the layout. */
    private static View cell(Activity p, int position) throws Exception {
        RecyclerView grid = p.findViewById(R.id.imagepicker_recycler);
        // Each pass runs main-thread tasks due within 20 ms of fake time, then sleeps 5 ms of real
        // time so the background read can finish. If the holder is still missing after 300 passes,
        // h.itemView throws NullPointerException and the test fails instead of waiting forever.
        for (int i = 0; ; i++, Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(position);
            if (h != null || i == 300) return h.itemView;
        }
    }

    private static void tap(Activity p, int... positions) throws Exception {
        for (int i : positions) cell(p, i).performClick();
    }

    private static List<Image> result(Activity p) {
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        return shadowOf(p).getResultIntent().getParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES);
    }

    private static List<Image> done(Activity p) {
        // The picker must still be open at this point, so no earlier tap may already have returned
        // a result.
        assertFalse(p.isFinishing());
        p.findViewById(R.id.imagepicker_done).performClick();
        return result(p);
    }

    @Test public void homePicksFromAFolder() throws Exception {
        image("Camera/a.png");
        Image b = image("Download/b.png");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.pickImageEdit();
        Activity p = open(home, true);
        // Folder mode lists Download at position 2, with a count of 1 for its single image.
        assertEquals("Download (1)", ((TextView) cell(p, 2).findViewById(R.id.imagepicker_folder_name)).getText());
        TextView title = p.findViewById(R.id.imagepicker_title);
        tap(p, 2);
        assertEquals(home.getString(R.string.title_select_image), title.getText());
        // Back inside a folder returns to the folder list and its title instead of closing the
        // picker.
        p.onBackPressed();
        assertEquals(home.getString(R.string.title_folder), title.getText());
        // Reopens the Download folder and picks its image at position 1, so only b is returned.
        tap(p, 2, 1);
        assertEquals(asList(b), done(p));
    }

    @Test public void selectionStopsAtTheLimit() throws Exception {
        image("a.png");
        Image b = image("b.png"), c = image("c.png");
        ImagePicker.create(caller).limit(2).start(7);
        Activity p = open(caller, true);
        // With a limit of 2, tapping a and b selects them. The third tap, on c, is refused with
        // the limit toast. Tapping a again deselects it, which frees a slot for c, so the result
        // is [b, c].
        tap(p, 0, 1, 2);
        assertEquals(p.getString(R.string.imagepicker_msg_limit, 2), ShadowToast.getTextOfLatestToast());
        tap(p, 0, 2);
        assertEquals(asList(b, c), done(p));
    }

    @Test public void originImagesStartSelected() throws Exception {
        image("a.png");
        Image b = image("b.png");
        ImagePicker.create(caller).origin(new ArrayList<>(asList(b))).start(7);
        Activity p = open(caller, true);
        // b sits at position 1 because the provider lists a first. It shows the selected mark
        // without a tap, and done returns it unchanged.
        assertEquals(View.VISIBLE, cell(p, 1).findViewById(R.id.imagepicker_image_selected).getVisibility());
        assertEquals(asList(b), done(p));
    }

    @Test public void refusedStorageOffersSettings() throws Exception {
        ImagePicker.create(caller).folderMode(true).start(7);
        Activity p = open(caller, false);
        // After a refusal the picker shows its refused panel. Its settings button opens this app's
        // details page in system settings.
        assertEquals(View.VISIBLE, p.findViewById(R.id.imagepicker_refused).getVisibility());
        p.findViewById(R.id.imagepicker_settings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(p).getNextStartedActivity().getAction());
        // A fresh picker built from the same intent shows the panel again without asking for the
        // permission. The provider was never queried.
        p = Robolectric.buildActivity(ImagePickerActivity.class, p.getIntent()).setup().get();
        assertNull(shadowOf(p).getLastRequestedPermission()); // not asked again
        assertEquals(View.VISIBLE, p.findViewById(R.id.imagepicker_refused).getVisibility());
        assertEquals(0, media.reads);
    }

    @Test public void cameraPhotoIsReturned() throws Exception {
        ImagePicker.create(caller).showCamera(true).imageDirectory("Kawai").start(7);
        Activity p = open(caller, true);
        // showCamera puts the camera tile at position 0. Tapping it asks for the camera permission
        // before anything is launched.
        tap(p, 0);
        assertEquals(PERMISSION_REQUEST_CAMERA, shadowOf(p).getLastRequestedPermission().requestCode);
        p.onRequestPermissionsResult(PERMISSION_REQUEST_CAMERA, new String[]{CAMERA}, new int[]{0});
        ShadowActivity.IntentForResult shot = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(REQUEST_CODE_CAPTURE, shot.requestCode);
        File out = new File(shot.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        // The capture target is built from the imageDirectory given above, under Pictures, with
        // the fixed capture file name.
        assertTrue(out.getPath().contains("/Pictures/Kawai/" + IMAGE_CAPTURE_NAME));
        png(out); // the camera app's part
        // The result carries no data intent. The picker must use the file path it chose itself,
        // pass it to the media scanner and return it as the first image.
        shadowOf(p).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
        assertEquals(out.getPath(), result(p).get(0).getPath());
    }
}
