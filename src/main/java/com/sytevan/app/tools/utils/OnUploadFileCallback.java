package com.sytevan.app.tools.utils;

/**
 * Upload callback. onCallBack carries a progress value with each report, and onFail carries the
 * failure text.
 */
public interface OnUploadFileCallback {
    /**
     * 成功
     * @param s
     * @param progress 上传进度
     */
    void onCallBack(String s, float progress);

    /**
     * 失败
     * @param s
     */
    void onFail(String s);


}
