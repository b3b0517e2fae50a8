/*
 * Classifies a URL or file name as an image, a video or unknown by looking for known extensions
 * anywhere in the lowercased string. It also tests for an http prefix.
 */
package com.sytevan.lib.multimedia;

import android.text.TextUtils;

/**
 * 媒体类型工具
 */
public class MimeTypeUtil {

    /**
     * 未定义类型
     */
    public static final String TYPE_UNKNOW = "*/*";
    /**
     * 图片类型
     */
    public static final String TYPE_IMAGE = "image/*";
    /**
     * 视频类型
     */
    public static final String TYPE_VIDEO = "video/*";

    /**
     * urlToType never returns this combined value.
     */
    public static final String TYPE_IMAGE_AND_VIDEO = "image/*, video/*";

    /**
     * 根据url判断是否是图片类型
     */
    public static boolean isUrlImageType(String url) {
        // A null url throws in urlToType.
        return urlToType(url).equals(TYPE_IMAGE);
    }

    /**
     * 根据url获取类型,url可以是文件名
     */
    public static String urlToType(String url) {
        // The match is a substring test, so "a.png?x=1" counts as an image. Image extensions are
        // checked first, so "a.jpg.mp4" is an image too.
        if (url.toLowerCase().contains(".jpg")
                || url.toLowerCase().contains(".png")
                || url.toLowerCase().contains(".jpeg")) {
            return TYPE_IMAGE;
        }
        if (url.toLowerCase().contains(".mp4")
                || url.toLowerCase().contains(".rmvb")
                || url.toLowerCase().contains(".3gp")
                || url.toLowerCase().contains(".avi")
                || url.toLowerCase().contains(".mov")
                || url.toLowerCase().contains(".wmv")
                || url.toLowerCase().contains(".mkv")) {
            return TYPE_VIDEO;
        }
        return TYPE_UNKNOW;
    }

    /**
     * 判断链接是否是标准的网络链接
     *
     * @param url 链接
     * @return true表示网络链接, false表示非网络链接
     */
    public static boolean isHttp(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // The "http" prefix already covers "https". Any string starting with "http" passes.
        return url.startsWith("http") || url.startsWith("https");
    }

}
