/*
 * Builds a title bar by inflating a fixed layout into itself and keeping references to its
 * background, title, subtitle, left icon, right icon and right text views. Callers configure it
 * through chainable setters that each return this, so calls such as setTitle(...).hideRightText()
 * read as one statement. The setters for the title, the left icon and the right parts also make
 * that view visible, while the hide methods set it GONE, so the last call made on a part decides
 * whether it shows. A colour argument of 0 means the colour from the layout is kept.
 */
package com.sytevan.app.js.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.lib.tools.util.ImageLoadUtil;

public class JsNavigationBar extends RelativeLayout {
    //背景
    private RelativeLayout relativeLayout;
    //标题
    private TextView titleTextView;
    //左侧按钮
    private ImageView leftImageView;
    //右侧按钮
    private ImageView rightImageView;
    //右侧文字
    private TextView rightTextView;
    //二级标题
    private TextView subTitleTextView;

    public JsNavigationBar(Context context) {
        this(context, null);
    }

    /**
     * Inflates js_title_bar with this as the root, so the layout's children become children of
     * this bar. Each lookup below needs the layout to contain that id, otherwise the field stays
     * null and later setters throw NullPointerException.
     */
    public JsNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.js_title_bar, this);
        //背景
        relativeLayout = view.findViewById(R.id.js_title_bar_RelativeLayout);
        //标题
        titleTextView = view.findViewById(R.id.js_title);
        leftImageView = view.findViewById(R.id.js_back_ImageView);
        rightImageView = view.findViewById(R.id.js_right_ImageView);
        rightTextView = view.findViewById(R.id.js_right_TextView);
        //二级标题
        subTitleTextView = view.findViewById(R.id.js_sub_title);
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    //设置标题
    public JsNavigationBar setTitle(String title) {
        return setTitle(title, 0);
    }

    //设置标题颜色
    public JsNavigationBar setTitle(String title, int color) {
        titleTextView.setText(title);
        if (color != 0) {
            titleTextView.setTextColor(color);
        }
        titleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public JsNavigationBar hideTitle() {
        titleTextView.setVisibility(View.GONE);
        return this;
    }

    //设置左侧按钮
    public JsNavigationBar setLeftImageView(String imageUrl, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadUtil.loadImage(leftImageView, imageUrl);
        }
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                } else {
                    onClickListener.onClick(v);
                }
            }
        });
        leftImageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Tints the existing icon instead of loading a new one. The string goes through
     * APPUtil.getColor, and the result must be in a form Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException. Click handling is the same as in
     * setLeftImageView.
     */
    public JsNavigationBar setLeftImageViewByColor(String color, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(color)) {
            leftImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(APPUtil.getColor(color))));
        }
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                } else {
                    onClickListener.onClick(v);
                }
            }
        });
        leftImageView.setVisibility(View.VISIBLE);
        return this;
    }

    public JsNavigationBar hideLeftImageView() {
        leftImageView.setVisibility(View.GONE);
        return this;
    }

    //设置整个标题栏背景颜色
    public JsNavigationBar setBarBackgroundColor(int color) {
        relativeLayout.setBackgroundColor(color);
        return this;
    }

    //设置右侧文字
    public JsNavigationBar setRightText(String text, int color, View.OnClickListener onClickListener) {
        rightTextView.setText(text);
        if (color != 0) {
            rightTextView.setTextColor(color);
        }
        if (onClickListener != null) {
            rightTextView.setOnClickListener(onClickListener);
        }
        rightTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public JsNavigationBar hideRightText() {
        rightTextView.setVisibility(View.GONE);
        return this;
    }

    //设置右侧图片
    public JsNavigationBar setRightImageView(String imageUrl, View.OnClickListener onClickListener) {
        ImageLoadUtil.loadImage(rightImageView, imageUrl);
        if (onClickListener != null) {
            rightImageView.setOnClickListener(onClickListener);
        }
        rightImageView.setVisibility(View.VISIBLE);
        return this;
    }

    public JsNavigationBar hideRightImageView() {
        rightImageView.setVisibility(View.GONE);
        return this;
    }

    //添加二级标题
    public JsNavigationBar setSubTitle(String text, int color) {
        subTitleTextView.setText(text);
        if (color != 0) {
            subTitleTextView.setTextColor(color);
        }
        return this;
    }
}
