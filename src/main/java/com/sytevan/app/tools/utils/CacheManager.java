/*
 * Measures and clears three cache locations: the app cache dir, the external cache dir and the
 * download cache path from FileUtil. Sizes are summed recursively over files and shown with one
 * decimal and a B, KB, MB or GB unit. Clearing deletes what is inside each location but keeps the
 * locations themselves.
 */
package com.sytevan.app.tools.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除：应用缓存目录、外部缓存目录和下载缓存目录（FileUtil.getCachePath）
 */
public class CacheManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            // getExternalCacheDir can return null when external storage is unavailable, so a null
            // dir and a failed listing are both skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtil.deleteFolder(child.getAbsolutePath());
                }
            }
        }
    }

    private static File[] getCacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(FileUtil.getCachePath())};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means a plain file, so its own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 格式化大小，如 0.0B、12.3KB、4.5MB、1.2GB
     */
    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1536 gives 1.5KB, and 0
        // gives 0.0B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
