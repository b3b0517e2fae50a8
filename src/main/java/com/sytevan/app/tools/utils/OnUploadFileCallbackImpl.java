package com.sytevan.app.tools.utils;

/**
 * Empty implementation, so callers override only the method they need.
 */
public class OnUploadFileCallbackImpl implements OnUploadFileCallback {
    /**
     * 成功
     *
     * @param s
     * @param progress 上传进度
     */
    @Override
    public void onCallBack(String s, float progress) {

    }

    /**
     * 失败
     *
     * @param s
     */
    @Override
    public void onFail(String s) {

    }


}
