/*
 * Exposes a "pay" module to page scripts with a single entry point, startAliPay, that takes the
 * same four arguments as the other modules.
 */
package com.sytevan.app.js.api;

import android.webkit.WebView;

import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.inject.ModuleName;

@ModuleName(value = "pay")
public class JsPay implements JsModuleApi {
    public void startAliPay(WebView webView, String s, final JavaCallback javaCallback, JsViewInterface jsViewInterface) {
    }
}
