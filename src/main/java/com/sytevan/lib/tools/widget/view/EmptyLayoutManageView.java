/*
 * Builds an empty-state placeholder as a vertical, centred LinearLayout. The constructor reads its
 * attributes once and adds the ImageView only when a source is given. It then always adds the
 * TextView below with a top margin. No child is kept in a field, so this class cannot change the
 * content after construction.
 */
package com.sytevan.lib.tools.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.lib.tools.R;

/**
 * Empty-state placeholder: an optional image (android:src) above a text (android:text, default
 * 暂无数据), centred. Callers show and hide it.
 */
public class EmptyLayoutManageView extends LinearLayout {

    public EmptyLayoutManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Grey fallback colour, replaced only when android:textColor is set.
        textView.setTextColor(0xFF999999);

        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayoutManageView);
        // hasValue decides whether the ImageView is added at all, so a layout without src has no
        // empty image box above the text.
        if (typedArray.hasValue(R.styleable.EmptyLayoutManageView_android_src)) {
            imageView.setImageDrawable(typedArray.getDrawable(R.styleable.EmptyLayoutManageView_android_src));
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        CharSequence text = typedArray.getText(R.styleable.EmptyLayoutManageView_android_text);
        // getText returns null when android:text is absent, and the built-in text is used only in
        // that case.
        textView.setText(text != null ? text : "暂无数据");
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.EmptyLayoutManageView_android_textColor);
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        // The -1 default marks the size as unset, and only a positive pixel size replaces the
        // TextView's default; COMPLEX_UNIT_PX matches the already-converted value.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.EmptyLayoutManageView_android_textSize, -1);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        typedArray.recycle();

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10dp in pixels, for example 20 px at density 2; the margin is applied even when no image
        // sits above the text.
        textParams.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(textView, textParams);
    }
}
