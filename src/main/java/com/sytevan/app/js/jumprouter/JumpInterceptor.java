/*
 * Routes clicks on views to web pages whose URLs come from a static key-to-item map, and falls
 * back to login or account flows when no URL is known. The map is filled through putParams and
 * read at click time, not when the listener is attached, so entries added later still apply. A
 * global canJumpWebView flag blocks every intercepted click with a toast. A custom
 * OnJumpClickListener replaces the default action, and an OnExtraLinkListener may rewrite the link
 * before the web page opens. A page config is parsed lazily from a JSON file and cached.
 */
package com.sytevan.app.js.jumprouter;

import android.content.Context;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;

import com.sytevan.app.bean.home.ApplicationItemBean;
import com.sytevan.app.js.WebViewUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;

/**
 * 跳转拦截器
 */
@SuppressWarnings({"unused"})
public class JumpInterceptor {

    /**
     * save url
     */
    private static HashMap<String, ApplicationItemBean> jumpMap = new HashMap<>();

    /**
     * config
     */
    private static JumpConfigBean jumpConfigBean;

    /**
     * 是否可跳转
     */
    private static boolean canJumpWebView = true;

    // Read on each click, so changing it affects listeners already attached.
    public static void setCanJumpWebView(boolean canJump) {
        canJumpWebView = canJump;
    }

    /**
     * 添加到map中
     */
    public static void putParams(String key, ApplicationItemBean itemBean) {
        // An existing key is replaced.
        jumpMap.put(key, itemBean);
    }

    /**
     * 清除map
     */
    public static void clearMap() {
        jumpMap.clear();
    }

    public static ApplicationItemBean getRouterBean(String key) {
        return jumpMap.get(key);
    }

    /**
     * 匹配路由地址
     *
     * @param type       key
     * @param defaultUrl 默认地址
     * @return String
     */
    public static String getRouteUrl(String type, String defaultUrl) {
        // Example: with no entry for type, or an entry whose url is empty, defaultUrl is returned.
        ApplicationItemBean urlBean = getRouterBean(type);
        String url;
        if (urlBean != null && !TextUtils.isEmpty(urlBean.getUrl())) {
            url = urlBean.getUrl();
        } else {
            url = defaultUrl;
        }
        return url;
    }

    private static void readConfigFromFile() {
        String config = FileUtil.readTextFromFile(FileUtil.getWebDataPath() + "config/app.config.json");
        jumpConfigBean = (JumpConfigBean) JsonUtil.parseJsonToObject(config, JumpConfigBean.class);
    }

    public static JumpConfigBean getJumpConfigBean() {
        // Cached after the first successful parse; if parsing yields null, the file is read again
        // on the next call.
        if (jumpConfigBean == null) {
            readConfigFromFile();
        }
        return jumpConfigBean;
    }

    /**
     * 添加拦截器
     */
    public static void setInterceptClick(final View view, final String key, final OnJumpClickListener listener) {
        setInterceptClick(view, key, listener, null);
    }

    /**
     * 添加拦截器
     */
    public static void setInterceptClick(final View view, final String key) {
        // The null resolves to the OnJumpClickListener overload, so the default doClickAction runs
        // with no link rewriting.
        setInterceptClick(view, key, null);
    }

    /**
     * 添加拦截器
     */
    public static void setInterceptClick(final View view, final String key,
                                         final OnJumpClickListener listener,
                                         final OnExtraLinkListener linkListener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the custom listener, so the flag also blocks custom handlers.
                if (!canJumpWebView) {
                    ToastUtil.showToastShort("缺少资源,无法跳转");
                    return;
                }
                if (listener != null) {
                    // The item may be null if the key was never put.
                    listener.onClick(v, jumpMap.get(key));
                } else {
                    doClickAction(v.getContext(), key, linkListener);
                }
            }
        };
        // For a constraint Group, the same listener is attached to every referenced view, found
        // from the group's root view.
        if (view instanceof Group) {
            Group group = (Group) view;
            for (int id : group.getReferencedIds()) {
                group.getRootView().findViewById(id).setOnClickListener(clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);

        }
    }

    public static void doClickAction(Context context, String key, OnExtraLinkListener listener) {
        ApplicationItemBean urlBean = jumpMap.get(key);
        String link = urlBean != null ? urlBean.getUrl() : null;
        // With no usable link, the user's login and account state decide which screen or message
        // follows.
        if (TextUtils.isEmpty(link)) {
            if (UserSingleton.get().hasLogin()) {
                if (UserSingleton.get().hasAuth()) {
                    ToastUtil.showToastShort("url错误,请下拉刷新");
                } else if (UserSingleton.get().isChecking()) {
                    ToastUtil.showToastShort("当前用户正在审核中，请完成后操作。");
                } else {
                    // With an empty role code the role screen opens. A rejected user gets the
                    // five-argument authentication call, and any other user gets the
                    // three-argument one.
                    if (TextUtils.isEmpty(UserSingleton.get().getRoleCode())) {
                        //跳转角色选择
                        SelectRoleActivity.goToSelectRoleActivity(context,
                                UserSingleton.get().isCompany(), false);
                    } else if (UserSingleton.get().isReject()) {
                        IdentityAuthenticationActivity.goToAuthentication(context,
                                null, null, false, true);
                    } else {
                        IdentityAuthenticationActivity.goToAuthentication(context,
                                null, false);
                    }
                }
            } else {
                LoginActivity.gotoLoginActivity(context);
            }
        } else {
            // The listener's return value is used as-is and passed straight to the web view.
            String urlChanged = listener != null ? listener.onChangeLinkUrl(link) : link;
            WebViewUtil.gotoWebViewActivity(context, urlChanged);
        }
    }

}
