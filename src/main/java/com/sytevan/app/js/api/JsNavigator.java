/*
 * Handles page script calls in the "navigator" module, which change the host activity's status bar
 * and the native navigation bar above the page. Each public method takes the WebView, a JSON
 * string parsed into a data object by JsonUtil, a JavaCallback and the JsViewInterface that owns
 * the navigation bar; most return silently when the JSON does not parse. Status bar work reads and
 * changes the Window flags of the activity got by casting the WebView's context, so the WebView
 * must be hosted directly in an Activity. Button methods install click listeners that report back
 * to the page through javaCallback.onSuccess(webView), while hookSystemBack only hands the
 * callback's response id to the view interface.
 */
package com.sytevan.app.js.api;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.data.navigator.ImmersiveData;
import com.sytevan.app.js.data.navigator.MenuData;
import com.sytevan.app.js.data.navigator.NavigatorButtonData;
import com.sytevan.app.js.data.navigator.NavigatorTextData;
import com.sytevan.app.js.data.navigator.StatusBarData;
import com.sytevan.app.js.data.navigator.TitleData;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.navigationbar.JsNavigationBar;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.StatusBarUtil;

import java.util.List;

@ModuleName(value = "navigator")
public class JsNavigator implements JsModuleApi {

    /**
     * A show value of 1 leaves fullscreen and colours the bar 50 ms later; any other value turns
     * fullscreen on and sets a colour derived through StatusBarUtil.calculateStatusColor with 1 as
     * its second argument. Text mode is applied last in both cases.
     */
    public void setStatusBar(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        //设置状态栏文字的颜色
        Activity activity = (Activity) webView.getContext();
        final StatusBarData statusBarData = JsonUtil.parseJsonToObject(data, StatusBarData.class);
        if (statusBarData == null) return;
        final int show = statusBarData.getShow();
        final String mode = statusBarData.getMode();
        final String backgroundColor = statusBarData.getBackgroundColor();
        if (show == 1) {
            //显示状态栏
            int visibility = activity.getWindow().getAttributes().flags;
            // Masking with FLAG_FULLSCREEN tests that exact bit, so other window flags do not
            // affect the check.
            if ((visibility & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The colour is posted to the WebView's queue, so it is applied after this method has
            // returned and after the flag and visibility changes above. Color.parseColor throws
            // IllegalArgumentException on a string it cannot read, and here that would happen
            // inside the runnable rather than in this method.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().setStatusBarColor(Color.parseColor(APPUtil.getColor(backgroundColor)));
                }
            }, 50);

        } else {
            // Even with the bar hidden a colour is still set, so it is already in place if a later
            // call shows the bar.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setStatusBarColor(
                    StatusBarUtil.calculateStatusColor(Color.parseColor(APPUtil.getColor(backgroundColor)), 1));
        }
        // TextUtils.equals is null-safe, so a missing mode falls through to light mode; only the
        // exact string "dark" selects dark mode.
        if (TextUtils.equals(mode, "dark")) {
            StatusBarUtil.setStatusBarDarkMode(activity);
        } else {
            StatusBarUtil.setStatusBarLightMode(activity);
        }
    }

    public void show(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        jsViewInterface.getNavigationBar().setVisibility(View.VISIBLE);
    }

    public void hide(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        // GONE also removes the bar from layout, so the page can take its height; immersive relies
        // on this.
        jsViewInterface.getNavigationBar().setVisibility(View.GONE);
    }

    public void setTitle(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        TitleData titleData = JsonUtil.parseJsonToObject(data, TitleData.class);
        if (titleData == null) return;
        JsNavigationBar navigationBar = jsViewInterface.getNavigationBar();
        String title = titleData.getTitle();
        String subTitle = titleData.getSubTitle();
        navigationBar.setTitle(title);
        // Both values are passed on as parsed, so fields absent from the JSON reach the navigation
        // bar as null.
        navigationBar.setSubTitle(subTitle, 0);
    }

    public void setRightText(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        NavigatorTextData navigatorTextData = JsonUtil.parseJsonToObject(data, NavigatorTextData.class);
        if (navigatorTextData == null) return;
        // The listener is null, so text set this way gets no click handler from this call, unlike
        // setRightButton.
        jsViewInterface.getNavigationBar().setRightText(navigatorTextData.getRightText(), 0, null);
    }

    public void setRightButton(final WebView webView, String s, final JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        NavigatorButtonData buttonData = JsonUtil.parseJsonToObject(s, NavigatorButtonData.class);
        if (buttonData == null) return;
        JsNavigationBar navigationBar = jsViewInterface.getNavigationBar();
        int show = buttonData.getShow();
        //文字按钮
        String text = buttonData.getText();
        //图标按钮show=1,icon不能为空
        String icon = buttonData.getIcon();
        // With show 0 a part is hidden only when the request leaves its field empty; for example
        // show 0 with an icon and no text hides just the text view and keeps the image.
        if (show == 0) {
            if (TextUtils.isEmpty(icon)) {
                navigationBar.hideRightImageView();
            }
            if (TextUtils.isEmpty(text)) {
                navigationBar.hideRightText();
            }
            return;
        }
        // A non-empty icon wins over text, so sending both shows only the image; either way a tap
        // reports success to the page with no payload.
        if (!TextUtils.isEmpty(icon)) {
            navigationBar.setRightImageView(icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    javaCallback.onSuccess(webView);
                }
            });

        } else {
            navigationBar.setRightText(text, 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    javaCallback.onSuccess(webView);
                }
            });
        }
    }

    public void setLeftButton(final WebView webView, String data, final JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        NavigatorButtonData button = JsonUtil.parseJsonToObject(data, NavigatorButtonData.class);
        if (button == null) return;
        int show = button.getShow();
        JsNavigationBar navigationBar = jsViewInterface.getNavigationBar();
        // show 0 hides the left image; any other value installs the icon, which may be null if the
        // request had none, with a click listener that reports to the page.
        if (show == 0) {
            navigationBar.hideLeftImageView();
            return;
        }
        String icon = button.getIcon();
        navigationBar.setLeftImageView(icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                javaCallback.onSuccess(webView);
            }
        });

    }

    public void setRightMenu(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        JsNavigationBar navigationBar = jsViewInterface.getNavigationBar();
        MenuData menuData = JsonUtil.parseJsonToObject(data, MenuData.class);
        if (menuData == null) return;
        String iconUrl = menuData.getIconUrl();
        String text = menuData.getText();
        List<String> itemsIcon = menuData.getItemsIcon();
        List<String> itemsText = menuData.getItemsText();
    }

    public void hookSystemBack(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        // Only the response id is stored here; what a system back press does with it is decided by
        // the view interface.
        jsViewInterface.setOnBackPressListener(javaCallback.getResponseId());
    }

    public void hookbackButton(final WebView webView, String s, final JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        // The icon argument is null, so only the click behaviour is set: a tap on the left image
        // now reports success to the page.
        jsViewInterface.getNavigationBar().setLeftImageView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                javaCallback.onSuccess(webView);
            }
        });
    }

    /**
     * Hides the navigation bar, makes the status bar transparent and lets the page draw under it.
     * FLAG_FULLSCREEN is toggled now and cleared 50 ms later, so the flag ends up clear either
     * way: if it was set it is cleared at once, and if it was clear it is set and then cleared by
     * the posted runnable.
     */
    public void immersive(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        ImmersiveData immersiveData = JsonUtil.parseJsonToObject(data, ImmersiveData.class);
        if (immersiveData == null) return;
        String statusBarMode = immersiveData.getStatusBarMode();
        final Activity activity = (Activity) webView.getContext();
        // hide ignores its string argument, so passing the request JSON on has no effect on it.
        hide(webView, data, javaCallback, jsViewInterface);
        final Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        if (TextUtils.equals(statusBarMode, "dark")) {
            StatusBarUtil.setStatusBarDarkMode(activity);
        } else {
            StatusBarUtil.setStatusBarLightMode(activity);
        }
        int visibility = window.getAttributes().flags;
        if ((visibility & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays the content out beneath the status bar while
        // keeping the insets stable, which together with the transparent colour gives the
        // immersive look.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }, 50);
    }

    public void hideBackButton(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        // Same effect as setLeftButton with show 0.
        jsViewInterface.getNavigationBar().hideLeftImageView();
    }
}
