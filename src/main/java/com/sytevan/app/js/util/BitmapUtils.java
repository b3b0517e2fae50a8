/*
 * Recolors a bitmap in place: every pixel whose red, green and blue are all 255 takes the RGB of
 * the replace color but keeps its own alpha, and the same bitmap is returned.
 */
package com.sytevan.app.js.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap getBitmap(Bitmap sourceBitmap, int replace) {
        int height = sourceBitmap.getHeight();
        int width = sourceBitmap.getWidth();
        int[] pixels = new int[width * height];//保存所有的像素的数组，图片宽×高
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        //  --取高两位---取中两位---取低两位
        //0xFF    00           00           00
        int r = (replace >> 16) & 0xFF;
        int g = (replace >> 8) & 0xFF;
        int b = replace & 0xFF;
        int alpha;
        int r1;
        int g1;
        int b1;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            alpha = (color >> 24) & 0xFF;
            r1 = (color >> 16) & 0xFF;
            g1 = (color >> 8) & 0xFF;
            b1 = color & 0xFF;
            //将白色替换成指定颜色（这里白色#ffffffff不带透明度）
            if (r1 == 255 && g1 == 255 && b1 == 255) {
                // Example: replace 0x3366CC on a half-transparent white pixel 0x80FFFFFF gives
                // 0x803366CC; the alpha byte of replace is ignored.
                pixels[i] = (alpha <<24) | (r << 16) | (g << 8) | b;
            }
        }
        sourceBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return sourceBitmap;
    }
}
