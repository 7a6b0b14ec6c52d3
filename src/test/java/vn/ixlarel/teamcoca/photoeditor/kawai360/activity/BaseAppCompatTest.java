/*
 * Robolectric tests of the base activity helpers, run through HomeActivity. The first test checks
 * that showLoading opens and then closes one progress dialog. The second checks that doBackGround
 * runs the work on another thread and onComplete on the main one. The tests step the main looper
 * by hand, so posted results arrive only when the looper is idled.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask.IDoBackGround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatTest extends GlideStaticReset {

    @Test
    public void showLoadingTogglesTheDialog() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.showLoading();
        // Both calls act on this same dialog: the second call hides it and does not open a new
        // one.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.showLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backgroundWorkRunsOffTheMainThreadThenCompletesOnIt() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final Thread main = Thread.currentThread();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final Thread[] worker = new Thread[1];
        activity.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean value) {
                worker[0] = Thread.currentThread();
                events.add("work");
            }

            @Override
            public void onComplete() {
                assertSame(main, Thread.currentThread());
                events.add("complete");
            }
        });
        // Polls for at most 100 rounds of a 50 ms idle and a 20 ms sleep, and stops once both
        // events are in. This gives the worker real time to run and lets the onComplete post be
        // delivered.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("[work, complete]", events.toString());
        assertNotSame(main, worker[0]);
        // A task cancelled while queued behind a running one must not crash the main thread.
        final CountDownLatch gate = new CountDownLatch(1);
        IDoBackGround blocked = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean value) {
                try {
                    // Both queued tasks wait on one gate. The first holds the worker until
                    // countDown, and the second stays queued behind it.
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void onComplete() {
            }
        };
        activity.doBackGround(blocked);
        activity.doBackGround(blocked);
        shadowOf(Looper.getMainLooper()).idle();
        // cancel returns true only for a task that has not finished, which holds while the gate is
        // still shut.
        assertTrue(activity.asyncTaskLoader.cancel(true));
        gate.countDown();
        // Delivers whatever the released tasks post back; the test passes if this does not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
