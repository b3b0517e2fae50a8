/*
 * Classifies a URL or path into a wildcard MIME string by looking for a known file extension
 * anywhere in the lowercased text, checking image extensions before video ones. isHttp separately
 * tests for an http prefix.
 */
package com.sytevan.app.tools.utils;

import android.text.TextUtils;

/**
 * 文件类型工具
 */
public class MimeTypeUtil {
    public static final String TYPE_UNKNOW            = "*/*";
    public static final String TYPE_VIDEO             = "video/*";
    public static final String TYPE_IMAGE             = "image/*";
    public static final String TYPE_IMAGE_AND_VIDEO   = "image/*, video/*";


    public static boolean isUrlVideoType(String url){
        // urlToType only returns TYPE_UNKNOW, TYPE_IMAGE or TYPE_VIDEO, never
        // TYPE_IMAGE_AND_VIDEO.
        return urlToType(url).equals(TYPE_VIDEO);
    }

    public static boolean isUrlImageType(String url){
        return urlToType(url).equals(TYPE_IMAGE);
    }

    public static String urlToType(String url){
        if(TextUtils.isEmpty(url)){
            return TYPE_UNKNOW;
        }
        // The match is a substring match, so "a.PNG?x=1" counts as an image, and "clip.mp4.jpg"
        // counts as an image because images are checked first.
        if(url.toLowerCase().contains(".jpg")||
                url.toLowerCase().contains(".png")||
                url.toLowerCase().contains(".jpeg")
                ){
            return TYPE_IMAGE;
        }
        if(url.toLowerCase().contains(".mp4")||
                url.toLowerCase().contains(".rmvb")||
                url.toLowerCase().contains(".3gp")||
                url.toLowerCase().contains(".avi")||
                url.toLowerCase().contains(".mov")||
                url.toLowerCase().contains(".wmv")||
                url.toLowerCase().contains(".mkv")
                ){
            return TYPE_VIDEO;
        }
        return TYPE_UNKNOW;
    }

    public static boolean isHttp(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        return url.startsWith("http")||url.startsWith("https");
    }
}
