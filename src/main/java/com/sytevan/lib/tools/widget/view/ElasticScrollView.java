/*
 * Gives a ScrollView a rubber-band edge. dispatchTouchEvent records the finger's Y on each touch
 * down. onTouchEvent turns later moves into a translation of the first child when the content
 * cannot scroll further that way. Release or cancel animates that translation back to zero. The
 * lastY field is shared by both methods, so every move is measured from the previous event.
 */
package com.sytevan.lib.tools.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that lets its content be pulled past the top or bottom, at half the finger's
 * distance, and springs back on release.
 */
public class ElasticScrollView extends ScrollView {

    /**
     * Fraction of finger travel that moves the content: a 40 px drag shifts it 20 px.
     */
    private static final float DAMPING = 0.5f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final long BACK_DURATION = 250;
    private float lastY;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded in dispatchTouchEvent because it sees every down, while onTouchEvent may miss
        // one that a child consumes.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                float translation = child.getTranslationY();
                // canScrollVertically(-1) false means the content is already at its top, so a
                // downward drag there starts the stretch; the next line is the same test at the
                // bottom.
                boolean pullDown = dy > 0 && !canScrollVertically(-1);
                boolean pullUp = dy < 0 && !canScrollVertically(1);
                // Once the content is displaced, every move adjusts the translation even where
                // scrolling would be possible, so it is pushed back before normal scrolling
                // resumes; returning true keeps super from scrolling as well.
                if (translation != 0 || pullDown || pullUp) {
                    float next = translation + dy * DAMPING;
                    // Pushing the content back stops at its rest position.
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        // Example: translation 10 and dy -30 give next = 10 - 15 = -5, which
                        // crosses zero and is clamped to 0.
                        next = 0;
                    }
                    child.setTranslationY(next);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a displaced child is animated; super still receives the event afterwards so
                // normal release handling runs.
                if (child.getTranslationY() != 0) {
                    child.animate().translationY(0).setDuration(BACK_DURATION).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
