/*
 * Stamps text, with an optional logo to its left, onto a same-sized copy of an image. A file is
 * first decoded at reduced size if it is large. calculateTextLine wraps the text to the width left
 * after padding and logo, and drawWatermarkInfo renders the lines to their own bitmap.
 * drawLogoAndWatermarkInfo joins logo and text, and newWaterMark draws the block at one of nine
 * spots chosen by the options' position code. Text and logo sizes scale with image width.
 */
package com.sytevan.app.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.multimedia.WaterMarkOptions;
import com.sytevan.lib.tools.util.KLog;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WaterMarkImpl {
    /**
     * 压缩图片
     */
    public static Bitmap formatFileToBitmap(File file) {
        // be ends as the smallest divisor that brings the longer side to at most 1280: a 4000 px
        // side fails at 2 (2000) and 3 (1333), and stops at be = 3 (1000); a 2560 px side keeps be
        // = 1.
        int be = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int max = Math.max(options.outWidth, options.outHeight);
        while (max / (be + 1) > 1280) {
            be++;
        }
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap newWaterMark(@NonNull File file, Bitmap companyLogo, String watermarkText, WaterMarkOptions options) {
        return newWaterMark(formatFileToBitmap(file), companyLogo, watermarkText, options);
    }

    public static Bitmap newWaterMark(@NonNull Bitmap bitmap, Bitmap companyLogo, String watermarkText, WaterMarkOptions options) {
        int iw = bitmap.getWidth();
        int ih = bitmap.getHeight();
        int padding = (int) options.getPaddingSize();
        //创建与原图同尺寸的bitmap
        Bitmap newb = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        //把原图画在画布上
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(options.getTextColor());
        //标志加文字可用的宽度，为图片宽度去掉两侧边距
        int markWidth = (iw - 2 * padding);
        //水印文字大小为图片宽度的3%
        float markSize = iw * 0.03f;
        //水印文字大小
        newPaint.setTextSize(markSize);
        //根据文字大小调整图标
        Bitmap newCompanyLogo = null;
        if (companyLogo != null) {
            Matrix matrix = new Matrix();
            // Scales the logo so its width is twice the text size: a 1000 px wide image gives 30
            // px text and a 60 px wide logo, with height scaled by the same factor.
            float s = markSize * 2 / companyLogo.getWidth();
            matrix.setScale(s, s);//缩放
            //根据缩放比例，画好缩放后的位图
            newCompanyLogo = Bitmap.createBitmap(companyLogo, 0, 0, companyLogo.getWidth(), companyLogo.getHeight(), matrix, true);
        }

        //画文字
        Bitmap watermarkInfo = drawWatermarkInfo(watermarkText, newCompanyLogo != null ? markWidth - newCompanyLogo.getWidth() : markWidth, options, newPaint);
        //画标志和文字
        Bitmap waterMark = drawLogoAndWatermarkInfo(newCompanyLogo, watermarkInfo, options.getLogoMargin());

        // Positions run 1 to 9 in reading order: (position - 1) / 3 picks the row (0 top, 1
        // middle, 2 bottom) and position % 3 picks the column (1 left, 2 centre, 0 right), so 9 is
        // the bottom-right corner.
        int top = 0;
        int left = 0;
        //垂直位置
        switch ((options.getWatermarkPosition() - 1) / 3) {
            case 0:
                top = padding;
                break;
            case 1:
                top = (ih - waterMark.getHeight()) / 2;
                break;
            case 2:
                top = ih - waterMark.getHeight() - padding;
                break;
        }
        //水平位置
        switch (options.getWatermarkPosition() % 3) {
            case 1:
                left = padding;
                break;
            case 2:
                left = (iw - waterMark.getWidth()) / 2;
                break;
            case 0:
                left = iw - waterMark.getWidth() - padding;
                break;
        }
        KLog.d(JsonUtil.objectToJson(options));
        canvas.drawBitmap(waterMark, left, top, null);
        return newb;
    }

    /**
     * Puts the first bitmap, the logo, at the left and the second, the text, margin pixels to its
     * right, top-aligned on a canvas as tall as the taller of the two.
     */
    private static Bitmap drawLogoAndWatermarkInfo(Bitmap companyLogo, Bitmap newCompanyLogo, float margin) {
        Bitmap logoAndWatermarkInfo;
        if (companyLogo == null) {
            return newCompanyLogo;
        }

        float width = margin + newCompanyLogo.getWidth() + companyLogo.getWidth();
        float height = Math.max(companyLogo.getHeight(), newCompanyLogo.getHeight());
        logoAndWatermarkInfo = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logoAndWatermarkInfo);
        canvas.drawBitmap(companyLogo, 0, 0, null);
        float left = companyLogo.getWidth() + margin;
        float top = 0;
        canvas.drawBitmap(newCompanyLogo, left, top, null);
        return logoAndWatermarkInfo;
    }


    private static Bitmap drawWatermarkInfo(String watermarkInfo, int bitmapWidth, WaterMarkOptions options, Paint newPaint) {
        float textSize = newPaint.getTextSize();
        // Extra gap between lines beyond the text size: a multiple of 1.5 at size 30 adds 15,
        // giving 45 px per line.
        float spacing = (options.getLineSpaceMultiple() - 1) * textSize;

        ArrayList<String> watermarkInfoLines = calculateTextLine(watermarkInfo, newPaint, bitmapWidth);

        int watermarkInfoWidth = Math.max(1, (int) Math.min(measureMaxLineWidth(newPaint, watermarkInfoLines), bitmapWidth));
        // Empty text produces no lines, so both the width and the height are kept at a minimum of 1.
        int watermarkInfoHeight = Math.max(1, (int) (watermarkInfoLines.size() * (spacing + textSize)));
        Bitmap newCompanyLogo = Bitmap.createBitmap(watermarkInfoWidth, watermarkInfoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newCompanyLogo);
        canvas.drawColor(Color.TRANSPARENT);
        int textLeft;
        float textTop;
        for (int i = 0, size = watermarkInfoLines.size(); i < size; i++) {
            // textTop is the baseline: with size 30 and spacing 15, three lines sit at 30, 75 and
            // 120 px in a 135 px tall bitmap.
            textTop = i * (spacing + textSize) + textSize;
            textLeft = 0;
            // Aligns each line by the same column code that newWaterMark uses for placement, so
            // right-placed marks are right-aligned and centred ones centred.
            switch (options.getWatermarkPosition() % 3) {
                case 0:
                    textLeft = watermarkInfoWidth - (int) newPaint.measureText(watermarkInfoLines.get(i));
                    break;
                case 1:
                    textLeft = 0;
                    break;
                case 2:
                    textLeft = (watermarkInfoWidth - (int) newPaint.measureText(watermarkInfoLines.get(i))) / 2;
                    break;
            }
            canvas.drawText(watermarkInfoLines.get(i),
                    textLeft, textTop, newPaint);
        }
        return newCompanyLogo;
    }

    /**
     * Returns 0 for an empty list.
     */
    private static float measureMaxLineWidth(Paint paint, List<String> lines) {
        float maxLineWidth = 0;
        for (String line : lines) {
            float line2Width = paint.measureText(line);
            if (maxLineWidth < line2Width) {
                maxLineWidth = line2Width;
            }
        }
        return maxLineWidth;
    }

    /**
     * Greedy wrap, one character at a time: a character that would overflow starts the next line,
     * and a newline ends the line and is dropped. Consecutive newlines give empty lines, a
     * trailing newline adds none, and a first character wider than maxLineWidth puts one empty
     * line before it.
     */
    private static ArrayList<String> calculateTextLine(String str, Paint paint, float maxLineWidth) {
        ArrayList<String> lines = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return lines;
        }
        StringBuilder line = new StringBuilder();
        float lineWidth = 0;
        for (char ch : str.toCharArray()) {
            float charWidth = paint.measureText(String.valueOf(ch));
            if (lineWidth + charWidth > maxLineWidth || ch == '\n') {
                lines.add(line.toString());
                line.delete(0, line.length());
                if (ch != '\n') {
                    lineWidth = 0;
                } else {
                    lineWidth = 0;
                    continue;
                }
            }
            lineWidth += charWidth;
            line.append(ch);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }
}
