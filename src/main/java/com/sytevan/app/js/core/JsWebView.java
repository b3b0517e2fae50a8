/*
 * A WebView that every constructor configures through initParams and that sends messages to named
 * page handlers. initParams turns on JavaScript and DOM storage, adds OS_NAME to the user agent,
 * blocks cross-origin access from file URLs and sets cache and mixed-content modes. callJsMethod
 * wraps a handler name and payload in a JavaMessage, serializes it into JsConstants.JS_CODE and
 * evaluates it. setMediaDuration uses callJsMethod to send video playback times.
 */
package com.sytevan.app.js.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytevan.app.js.entity.VideoEntity;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.util.KLog;

import java.util.HashMap;
import java.util.Map;

public final class JsWebView extends WebView {

  private Map<String, JsCallback> callbackMap = new HashMap<>();

  public JsWebView(Context context) {
    super(context);
    // 初始化参数
    initParams();
  }

  public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 初始化参数
    initParams();
  }

  public JsWebView(Context context, AttributeSet attrs) {
    // Resolves the platform's webViewStyle attribute at run time and chains to the three-argument
    // constructor, so initParams runs once.
    this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
  }

  /**
   * 初始化参数
   */
  public void initParams() {
    WebSettings webSettings = getSettings();
    // 支持js
    webSettings.setJavaScriptEnabled(true);
    String ua = webSettings.getUserAgentString() + JsConstants.OS_NAME;
    webSettings.setUserAgentString(ua);
    // 禁止Android本地file 页面跨域访问
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    // 按屏幕宽度缩放页面
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    // 是否允许通过content://URL来访问ContentProvider的内容,默认启用
    webSettings.setAllowContentAccess(true);
    //开启缓存
    webSettings.setAppCacheEnabled(true);
    webSettings.setAppCachePath(FileUtil.getWebDataPath());
    // LOAD_NO_CACHE makes every load bypass the HTTP cache, even though the application cache is
    // enabled above.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Compatibility mode lets an HTTPS page load some insecure subresources, such as images, while
    // still blocking others such as scripts.
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
  }

  /**
   * 向H5传递视频的当前时间和总时间
   *
   * @param currentTime 目前时长
   * @param totalTime   总时长
   */
  public void setMediaDuration(String handerName, int currentTime, int totalTime) {
    VideoEntity videoEntity = new VideoEntity();
    videoEntity.setCurrentTime(currentTime).setTotalTime(totalTime);
    callJsMethod(handerName, videoEntity, null);
  }

  /**
   * 回调JS
   *
   * @param jsCallback 回调
   */
  public void callJsMethod(String handerName, Object args, JsCallback jsCallback) {
    JavaMessage message = new JavaMessage();
    //存入回调表
    String callbackId = String.valueOf(System.currentTimeMillis());
    callbackMap.put(callbackId, jsCallback);
    message.setHandlerName(handerName);
    message.setData(args);
    KLog.d(JsonUtil.objectToJson(message));
    // The message is serialized again here, separately from the log line above.
    evaluateJavascript(String.format(JsConstants.JS_CODE, JsonUtil.objectToJson(message)), null);
  }

}
