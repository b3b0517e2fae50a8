// Stand-in for FileDownloader's task (com.liulishuo.filedownloader.BaseDownloadTask): start()
// downloads the URL with HttpURLConnection on a worker thread into the given path and reports
// pending, started, progress and completed, or error, to the listener on the main looper.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {

    private static final long PROGRESS_INTERVAL_NS = 100_000_000L;

    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private FileDownloadListener listener;
    private volatile Throwable errorCause;
    private volatile String etag;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }

    public String getEtag() {
        return etag;
    }

    public int start() {
        post(() -> listener.pending(this, 0, 0));
        Thread worker = new Thread(this::download, "file-download");
        worker.setDaemon(true);
        worker.start();
        return url.hashCode();
    }

    private void download() {
        File target = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            etag = connection.getHeaderField("ETag");
            final int total = (int) connection.getContentLengthLong();
            post(() -> listener.started(this));
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            int soFar = 0;
            long lastReport = System.nanoTime();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar += read;
                    long now = System.nanoTime();
                    if (now - lastReport >= PROGRESS_INTERVAL_NS) {
                        lastReport = now;
                        final int done = soFar;
                        post(() -> listener.progress(this, done, total));
                    }
                }
            }
            final int done = soFar;
            post(() -> listener.progress(this, done, total < 0 ? done : total));
            post(() -> listener.completed(this));
        } catch (final IOException | RuntimeException e) {
            target.delete();
            errorCause = e;
            post(() -> listener.error(this, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable callback) {
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
