/*
 * Tests the effect and font grid adapters under Robolectric. Each test builds six cells from a
 * list whose last item is locked and checks the checkerboard background colours and the lock
 * overlay. It then clicks an unlocked cell and the locked cell and compares the callback log. Both
 * adapters get the same two listeners, which append to one shared list, so the log also shows the
 * order of the calls.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.GlideStaticReset;
import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.activity.HomeActivity;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClickEffect;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * Effect and font cells: checkerboard of four columns, lock overlay, and a click that gives the
 * name or asks to unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends GlideStaticReset {
    /**
     * One log for both listeners: an effect click adds the item's path and an unlock request adds
     * "unlock". JUnit makes a new test instance for each method, so every test starts with an
     * empty log.
     */
    private final List<String> clicks = new ArrayList<>();
    private final IClickEffect onEffect = new IClickEffect() {
        @Override
        public void onClick(String nameEffect) {
            clicks.add(nameEffect);
        }
    };
    private final IClick onUnlock = new IClick() {
        @Override
        public void onClick() {
            clicks.add("unlock");
        }
    };

    /**
     * Six items share one path, and only index 5 is locked. With four columns, index 5 is row 1,
     * column 1, so a single list covers both colours and both lock states.
     */
    private ArrayList<ObjSticker> items(String path) {
        ArrayList<ObjSticker> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            items.add(new ObjSticker(path, i == 5));
        }
        return items;
    }

    /**
     * The cast expects a plain colour background; any other drawable throws ClassCastException and
     * fails the test.
     */
    private int background(View cell, int bgId) {
        return ((ColorDrawable) cell.findViewById(bgId).getBackground()).getColor();
    }

    /** Checks the colours of positions 0, 1, 4 and 5 and the lock of 0 and 5; returns the cells. */
    private View[] checkCells(android.widget.ArrayAdapter<ObjSticker> adapter, int bgId, int lockId) {
        // The adapter must have been built with an Activity, because its resources give the two
        // expected colours.
        Activity activity = (Activity) adapter.getContext();
        int silver1 = activity.getResources().getColor(R.color.color_white_Silver_1);
        int silver2 = activity.getResources().getColor(R.color.color_white_Silver_2);
        FrameLayout parent = new FrameLayout(activity);
        View[] cells = new View[6];
        for (int pos = 0; pos < 6; pos++) {
            // Passing null as convertView makes the adapter inflate every cell fresh instead of
            // reusing one.
            cells[pos] = adapter.getView(pos, null, parent);
        }
        // With four columns the colour follows (row + column) parity. Position 0 is (0,0), even,
        // so silver 1. Position 1 is (0,1) and position 4 is (1,0), odd, so silver 2. Position 5
        // is (1,1), even, so silver 1 again.
        assertEquals(silver1, background(cells[0], bgId));
        assertEquals(silver2, background(cells[1], bgId));
        assertEquals(silver2, background(cells[4], bgId));
        assertEquals(silver1, background(cells[5], bgId));
        assertEquals(View.GONE, cells[0].findViewById(lockId).getVisibility());
        assertEquals(View.VISIBLE, cells[5].findViewById(lockId).getVisibility());
        return cells;
    }

    @Test
    public void effectCells() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 80 passed here comes back below as the width of the thumbnail bitmap in the first
        // cell.
        View[] cells = checkCells(new EffectAdapter(activity, 80, items("effect/effect_1.png"), onEffect, onUnlock),
                R.id.item_effect_bg, R.id.item_effect_lock);
        BitmapDrawable thumb = (BitmapDrawable) ((android.widget.ImageView) cells[0].findViewById(R.id.item_effect_img)).getDrawable();
        assertEquals(80, thumb.getBitmap().getWidth());
        cells[0].findViewById(R.id.item_effect_img).performClick();
        cells[5].findViewById(R.id.item_effect_img).performClick();
        // The unlocked cell reports its path through the effect listener. The locked cell calls
        // only the unlock listener, so its path never appears.
        assertEquals("[effect/effect_1.png, unlock]", clicks.toString());
    }

    @Test
    public void fontCells() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] cells = checkCells(new TypeFaceAdapter(activity, items("NotoMono-Regular.ttf"), onEffect, onUnlock),
                R.id.item_typeface_bg, R.id.item_typeface_lock);
        // The name is drawn in the face loaded from the item's font file, so it must differ from
        // the default typeface.
        assertNotSame(Typeface.DEFAULT, ((android.widget.TextView) cells[0].findViewById(R.id.item_typeface_name)).getTypeface());
        // Laid out as a list row (width exact, height free): the overlay covers the whole row.
        cells[5].measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        cells[5].layout(0, 0, 320, cells[5].getMeasuredHeight());
        assertEquals(cells[5].getHeight(), cells[5].findViewById(R.id.item_typeface_lock).getHeight());
        cells[0].findViewById(R.id.item_typeface_name).performClick();
        cells[5].findViewById(R.id.item_typeface_name).performClick();
        assertEquals("[NotoMono-Regular.ttf, unlock]", clicks.toString());
    }
}
