/*
 * Draws only a filled anti-aliased circle centred in its bounds. The constructor takes the radius
 * and colour from the DotView attributes. onMeasure asks for a square one diameter across, and
 * onDraw paints the circle with the shared Paint. The setters change the colour or radius and
 * request a redraw.
 */
package com.sytevan.lib.tools.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sytevan.lib.tools.R;

/**
 * 小红点View
 */

public class DotView extends View {

    /**
     * Pixels; drives both the size requested in onMeasure and the drawn circle.
     */
    private int dotRadius = 5;/*红点半径*/
    private Paint paint = new Paint();

    public DotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        //TypedArray 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        dotRadius = ta.getDimensionPixelOffset(R.styleable.DotView_app_dot_radius, 5);
        // Opaque red when the attribute is absent.
        int dotColor = ta.getColor(R.styleable.DotView_app_dot_color, 0xffff0000);
        //记得把TypedArray回收
        ta.recycle();
        //设置圆点颜色
        paint.setColor(dotColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dot's diameter (radius 5 gives 10), unless the parent gives an exact or smaller size.
        int width = resolveSize(dotRadius * 2, widthMeasureSpec);
        int height = resolveSize(dotRadius * 2, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centred by integer halves of the actual size, so in a 10 by 10 view a radius-5 circle
        // spans edge to edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius, paint);
    }

    /**
     * 设置红点颜色
     */
    public void setColorRes(@ColorRes int resColor) {
        paint.setColor(getResources().getColor(resColor));
        invalidate();
    }

    public void setDotColor(int intColor) {
        paint.setColor(intColor);
        invalidate();
    }

    /**
     * Only invalidates, so the new radius is drawn within the size chosen by the last onMeasure
     * until another layout pass.
     */
    public void setDotRadius(int intRadius) {
        this.dotRadius = intRadius;
        invalidate();
    }


}
