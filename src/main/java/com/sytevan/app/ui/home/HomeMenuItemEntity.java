/*
 * Holds the data for one home menu entry: a drawable id for the icon, a title, and a click id
 * string that the menu adapter passes to JumpInterceptor. Values are set only through the
 * constructor.
 */
package com.sytevan.app.ui.home;

import android.support.annotation.DrawableRes;

/**
 * 首页菜单的实体数据类
 *
 */

public class HomeMenuItemEntity {
    /**
     * The annotation lets lint check that callers pass a drawable resource id.
     */
    @DrawableRes
    private int iconResId;
    private String title;   // Menu的标题
    private String clickId; // Menu的Id (由字符串表示), 用于JumpInterceptor;



    public HomeMenuItemEntity(int iconResId, String title, String clickId) {
        this.iconResId = iconResId;
        this.title = title;
        this.clickId = clickId;
    }

    public String getClickId() {
        return clickId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

}
