/*
 * Receives an upload result as an image URL, or a failure message.
 */
package com.sytevan.lib.multimedia;

public interface OnUploadResultCallback {

    void onCallBack(String imgUrl);

    void onFail(String msg);
}
