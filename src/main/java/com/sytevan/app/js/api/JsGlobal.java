package com.sytevan.app.js.api;

import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.inject.ModuleName;

/**
 * 主要功能是用来检查对应的 js-api 是否存在
 */
@ModuleName("global")
@Deprecated
public class JsGlobal implements JsModuleApi {
    /**
     * 检查对应的 JS API 是否存在
     *
     * @param webView 内容
     * @param data    参数
     * @param method  回调
     */
    public void checkJsApi(WebView webView, String data, JavaCallback method) {

    }
}
