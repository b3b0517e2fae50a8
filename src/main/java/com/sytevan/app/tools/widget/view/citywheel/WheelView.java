/*
 * Shows a vertical picker of adapter items in which the selected item sits centered between two
 * lines. Each measure and each draw rebuilds a LinearLayout that holds only the items near the
 * selection, reusing views from the previous build, and draws it shifted by scrollingOffset. Drags
 * and Scroller runs (flings, taps, animated selection and alignment) move content through
 * doScroll. doScroll changes currentItem once an item passes the middle and keeps the leftover
 * pixels in scrollingOffset. When a fling or drag ends, justify starts a Scroller run that brings
 * the offset back to zero, and computeScroll feeds each Scroller step to doScroll.
 */
package com.sytevan.app.tools.widget.view.citywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sytevan.app.tools.widget.view.citywheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: 竖直滚动的选择列表, 选中项位于中间两条分隔线之间
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of animated selection and of alignment runs.
     */
    private static final int SCROLLING_DURATION = 400;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Measured height of the first built item. It stays 0 until a build produces a child, and
     * until then getItemHeight falls back to the view height divided by visibleItems.
     */
    private int itemHeight = 0;

    /** 子项容器, 第一个子项对应的数据索引为 firstItem */
    private LinearLayout itemsLayout;
    private int firstItem;
    /**
     * Views removed from the layout, which buildItems reuses as convert views.
     */
    private final List<View> recycledItems = new ArrayList<>();

    /** 内容相对于选中位置的偏移(像素), 向下为正 */
    private int scrollingOffset;
    private float lastTouchY;
    private boolean isScrolling;
    /**
     * True while the Scroller run is a final alignment rather than a fling, so computeScroll ends
     * it by zeroing the offset instead of starting another alignment.
     */
    private boolean isJustifying;
    private final Scroller scroller;
    /**
     * Scroller position at the previous step, used to turn absolute positions into per-frame
     * deltas.
     */
    private int lastScrollY;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                isJustifying = false;
                // The Scroller runs opposite to the finger: a downward fling makes its y fall, and
                // computeScroll turns that into positive deltas that move content down. The wide
                // bounds leave stopping at the ends to doScroll.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int h = getItemHeight();
                if (!isScrolling && h > 0) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // Rounds the distance from the center to the nearest whole item: with items 40
                    // px high, a tap 90 px below center gives (90 + 20) / 40 = 2, and a tap 50 px
                    // above gives (-50 - 20) / 40 = -1.
                    int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
                    setCurrentItem(currentItem + items, true);
                }
                return true;
            }
        });
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Stops any run and recycles the old views before the recycle list is cleared, so views
        // from the previous adapter are never handed to the new one as convert views.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        clearItems();
        recycledItems.clear();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 选中指定项, 越界的索引被忽略; 选中项改变时通知 OnWheelChangedListener
     *
     * @param animated 是否滚动到该项
     */
    public void setCurrentItem(int index, boolean animated) {
        // Also returns for the current index, so tapping the selected item does nothing.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        if (animated && getItemHeight() > 0) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            isJustifying = true;
            // The distance includes the current offset, so the content ends exactly on the target
            // item. Increasing Scroller steps become negative deltas that move content up, toward
            // higher indexes.
            scroller.startScroll(0, 0, 0, (index - currentItem) * getItemHeight() + scrollingOffset, SCROLLING_DURATION);
            invalidate();
            return;
        }
        // Without animation the offset is dropped and the item jumps straight to the middle.
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        // A copy is iterated so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getHeight() > 0 && visibleItems > 0) {
            // Used before the first build, or when no item was built.
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    private void clearItems() {
        if (itemsLayout != null) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                recycledItems.add(itemsLayout.getChildAt(i));
            }
            itemsLayout.removeAllViews();
        }
    }

    /**
     * 重建当前可见范围(上下各多两项)的子项
     */
    private void buildItems(int widthSpec) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        clearItems();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Two extra items on each side beyond half the visible count cover content shifted by
        // scrolling. With 5 visible items, up to 9 are built, from currentItem - 4 to currentItem
        // + 4, clipped to the adapter range.
        int half = visibleItems / 2 + 2;
        firstItem = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        for (int i = firstItem; i <= last; i++) {
            // Takes the most recently recycled view as the adapter's convert view, or null when
            // none is left.
            View convert = recycledItems.isEmpty() ? null : recycledItems.remove(recycledItems.size() - 1);
            View view = viewAdapter.getItem(i, convert, itemsLayout);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Each item gets LinearLayout params at full width; a fixed positive height from
                // the adapter is kept, and otherwise the item wraps its content.
                if (params != null && params.height > 0) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height));
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemsLayout.addView(view);
            }
        }
        // An unspecified height lets items take their natural height; the first child's height
        // then sets itemHeight for every row.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        buildItems(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY));
        // Before any item has been measured, the view asks for rows of 40 dp.
        int h = itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
        int height = h * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && width > 0) {
            // Rebuilt on each frame because currentItem may have changed since the last build.
            buildItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
            itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
            int h = getItemHeight();
            // This offset places the selected item's top at (height - h) / 2. With a 200 px view,
            // 40 px items, currentItem 5 and firstItem 1, top is 4 * 40 + (40 - 200) / 2 = 80, so
            // the item at 160 in the layout is drawn from 80 to 120.
            int top = (currentItem - firstItem) * h + (h - getHeight()) / 2;
            canvas.save();
            canvas.translate(getPaddingLeft(), -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        int center = getHeight() / 2;
        int half = getItemHeight() / 2;
        // The two lines mark the selected row, one item height apart around the center.
        canvas.drawLine(0, center - half, getWidth(), center - half, linePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when the view is disabled or empty, so nothing beneath it
        // receives them.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                isScrolling = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    isScrolling = true;
                    // lastTouchY moves only when a whole-pixel delta was applied, so slow moves of
                    // under a pixel add up instead of being lost.
                    lastTouchY = event.getY();
                    doScroll(delta);
                }
                break;
            default:
                break;
        }
        // The detector sees the event before the check below, so a fling started by this UP leaves
        // the Scroller running, and alignment waits for computeScroll.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * 内容滚动 delta 像素(向下为正): 每滚过半项以上即改变选中项, 首尾不越界
     */
    void doScroll(int delta) {
        int h = getItemHeight();
        if (h <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Whole items passed so far; the value is positive when content moved down, which selects
        // lower indexes.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemsCount = viewAdapter.getItemsCount();
        // Java's % keeps the sign of the offset. A remainder of at most half an item is ignored,
        // while more than half moves the selection one item further.
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        // At either end the selection is clamped and count is set to the steps really taken, so
        // the extra offset stays in scrollingOffset for justify to pull back.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemsCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // Saved because setCurrentItem(pos, false) resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * h;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * 滚动停止后把选中项对齐到中间
     */
    private void justify() {
        isScrolling = false;
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            isJustifying = true;
            // The Scroller moves from 0 to the current offset; computeScroll turns its steps into
            // deltas of the opposite sign that run the offset back toward 0.
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLLING_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (viewAdapter == null || !scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = lastScrollY - y;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        if (scroller.isFinished()) {
            if (isJustifying) {
                isJustifying = false;
                // Clearing the offset at the end removes pixels left over from integer rounding
                // during the run.
                scrollingOffset = 0;
                invalidate();
            } else {
                // A finished fling still needs alignment to a whole item.
                justify();
            }
        } else {
            // Requests the next frame while the Scroller is still running.
            postInvalidateOnAnimation();
        }
    }
}
