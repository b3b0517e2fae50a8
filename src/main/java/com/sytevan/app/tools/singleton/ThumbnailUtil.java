/*
 * Adds or removes an image-resize query parameter on remote image URLs. Both add methods go
 * through addSuffix, which first strips a trailing known suffix via dropUrlSaltSuffix and then
 * appends the new one. Turning a thumbnail URL into a large one therefore replaces the suffix
 * rather than stacking it. A separate helper reads the first frame of a local video.
 */
package com.sytevan.app.tools.singleton;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 网络图片的缩略图/大图地址：在 http(s) 地址后加上 OSS 图片处理参数（"salt" 后缀），上传给服务器前再去掉。
 * Local paths and empty values are returned unchanged.
 */
public class ThumbnailUtil {

    private static final String THUMB_SUFFIX = "x-oss-process=image/resize,m_lfit,w_300,h_300";
    private static final String LARGE_SUFFIX = "x-oss-process=image/resize,m_lfit,w_1080,h_1920";

    /**
     * 缩略图地址
     */
    public static String getSaltThumbUrl(String url) {
        return addSuffix(url, THUMB_SUFFIX);
    }

    /**
     * 大图地址
     */
    public static String getSaltLargeUrl(String url) {
        return addSuffix(url, LARGE_SUFFIX);
    }

    public static ArrayList<String> getFormatSaltLargeUrlList(ArrayList<String> urls) {
        ArrayList<String> list = new ArrayList<>();
        // A null list gives an empty list, and null or local entries pass through unchanged.
        if (urls != null) {
            for (String url : urls) {
                list.add(getSaltLargeUrl(url));
            }
        }
        return list;
    }

    /**
     * 去掉 getSaltThumbUrl / getSaltLargeUrl 加上的后缀
     */
    public static String dropUrlSaltSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        for (String suffix : new String[]{THUMB_SUFFIX, LARGE_SUFFIX}) {
            if (url.endsWith("?" + suffix) || url.endsWith("&" + suffix)) {
                // Removes the suffix plus the ? or & before it; a suffix that is not at the very
                // end is left in place.
                return url.substring(0, url.length() - suffix.length() - 1);
            }
        }
        return url;
    }

    private static String addSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        String plain = dropUrlSaltSuffix(url);
        return plain + (plain.contains("?") ? "&" : "?") + suffix;
    }

    /**
     * 本地视频的第一帧，失败返回null
     */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Released in finally so the retriever is freed on both paths; an error from
                // release itself is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
