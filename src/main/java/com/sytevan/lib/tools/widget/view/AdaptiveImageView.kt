/*
 * Sizes an ImageView either from a fixed width-to-height ratio or, with no ratio, from the
 * drawable's intrinsic size according to fitType. It then paints maskColor over the image. init
 * reads the fit type, maximum width and height, minimum width, mask color and a "w,h" ratio string
 * from XML attributes. In onMeasure, a positive ratio wins; otherwise each fit mode except
 * FIT_NONE computes a size and passes it to setMyMeasureResult, which scales both sides by one
 * factor to meet the bounds. setAspectRatio and the maskColor setter trigger layout or redraw so
 * that changes take effect.
 */
package com.sytevan.lib.tools.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.sytevan.lib.tools.R

class AdaptiveImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : ImageView(context, attr) {
    var viewWidth = 0
    var viewHeight = 0
    var maxViewWith = Int.MAX_VALUE
    var maxViewHeight = Int.MAX_VALUE
    var minViewWidth = Int.MIN_VALUE
    var minViewHeight = Int.MIN_VALUE
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Zero or below means no ratio, so onMeasure falls back to the drawable and fitType.
     */
    var ratio = -1f

    /**
     * 自适应方向
     */
    var fitType = 0

    /**
     * 遮罩颜色
     */
    var maskColor = 0
        set(value) {
            field = value
            maskPaint.color = value
            invalidate()
        }

    /**
     * 设置宽、高比
     *
     * @param w 宽
     * @param h 高
     */
    fun setAspectRatio(w: Float, h: Float) {
        setAspectRatio(w / h)
    }

