/*
 * Gson model for a message sent from native code to the page. Its setters fill responseId and
 * responseData for a reply, while the fields inherited from JavaMessage serve direct handler
 * calls. Because JsData.result is typed Object, Gson serializes it by the runtime class of
 * whatever was set.
 */
package com.sytevan.app.js.core;

import com.google.gson.annotations.SerializedName;

/**
 * Java回复Js的消息：请求的应答(responseId, responseData)或主动调用Js的handler(handlerName, data)
 */
public class JsMessage extends JavaMessage {

  //应答的请求id
  @SerializedName("responseId")
  private String responseId;
  //应答数据
  @SerializedName("responseData")
  private JsData responseData;

  public void setResponseId(String responseId) {
    this.responseId = responseId;
  }

  public void setResponseData(JsData responseData) {
    this.responseData = responseData;
  }

  /**
   * code: 1 成功，0 失败
   */
  public static class JsData {
    /**
     * The code is left at 0, which means failure, unless setCode is called.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private Object result;

    public void setCode(int code) {
      this.code = code;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public void setResult(Object result) {
      this.result = result;
    }
  }
}
