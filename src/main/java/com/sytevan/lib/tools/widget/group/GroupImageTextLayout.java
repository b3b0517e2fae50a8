package com.sytevan.lib.tools.widget.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.lib.tools.R;

/**
 * An image and a text side by side or one above the other, configured by XML attributes:
 * android:src, android:text, android:textColor, android:textSize, android:drawablePadding (space
 * between them), app_image_width, app_image_height and app_image_position (left, top, right,
 * bottom; by default left, or top when android:orientation is vertical).
 */
public class GroupImageTextLayout extends LinearLayout {

    private static final int POSITION_LEFT = 0;
    private static final int POSITION_TOP = 1;
    private static final int POSITION_RIGHT = 2;
    private static final int POSITION_BOTTOM = 3;

    private final ImageView imageView;
    private final TextView textView;

    public GroupImageTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        textView = new TextView(context);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }

        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupImageTextLayout);
        int defaultPosition = getOrientation() == VERTICAL ? POSITION_TOP : POSITION_LEFT;
        int position = typedArray.getInt(R.styleable.GroupImageTextLayout_app_image_position, defaultPosition);
        int imageWidth = typedArray.getDimensionPixelSize(R.styleable.GroupImageTextLayout_app_image_width, LayoutParams.WRAP_CONTENT);
        int imageHeight = typedArray.getDimensionPixelSize(R.styleable.GroupImageTextLayout_app_image_height, LayoutParams.WRAP_CONTENT);
        int space = typedArray.getDimensionPixelSize(R.styleable.GroupImageTextLayout_android_drawablePadding, 0);
        if (typedArray.hasValue(R.styleable.GroupImageTextLayout_android_src)) {
            imageView.setImageDrawable(typedArray.getDrawable(R.styleable.GroupImageTextLayout_android_src));
        }
        textView.setText(typedArray.getText(R.styleable.GroupImageTextLayout_android_text));
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.GroupImageTextLayout_android_textColor);
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        int textSize = typedArray.getDimensionPixelSize(R.styleable.GroupImageTextLayout_android_textSize, -1);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        typedArray.recycle();

        setOrientation(position == POSITION_TOP || position == POSITION_BOTTOM ? VERTICAL : HORIZONTAL);
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = textParams.gravity = Gravity.CENTER;
        boolean imageFirst = position == POSITION_LEFT || position == POSITION_TOP;
        if (getOrientation() == VERTICAL) {
            if (imageFirst) {
                textParams.topMargin = space;
            } else {
                imageParams.topMargin = space;
            }
        } else {
            if (imageFirst) {
                textParams.leftMargin = space;
            } else {
                imageParams.leftMargin = space;
            }
        }
        if (imageFirst) {
            addView(imageView, imageParams);
            addView(textView, textParams);
        } else {
            addView(textView, textParams);
            addView(imageView, imageParams);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setImageByResId(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }
}
