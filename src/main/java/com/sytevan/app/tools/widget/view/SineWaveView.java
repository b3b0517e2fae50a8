/*
 * Draws a filled sine-like wave across the view and scrolls it sideways by animating a pixel
 * offset. The constructor reads the animation length, fill colour and a fixed horizontal shift
 * from attributes. onSizeChanged records the size that both onDraw and startAnimation depend on.
 * On each animation frame the offset is stored, a rise-and-fall value goes to an optional listener
 * and the view is invalidated, so onDraw rebuilds the path. Call show or startAnimation once the
 * view has a size, and call onDestroy to stop the loop and drop the listener.
 */
package com.sytevan.app.tools.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sytevan.app.R;

/**
 * 正弦波
 */
public class SineWaveView extends View {

    private ValueAnimator animator;
    private Paint paint;
    private Path path;
    private int viewHeight;
    private int viewWidth;
    /**
     * 半个波形的宽
     */
    private int halfWidth;
    /**
     * 半个波形的高
     */
    private int halfHeight;
    /**
     * 补偿的波形个数
     */
    int extraCount = 3;
    /**
     * Left edge of the first drawn wave, recomputed on every draw.
     */
    int startX;
    /**
     * Current animated shift in pixels, from 0 to viewWidth; the update listener writes it and
     * onDraw reads it.
     */
    private int offset;
    /**
     * 动画时长
     */
    private int duration;
    /**
     * Fixed horizontal shift in pixels from swv_waveStartOffset, added to offset on every draw.
     */
    private int startPosition;
    private onWaveFloatingListener onWaveFloatingListener;

    public interface onWaveFloatingListener {
        void onWaveFloating(float fraction);
    }

    public SineWaveView(Context context) {
        this(context, null);
    }

    public SineWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SineWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SineWaveView);
        duration = ta.getColor(R.styleable.SineWaveView_swv_duration, 4000);
        int waveColor = ta.getColor(R.styleable.SineWaveView_swv_waveColor, Color.WHITE);
        startPosition = ta.getDimensionPixelOffset(R.styleable.SineWaveView_swv_waveStartOffset, 0);
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.viewWidth = w;
        // Integer halves, so odd sizes round down.
        this.halfHeight = this.viewHeight / 2;
        this.halfWidth = this.viewWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        //基于基准线的偏移
        startX = offset + startPosition - (viewWidth * (extraCount - 1));
        // With extraCount 3 the path starts two view widths to the left plus the offset; for
        // example width 400, offset 100 and startPosition 0 give startX = -700.
        path.moveTo(startX, halfHeight);
        //动画一个周期之内由四个控制点组成的贝塞尔曲线
        for (int i = -(extraCount - 1) * viewWidth; i <= viewWidth; i += viewWidth) {
            // Crest half: the control point is a quarter width ahead and halfHeight up, and the
            // curve ends half a width ahead on the midline; a quadratic reaches half its control
            // height, so the crest sits a quarter of the view height from the top.
            path.rQuadTo(viewWidth / 4, -halfHeight, halfWidth, 0);
            // Trough half, mirrored, bottoming out at three quarters of the view height.
            path.rQuadTo(viewWidth / 4, +halfHeight, halfWidth, 0);
        }
        // Drop to the bottom edge at the end of the last wave and return to the start, so the fill
        // covers everything below the curve.
        path.lineTo(startX + viewWidth * (extraCount + 1), viewHeight);
        path.lineTo(startX, viewHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void startAnimation() {
        // Cancel any running animator so two loops do not both write offset.
        if (animator != null) {
            animator.cancel();
        }
        //起始和结束位置为一个周期的波形宽度
        animator = ValueAnimator.ofInt(0, viewWidth);
        // One cycle shifts the wave by exactly one wavelength, so restarting at 0 after reaching
        // viewWidth shows no jump.
        animator.setDuration(duration).setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float h;
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                offset = (Integer) animator.getAnimatedValue();
                // h rises linearly from 0 to half the view height in the first half cycle and
                // falls back in the second; for width 400 and height 100, offset 100 gives 25, 200
                // gives 50 and 300 gives 25.
                if (offset < halfWidth) {
                    h = ((offset * 1.0f / viewWidth) * viewHeight);
                } else {
                    h = ((1.0f - (offset * 1.0f / viewWidth)) * viewHeight);
                }
                if (onWaveFloatingListener != null) {
                    onWaveFloatingListener.onWaveFloating(h);
                }
                // Request a redraw so onDraw builds the path at the new offset.
                invalidate();
            }
        });
        animator.start();
    }

    public void show() {
        // startAnimation reads viewWidth, which stays 0 until onSizeChanged runs; posting the call
        // to the view's queue lets it run after layout.
        post(() -> startAnimation());
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference stops further frames and lets a later show start afresh.
            animator = null;
        }
        onWaveFloatingListener=null;
    }

    /**
     * 波形变化监听器
     * @param onWaveFloatingListener
     */
    public void setOnWaveFloatingListener(SineWaveView.onWaveFloatingListener onWaveFloatingListener) {
        this.onWaveFloatingListener = onWaveFloatingListener;
    }

}
