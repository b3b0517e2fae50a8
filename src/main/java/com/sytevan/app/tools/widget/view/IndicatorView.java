/*
 * Draws one dot per ViewPager page in a centered row and colors the dot at the current index.
 * bindWithViewPager reads the page count and current page once and registers a listener. After
 * that, only page selection updates the view, by storing the new position and redrawing. The width
 * comes from the count, radius and spacing, so binding also requests a new layout.
 */
package com.sytevan.app.tools.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 页面指示器: 每页一个圆点, 当前页的圆点高亮
 */
public class IndicatorView extends View {

    private ViewPager viewPager;
    private int count;
    private int current;
    private final float radius;
    private final float spacing;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept in a field so the same instance can be removed when binding to another pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp: at density 2 the radius is 8 px and dot centers are 24 px apart.
        radius = 4 * density;
        spacing = 12 * density;
        normalPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(0xFF598CFF);
    }

    /**
     * 跟随 ViewPager 的页数与当前页, 需在设置 adapter 之后调用
     */
    public void bindWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // The count is read only here, so a later change in the adapter's page count shows after
        // the next bind.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageChangeListener);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them: 3 dots at density 2 give 3 * 16 + 2 * (24 - 16) = 64 px
        // before padding, while 0 dots give only the padding.
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * (spacing - 2 * radius)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = (count - 1) * spacing;
        // The row is centered: with 3 dots at density 2, the centers sit 24 px left of the middle,
        // at the middle, and 24 px right of it.
        float startX = getWidth() / 2f - total / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, y, radius, i == current ? selectedPaint : normalPaint);
        }
    }
}
