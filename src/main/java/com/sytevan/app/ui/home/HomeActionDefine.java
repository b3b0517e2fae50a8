/*
 * Holds string constants for home actions: an intent extra key and the value that requests the
 * login page.
 */
package com.sytevan.app.ui.home;

public class HomeActionDefine {
    public static final String EXTRA_HomeAction = "HomeAction";  // 首页动作
    public static final String ACTION_GOTO_LOGIN = "go_login"; // 跳转到登录页
}
