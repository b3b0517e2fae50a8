/*
 * Turns a string, or a file's bytes, into a lowercase 32-character hex MD5 digest, returning an
 * empty string when there is nothing to hash or hashing fails.
 */
package com.sytevan.app.tools.encrypt;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5EncryptUtil {


    /**
     * 按照MD5算法，返回一个字符串的散列值
     * @param str       要转换的字符串
     * @return 散列值
     */
    public static String md5String(String str) {
        // Null and empty input both give "" instead of a digest.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            byte[] bytes = md.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"); one-digit
                // values are zero-padded, so 10 becomes "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 将文件内容转换为MD5字符串
     * @param file      要转换的文件
     * @return 散列值
     */
    public static String md5File(File file) {

        // Rejects null, missing paths and directories.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        String value = "";
        FileInputStream in = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 8192-byte chunks, so a large file is never held in memory whole.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                value += str;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
