/*
 * RelativeLayout that inflates a title, a value, a unit and a right-hand image, and fills them
 * from XML attributes. It paints its own backdrop as a left-to-right gradient in a rounded
 * rectangle. The gradient colors and the corner radius come only from attributes; without attrs
 * they keep their field defaults. The XML unit is also kept in a field so that addPrefixUnit can
 * later put text in front of it.
 */
package com.sytevan.app.tools.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.app.R;

public class SaveItemLayout extends RelativeLayout {

    private ImageView rightImageView;
    private TextView titleTextView;
    private TextView unitTextView;
    private TextView valueTextView;
    private Paint paint;
    /**
     * As ARGB ints, -1 is opaque white, so a view built without attrs paints a solid white
     * rectangle.
     */
    private int startColor=-1;
    private int endColor=-1;
    /**
     * Set only from XML; setUnit changes the TextView but not this field, so addPrefixUnit always
     * builds on the XML unit.
     */
    String unit;
    int centerX;
    int centerY;

    int radiusSize;

    public SaveItemLayout(Context context) {
        this(context, null);
    }

    public SaveItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.group_save_item_layout, this);
        rightImageView = (ImageView) findViewById(R.id.save_item_right_ImageView);
        titleTextView = (TextView) findViewById(R.id.save_item_title_TextView);
        unitTextView = (TextView) findViewById(R.id.save_item_unit_TextView);
        valueTextView = (TextView) findViewById(R.id.save_item_value_TextView);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttrs(context, attrs);
        // A ViewGroup skips onDraw by default. Without this call the gradient would never be
        // painted.
        setWillNotDraw(false);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            // Without attrs the texts and image stay as the inflated layout has them, the unit
            // field stays null and the colors stay white.
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SaveItemLayout);
        String title = typedArray.getString(R.styleable.SaveItemLayout_sil_title);
        String value = typedArray.getString(R.styleable.SaveItemLayout_sil_value);
        unit = typedArray.getString(R.styleable.SaveItemLayout_sil_unit);
        Drawable imageResId = typedArray.getDrawable(R.styleable.SaveItemLayout_sil_image);
        // If attrs exist but a color is missing, 0 (fully transparent) is used, so the gradient
        // fades to or from nothing.
        startColor = typedArray.getColor(R.styleable.SaveItemLayout_sil_startColor, 0);
        endColor = typedArray.getColor(R.styleable.SaveItemLayout_sil_endColor, 0);
        radiusSize = typedArray.getDimensionPixelOffset(R.styleable.SaveItemLayout_sil_cornerRadius, 0);
        typedArray.recycle();
        initTextToView(titleTextView, title);
        initTextToView(unitTextView, unit);
        initTextToView(valueTextView, value);
        if (imageResId != null) {
            rightImageView.setImageDrawable(imageResId);
        }
    }

    private void initTextToView(TextView textView, String text) {
        // Null or empty text leaves the layout's text in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read on every draw, so it follows layout changes. The gradient runs across
        // the full width along the vertical middle.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        LinearGradient linearGradient = new LinearGradient(0, centerY, getWidth(), centerY, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The rounded rectangle fills the whole view. It is drawn above any background drawable,
        // and the children are drawn over it afterwards by dispatchDraw.
        canvas.drawRoundRect(rectF,radiusSize,radiusSize, paint);
        super.onDraw(canvas);
    }

    public void setUnit(CharSequence text) {
        unitTextView.setText(text);
    }

    public void setTitle(CharSequence text) {
        titleTextView.setText(text);
    }

    public void setValue(CharSequence text) {
        valueTextView.setText(text);
    }

    public void addPrefixUnit(CharSequence text) {
        // Both parts must be non-empty or nothing changes. With text "k" and an XML unit "m", the
        // unit view shows "km".
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(unit)) {
            unitTextView.setText(text + unit);
        }
    }
}
