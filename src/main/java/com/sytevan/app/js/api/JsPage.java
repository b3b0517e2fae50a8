/*
 * Handles the "webview" module calls: opening a URL in the current WebView with a page style,
 * jumping to native screens chosen by a page name, and closing, reloading or pushing pages. open
 * needs the context to be a WebViewActivity and sets up the status bar before calling loadUrl.
 * openLocal maps a fixed set of page names to Intents, may start one for a result, then picks the
 * transition animation and may finish the current activity. close can post a
 * GoodsOwnerJsLocationSelectEvent on the default EventBus before finishing; pop does exactly what
 * close does.
 */
package com.sytevan.app.js.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.videogo.openapi.EZOpenSDK;
import com.sytevan.app.R;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.js.WebViewUtil;
import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.data.page.CloseData;
import com.sytevan.app.js.data.page.OpenData;
import com.sytevan.app.js.data.page.OpenLocalData;
import com.sytevan.app.js.data.page.PageLiveData;
import com.sytevan.app.js.data.page.PageLocalTrackData;
import com.sytevan.app.js.data.page.SelectLocationBean;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.jumprouter.ConfigDetailBean;
import com.sytevan.app.js.live.LiveActivity;
import com.sytevan.app.js.location.GoodsOwnerJsLocationSelectEvent;
import com.sytevan.app.js.map.MapSearchActivity;
import com.sytevan.app.js.map.MapTrackActivity;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.app.ui.digiteSite.SafetyHelmetMapActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

@ModuleName(value = "webview")
public class JsPage implements JsModuleApi {
    /**
     * Styling is applied before loadUrl so the status bar matches before the new page loads.
     * Immersive mode makes the bar translucent; otherwise the bar is shown with an optional colour
     * or hidden via FLAG_FULLSCREEN, and text mode is set only when the bar is visible or
     * immersive.
     */
    public void open(WebView webView, String data, final JavaCallback javaCallback, JsViewInterface jsViewInterface) throws Exception {
        final WebViewActivity activity = (WebViewActivity) webView.getContext();
        OpenData openData = JsonUtil.parseJsonToObject(data, OpenData.class);
        if (openData == null) return;
        String url = openData.getPageUrl();
        String title = openData.getTitle();
        ConfigDetailBean bean = openData.getPageStyle();
        // A request without pageStyle returns here, so its URL is not loaded at all.
        if (bean == null) return;
        ConfigDetailBean.StatusBarBean statusBar = bean.getStatusBar();
        boolean immersived = bean.isImmersived();

        if (immersived) {
            StatusBarUtil.setTranslucentForImageView(activity, null);
            setStatusTextColor(statusBar.getMode(), activity);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Visibility flags are reset first, so an earlier immersive layout does not carry over
            // into a non-immersive page.
            boolean show = statusBar.isShow();
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                String backgroundColor = statusBar.getBackgroundColor();
                // An empty colour keeps the current bar colour instead of passing an empty string
                // to Color.parseColor.
                if (!TextUtils.isEmpty(backgroundColor)) {
                    StatusBarUtil.setColor(activity, Color.parseColor(APPUtil.getColor(backgroundColor)));
                }
                setStatusTextColor(statusBar.getMode(), activity);

            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        }
        // An empty title leaves the navigation bar's existing title in place.
        if (!TextUtils.isEmpty(title)) {
            jsViewInterface.getNavigationBar().setTitle(title);
        }

        webView.loadUrl(url);

    }

    /**
     * Only the exact string "dark" gives dark text; null or any other mode gives light text.
     */
    private void setStatusTextColor(String mode, Activity activity) {
        if (TextUtils.equals(mode, "dark")) {
            StatusBarUtil.setStatusBarDarkMode(activity);
        } else {
            StatusBarUtil.setStatusBarLightMode(activity);
        }
    }

