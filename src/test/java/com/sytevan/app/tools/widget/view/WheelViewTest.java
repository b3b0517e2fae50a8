/*
 * Drives the city WheelView under Robolectric. A five-item list adapter with five visible rows is
 * laid out 300 px wide at its measured height. The test drags it with slow touch events, lets it
 * settle, and checks both the current item and the values passed to the changing listener. Drags
 * far past either end, and setCurrentItem with an index past the list, must clamp to the first or
 * last index.
 */
package com.sytevan.app.tools.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sytevan.app.tools.widget.view.citywheel.OnWheelChangedListener;
import com.sytevan.app.tools.widget.view.citywheel.WheelView;
import com.sytevan.app.tools.widget.view.citywheel.adapters.ListWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The region dialogs read dataList[wheel.getCurrentItem()] on OK and cascade on onChanged, so a
 * drag must select the item that stops under the centre and never leave the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.computeScroll();
    }

    @Test
    public void dragSelectsTheItemUnderTheCentreWithinBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheelView = new WheelView(activity);
        List<String> cities = Arrays.asList("北京", "天津", "上海", "重庆", "广州");
        wheelView.setViewAdapter(new ListWheelAdapter<>(activity, cities));
        wheelView.setVisibleItems(5);
        // The listener records each new index, so the last entry is the value a cascading dialog
        // would have acted on.
        final List<Integer> changes = new ArrayList<>();
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                changes.add(newValue);
            }
        });
        wheelView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheelView.layout(0, 0, 300, wheelView.getMeasuredHeight());
        // With five visible items, each row is a fifth of the laid-out height.
        float itemHeight = wheelView.getHeight() / 5f;

        // A drag up of 2.6 rows from item 0 rounds to three steps, so item 3 is current and the
        // last change reported carries 3.
        drag(wheelView, 400, 400 - itemHeight * 2.6f);
        assertEquals(3, wheelView.getCurrentItem());
        assertEquals(Integer.valueOf(3), changes.get(changes.size() - 1));

        // Nine rows down from item 3 would run six items before the start. The wheel stops at 0
        // instead of wrapping to 4.
        drag(wheelView, 0, itemHeight * 9);
        assertEquals(0, wheelView.getCurrentItem());

        // Nine rows up from 0 would pass the end. The wheel stops at index 4, the size minus one.
        drag(wheelView, 600, 600 - itemHeight * 9);
        assertEquals(cities.size() - 1, wheelView.getCurrentItem());

        // An index equal to the size is out of range, and the current item stays at the last
        // index.
        wheelView.setCurrentItem(cities.size(), false);
        assertEquals(cities.size() - 1, wheelView.getCurrentItem());
    }
}
