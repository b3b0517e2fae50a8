/*
 * Answers the "runtime" module's getVersion call by returning a map with a fixed "version" string
 * to the page.
 */
package com.sytevan.app.js.api;

import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.inject.ModuleName;

import java.util.HashMap;

@ModuleName(value = "runtime")
public class JsRuntime implements JsModuleApi {
    public void getVersion(WebView webView, String s, JavaCallback javaCallback, JsViewInterface jsViewInterface) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("version", "1.0.0");
        // The map holds one entry and goes back through onSuccess together with the WebView that
        // made the call.
        javaCallback.onSuccess(webView, map);
    }
}
