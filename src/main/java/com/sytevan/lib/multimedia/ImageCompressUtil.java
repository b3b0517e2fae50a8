/*
 * Shrinks image files so their longest edge is at most maxSize, 1280 by default, and returns the
 * resulting file. Paths without an image extension come back unchanged. Images already small
 * enough are copied to the save path. Larger ones are decoded with power-of-two sampling, scaled
 * with a matrix if still too big, and re-encoded at quality 85. The one-argument overload saves
 * over the source path.
 */
package com.sytevan.lib.multimedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.sytevan.lib.tools.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCompressUtil {

    /// 图片的最大尺寸，宽和高的最大值
    private static int defaultMaxSize = 1280;

    public static File compressImage(String sourceFilePath, String saveFilePath, int maxSize){
        return decodeBitmapInSize(sourceFilePath, saveFilePath, maxSize);
    }

    public static File compressImage(String sourceFilePath){
        // When the source is small enough, fileCopy sees identical paths and returns the source
        // without copying.
        return compressImage(sourceFilePath, sourceFilePath);
    }

    public static File compressImage(String sourceFilePath, String savePath){
        return compressImage(sourceFilePath, savePath, defaultMaxSize);
    }

    /**
     * 根据文件路径判断是否是图片文件
     *
     * @param imageFile 图片文件
     * @return ture表示是图片, false表示不是图片
     */
    private static boolean isImageFile(String imageFile) {
        // The test is case-sensitive and looks only at the end of the path, so "photo.JPG" is not
        // treated as an image.
        return (imageFile.endsWith(".png") || imageFile.endsWith(".jpg") || imageFile.endsWith("jpeg") || imageFile.endsWith("webp"));
    }

    /**
     * 对图片进行压缩
     *
     * @param sourceFilePath 图片的路径
     * @param savePath     保存的路径
     * @param maxSize      宽和高的最大值
     * @return 文件
     */
    private static File decodeBitmapInSize(String sourceFilePath, String savePath, int maxSize){
        if(!isImageFile(sourceFilePath)){
            KLog.d("不是图片文件");
            return new File(sourceFilePath);
        }
        // A maxSize of 0 or less falls back to 1280.
        int scalePictureSize = maxSize > 0 ? maxSize : defaultMaxSize;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFilePath, options);
        int maxPictureSize = Math.max(options.outWidth, options.outHeight);
        // 当图片最大宽高不大于 scalePictureSize 的时候，直接将源文件复制到储存路径上面去
        if (maxPictureSize <= scalePictureSize) {
            return fileCopy(sourceFilePath, savePath);
        }
        // Integer division, rounded down to a power of two as the decoder does, so 4000 / 1280 gives 2.
        options.inSampleSize = Integer.highestOneBit(maxPictureSize / scalePictureSize);

        options.inJustDecodeBounds = false;
        // This is the expected longest edge after sampling: 4000 / 2 = 2000. That gives a matrix
        // scale of 1280 / 2000 = 0.64.
        float inSampleSize = maxPictureSize * 1.0f / options.inSampleSize;
        Bitmap image;
        // 如果图片的最大边还是大于 scalePictureSize，则进行大小压缩
        if(scalePictureSize < inSampleSize) {
            Matrix matrix = new Matrix();
            float scale = scalePictureSize / inSampleSize;
            matrix.setScale(scale, scale);
            Bitmap tmp = BitmapFactory.decodeFile(sourceFilePath, options);
            image = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
            tmp.recycle();
        }else {
            image = BitmapFactory.decodeFile(sourceFilePath, options);
        }
        return writeBitmapToFile(image, savePath, 85);
    }

    private static boolean isPNGFile(String imgPath) {
        return imgPath.toLowerCase().endsWith(".png");
    }

    /**
     * Compresses into memory first, then writes the file. Any exception gives null instead of a
     * file.
     */
    public static File writeBitmapToFile(Bitmap bitmap, String filePath, int quality) {
        File file = new File(filePath);

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A save path ending in ".png" (any case) gets PNG. Every other path, including
            // ".webp", gets JPEG.
            Bitmap.CompressFormat format = isPNGFile(filePath) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, quality, baos);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] byteArray = baos.toByteArray();
                fos.write(byteArray);
                fos.flush();
            } finally {
                fos.close();
            }
            if(bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * Returns null when the source is missing or the copy fails. Returns the source itself when
     * both paths are equal. Both streams are closed in finally blocks.
     */
    public static File fileCopy(String f, String t) {
        File src = new File(f);
        if (!src.exists()) {
            return null;
        } else if (TextUtils.equals(f, t)) {
            return new File(f);
        }
        try {
            FileInputStream is = new FileInputStream(new File(f));
            try {
                byte[] buffer = new byte[4096];
                File dst = new File(t);
                FileOutputStream fos = new FileOutputStream(dst);
                try {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
                return dst;
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
