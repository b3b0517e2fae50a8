/*
 * Builds paths for the app's working directories and fixed file names, and wraps common copy,
 * unzip, read and delete operations. Each directory getter resolves the root again and calls
 * mkdirs, so every call creates the directory if needed and returns a path that callers can append
 * a file name to. The OCR getters are fixed names inside the temp directory, so a new capture of
 * the same kind replaces the last one. Failures are reported by returning false or null and
 * printing the stack trace, except in upZipFile, which throws.
 */
package com.sytevan.app.tools.utils;

import android.app.Application;
import android.os.Environment;

import com.sytevan.lib.tools.ToolsLibAPP;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件与目录工具。目录路径都以分隔符结尾，且在返回前已创建。
 * The root is the app's external files dir (internal files dir when there is no external
 * storage). Before the application is set up, the same external path is built from the storage
 * root, so the paths work in static initialisers too.
 */
public class FileUtil {

    private static final String PACKAGE_NAME = "com.sytevan.app";

    /**
     * Falls back in order: the external files dir, then the internal files dir, then a path built
     * by hand when ToolsLibAPP.get() returns null.
     */
    private static File getRootDir() {
        Application app = ToolsLibAPP.get();
        File root = null;
        if (app != null) {
            root = app.getExternalFilesDir(null);
            if (root == null) {
                root = app.getFilesDir();
            }
        }
        if (root == null) {
            // Uses the same layout as the external files dir for this package, so files written
            // before and after setup end up in one place.
            root = new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE_NAME + "/files");
        }
        return root;
    }

    private static String getDirPath(String name) {
        File dir = new File(getRootDir(), name);
        // The mkdirs result is not checked, so the path is returned even if the directory could
        // not be made.
        dir.mkdirs();
        // The trailing separator lets callers concatenate directly, as in getTempFilePath() +
        // "ocr_bank_card.jpg".
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 缓存目录（安装包、视频下载）
     */
    public static String getCachePath() {
        return getDirPath("cache");
    }

    /**
     * 图片目录（拍照、人脸、水印与压缩输出），启动时清空
     */
    public static String getPicturePath() {
        return getDirPath("picture");
    }

    /**
     * 临时文件目录，启动时清空
     */
    public static String getTempFilePath() {
        return getDirPath("temp");
    }

    /**
     * H5资源包根目录（hwariot://asset/storage/ 映射到这里）
     */
    public static String getWebDataPath() {
        return getDirPath("webdata");
    }

    public static String getDownloadPath() {
        return getDirPath("download");
    }

    public static String getAudioPath() {
        return getDirPath("audio");
    }

    public static String getOCRIDCardFrontFilePath() {
        return getTempFilePath() + "ocr_idcard_front.jpg";
    }

    public static String getOCRIDCardBackFilePath() {
        return getTempFilePath() + "ocr_idcard_back.jpg";
    }

    public static String getOCRBusinessLicenseFilePath() {
        return getTempFilePath() + "ocr_business_license.jpg";
    }

    public static String getOCRRoadPermitFilePath() {
        return getTempFilePath() + "ocr_road_permit.jpg";
    }

    public static String getOCRDriverLicenseFilePath() {
        return getTempFilePath() + "ocr_driver_license.jpg";
    }

    public static String getOCRVehicleLicenseFilePath() {
        return getTempFilePath() + "ocr_vehicle_license.jpg";
    }

    public static String getOCRVehicleLicenseBackFilePath() {
        return getTempFilePath() + "ocr_vehicle_license_back.jpg";
    }

    public static String getOCRCarLicenseFilePath() {
        return getTempFilePath() + "ocr_car_license.jpg";
    }

    public static String getOCRBankCardFilePath() {
        return getTempFilePath() + "ocr_bank_card.jpg";
    }

    /**
     * 复制assets中的文件到目标路径
     *
     * @return 是否成功
     */
    public static boolean copyFileFromAssets(String assetPath, String destPath) {
        // Any exception here, including one from a null application, ends in false.
        try (InputStream in = ToolsLibAPP.get().getAssets().open(assetPath)) {
            File dest = new File(destPath);
            // Creates the target's parent dirs so the destination can be in a folder that does not
            // exist yet.
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                copyStream(in, out);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压zip到目录，已有文件被覆盖；条目不得指向目录之外；不是zip文件（如下载到的错误页）时抛出ZipException
     */
    public static void upZipFile(File zip, String folderPath) throws IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        // The separator at the end keeps a sibling folder such as "web2" from passing the prefix
        // test for "web".
        String base = folder.getCanonicalPath() + File.separator;
        try (ZipFile in = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                File out = new File(folder, entry.getName());
                // An entry such as "../a.txt" resolves outside the base and aborts the unzip;
                // entries written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made here because a zip need not contain entries for its
                    // directories.
                    out.getParentFile().mkdirs();
                    try (InputStream is = in.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        copyStream(is, os);
                    }
                }
            }
        }
    }

    /**
     * 读取文本文件（UTF-8），文件不存在或读取失败返回null
     */
    public static String readTextFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取assets中的文本文件，失败返回null
     */
    public static String getTextFromAssets(String assetName) {
        try (InputStream in = ToolsLibAPP.get().getAssets().open(assetName)) {
            return readText(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFolder(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles is null for a file or a missing path, which ends the recursion. Results for
        // children are ignored, so the return value only says whether the top path was deleted,
        // and that fails while any child remains.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 目录不存在时创建
     */
    public static boolean checkOrMakeDir(String dirPath) {
        File dir = new File(dirPath);
        // Returns true if the directory already exists; a path held by a plain file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 复制文件
     *
     * @return 复制得到的文件，失败返回null
     */
    public static File fileCopy(String fromPath, String toPath) {
        File to = new File(toPath);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        // On failure null is returned, and a partly written target file can remain.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
            return to;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until the end of the stream; the caller owns and closes both
        // streams.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        // The whole content is held in memory before it is decoded as UTF-8.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
