/*
 * Supplies the upload routine and default folder path that MultipleMediaUploadConfig forwards to.
 */
package com.sytevan.lib.multimedia;

import android.content.Context;

import java.io.File;

public interface OnUploadConfigListener {

    void doUploadAction(Context context, File file, OnUploadResultCallback onUploadResultCallback);

    String getDefaultFolderPath();
}
