/*
 * Implements pull-to-refresh and load-more by translating the header, the content and the footer
 * together rather than scrolling them. Touches go through handleTouch from both the intercept path
 * and the touch path. A move past the touch slop starts a drag only if the content cannot scroll
 * further that way; the offset then follows the finger, and a release beyond the indicator height
 * starts a refresh or a load more, while a shorter release springs back. state lets only one of
 * refresh or load more run at a time, and no pull starts until it is back to none. A view tree
 * scroll listener triggers auto load more, and a coordinator check can block either direction.
 */
package com.sytevan.lib.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sytevan.lib.layout.api.RefreshKernel;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.CoordinatorLayoutListener;
import com.sytevan.lib.layout.listener.OnLoadMoreListener;
import com.sytevan.lib.layout.listener.OnRefreshListener;
import com.sytevan.lib.layout.util.DesignUtil;

/**
 * Wraps one content view (its child in XML). Pulling down when the content is at its top shows a
 * header and, released far enough, refreshes; pulling up at its end shows a footer and loads more.
 * With auto load more, reaching the end by scrolling loads more too. Load more is on once a load
 * more listener is set, unless setEnableLoadMore decided otherwise. Each refresh / load more lasts
 * until finishRefresh / finishLoadMoreAndRefresh (at once when no listener is set).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Pulls and auto load more only begin from STATE_NONE.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** the content follows the finger at this fraction of its move */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Plain text indicators created in code.
     */
    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60 dp in pixels is both the size of each indicator and the pull distance needed to trigger,
     * e.g. density 3 gives 180 px.
     */
    private final int indicatorHeight;
    private final int touchSlop;
    private View contentView;

    private int state = STATE_NONE;
    private boolean enableLoadMore;
    /**
     * Becomes true once setEnableLoadMore is called; after that, setting a listener no longer
     * switches load more on or off.
     */
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    /**
     * Written by the coordinator callback, and false blocks pulling in that direction.
     */
    private boolean coordinatorRefresh = true;
    private boolean coordinatorLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /** translation of header, content and footer: > 0 pulled down, < 0 pulled up */
    private float offset;
    /**
     * Touch Y at ACTION_DOWN, used to test the slop before a drag starts.
     */
    private float downY;
    /**
     * The Y where the drag began, so the offset starts from zero instead of jumping by the slop
     * distance.
     */
    private float dragStartY;
    private boolean dragging;
    /**
     * The direction is fixed for the whole drag, and the offset is clamped to that side of zero.
     */
    private boolean pullingDown;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The scroll listener fires for scrolls anywhere in the view tree; requiring
            // canScrollVertically(-1) skips content that is at its top, such as content shorter
            // than this view, and canPullUp checks state so a running load is not restarted.
            if (enableAutoLoadMore && loadMoreListener != null && contentView != null
                    && contentView.canScrollVertically(-1) && canPullUp()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        // Added in the constructor, before any inflated XML children, so findContent can tell them
        // apart from the content.
        addView(headerView);
        addView(footerView);
    }

    private static TextView createIndicator(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    //<editor-fold desc="RefreshLayout">

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Without an explicit setEnableLoadMore, load more follows whether a listener is set, and
        // passing null turns it off.
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    //</editor-fold>

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        // Marks the choice as manual so later setOnLoadMoreListener calls no longer override it.
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /**
     * @param enabled true: reaching the end of the content by scrolling loads more
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        // Does nothing while loading or idle, so a late refresh callback cannot end a running load
        // more.
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMoreAndRefresh() {
        // Ends whichever of refresh or load more is running and animates back to zero.
        if (state != STATE_NONE) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    private void startRefresh() {
        // State is set before the listener runs, so a listener that finishes synchronously returns
        // the state to none, and animateTo(0) cancels the animation towards the header height.
        state = STATE_REFRESHING;
        headerView.setText("正在刷新...");
        animateTo(indicatorHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        // A negative target moves the footer up into view from below the bottom edge.
        state = STATE_LOADING;
        footerView.setText("正在加载...");
        animateTo(-indicatorHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMoreAndRefresh();
        }
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) being false means the content is at its top.
        return state == STATE_NONE && coordinatorRefresh && contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // Also needs load more enabled; canScrollVertically(1) being false means the content is at
        // its end.
        return state == STATE_NONE && enableLoadMore && coordinatorLoadMore && contentView != null
                && !contentView.canScrollVertically(1);
    }

    //<editor-fold desc="touch">

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true once a drag starts takes the later events away from the content, and
        // until then the content receives them.
        return handleTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims ACTION_DOWN so that, when no child consumed it, the following MOVE events still
        // reach this view.
        return handleTouch(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * @return true while a pull is in progress
     */
    private boolean handleTouch(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Measured from the DOWN point; within plus or minus touchSlop nothing happens
                    // and events pass on.
                    float dy = y - downY;
                    if (dy > touchSlop && canPullDown()) {
                        pullingDown = true;
                    } else if (dy < -touchSlop && canPullUp()) {
                        pullingDown = false;
                    } else {
                        return false;
                    }
                    dragging = true;
                    dragStartY = y;
                    // A new drag stops any running spring-back animation.
                    cancelAnimation();
                }
                // Example: a finger 200 px past dragStartY gives a 100 px offset, so with
                // indicatorHeight 180 the finger must travel 360 px past the slop point to
                // trigger.
                float pull = (y - dragStartY) * DRAG_RATE;
                // Clamped so that moving back past the start gives 0 instead of a pull in the
                // other direction.
                setOffset(pullingDown ? Math.max(0, pull) : Math.min(0, pull));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Releasing at or beyond indicatorHeight triggers the action, and anything less
                // springs back.
                if (pullingDown && offset >= indicatorHeight) {
                    startRefresh();
                } else if (!pullingDown && -offset >= indicatorHeight) {
                    startLoadMore();
                } else {
                    animateTo(0);
                }
                return true;
            default:
                // Other actions, such as extra pointers going down or up, are consumed only during
                // a drag.
                return dragging;
        }
    }

    //</editor-fold>

    private void setOffset(float value) {
        offset = value;
        // The labels change only while idle, so the refreshing or loading text stays during the
        // animation.
        if (state == STATE_NONE) {
            headerView.setText(value >= indicatorHeight ? "释放立即刷新" : "下拉可以刷新");
            footerView.setText(-value >= indicatorHeight ? "释放立即加载" : "上拉加载更多");
        }
        // All three views move by the same translation, and their layout positions never change.
        headerView.setTranslationY(value);
        footerView.setTranslationY(value);
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float target) {
        cancelAnimation();
        // When the offset is already at the target, no animator is started.
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    //<editor-fold desc="layout">

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        // The first child that is not an indicator becomes the content, and any further children
        // are never measured or laid out.
        for (int i = 0; i < getChildCount() && contentView == null; i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
            }
        }
        if (contentView != null) {
            // DesignUtil can change the allowed directions through the listener, which writes
            // coordinatorRefresh and coordinatorLoadMore.
            DesignUtil.checkCoordinatorLayout(contentView, new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, new CoordinatorLayoutListener() {
                @Override
                public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                    coordinatorRefresh = enableRefresh;
                    coordinatorLoadMore = enableLoadMore;
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach so the listener does not stay on the view
        // tree after detaching.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Stops a running animation so it no longer updates a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            // A layout built in code finds its content at the first measure, because
            // onFinishInflate runs only after inflation.
            findContent();
        }
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        if (contentView != null) {
            // Only the content decides this view's size, with padding added around it.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            height = Math.max(height, contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        int indicatorWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The indicators are measured exactly the view's width by indicatorHeight.
        int indicatorHeightSpec = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        headerView.measure(indicatorWidthSpec, indicatorHeightSpec);
        footerView.measure(indicatorWidthSpec, indicatorHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header sits just above the top edge and the footer just below the bottom edge,
        // outside the visible area until they are translated.
        headerView.layout(0, -indicatorHeight, width, 0);
        footerView.layout(0, height, width, height + indicatorHeight);
        if (contentView != null) {
            // The content is placed at the padding origin at its measured size.
            contentView.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + contentView.getMeasuredWidth(), getPaddingTop() + contentView.getMeasuredHeight());
        }
    }

    //</editor-fold>
}
