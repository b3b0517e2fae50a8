/*
 * FileDownloader listener whose every callback, from pending and progress through completion,
 * pause, error and warning, has an empty body, so a task using it as-is reports nothing to the
 * app; any behaviour must come from overriding these methods.
 */
package com.sytevan.app.tools.upgrade;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

//下载监听
public class FileDownloadListenerImpl extends FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
