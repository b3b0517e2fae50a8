/*
 * Builds a labelled value row in code. The constructor creates a left and a right TextView and
 * styles both from the layout's attributes. It then adds them as children pinned to the parent's
 * left and right edges and centred vertically. Only the right TextView is kept in a field, so
 * setRightText can change the value after inflation while the label stays as first set.
 */
package com.sytevan.lib.tools.widget.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.lib.tools.R;

/**
 * A row with a label at the left (android:text) and a value at the right (app_right_text),
 * optionally followed by an icon (android:src). android:textColor and android:textSize apply to
 * both texts; app_right_text_color to the value only.
 */
public class GroupSideAlignLayout extends RelativeLayout {

    /**
     * Kept so setRightText can reach it; the left label has no field, so this class cannot change
     * it after construction.
     */
    private final TextView rightTextView;

    public GroupSideAlignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView leftTextView = new TextView(context);
        rightTextView = new TextView(context);
        // Right gravity keeps the lines of a multi-line value against the right edge instead of
        // left-aligned inside its own box.
        rightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupSideAlignLayout);
        leftTextView.setText(typedArray.getText(R.styleable.GroupSideAlignLayout_android_text));
        rightTextView.setText(typedArray.getText(R.styleable.GroupSideAlignLayout_app_right_text));
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.GroupSideAlignLayout_android_textColor);
        if (textColor != null) {
            leftTextView.setTextColor(textColor);
            rightTextView.setTextColor(textColor);
        }
        // The shared textColor is applied to both views first, and this value then overrides it on
        // the right view; swapping the two blocks would let the shared colour win.
        ColorStateList rightTextColor = typedArray.getColorStateList(R.styleable.GroupSideAlignLayout_app_right_text_color);
        if (rightTextColor != null) {
            rightTextView.setTextColor(rightTextColor);
        }
        // The -1 default marks the attribute as absent, and the > 0 test also skips a size of 0,
        // so both views keep their default size then. getDimensionPixelSize has already converted
        // to pixels, hence COMPLEX_UNIT_PX, which avoids scaling the size a second time.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.GroupSideAlignLayout_android_textSize, -1);
        if (textSize > 0) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        Drawable icon = typedArray.getDrawable(R.styleable.GroupSideAlignLayout_android_src);
        if (icon != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            // The gap is 4dp in pixels, truncated by the cast: at density 2 it is 8 px, and at
            // density 0.75 it is 3 px.
            rightTextView.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        }
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // after this.
        typedArray.recycle();

        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightParams);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }
}
