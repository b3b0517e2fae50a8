/*
 * Drives a LoopView under Robolectric with real touch events. The view is measured at 400 px wide,
 * laid out at its own measured height, dragged, and left to settle; the selected index and item
 * are then read. The wheel wraps around, so a drag past the first item lands on the last. With no
 * data the index is -1 and the item is null.
 */
package com.sytevan.app.tools.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sytevan.app.tools.utils.IGetStringInterface;
import com.sytevan.app.tools.widget.view.loopview.LoopView;
import com.sytevan.app.tools.widget.view.loopview.StringImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pick dialog reports getSelectedItem()/getSelectItemObj() of the loop wheel on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {

    /**
     * Building the activity through setup gives the view a context. measure and layout must both
     * run before any drag, or the height used for the row size below would be zero.
     */
    private LoopView layoutLoopView(List<IGetStringInterface> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopView loopView = new LoopView(activity);
        loopView.setDataItems(items);
        loopView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loopView.layout(0, 0, 400, loopView.getMeasuredHeight());
        return loopView;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        // Each event carries its own event time, so the move and up come one and two seconds after
        // the down.
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 200, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 200, toY, 0));
        // let the snap to the nearest item finish
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.computeScroll();
    }

    @Test
    public void draggingDownFromTheFirstItemLoopsToTheLast() {
        List<IGetStringInterface> items = new ArrayList<>();
        for (String s : new String[]{"A1", "A2", "B1", "C1"}) {
            items.add(new StringImpl(s));
        }
        LoopView loopView = layoutLoopView(items);
        // The test takes the laid-out height as seven rows, so drag distances below are counted in
        // rows.
        float itemHeight = loopView.getHeight() / 7f;

        // A drag down of 1.2 rows from index 0 rounds to one step back, which wraps to the last
        // index, 3 (C1).
        drag(loopView, 100, 100 + itemHeight * 1.2f);
        assertEquals(3, loopView.getSelectedItem());
        assertEquals("C1", loopView.getSelectItemObj().getShowString());

        // A drag up of 2.6 rows rounds to three steps forward: from 3 it wraps through 0 and 1 to
        // 2, since 3 + 3 = 6 and 6 mod 4 = 2.
        drag(loopView, 300, 300 - itemHeight * 2.6f);
        assertEquals(2, loopView.getSelectedItem());

        // setCurrentPosition selects without a drag, and the item object follows the new index.
        loopView.setCurrentPosition(1);
        assertEquals("A2", loopView.getSelectItemObj().getShowString());
    }

    @Test
    public void noDataMeansNoSelection() {
        // A null list is accepted, and a drag must then leave nothing selected.
        LoopView loopView = layoutLoopView(null);
        drag(loopView, 100, 300);
        assertEquals(-1, loopView.getSelectedItem());
        assertNull(loopView.getSelectItemObj());
    }
}
