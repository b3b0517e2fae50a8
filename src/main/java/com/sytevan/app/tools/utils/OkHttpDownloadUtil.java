/*
 * Downloads a URL into a file through one shared OkHttp client that uses 20-second connect, write
 * and read timeouts. download enqueues an asynchronous GET, and OkHttp then calls back on its own
 * worker thread. There the body is copied in 8 KB chunks into saveDir/fileName, with percentage
 * progress sent to the listener. Network errors, non-2xx codes and any exception while saving end
 * in onDownloadFailed, and a complete copy ends in onDownloadSuccess. The isCancel flag belongs to
 * the single instance, so every download shares it.
 */
package com.sytevan.app.tools.utils;

import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadUtil {
    /**
     * Created lazily by get on first use and returned to every later caller.
     */
    private static OkHttpDownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private boolean isCancel = false;

    public static OkHttpDownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new OkHttpDownloadUtil();
        }
        return downloadUtil;
    }

    private OkHttpDownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        okHttpClient = builder.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024 * 8];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an IOException so the catch block reports it
                    // through onDownloadFailed, the same path as a write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String savePath = isExistDir(saveDir);
                    long total = response.body().contentLength();

                    File file = new File(savePath, fileName);
                    // FileOutputStream replaces any existing file with the same name in saveDir.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received. For example, 4096 of 8192 bytes gives 50.
                        // When the server sends no length, contentLength is -1 and no progress
                        // is reported.
                        if (total > 0) {
                            int progress = (int) ((sum * 1.0f / total) * 100);
                            //下载中...
                            listener.onDownloading(progress, total);
                        }
                        // Cancelling resets the flag so the next download starts uncancelled, and
                        // returns before onDownloadSuccess, so the listener gets no final
                        // callback; the finally block still closes both streams.
                        if (isCancel) {
                            isCancel = false;
                            return;
                        }
                    }
                    fos.flush();
                    //下载完成...
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Every exception from opening, reading or writing ends here, so callers learn
                    // of failures only through the listener and never as a thrown error.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * These callbacks run on OkHttp's callback thread, not the thread that called download, so
     * implementations that touch views must switch threads themselves.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        /**
         * progress is the floored 0–100 percentage computed in onResponse, and total is the
         * Content-Length in bytes.
         */
        void onDownloading(long progress, long total);

        void onDownloadFailed();
    }

    /**
     * Makes saveDir with any missing parents and returns its absolute path; when mkdirs returns
     * false, as it does for a path that already exists, createNewFile is tried and its result
     * ignored.
     */
    private String isExistDir(String saveDir) throws IOException {

        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @param url 下载地址
     * @return 根据url推测的文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // Passing null for the Content-Disposition and MIME type makes URLUtil guess the name from
        // the URL alone.
        return URLUtil.guessFileName(url, null, null);
    }
}
