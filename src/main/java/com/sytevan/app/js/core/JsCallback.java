package com.sytevan.app.js.core;

/**
 * Java调用JS方法的回调结果
 */
public interface JsCallback {

  /**
   * 接受回调后的信息
   * @param data 数据
   */
  void onReceiveJsCallback(Object data);

}
