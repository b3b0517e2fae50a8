/*
 * Draws a looping picker in which the middle row is the selection. Drags, flings and taps all end
 * in scrollContent, which adds to offset and moves selectedItem one row, with wrap-around, each
 * time offset passes half a row. This keeps offset within half a row of zero. The Scroller runs
 * flings and snap animations, and computeScroll feeds the change between frames into
 * scrollContent. isSnapping tells a snap, which ends by zeroing offset, from a fling, which ends
 * by starting a snap.
 */
package com.sytevan.app.tools.widget.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.sytevan.app.tools.utils.IGetStringInterface;

import java.util.List;

/**
 * 循环滚轮选择控件: 首尾相接, 中间两条分隔线之间的为选中项
 */
public class LoopView extends View {

    /**
     * Rows that fit the measured height; onDraw paints one extra row above and one below so that
     * partly scrolled rows are filled.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Length in ms of snap and tap scrolls.
     */
    private static final int SCROLLING_DURATION = 300;

    private List<IGetStringInterface> items;
    private int selectedItem;
    /** 内容相对于选中位置的偏移(像素), 向下为正, 不超过半项 */
    private float offset;
    /**
     * 44dp converted once to pixels; offset and every scroll distance use these pixels.
     */
    private final int itemHeight;

    private float lastTouchY;
    /**
     * Set by any nonzero move since the last down; while it is true, a tap does not select a row.
     */
    private boolean isDragging;
    private final Scroller scroller;
    /**
     * The Scroller's Y at the previous frame, so each computeScroll applies only the change since
     * then.
     */
    private int lastScrollY;
    /**
     * True for scrolls begun by startScroll and false for flings; it decides what computeScroll
     * does when the Scroller stops.
     */
    private boolean isSnapping;
    private final GestureDetector gestureDetector;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        outerPaint.setColor(0xFFAAAAAA);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                isSnapping = false;
                // Velocity is negated, so a downward fling gives falling Y, and computeScroll's
                // lastScrollY - y then moves the content down. The huge bounds leave the fling
                // unclamped, since the wheel wraps.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows between the touch and the centre. With itemHeight 132, a tap 150px below
                // centre gives round(1.14) = 1.
                int items = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (!isDragging && items != 0) {
                    // Adding offset makes the scroll end exactly on the tapped row. For one row
                    // down, offset drops by itemHeight + offset to -itemHeight, which wraps
                    // selectedItem forward by one and leaves offset 0.
                    startScroll(items * itemHeight + Math.round(offset));
                }
                return true;
            }
        });
    }

    /**
     * 设置选项, 选中第一项; null 表示没有选项
     */
    public void setDataItems(List<IGetStringInterface> items) {
        this.items = items;
        selectedItem = 0;
        offset = 0;
        // Stops any running fling or snap so it cannot move the new list.
        scroller.forceFinished(true);
        invalidate();
    }

    /**
     * 选中指定项, 越界的位置被忽略
     */
    public void setCurrentPosition(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        scroller.forceFinished(true);
        selectedItem = position;
        offset = 0;
        invalidate();
    }

    /**
     * @return 选中项的位置, 没有选项时为 -1
     */
    public int getSelectedItem() {
        return items == null || items.isEmpty() ? -1 : selectedItem;
    }

    public IGetStringInterface getSelectItemObj() {
        int index = getSelectedItem();
        return index < 0 ? null : items.get(index);
    }

    /**
     * 内容滚动 dy 像素(向下为正): 每滚过半项即循环切换选中项
     */
    void scrollContent(float dy) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int count = items.size();
        offset += dy;
        // The loops handle moves larger than one row, as in fling frames. With itemHeight 100,
        // offset 40 and dy 130, offset goes 170 → 70 → -30 and the selection moves back two rows.
        while (offset > itemHeight / 2f) {
            offset -= itemHeight;
            selectedItem = (selectedItem - 1 + count) % count;
        }
        while (offset < -itemHeight / 2f) {
            offset += itemHeight;
            selectedItem = (selectedItem + 1) % count;
        }
        invalidate();
    }

    private void startScroll(int dy) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        isSnapping = true;
        scroller.startScroll(0, 0, 0, dy, SCROLLING_DURATION);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is seven rows plus padding; resolveSize caps it by an AT_MOST spec or
        // replaces it with an EXACTLY one.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        float x = getWidth() / 2f;
        if (items != null && !items.isEmpty()) {
            int count = items.size();
            // 7 / 2 + 1 = 4, so rows -4..4 are drawn: nine rows.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                // The double modulo keeps negative sums in range. With selectedItem 0, i -4 and
                // count 3, -4 % 3 = -1, and (-1 + 3) % 3 = 2.
                int index = ((selectedItem + i) % count + count) % count;
                String text = items.get(index).getShowString();
                float y = center + i * itemHeight + offset;
                // The larger dark paint is used only for the row whose centre lies within half a
                // row of the view's centre.
                Paint paint = Math.abs(y - center) < itemHeight / 2f ? centerPaint : outerPaint;
                // Shifting the baseline by half of ascent + descent centres the glyphs vertically
                // on y.
                canvas.drawText(text == null ? "" : text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        // Dividers sit half a row above and below the centre and mark the selection band.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is still consumed with no items, so a parent never receives it.
        if (items == null || items.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or snap at once.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                if (dy != 0) {
                    isDragging = true;
                    lastTouchY = event.getY();
                    scrollContent(dy);
                }
                break;
            default:
                break;
        }
        // Runs after the manual drag handling; on up it may start a fling through onFling.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The snap starts only if no fling is running; otherwise computeScroll snaps once the
        // fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished() && offset != 0) {
            startScroll(Math.round(offset));
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Scroller Y rising moves the content up, hence the reversed difference.
        scrollContent(lastScrollY - y);
        lastScrollY = y;
        if (scroller.isFinished()) {
            if (isSnapping) {
                isSnapping = false;
                // Clears the fraction left over because startScroll used Math.round(offset).
                offset = 0;
                invalidate();
            } else if (offset != 0) {
                // A fling that stopped between rows is finished with a snap to the nearest row.
                startScroll(Math.round(offset));
            }
        } else {
            postInvalidateOnAnimation();
        }
    }
}
