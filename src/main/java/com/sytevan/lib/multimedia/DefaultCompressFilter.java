/*
 * Chooses a compression code for a video file from its size and its duration metadata. Files over
 * the size or duration limit get 2, a byte rate above the threshold gets 1, and everything else
 * gets 0, including unreadable files. The retriever is released in every case.
 */
package com.sytevan.lib.multimedia;

import android.media.MediaMetadataRetriever;

import com.sytevan.lib.tools.util.KLog;

import java.io.File;

public class DefaultCompressFilter implements VideoCompressFilter {

    /**
     * 视频最大时长 秒
     */
    private int maxTime = 60;
    /**
     * 视频最大体积 MB
     */
    private int maxFileSize = 150;
    /**
     * 码率阈值
     */
    private int frameRadio = 800;

    /**
     * Keeps the defaults: 60 s, 150 MB, and a threshold of 800.
     */
    public DefaultCompressFilter(){

    }

    public DefaultCompressFilter(int _maxTime, int _maxFileSize, int _frameRadio){
        maxTime = _maxTime;
        maxFileSize = _maxFileSize;
        frameRadio = _frameRadio;
    }

    @Override
    public int getCompressFilter(String inVideoPath) {
        int filter;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // A file that is missing gives a length of 0, which later leads to code 0.
        long size = new File(inVideoPath).length();
        try {
            media.setDataSource(inVideoPath);
            String dur = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Null or non-numeric metadata throws here and ends up as code 0 in the catch.
            long duration = Long.parseLong(dur);
            // Bytes per millisecond. A 30 MB file lasting 20 s gives 31457280 / 20000 = 1572,
            // which is above 800, so the code is 1. A duration of 0 throws ArithmeticException,
            // which also gives 0.
            long frameRate = size / duration;
            if(Math.min(duration, size) <= 0){
                filter = 0;
            }else {
                /// 超出时间或体积的限制
                if(size > maxFileSize * 1024 * 1024 || duration > maxTime * 1000){
                    filter = 2;
                } else if(frameRate <= frameRadio){
                    filter = 0;
                } else {
                    filter = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filter = 0;
            KLog.d("抛出异常");
        } finally {
            // The retriever is released on every path, including after an exception (SDK 29+ declares IOException).
            try { media.release(); } catch (java.io.IOException ignored) { }
        }
        return filter;
    }
}
