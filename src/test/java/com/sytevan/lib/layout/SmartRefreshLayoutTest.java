/*
 * Drives SmartRefreshLayout with synthetic touch drags and counts refresh and load more callbacks.
 * The layout gets a content child and a fixed 400 by 1000 size before any pull. Each pull is a
 * down event, ten evenly spaced moves and an up event, followed by one second of looper time so
 * animations settle. A new refresh or load is accepted only after the previous one is finished.
 */
package com.sytevan.lib.layout;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pulling the refresh layout: far enough down refreshes, up loads more only once a load more
 * listener is set and load more was not turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    private final SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
    private int refreshes;
    private int loads;

    /**
     * Positive dy pulls down (refresh) and negative dy pulls up (load more); the ten steps split
     * dy evenly, so 400 moves 40 pixels per event.
     */
    private void pull(float dy) {
        long time = SystemClock.uptimeMillis();
        float y = 500;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // Lets release and bounce-back animations finish before the next pull or check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullsRefreshAndLoadMore() {
        // The layout needs a content view to pull; onFinishInflate is called by hand because no
        // XML inflation happens.
        layout.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        layout.onFinishInflate();
        // Pulls are judged against the measured size, so the layout must be measured and laid out
        // first.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 1000);
        layout.setOnRefreshListener(refreshLayout -> refreshes++);

        // 40 pixels is below the refresh trigger distance.
        pull(40); // too short
        assertEquals(0, refreshes);
        pull(400);
        assertEquals(1, refreshes);
        // While a refresh is running another pull must not start a second one.
        pull(400); // still refreshing
        assertEquals(1, refreshes);
        // Ends the refresh so later pulls can trigger again.
        layout.finishRefresh();

        // With no load more listener an upward pull must not load.
        pull(-400); // no load more listener yet
        assertEquals(0, loads);
        layout.setOnLoadMoreListener(refreshLayout -> loads++);
        pull(-400);
        assertEquals(1, loads);
        // Resets both states before load more is switched off.
        layout.finishLoadMoreAndRefresh();
        layout.setEnableLoadMore(false);
        pull(-400);
        assertEquals(1, loads);
        // Turning off load more leaves pull-to-refresh working.
        pull(400);
        assertEquals(2, refreshes);
    }
}
