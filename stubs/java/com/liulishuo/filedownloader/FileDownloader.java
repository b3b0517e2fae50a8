// Stand-in for FileDownloader (com.liulishuo.filedownloader), whose download service cannot bind
// under Robolectric. Same entry points; each task downloads for real, see BaseDownloadTask.
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static void setup(Context context) {
        // Nothing to prepare: tasks need no service.
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
