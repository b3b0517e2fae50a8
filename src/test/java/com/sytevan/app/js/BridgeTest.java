package com.sytevan.app.js;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.host.Host;

import java.net.URLEncoder;
import java.util.Map;

/** Base of the bridge tests: a page in WebViewActivity calls the app as a page does, through prompt(). */
public abstract class BridgeTest extends JobTest {

    /** From the start, the home screen opens a WebViewActivity on the url (WebViewUtil.gotoWebViewActivity). */
    protected WebViewActivity page(String url) {
        Activity home = startToHome();
        WebViewUtil.gotoWebViewActivity(home, url);
        return (WebViewActivity) Host.next();
    }

    protected static WebView webView(Activity page) {
        return page.findViewById(R.id.activity_JsWebView);
    }

    /** The page calls prompt("hwariot://" + moduleIdMethod + "?" + encodeURIComponent(json)); returns the last reply. */
    protected static JsonObject call(Activity page, String moduleIdMethod, String json) throws Exception {
        return prompt(page, "hwariot://" + moduleIdMethod + "?" + URLEncoder.encode(json, "UTF-8"));
    }

    protected static JsonObject prompt(Activity page, String message) {
        WebView view = webView(page);
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", new JsPromptResult(r -> { }));
        return reply(page);
    }

    /** The last message handed to JSBridge._handleMessageFromNative, or null. */
    protected static JsonObject reply(Activity page) {
        String js = shadowOf(webView(page)).getLastEvaluatedJavascript();
        String head = "javascript:JSBridge._handleMessageFromNative(";
        if (js == null || !js.startsWith(head) || !js.endsWith(");")) {
            return null;
        }
        return JsonParser.parseString(js.substring(head.length(), js.length() - 2)).getAsJsonObject();
    }

    /** The page's WebView asks for a resource. */
    protected static WebResourceResponse fetch(Activity page, String url) {
        WebView view = webView(page);
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
    }
}