    /**
     * An unknown page name leaves intent null, so nothing starts, but the animation and isExist
     * steps below still run. For example "local_login" while logged out starts nothing, yet with
     * isExist 1 the current page still finishes.
     */
    public void openLocal(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        Activity context = (Activity) webView.getContext();
        OpenLocalData localData = JsonUtil.parseJsonToObject(s, OpenLocalData.class);
        if (localData == null) return;
        String pageName = localData.getPageName();
        int isExist = localData.getIsExist();
        String animate = localData.getAnimate();
        KLog.d(String.format("", pageName));
        Intent intent = null;
        boolean isStartforResult = false;
        if (TextUtils.equals(pageName, "local_home")) {
            intent = new Intent(context, HomeMainActivity.class);

        } else if (TextUtils.equals(pageName, "local_me")) {
            intent = new Intent(context, HomeMainActivity.class);
            intent.putExtra("HomeAction", pageName);

        } else if (TextUtils.equals(pageName, "local_login")) {
            // Only a logged-in user is sent home with the "go_login" action, after the stored user
            // data is cleared.
            if (UserSingleton.get().hasLogin()) {
                UserSingleton.get().clearUserData();
                intent = new Intent(context, HomeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("HomeAction", "go_login");
            }

        } else if (TextUtils.equals(pageName, "local_track")) {
            // The nested data object is turned back into a JSON string and parsed again as
            // PageLocalTrackData; an early return here also skips the animation and finish steps.
            JsonObject jsonObject = localData.getData();
            if (jsonObject == null) return;
            PageLocalTrackData pageLocalTrackData = JsonUtil.parseJsonToObject(jsonObject.toString(), PageLocalTrackData.class);
            if (pageLocalTrackData == null) return;
            int isFinish = pageLocalTrackData.getFinish();
            String orderNo = pageLocalTrackData.getTaskCode();
            intent = new Intent(context, MapTrackActivity.class);
            intent.putExtra("task_code", orderNo);
            // Only a finish value of 1 maps to true; any other value gives false.
            intent.putExtra("is_finish", (isFinish == 1)? true : false);

        } else if (TextUtils.equals(pageName, "local_setting")) {
            intent = new Intent(context, SettingActivity.class);

        } else if (TextUtils.equals(pageName, "local_location")) {
            intent = new Intent(context, MapSearchActivity.class);
            intent.putExtra("response_id", javaCallback.getResponseId());
            isStartforResult = true;
            // Started right here with request code 1; setting isStartforResult keeps the generic
            // start below from launching a second copy.
            context.startActivityForResult(intent, 1);
        } else if (TextUtils.equals(pageName, "local_site_monitor")) {
            final JsonObject jsonObject = localData.getData();
            intent = new Intent(context, LiveActivity.class);
            if (jsonObject == null) {
                ToastUtil.showToastShort("没有数据");
                return;
            } else {
                PageLiveData bean = JsonUtil.parseJsonToObject(jsonObject.toString(), PageLiveData.class);
                if (bean == null) {
                    ToastUtil.showToastShort("数据解析出错");
                    return;
                }
                // The access token is set on the EZOpenSDK singleton before the live screen
                // starts, and is also passed in the intent extras.
                EZOpenSDK.getInstance().setAccessToken(bean.getAccessToken());
                intent.putExtra("intent_deviceSerial", bean.getDeviceSerial());
                intent.putExtra("intent_accessToken", bean.getAccessToken());
                // Null or empty title and location become "", so the receiving activity gets a
                // non-null extra.
                intent.putExtra("intent_title", TextUtils.isEmpty(bean.getTitle())? "" : bean.getTitle());
                intent.putExtra("intent_location", TextUtils.isEmpty(bean.getLocation()) ? "" : bean.getLocation());
                intent.putExtra("camera_No", bean.getCameraIndex());
            }

        } else if (TextUtils.equals(pageName, "local_site_helmet")) {
            JsonObject jsonObject = localData.getData();
            intent = new Intent(context, SafetyHelmetMapActivity.class);
            if (jsonObject == null) {
                ToastUtil.showToastShort("没有数据");
                return;
            }
            // The data object must carry a numeric "projectId", read as a long.
            intent.putExtra("projectId", jsonObject.get("projectId").getAsLong());

        }

        if (!isStartforResult && intent != null)
            context.startActivity(intent);
        // "bottom" slides the new screen up, "right" keeps the system's default transition, and
        // anything else, null included, turns the transition off with 0, 0.
        if (TextUtils.equals(animate, "bottom")) {
            context.overridePendingTransition(R.anim.translate_dialog_move_up, R.anim.anim_normal);
        } else if (!TextUtils.equals(animate, "right")) {
            context.overridePendingTransition(0, 0);
        }
        // Finishing after startActivity closes the current page behind the one just opened.
        if (isExist == 1) context.finish();

    }

    public void close(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        // An empty body or exactly "{}" just finishes; other bodies are checked for result data
        // first.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals(data, "{}")) {
            CloseData closeData = JsonUtil.parseJsonToObject(data, CloseData.class);
            if (closeData == null || TextUtils.isEmpty(closeData.getResultData())) {
                activity.finish();
                return;
            }
            // resultData is itself a JSON string, parsed as a selected location and posted before
            // the activity finishes so subscribers get it as the page closes.
            SelectLocationBean selectLocationBean = JsonUtil.parseJsonToObject(closeData.getResultData(), SelectLocationBean.class);
            EventBus.getDefault().post(new GoodsOwnerJsLocationSelectEvent(selectLocationBean));
            activity.finish();

        } else {
            activity.finish();
        }
    }

    public void reload(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        webView.reload();
    }

    public void push(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        Activity activity = (Activity) webView.getContext();
        // The raw JSON is passed unchanged; WebViewUtil.push decides how to read it.
        WebViewUtil.push(activity, s);
    }

    public void pop(WebView webView, String data, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        close(webView, data, javaCallback, jsViewInterface);
    }
}
