/*
 * Horizontal tab strip with one child view per title, which draws a rectangular indicator under
 * the selected child and can follow a ViewPager. Children come from a caller-supplied factory,
 * built either over a plain list or over a pager adapter's page titles. Clicking a child updates
 * the selection or switches the page, and notifies an optional listener. A single shared
 * page-change listener writes currentPosition and offsetX while the pager scrolls. onDraw then
 * slides the indicator from the current child toward the next by that fraction. Indicator size,
 * color, bottom margin and starting position come from XML attributes.
 */
package com.sytevan.app.tools.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytevan.app.R;

import java.util.List;

public class TabLinearLayout extends LinearLayout {
    /**
     * 当前条目的位置
     */
    private int currentPosition;
    /**
     * 悬浮指示器高度
     */
    private int indicatorHeight = 15;
    /**
     * 悬浮指示器宽度
     */
    private int indicatorWidth = 100;
    /**
     * 悬浮指示器颜色
     */
    private int indicatorColor = Color.GREEN;
    /**
     * 悬浮指示器距离底部的距离 可以做外部线条
     */
    private int indicatorMarginBottom = 0;

    private float offsetX = 0f;

    /**
     * One shared instance. Every bindViewPager call registers it again, on whichever pager is
     * passed in.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager reports the leftmost visible page and a 0 to 1 fraction toward the next
            // one. For example, position 1 with offset 0.5 draws the indicator halfway between tab
            // 1 and tab 2.
            currentPosition = position;
            offsetX = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only applies the selection when no scroll is in progress. While dragging or
            // settling, onPageScrolled keeps the position current instead.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager.SCROLL_STATE_DRAGGING 拖拽滑动
            // ViewPager.SCROLL_STATE_IDLE 静候不动
            // ViewPager.SCROLL_STATE_SETTLING
            scrollState = state;
        }
    };

    public TabLinearLayout(Context context) {
        this(context, null);
    }

    public TabLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLinearLayout, defStyleAttr, 0);
        // These attribute defaults (10 px, 50 px, white) replace the field initializers, so the
        // initial values 15, 100 and green are never drawn.
        indicatorHeight = typedArray.getDimensionPixelOffset(R.styleable.TabLinearLayout_tll_indicatorHeight, 10);
        indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.TabLinearLayout_tll_indicatorWidth, 50);
        indicatorMarginBottom = typedArray.getDimensionPixelOffset(R.styleable.TabLinearLayout_tll_indicatorMarginBottom, 0);
        indicatorColor = typedArray.getColor(R.styleable.TabLinearLayout_tll_indicatorColor, Color.WHITE);
        currentPosition = typedArray.getInteger(R.styleable.TabLinearLayout_tll_indicatorPosition, 0);
        typedArray.recycle();
        // paint is declared further down, but field initializers run before the constructor body,
        // so it is already set here.
        paint.setColor(indicatorColor);
        // Needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);

    }

    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        <T> void onItemSelect(int position, T t);
    }

    /**
     * 设置当前的指示器位置
     *
     * @param currentPosition 指示器位置
     * @return 当前视图
     */
    public TabLinearLayout setCurrentPosition(int currentPosition) {
        // Only moves the indicator. It doesn't switch any pager and doesn't call the listener.
        this.currentPosition = currentPosition;
        invalidate();
        return this;
    }

    /**
     * 得到当前的位置
     *
     * @return 当前位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 动态添加数据集
     *
     * @param childViewInterface  获取 childView 的回调
     * @param stringTitleList     标题数据集
     * @param <T>                 标题类型
     */
    public <T> void setDataList( List<T> stringTitleList, ICustomChildViewInterface<T> childViewInterface) {
        if (stringTitleList == null) {
            // A null list leaves the current children in place, while an empty list removes them
            // all.
            return;
        }
        removeAllViews();
        int size = stringTitleList.size();
        for (int i = 0; i < size; i++) {
            final int index = i;
            // The factory must return a view that has no parent yet, since addView throws for a
            // view that is already attached.
            View childView = childViewInterface.getChildView(this, stringTitleList.get(i), i);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click moves the indicator to this child; offsetX is left as it was.
                    currentPosition = index;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(currentPosition, stringTitleList.get(index));
                    }
                    invalidate();
                }
            });
            addView(childView);
        }
    }

    /**
     * view 绑定到ViewPager
     * @param viewPager  viewPager
     */
    public void bindViewPager(final ViewPager viewPager) {
        // This overload keeps the existing children and only rewires their clicks, so children
        // added afterwards don't switch pages. The listener receives an empty string as its data.
        viewPager.addOnPageChangeListener(onPageChangeListener);
        if (getChildCount() > 0) {
            // 点击子 view 时切换 viewPager 到对应页
            for (int i = 0; i < getChildCount(); i++) {
                final int index = i;
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching the page fires the scroll callbacks, which then move the
                        // indicator.
                        viewPager.setCurrentItem(index);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(index, "");
                        }
                        invalidate();
                    }
                });
            }
        }
    }

    /**
     * 将自定义的view绑定到 ViewPager
     * @param viewPager       ViewPager
     * @param childViewInterface 回调获取view
     */
    public void bindViewPager(final ViewPager viewPager, ICustomChildViewInterface childViewInterface) {
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // With no adapter, or one with no pages, the current children stay but the page listener
        // is still registered.
        final PagerAdapter adapter = viewPager.getAdapter();
        if (null != adapter && adapter.getCount() > 0) {
            removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each child is built from the adapter's page title, which can be null because
                // PagerAdapter returns null unless the adapter overrides getPageTitle.
                View childView = childViewInterface.getChildView(this, adapter.getPageTitle(i), i);
                final int index = i;
                childView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(index, adapter.getPageTitle(index));
                    }
                    invalidate();
                });
                addView(childView);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no children or the position is out of range, for example an
        // XML position larger than the number of tabs.
        if (getChildCount() <= 0 || currentPosition < 0 || currentPosition >= getChildCount()) {
            return;
        }
        View childAt = getChildAt(currentPosition);
        // Example: a child at left 200, width 300, an indicator width of 50 and offset 0.5 give
        // 200 + (300 − 50) / 2 + 150 = 475, so the indicator spans 475 to 525. The halving uses
        // integer division, and the slide distance comes from the current child's width.
        float indicatorLeft = childAt.getLeft() + (childAt.getWidth() - indicatorWidth) / 2 + childAt.getWidth() * offsetX;
        float indicatorRight = indicatorLeft + indicatorWidth;
        // The indicator's bottom edge sits above the bottom padding and the margin, and the
        // indicator reaches indicatorHeight up from it.
        float indicatorBottom = getHeight() - getPaddingBottom() - indicatorMarginBottom;
        canvas.drawRect(indicatorLeft, indicatorBottom - indicatorHeight, indicatorRight, indicatorBottom, paint);
    }


    /**
     * 子 View 的接口
     *
     * @param <T> 标题类型 参数
     */
    public interface ICustomChildViewInterface<T> {
        /**
         * 返回子 View
         *
         * @param parent   父 view
         * @param data     标题 数据
         * @param position 指引图位置
         * @return 返回子 View
         */
        public View getChildView(ViewGroup parent, T data, int position);
    }
}