    /**
     * 设置宽、高比
     *
     * @param ratio 宽 / 高
     */
    fun setAspectRatio(ratio: Float) {
        this.ratio = ratio
        // The ratio only acts in onMeasure, so a new layout pass is needed; invalidate alone would
        // not resize the view.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        /**
         * 开发者对此控件但定义了宽、高结果比
         */
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (ratio > 0) {
            // Width is the spec size whatever its mode, and height follows it: width 300 with
            // ratio 1.5 measures 300 by 200. The max and min bounds do not apply on this path.
            setMeasuredDimension(widthSize, (widthSize.toFloat() / ratio).toInt())

        } else {
            val drawable = drawable

            /**
             * 图片不为空，则根据图片宽高进行自适应
             */
            if (drawable != null) {
                val imgW = drawable.intrinsicWidth
                val imgH = drawable.intrinsicHeight

                when (fitType) {
                    FIT_NONE -> {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    }
                    FIT_WIDTH  /* 宽 */ -> { // image's width is fixed.
                        val resultW = widthSize
                        // Integer math multiplies before dividing: a 400x300 image in a spec 200
                        // wide gives 300*200/400 = 150.
                        val resultH = imgH * resultW / imgW
                        setMyMeasureResult(resultW, resultH)
                    }
                    FIT_HEIGHT  /* 高 */ -> { // image's height is fixed.
                        val resultH = heightSize
                        // Mirrors FIT_WIDTH: a 400x300 image with height 150 gives a width of
                        // 400*150/300 = 200.
                        val resultW = imgW * resultH / imgH
                        setMyMeasureResult(resultW, resultH)
                    }
                    FIT_IMG_SIZE  /* 图 */ -> {
                        setMyMeasureResult(imgW, imgH)
                    }
                    FIT_SQUARE -> {
                        // The shorter image side is used for both dimensions, so 400x300 measures
                        // 300x300 before the bounds apply.
                        val minSize = if (imgW > imgH) imgH else imgW
                        setMyMeasureResult(minSize, minSize)
                    }
                    else -> {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    }
                }

            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * 设置测量结果（设置视图宽高）
     *
     * @param wh 自定义好的宽
     * @param ht 自定义好的高
     */
    private fun setMyMeasureResult(wh: Int, ht: Int) {
        /**
         * 若当前结果超出最大宽高限定范围，则进行缩放处理
         */
        var scale: Float
        // Only one branch runs, and one factor scales both sides so the shape is kept. If the
        // other side still breaks its bound, the factor is recomputed from that side. Example:
        // 800x400 with max width 400 and max height 100 first gives 0.5; 400*0.5 = 200 is over
        // 100, so scale becomes 0.25 and the view measures 200x100.
        if (wh > maxViewWith) { // x 越界
            scale = maxViewWith.toFloat() / wh.toFloat() // x 缩放比例
            if (ht * scale > maxViewHeight) { // y 越界
                scale = maxViewHeight.toFloat() / ht.toFloat()
            }
        } else if (ht > maxViewHeight) { // y 越界
            scale = maxViewHeight.toFloat() / ht.toFloat() // y 缩放比例
            if (wh * scale > maxViewWith) { // x 越界
                scale = maxViewWith.toFloat() / wh.toFloat()
            }
        } else if (wh < minViewWidth) { // x 超出下限
            scale = minViewWidth.toFloat() / wh.toFloat() // x 增大比例
            if (ht * scale < minViewHeight) { // y 超出下限
                scale = minViewHeight.toFloat() / ht.toFloat()
            }
        } else if (ht < minViewHeight) { // y 超出下限
            scale = minViewHeight.toFloat() / ht.toFloat() // y 增大比例
            if (wh * scale < minViewWidth) { // x 超出下限
                scale = minViewWidth.toFloat() / wh.toFloat()
            }
        } else {
            scale = 1f
        }

        // Conversion to Int truncates, so 333 at scale 0.5 measures 166.
        setMeasuredDimension(
            (wh.toFloat() * scale).toInt(),
            (ht.toFloat() * scale).toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The mask is drawn after the image, so a translucent maskColor tints it; the default 0 is
        // fully transparent and leaves the image unchanged.
        canvas!!.drawColor(maskColor)
    }

    companion object {
        /**
         * 不处理自适应
         */
        const val FIT_NONE = 0

        /**
         * 宽
         */
        const val FIT_WIDTH = 1

        /**
         * 高
         */
        const val FIT_HEIGHT = 2

        /**
         * 图片大小
         */
        const val FIT_IMG_SIZE = 3

        /**
         * 抛出最短边的正方形
         */
        const val FIT_SQUARE = 4
    }

    init {
        var whRatio: String? = null
        if (attr != null) {
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.AdaptiveImageView)
            // Each attribute left out of the XML keeps the same default as its field initializer.
            fitType = typedArray.getInt(R.styleable.AdaptiveImageView_attr_fit_type, FIT_NONE)

            maxViewWith = typedArray.getDimensionPixelSize(
                R.styleable.AdaptiveImageView_attr_max_width,
                Int.MAX_VALUE
            )
            maxViewHeight = typedArray.getDimensionPixelSize(
                R.styleable.AdaptiveImageView_attr_max_height,
                Int.MAX_VALUE
            )

            minViewWidth = typedArray.getDimensionPixelSize(
                R.styleable.AdaptiveImageView_attr_min_width,
                Int.MIN_VALUE
            )

            // Assigning through the setter also updates the paint color and invalidates.
            maskColor = typedArray.getColor(
                R.styleable.AdaptiveImageView_attr_mask_color,
                0
            )

            whRatio = typedArray.getString(R.styleable.AdaptiveImageView_attr_aspect_ratio)

            typedArray.recycle()
        }

        // The string holds width and height separated by a comma, so "16,9" gives about 1.78. A
        // string that does not split into exactly two parts, or has non-numeric parts, leaves
        // ratio at -1 because the exception is swallowed.
        if (!whRatio.isNullOrEmpty()) {
            val xy = whRatio!!.split(",")
            if (xy.size == 2) {
                try {
                    ratio = xy[0].toFloat() / xy[1].toFloat()
                } catch (e: Exception) {
                }
            }
        }

        // This covers views created without attributes, where the maskColor setter never ran, and
        // sets the fill style the setter does not.
        maskPaint.color = maskColor
        maskPaint.style = Paint.Style.FILL
    }
}
