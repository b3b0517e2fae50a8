/*
 * Title bar that inflates a fixed layout into itself, holding a back icon and a title text, and
 * styles them from XML attributes. The constructor finds both children, makes this view the back
 * icon's click handler and then applies the title, size, colour, icon and visibility. A back click
 * calls onBackPressed on the hosting Activity.
 */
package com.sytevan.app.tools.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.app.R;

public class TitleLayoutManagerView extends RelativeLayout implements View.OnClickListener {
    /**
     * 后退按钮
     */
    private ImageView backImageView;
    /**
     * 标题文本
     */
    private TextView titleTextView;

    public TitleLayoutManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because the findViewById calls below look up children from
        // this layout.
        inflate(context, R.layout.comm_top_title_layout, this);

        backImageView = (ImageView) findViewById(R.id.top_title_back_ImageView);
        titleTextView = (TextView) findViewById(R.id.top_title_content_TextView);

        backImageView.setOnClickListener(this);
        // Runs after both child fields are set, since initializeUI writes to them.
        initializeUI(context, attrs);
    }
 
    /**
     * 初始化UI
     *
     * @param context
     * @param attrs
     */
    private void initializeUI(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayoutManagerView);

        String title = a.getString(R.styleable.TitleLayoutManagerView_tlmv_title);
        // -1 marks an absent size, and the check below then keeps the layout's own text size.
        int titleTextSize = a.getDimensionPixelSize(R.styleable.TitleLayoutManagerView_tlmv_titleSize, -1);
        ColorStateList titleTextColor = a.getColorStateList(R.styleable.TitleLayoutManagerView_tlmv_titleColor);
        Drawable backIcon = a.getDrawable(R.styleable.TitleLayoutManagerView_tlmv_backIcon);
        boolean hideBack = a.getBoolean(R.styleable.TitleLayoutManagerView_tlmv_hideBack, false);

        a.recycle();

        backImageView.setVisibility(hideBack ? GONE: VISIBLE);
        // A missing title attribute yields null, which setTitle ignores, leaving the layout's text
        // unchanged.
        setTitle(title);
        if (titleTextSize != -1)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if (titleTextColor != null)
            titleTextView.setTextColor(titleTextColor);
        if (backIcon != null)
            backImageView.setImageDrawable(backIcon);
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // Null is skipped rather than cleared; an empty string clears the text.
        if (title == null)
            return;
        titleTextView.setText(title);
    }

    /**
     * Exposes the child so callers can restyle it beyond the attributes read here.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    @Override
    public void onClick(View v) {
        if (v == backImageView) {
            // Only an Activity context is handled; with any other context type the click does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }

        }
    }
}
