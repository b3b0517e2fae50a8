/*
 * Opens the in-app web page screen and provides helpers around it: starting WebViewActivity from
 * native code or from a page's push request, checking a URL's host against a configured domain
 * list, merging a page's bar style with a default style, and serving local files as WebView
 * responses. Both launch paths put the address in the "web_url" extra, and push also adds the
 * title and page style. checkUrlLegal relies on hostMatchesDomain for its suffix rule, and
 * mergeBean fills each unset style field from the default config. The methods are static and share
 * no state.
 */
package com.sytevan.app.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.sytevan.app.R;
import com.sytevan.app.js.data.page.PushData;
import com.sytevan.app.js.jumprouter.ConfigDetailBean;
import com.sytevan.app.js.jumprouter.JumpConfigBean;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.lib.api.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewUtil {
    /**
     * 启动一个加载网页的Activity
     *
     * @param context 内容
     * @param url     网址
     */
    public static void gotoWebViewActivity(Context context, String url) {
        // Uses 123 as the request code, so an Activity caller can recognise this page's result in
        // onActivityResult.
        gotoWebViewActivity(context, url, 123);
    }

    public static void gotoWebViewActivity(Context context, String url, int requestCode) {
        // The login redirect needs both conditions: a logged-in user with an empty URL still gets
        // WebViewActivity with an empty "web_url" extra.
        if (!UserSingleton.get().hasLogin() && TextUtils.isEmpty(url)) {
            // 如果用户没有登录，并且地址为空,那么就跳转到登录界面
            LoginActivity.gotoLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        // Only an Activity can receive a result, so startActivityForResult is used when possible
        // and requestCode is otherwise ignored.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // 如果这个 Context 不是一个 Activity 对象，
            // 那么就需要给这个 Intent 设置一个 Flag，
            // 否则就会抛出异常：android.util.AndroidRuntimeException:
            // Calling startActivity() from outside of an Activity
            // context  requires the FLAG_ACTIVITY_NEW_TASK flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开新的网页页面
     *
     * @param activity 内容
     * @param data     数据
     */
    public static void push(Activity activity, String data) {
        // The page sends a JSON string; if it does not parse, nothing opens and no callback is
        // made.
        PushData pushData = JsonUtil.parseJsonToObject(data, PushData.class);
        if (pushData == null) {
            return;
        }
        String url = pushData.getPageUrl();
        String title = pushData.getTitle();
        int exist = pushData.getIsExist();
        String animate = pushData.getAnimate();
        pushData.getName();
        final ConfigDetailBean style = pushData.getPageStyle();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_page_style", style);
        intent.putExtra("web_title", title);
        activity.startActivity(intent);

        // overridePendingTransition has to run right after startActivity to affect this
        // transition. "bottom" slides the new page up, "right" keeps the system's default
        // animation, and any other value, including null, switches the animation off.
        if (TextUtils.equals(animate, "bottom")) {
            activity.overridePendingTransition(R.anim.translate_dialog_move_up, R.anim.anim_normal);
        } else if (TextUtils.equals(animate, "right")) {
            // 使用默认的切换动画
        } else {
            activity.overridePendingTransition(0, 0);
        }

        // When isExist is 1 the calling page finishes, so the new page replaces it in the back
        // stack instead of stacking on top.
        if (exist == 1) {
            activity.finish();
        }
    }

    /**
     * 检查 Url 是否合法
     *
     * @param url      内容
     * @param bean 链接规则
     * @return 返回结果
     */
    public static boolean checkUrlLegal(String url, JumpConfigBean bean) {
        // A missing rule set or an empty URL always counts as not allowed.
        if (bean == null || TextUtils.isEmpty(url)) {
            return false;
        }
        List<String> domain = bean.getDomain();
        Uri uri = Uri.parse(url);
        // A URL with no host, such as a relative path, gets an empty host, which hostMatchesDomain
        // rejects; only a "*" entry can still allow it.
        String host = uri.getHost() != null ? uri.getHost() : "";
        boolean isLegal = false;
        // Any single match is enough: a "*" entry allows every URL, otherwise the first entry
        // whose suffix rule matches the host ends the loop.
        for (String suffix : domain) {
            if (TextUtils.equals(suffix, "*") || hostMatchesDomain(host, suffix)) {
                isLegal = true;
                break;
            }
        }
        return isLegal;
    }

    /**
     * Compares case-insensitively, with Locale.ROOT so that lowercasing does not depend on the
     * device's language.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.ROOT);
        String d = domain.toLowerCase(java.util.Locale.ROOT);
        // A leading dot means the domain and its subdomains: with ".example.com", "m.example.com"
        // matches through endsWith and "example.com" matches through the substring after the dot.
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        // Without a leading dot, a dot is put in front before the suffix test, so with
        // "example.com" the host "a.example.com" matches but "badexample.com" does not.
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * @param from           样式
     * @param defaultStyleConfig 默认样式
     * @return ConfigDetailBean
     */
    public static ConfigDetailBean mergeBean(ConfigDetailBean from, ConfigDetailBean defaultStyleConfig) {
        // Without a default config there is nothing to merge, so the caller gets null.
        if (defaultStyleConfig == null) {
            return null;
        }

        boolean isImmersive = from.isImmersived();
        ConfigDetailBean to = new ConfigDetailBean();
        // The "default" flag asks for the default config's immersive value instead of the page's
        // own.
        if (from.isImmersivedDefault()) {
            isImmersive = defaultStyleConfig.isImmersived();
        }

        ConfigDetailBean.StatusBarBean fromStatusBarStyle = from.getStatusBar();
        ConfigDetailBean.StatusBarBean defaultStatusBarStyle = defaultStyleConfig.getStatusBar();
        // With no status bar section in the page style, the default's section is used, and the
        // steps below then fill it in place.
        if (fromStatusBarStyle == null) {
            fromStatusBarStyle = defaultStatusBarStyle;
        }

        // Each field is filled separately: a page that sets only a background color keeps it and
        // takes the show flag and mode from the default.
        if (fromStatusBarStyle.isShowDefault()) {
            fromStatusBarStyle.setShow(defaultStatusBarStyle.isShow());
        }
        if (TextUtils.isEmpty(fromStatusBarStyle.getBackgroundColor())) {
            fromStatusBarStyle.setBackgroundColor(defaultStatusBarStyle.getBackgroundColor());
        }
        if (TextUtils.isEmpty(fromStatusBarStyle.getMode())) {
            fromStatusBarStyle.setMode(defaultStatusBarStyle.getMode());
        }

        ConfigDetailBean.NavigatorBarBean fromNavigatorBarBean = from.getNavigatorBar();
        ConfigDetailBean.NavigatorBarBean defaultNavigatorBarBean = defaultStyleConfig.getNavigatorBar();
        // The same fill-in rule as for the status bar: a missing section falls back to the
        // default's, and empty colors are copied one by one, so an empty title color with a
        // default of "#333333" ends up "#333333".
        if (fromNavigatorBarBean == null) {
            fromNavigatorBarBean = defaultStyleConfig.getNavigatorBar();
        }

        if (fromNavigatorBarBean.isShowDefault()) {
            fromNavigatorBarBean.setShow(defaultNavigatorBarBean.isShow());
        }
        if (TextUtils.isEmpty(fromNavigatorBarBean.getBackColor())) {
            fromNavigatorBarBean.setBackColor(defaultNavigatorBarBean.getBackColor());
        }
        if (TextUtils.isEmpty(fromNavigatorBarBean.getBackgroundColor())) {
            fromNavigatorBarBean.setBackgroundColor(defaultNavigatorBarBean.getBackgroundColor());
        }
        if (TextUtils.isEmpty(fromNavigatorBarBean.getTitleColor())) {
            fromNavigatorBarBean.setTitleColor(defaultNavigatorBarBean.getTitleColor());
        }
        // The result is a new ConfigDetailBean, but its bar objects are the same instances that
        // were filled in place above.
        to.setImmersived(isImmersive)
                .setStatusBar(fromStatusBarStyle)
                .setNavigatorBar(fromNavigatorBarBean);
        return to;
    }

    /**
     * 获取本地 response
     *
     * @param file    内容
     * @param headers header
     * @param url     网址
     * @return WebResourceResponse
     */
    public static WebResourceResponse getLocalResponse(File file, Map<String, String> headers, String url) throws Exception {
        WebResourceResponse resourceResponse;
        // Opening the file throws if it is missing, and the exception goes to the caller. The open
        // stream is handed to the response for the WebView to read.
        FileInputStream fis = new FileInputStream(file);
        // The MIME type is chosen from the end of the URL string, so a URL with a query, such as
        // "a.js?v=1", matches none of these and gets the last branch.
        if (url.endsWith(".svg")) {
            resourceResponse = new WebResourceResponse("image/svg+xml", "UTF-8", fis);
        } else if (url.endsWith(".js")) {
            resourceResponse = new WebResourceResponse("application/javascript", "UTF-8", fis);
        } else if (url.endsWith(".css")) {
            resourceResponse = new WebResourceResponse("text/css", "UTF-8", fis);
        } else if (url.endsWith(".woff")) {
            resourceResponse = new WebResourceResponse("application/x-font-woff", "UTF-8", fis);
            // Only the font branches add this CORS header. It goes into the caller's headers map,
            // which is then attached to the response. The other types carry no headers.
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        } else if (url.endsWith(".woff2")) {
            resourceResponse = new WebResourceResponse("application/x-font-woff2", "UTF-8", fis);
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        } else if (url.endsWith(".ttf")) {
            resourceResponse = new WebResourceResponse("application/x-font-truetype", "UTF-8", fis);
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        } else if (url.endsWith(".otf")) {
            resourceResponse = new WebResourceResponse("application/x-font-opentype", "UTF-8", fis);
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        } else if (url.endsWith(".eot")) {
            resourceResponse = new WebResourceResponse("application/vnd.ms-fontobject", "UTF-8", fis);
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        } else {
            // Any other extension gets an empty MIME type, leaving the WebView to handle the
            // content without a declared type.
            resourceResponse = new WebResourceResponse("", "UTF-8", fis);
        }
        return resourceResponse;
    }
}
