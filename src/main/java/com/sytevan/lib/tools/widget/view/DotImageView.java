/*
 * Draws the image normally and, when enabled, paints a filled anti-aliased circle over it. The
 * constructor reads radius, colour, visibility, position code and margins from the DotImageView
 * attributes into fields and the Paint. onDraw reads those fields on each pass to place the circle
 * inside the padding. The setters change the colour or the visibility flag and call invalidate so
 * the next onDraw shows the change.
 */
package com.sytevan.lib.tools.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sytevan.lib.tools.R;

/**
 * 带小红点的ImageView
 */

public class DotImageView extends AppCompatImageView {

    private int dotRadius = 5;/*红点半径*/
    private boolean isShowDot = false;
    /**
     * Compared against the DOT_POSITION_ codes in onDraw; a value matching none of them, such as
     * 3, leaves the circle at the default point computed there.
     */
    private int dotPositionIndex = 0;/*红点显示位置*/
    /**
     * Pixel gaps between the padding edge and the circle; each corner uses only the two margins
     * facing its edges.
     */
    private int dotMarginTop, dotMarginLeft, dotMarginRight, dotMarginBottom;
    /**
     * One Paint is shared by onDraw and every colour setter.
     */
    private Paint paint = new Paint();
    private final static int DOT_POSITION_TOP_RIGHT = 0x00;
    private final static int DOT_POSITION_BOTTOM_RIGHT = 0x01;
    private final static int DOT_POSITION_BOTTOM_LEFT = 0x02;
    private final static int DOT_POSITION_TOP_LEFT = 0x04;
    private final static int DOT_POSITION_CENTER = 0x08;//居中显示

    public DotImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(0xffff0000);
        initializeAttr(context, attrs);
    }

    private void initializeAttr(Context context, @Nullable AttributeSet attrs) {
        //TypedArray 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotImageView);
        dotRadius = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_radius, 5);
        int dotColor = ta.getColor(R.styleable.DotImageView_app_dot_color, 0xffff0000);
        isShowDot = ta.getBoolean(R.styleable.DotImageView_app_is_show_dot, false);
        dotPositionIndex = ta.getInt(R.styleable.DotImageView_app_dot_position, 0);

        dotMarginBottom = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_margin_bottom, 0);
        dotMarginLeft = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_margin_left, 0);
        dotMarginRight = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_margin_right, 0);
        dotMarginTop = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_margin_top, 0);

        // A non-zero overall margin replaces all four side margins read above, even ones set
        // explicitly; zero leaves the per-side values as they are.
        int dotMargin = ta.getDimensionPixelOffset(R.styleable.DotImageView_app_dot_margin, 0);
        if (dotMargin != 0) {
            dotMarginTop = dotMargin;
            dotMarginRight = dotMargin;
            dotMarginLeft = dotMargin;
            dotMarginBottom = dotMargin;
        }
        //记得把TypedArray回收
        ta.recycle();
        //设置圆点颜色
        paint.setColor(dotColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowDot) {
            // Default point: half the width and height left after padding, using integer division,
            // so 101 wide with no padding gives 50.
            float x = (getWidth() - getPaddingRight() - getPaddingLeft()) / 2;
            float y = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

            //To draw at different positions
            switch (this.dotPositionIndex) {
                //on the left corner
                case DOT_POSITION_BOTTOM_LEFT:
                    x = getPaddingLeft() + dotRadius + dotMarginLeft;
                    y = getHeight() - getPaddingBottom() - dotRadius - dotMarginBottom;
                    break;

                //on the right corner
                case DOT_POSITION_BOTTOM_RIGHT:
                    // Inset from the right edge by padding, radius and margin: width 100,
                    // paddingRight 4, radius 5 and marginRight 3 give x = 88.
                    x = getWidth() - getPaddingRight() - dotRadius - dotMarginRight;
                    y = getHeight() - getPaddingBottom() - dotRadius - dotMarginBottom;
                    break;

                case DOT_POSITION_TOP_LEFT:
                    x = getPaddingLeft() + dotRadius + dotMarginLeft;
                    // Adding the radius keeps the whole circle inside: paddingTop 2, radius 5 and
                    // marginTop 3 give y = 10, so the circle's top sits at 5.
                    y = getPaddingTop() + dotRadius + dotMarginTop;
                    break;

                case DOT_POSITION_TOP_RIGHT:
                    x = getWidth() - getPaddingRight() - dotRadius - dotMarginRight;
                    y = getPaddingTop() + dotRadius + dotMarginTop;
                    break;

                case DOT_POSITION_CENTER:
                    // Centre of the whole view, ignoring padding and margins.
                    x = (float) (getWidth() / 2);
                    y = (float) (getHeight() / 2);
                    break;
                default:
                    break;
            }
            //Draw Red Dot
            canvas.drawCircle(x, y, dotRadius, paint);
        }
    }

    /**
     * 设置红点颜色
     */
    public void setColorRes(@ColorRes int resColor) {
        // Changes only the colour; isShowDot is untouched, so a hidden dot stays hidden.
        paint.setColor(getResources().getColor(resColor));
        invalidate();
    }

    public void setDotColor(int intColor) {
        paint.setColor(intColor);
        invalidate();
    }

    public void setShowDot(boolean showState) {
        isShowDot = showState;
        invalidate();
    }

}
