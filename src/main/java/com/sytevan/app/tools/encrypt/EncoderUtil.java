/*
 * Percent-encodes a file name as UTF-8, so "a b+c.jpg" becomes "a%20b%2Bc.jpg".
 */
package com.sytevan.app.tools.encrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件名编码，用于上传的对象名
 */
public class EncoderUtil {

    /**
     * UTF-8 URL编码（空格编码为%20）
     */
    public static String encode(String fileName) throws UnsupportedEncodingException {
        return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
    }
}
