/*
 * Lays out children left to right in rows, starting a new row whenever the next child, margins
 * included, would pass the width inside the padding. onMeasure measures every child and, unless a
 * dimension is EXACTLY, sizes itself from the sum of row heights and the widest row. onLayout
 * repeats the row split against the actual width, stores each row's views and height in the two
 * list fields, then places the rows from top to bottom. Children must carry MarginLayoutParams,
 * which generateLayoutParams supplies for params built from XML attributes.
 */
package com.sytevan.app.js.city;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */

public class CustomFlowLayout extends ViewGroup
{
    /**
     * These are the rows of children built in onLayout, kept parallel to lineHeight; both lists
     * are cleared at the start of each layout pass.
     */
    private List<List<View>> stringDataList = new ArrayList<>();
    private List<Integer> lineHeight = new ArrayList<>();

    public CustomFlowLayout(Context context)
    {
        super(context, null);
    }

    public CustomFlowLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
    }

    public CustomFlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int sizewidth = MeasureSpec.getSize(widthMeasureSpec);
        int modewidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeheight = MeasureSpec.getSize(heightMeasureSpec);
        int modeheight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int index = 0; index < cCount; index++)
        {
            View childView = getChildAt(index);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams margin = (MarginLayoutParams)childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int childHeight = childView.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            // Example: with an inner width of 300 and child widths (with margins) of 120, 120 and
            // 100, the second child fits at 240, but the third would reach 340, so it opens a
            // second row and 240 becomes the width candidate.
            if (lineWidth + childWidth > sizewidth - getPaddingLeft() - getPaddingRight())
            {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                // A finished row's height is added only when the row closes; the last row is added
                // by the check below.
                height += lineHeight;
                lineHeight = childHeight;
            }
            else
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes the final row; with no children, width and height stay 0 and
            // the view's content size is just its padding.
            if (index == cCount - 1)
            {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // EXACTLY takes the parent's size, while AT_MOST and UNSPECIFIED use the content size plus
        // padding.
        setMeasuredDimension((modewidth == MeasureSpec.EXACTLY) ? sizewidth : (width + getPaddingLeft() + getPaddingRight()), (modeheight == MeasureSpec.EXACTLY) ? sizeheight : (height + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        stringDataList.clear();
        lineHeight.clear();

        // Rows are split again against the laid-out width, reusing the measured child sizes from
        // onMeasure.
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight())
            {
                // The current row is closed, and this child starts a new row with its own height.
                this.lineHeight.add(lineHeight);
                stringDataList.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is never closed inside the loop, so it is stored here; with no children,
        // this stores one empty row of height 0.
        this.lineHeight.add(lineHeight);
        stringDataList.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = stringDataList.size();
        for (int i = 0; i < lineNum; i++)
        {
            lineViews = stringDataList.get(i);
            lineHeight = this.lineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++)
            {
                View child = lineViews.get(j);
                // GONE children get no layout call and do not advance the x position.
                if (child.getVisibility() == View.GONE)
                {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            // Each row starts at the left padding, and the next row begins below the tallest child
            // of this one, margins included.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Returning MarginLayoutParams makes the casts in onMeasure and onLayout hold for children
        // inflated with this layout as parent.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
