/*
 * Carries one JavaScript request's response id and sends a native result back to the page. It
 * builds a JsMessage whose code is 1 on success and 0 on failure, adds a message text, serializes
 * it to JSON and runs it through JsConstants.JS_CODE in the WebView. The public onSuccess and
 * onFail overloads all pass to one of two private onCallback variants, picked by whether the
 * result's static type is a Map or a plain Object. onCallBackHandlerName instead addresses a named
 * JavaScript handler, not a response id. setResponseId returns this so calls can be chained.
 */
package com.sytevan.app.js.core;

import android.webkit.WebView;

import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.util.KLog;

import java.util.Map;

public final class JavaCallback {
  //应答的responseId
  private String responseId;

  public JavaCallback(String responseId) {
    this.responseId = responseId;
  }

  public JavaCallback setResponseId(String responseId) {
    this.responseId = responseId;
    return this;
  }

  public void onSuccess(WebView webView) {
    // The empty string has static type String, so this resolves to the Object overload and the
    // result field is set to "" rather than left unset.
    onSuccess(webView, "");
  }

  public void onSuccess(WebView webView, Map<String, Object> result) {
    // "成功" is the fixed message text sent with code 1 on every success path.
    onCallback(webView, result, true, new ErrorMessage("成功"));
  }

  public void onSuccess(WebView webView, Object result) {
    onCallback(webView, result, true, new ErrorMessage("成功"));
  }

  public void onFail(WebView webView, ErrorMessage errorMessage) {
    // As with the no-result success, the empty string routes to the Object variant of onCallback.
    onCallback(webView, "", false, errorMessage);
  }

  public void onFail(WebView webView, Map<String, Object> result, ErrorMessage errorMessage) {
    onCallback(webView, result, false, errorMessage);
  }

  /**
   * 处理原生返回结果给JS
   *
   * @param webView    WebView
   * @param result  result
   * @param isSuccess 是否成功
   * @param errorMessage 错误信息
   */
  private void onCallback(WebView webView, Map<String, Object> result, boolean isSuccess, ErrorMessage errorMessage) {
    JsMessage message = new JsMessage();
    JsMessage.JsData jsData = new JsMessage.JsData();
    //直接填充responseId
    message.setResponseId(responseId);
    // A null result leaves the JsData result field unset.
    if (result != null) {
      jsData.setResult(result);
    }
    jsData.setMessage(errorMessage.getErrorMessage());
    if (isSuccess) {
      jsData.setCode(1);
    } else {
      jsData.setCode(0);
    }
    message.setResponseData(jsData);
    String jsonData = JsonUtil.objectToJson(message);
    // For example, the JSON {"responseId":"17",...} becomes
    // javascript:JSBridge._handleMessageFromNative({"responseId":"17",...}); which the page then
    // runs.
    String jsCode = String.format(JsConstants.JS_CODE, jsonData);
    KLog.debug(jsonData);
    // WebView methods, evaluateJavascript included, must be called on the UI thread, so callers on
    // worker threads have to post to it first; the script's return value is ignored.
    webView.evaluateJavascript(jsCode, null);
  }


  /**
   * 处理原生返回结果给JS
   *
   * @param webView    WebView
   * @param result  result
   * @param isSuccess 是否成功
   * @param errorMessage 错误信息
   */
  private void onCallback(WebView webView, Object result, boolean isSuccess, ErrorMessage errorMessage) {
    JsMessage message = new JsMessage();
    JsMessage.JsData jsData = new JsMessage.JsData();
    //直接填充responseId
    message.setResponseId(responseId);
    if (result != null) {
      jsData.setResult(result);
    }
    jsData.setMessage(errorMessage.getErrorMessage());
    if (isSuccess) {
      jsData.setCode(1);
    } else {
      jsData.setCode(0);
    }
    message.setResponseData(jsData);
    String jsonData = JsonUtil.objectToJson(message);
    String jsCode = String.format(JsConstants.JS_CODE, jsonData);
    KLog.d(jsonData);
    webView.evaluateJavascript(jsCode, null);
  }
    public String getResponseId() {
        return responseId;
    }

    /**
     * Builds a message that sets handlerName and never a responseId, so it goes to a named page
     * handler rather than answering a request; the message text is passed through as given.
     */
    public void onCallBackHandlerName(WebView view, Object object,
                               boolean isSuccess, String handlerName, String message) {
        JsMessage jsMessage = new JsMessage();
        JsMessage.JsData data = new JsMessage.JsData();
        jsMessage.setHandlerName(handlerName);
        if (object != null) {
            data.setResult(object);
        }
        data.setMessage(message);
        if (isSuccess) {
            data.setCode(1);
        } else {
            data.setCode(0);
        }
        // The payload goes under setData here, whereas both onCallback variants use
        // setResponseData.
        jsMessage.setData(data);
        String jsonData = JsonUtil.objectToJson(jsMessage);
        String jsCode = String.format(JsConstants.JS_CODE, jsonData);
        KLog.d(jsonData);
        view.evaluateJavascript(jsCode, null);
    }

}
