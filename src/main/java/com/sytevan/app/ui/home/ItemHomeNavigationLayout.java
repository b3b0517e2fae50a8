/*
 * Inflates four tab views into this layout and tags each with its array index. One click handler
 * can then report the index to the listener, and setCurrentTabShow can select the matching view. A
 * click does not highlight anything by itself, so the owner must call setCurrentTabShow.
 */
package com.sytevan.app.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevan.app.R;

/**
 * 首页底部导航栏: 0首页 1预警 2商城 3我的
 */
public class ItemHomeNavigationLayout extends LinearLayout implements View.OnClickListener {

    private final View[] tabViews;
    private OnNavigationItemClickListener onNavigationItemClickListener;

    public ItemHomeNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_home_navigation_layout, this);
        tabViews = new View[]{findViewById(R.id.navigation_home_TextView), findViewById(R.id.navigation_warn_TextView),
                findViewById(R.id.navigation_mall_TextView), findViewById(R.id.navigation_mine_TextView)};
        for (int i = 0; i < tabViews.length; i++) {
            // The tag is the boxed index that onClick casts back to int.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
        }
    }

    public void setOnNavigationItemClickListener(OnNavigationItemClickListener listener) {
        this.onNavigationItemClickListener = listener;
    }

    /**
     * 高亮当前显示的Tab
     */
    public void setCurrentTabShow(int tab) {
        for (int i = 0; i < tabViews.length; i++) {
            // A value outside 0–3, such as -1, clears every highlight.
            tabViews[i].setSelected(i == tab);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (onNavigationItemClickListener != null) {
            onNavigationItemClickListener.onTabClick((int) v.getTag());
        }
    }

    public interface OnNavigationItemClickListener {
        void onTabClick(int tab);
    }
}
