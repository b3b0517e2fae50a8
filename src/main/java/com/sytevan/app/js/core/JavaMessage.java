/*
 * Gson serializes this holder into a JSON object with "handlerName" and "data" keys;
 * JsWebView.callJsMethod sends that object to the page's JavaScript bridge.
 */
package com.sytevan.app.js.core;

import com.google.gson.annotations.SerializedName;

/**
 * Java调用Js方法传给Js消息
 */
public class JavaMessage {

  //方法名
  @SerializedName("handlerName")
  private String handlerName;
  //方法所需的参数
  @SerializedName("data")
  private Object data;

  public void setData(Object data) {
    this.data = data;
  }

  public void setHandlerName(String handlerName) {
    this.handlerName = handlerName;
  }
}
