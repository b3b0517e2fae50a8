/*
 * Draws a watermark along the bottom of a copy of a bitmap. waterMark copies the source into a new
 * ARGB_8888 bitmap. It optionally paints a vertical gradient band and a logo scaled to twice the
 * text height. It then draws the wrapped lines, with the timestamp first (if enabled) and the
 * caller's text after it. calculateTextLine does the per-character wrapping into the shared line
 * list.
 */
package com.sytevan.lib.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

public class DefaultWaterMarkImpl {

    private Context context;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DefaultWaterMarkImpl(Context context) {
        this.context = context;
    }

    public Bitmap waterMark(Bitmap src, String text, WaterMarkOptions waterMarkOptions) {
        float width = (float) src.getWidth();
        float height = (float) src.getHeight();
        float padding = waterMarkOptions.getPaddingSize();
        // The line gap comes from the options' text size, e.g. (1.5 - 1) × 30 = 15. The drawn
        // glyph size comes from the image instead.
        float textMargin = (waterMarkOptions.getLineSpaceMultiple() - 1f) * waterMarkOptions.getTextSize();
        float textRadio = waterMarkOptions.getTextFillRatio();
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        //初始化画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(waterMarkOptions.getTextColor());
        //根据图片的尺寸设置水印字体的大小。
        float textSize = Math.min(src.getWidth(), src.getHeight()) * 0.04f;
        paint.setTextSize(textSize);
        // With 20 px padding and a ratio of 0.8: (1080 - 40) × 0.8 = 832.
        float textContentWidth = (src.getWidth() - 2 * padding) * textRadio;
        float textLeft = padding;
        Bitmap thumb = null;
        if(waterMarkOptions.getLogoResId() > 0){
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), waterMarkOptions.getLogoResId());
            Matrix matrix = new Matrix();
            // The logo is scaled so its width becomes twice the text size, e.g. 86.4 px for 43.2.
            float radio = textSize * 2 / logo.getWidth();
            matrix.setScale(radio, radio);
            thumb = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
            logo.recycle();
            textLeft = thumb.getWidth() + waterMarkOptions.getLogoMargin() + padding;
            // The width taken off uses the width of the scaled thumb.
            textContentWidth -= (thumb.getWidth() + waterMarkOptions.getLogoMargin()) * textRadio;
        }

        LinkedList<String> labels = new LinkedList<>();
        if(waterMarkOptions.isNeedDrawTime()){
            String date = sdf.format(Calendar.getInstance().getTime());
            calculateTextLine(date, paint, textContentWidth, labels);
        }
        if(!TextUtils.isEmpty(text)){
            calculateTextLine(text, paint, textContentWidth, labels);
        }
        if(labels.size() == 0){
            // Returns the untouched source, not the copy, when there is neither a timestamp nor
            // any text.
            return src;
        }
        //计算text的高度
        float textHeightLine = textMargin + textSize;
        float textHeight = labels.size() * textHeightLine;
        Rect rect = new Rect();

        // Baseline of the first line. With two lines of 58.2 each on a 1920-high image it is
        // 1803.6, and the second line sits at 1861.8.
        float top = height - textHeight;
        if (waterMarkOptions.isBackgroundEnable()) {
            // 绘制背景
            rect.left = 0;
            // The band starts two text heights above the first baseline and runs to the bottom
            // edge.
            rect.top = (int) (top - textSize * 2);
            rect.right = (int) width;
            rect.bottom = (int) (height );
            // The reset clears the gradient shader so the text is not drawn with it. The color and
            // size are then set again.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setShader(new LinearGradient(width / 2, rect.top, width / 2, rect.bottom,
                    waterMarkOptions.getStartBGColor(), waterMarkOptions.getEndBGColor(), Shader.TileMode.CLAMP));
            canvas.drawRect(rect, paint);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(waterMarkOptions.getTextColor());
            paint.setTextSize(textSize);
        }
        if(thumb != null){
            // Drawing the logo at top - textSize lines its top up roughly with the first line's
            // ascent.
            canvas.drawBitmap(thumb, padding, top - textSize, null);
        }
        int index = 0;
        for(String s : labels){
            canvas.drawText(s, textLeft, index++ * textHeightLine + top, paint);
        }
        return newBitmap;
    }

    private void calculateTextLine(String text, Paint paint, float width, LinkedList<String> labels) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        float lLength = 0f;
        StringBuilder builder = new StringBuilder();
        for(char c : text.toCharArray()){
            float cLen = paint.measureText(String.valueOf(c));
            // A line is cut before the character that would overflow it, or at a newline. When the
            // width is no more than the first character's width, an empty first line is added.
            if(lLength + cLen > width || c == '\n'){
                labels.add(builder.toString());
                builder.delete(0, builder.length());
                lLength = 0f;
            }
            lLength += cLen;
            builder.append(c);
        }
        if(builder.length() > 0){
            labels.add(builder.toString());
        }
    }

}
