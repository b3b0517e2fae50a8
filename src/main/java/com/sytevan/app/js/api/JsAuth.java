package com.sytevan.app.js.api;

import android.content.Intent;
import android.webkit.WebView;

import com.sytevan.app.bean.account.RoleBean;
import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.data.auth.ConfigData;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.service.GPSLocationService;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.tools.singleton.SPSingleton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 权限类
 */
@ModuleName("auth")
public class JsAuth implements JsModuleApi {
    /**
     * 鉴权配置
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void config(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        ConfigData configData = JsonUtil.parseJsonToObject(data, ConfigData.class);
        if (configData == null) {
            return;
        }
        int auth = configData.getAuth();
        view.setLeaveTime(configData.getLeaveTime());
        view.setCanUseJsMethod(true);
        if (auth == 1) {
            // 返回用户信息及角色
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("user", UserSingleton.get().getUserBean());
            ArrayList<RoleBean> userRole = UserSingleton.get().getRoleList();
            if (userRole != null) {
                map.put("user_role", userRole);
            }
            method.onSuccess(webView, map);
        } else {
            method.onSuccess(webView);
        }
    }

    /**
     * 退出登录
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void logout(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        // 清除用户信息
        UserSingleton.get().clearUserData();
        SPSingleton.get().putString("refusal_cause", "");
        PresenterSingleton.clearAllData();
        // 关闭服务
        Intent i = new Intent(webView.getContext(), GPSLocationService.class);
        i.putExtra("isStop", true);
        i.putExtra("transportId", "");
        webView.getContext().startService(i);
        LoginActivity.gotoLoginActivity(webView.getContext());
    }

    /**
     * 登录
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void login(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        LoginActivity.gotoLoginActivity(webView.getContext());
    }

    /**
     * 获取 token
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void getToken(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("token", UserSingleton.get().getUserToken());
        method.onSuccess(webView, map);
    }

    /**
     * 获取用户信息
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void getUser(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        method.onSuccess(webView, UserSingleton.get().getUserBean());
    }
}
