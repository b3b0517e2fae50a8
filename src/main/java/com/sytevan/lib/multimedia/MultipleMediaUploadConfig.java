/*
 * Holds one process-wide upload listener registered through init. doUpload and
 * getDefaultFolderPath forward to it, and while none is set, doUpload only shows a long toast and
 * getDefaultFolderPath returns null.
 */
package com.sytevan.lib.multimedia;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * @Description: 图片选取、识别、上传的全局设置类
 */

public class MultipleMediaUploadConfig {

    private static OnUploadConfigListener onUploadConfigListener;

    public static void init(OnUploadConfigListener listener) {
        onUploadConfigListener = listener;
    }

    public static void doUpload(Context context, File file, OnUploadResultCallback onUploadResultCallback) {
        if (onUploadConfigListener != null) {
            // The listener always receives null as its context, not the caller's context.
            onUploadConfigListener.doUploadAction(null, file, onUploadResultCallback);
        } else {
            Toast.makeText(context, "您还没初始化MultipleMediaUploadConfig，请在你的Application类中进行初始化", Toast.LENGTH_LONG).show();
        }
    }

    public static String getDefaultFolderPath() {
        if (onUploadConfigListener != null) {
            return onUploadConfigListener.getDefaultFolderPath();
        }
        return null;
    }
}
