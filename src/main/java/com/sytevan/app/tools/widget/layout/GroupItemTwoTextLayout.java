/*
 * Compound view that inflates a layout holding a top and a bottom TextView into itself. It fills
 * each one from XML attributes: its text, its size in pixels and its color. An attribute that is
 * left out keeps the layout's own value, because null text, a null color list and the -1 size
 * marker are each skipped. The same setters stay public so code can change the texts later, and
 * both TextViews are exposed for direct styling.
 */
package com.sytevan.app.tools.widget.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.app.R;

public class GroupItemTwoTextLayout extends LinearLayout {
    private TextView topTextView;
    private TextView bottomTextView;

    public GroupItemTwoTextLayout(Context context) {
        // With null attrs, the attribute reads below find nothing: the strings and color lists
        // come back null and the sizes -1, so the inflated layout keeps its own values.
        this(context, null);
    }

    public GroupItemTwoTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views to this LinearLayout, which is why
        // the lookups below can find them.
        inflate(context, R.layout.group_item_two_text_layout, this);
        topTextView = (TextView) findViewById(R.id.top_TextView);
        bottomTextView = (TextView) findViewById(R.id.bottom_TextView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupItemTwoTextLayout);
        String topText = typedArray.getString(R.styleable.GroupItemTwoTextLayout_gittl_topText);
        // -1 is the marker for "not set" that setTextSize checks for. It also means a real size of
        // exactly -1 px can't be applied.
        float topTextSize = typedArray.getDimension(R.styleable.GroupItemTwoTextLayout_gittl_topTextSize, -1);
        ColorStateList topTextColor = typedArray.getColorStateList(R.styleable.GroupItemTwoTextLayout_gittl_topTextColor);
        String bottomText = typedArray.getString(R.styleable.GroupItemTwoTextLayout_gittl_bottomText);
        float bottomTextSize = typedArray.getDimension(R.styleable.GroupItemTwoTextLayout_gittl_bottomTextSize, -1);
        ColorStateList bottomTextColor = typedArray.getColorStateList(R.styleable.GroupItemTwoTextLayout_gittl_bottomTextColor);
        // The array must be recycled only after every read; the values read from it stay usable.
        typedArray.recycle();
        initTwoText(topText, bottomText);
        setTextSize(topTextView, topTextSize);
        setTextSize(bottomTextView, bottomTextSize);
        if (topTextColor != null) {
            topTextView.setTextColor(topTextColor);
        }
        if (bottomTextColor != null) {
            bottomTextView.setTextColor(bottomTextColor);
        }
    }

    public void setTextSize(TextView textView, float textSize) {
        if (textSize != -1) {
            // getDimension has already converted dp or sp to pixels, so the pixel unit here keeps
            // the size from being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }


    public void initBottomText(CharSequence text) {
        // A null text leaves the current text in place, but an empty string does replace it.
        if (text != null) {
            bottomTextView.setText(text);
        }
    }

    public void initTopText(CharSequence text) {
        if (text != null) {
            topTextView.setText(text);
        }
    }

    public void initTwoText(CharSequence topText, CharSequence bottomText) {
        initTopText(topText);
        initBottomText(bottomText);
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public TextView getBottomTextView() {
        return bottomTextView;
    }
}
