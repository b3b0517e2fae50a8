package com.sytevan.app.js;

/**
 * 描述: 水印文字回调接口
 */
public interface WatermarkTextFormatCallBack {

    /**
     * 处理水印数组的回调方法
     * @param srcTextArray 原始水印数组
     */
    void callBack(String[] srcTextArray);
}
