package com.sytevan.app.js.core;

import android.view.View;

import com.sytevan.app.js.navigationbar.JsNavigationBar;

/**
 * 页面控制器
 */
public interface JsViewInterface {

    /**
     * 设置返回键监听的回调
     *
     * @param callbackName
     */
    void setOnBackPressListener(String callbackName);

    /**
     * 获取导航栏
     */
    JsNavigationBar getNavigationBar();

    /**
     * 设置能否使用Js方法
     *
     * @param isCanUseJsMethod
     */
    void setCanUseJsMethod(boolean isCanUseJsMethod);

    /**
     * 显示PopFragment
     *
     * @param view
     */
    void showPopMenu(View view);

    /**
     * 设置网页停留时长
     * @param leaveTime
     */
    void setLeaveTime(int leaveTime);
}
