/*
 * Receives the outcome of a watermark operation: the finished image file on success, or a reason
 * string on failure.
 */
package com.sytevan.app.js.core;

import java.io.File;

/**
 * 水印回调
 */
public interface WatermarkCallback {
  void onWatermarkSuccess(File imageFile);//水印成功
  void onWatermarkFail(String reason);//水印失败
}
