/*
 * Registers the "data" module with three bridge methods whose bodies are empty, so a page's call
 * reaches them and returns without invoking the callback.
 */
package com.sytevan.app.js.api;

import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.inject.ModuleName;

/**
 * 缓存剪切类
 */
@ModuleName("data")
public class JsData implements JsModuleApi {
    public void getClipboard(WebView webView, String data, JavaCallback method, JsViewInterface view) {

    }

    public void setClipboard(WebView webView, String data, JavaCallback method, JsViewInterface view) {

    }

    public void clearCache(WebView webView, String data, JavaCallback method, JsViewInterface view) {

    }
}
