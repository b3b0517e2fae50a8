/*
 * Holds watermark drawing settings as a Parcelable fluent builder. get() or the public constructor
 * gives the defaults, and each setter returns this for chaining. The Parcel constructor and
 * writeToParcel copy all thirteen fields in the same order, so the values survive being passed
 * between components unchanged. Nothing here draws anything: the values are only stored and read
 * back through getters, and no setter checks its range.
 */
package com.sytevan.lib.multimedia;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 水印模板
 */

public class WaterMarkOptions implements Parcelable {

    private float paddingSize = 10f;  // 水印内边框
    private float logoMargin = 20f;   // logo水印间隔
    private float textSize = 25f;     // 水印文字大小
    /**
     * Derived once from textSize at field initialisation, 25 × 2 = 50. This works only because
     * textSize is declared above it. Calling setTextSize later does not change logoSize; only
     * setLogoSize does.
     */
    private float logoSize = textSize * 2;     // logo图标大小
    private float lineSpaceMultiple = 1.2f ; // 行间距倍数
    private float textFillRatio = 1.0f ; // 文字宽填充比例，默认满（1）
    private boolean isBackgroundEnable = true; // 是否显示背景,默认显示
    private boolean isNeedDrawTime = false;  // 是否需要输出拍摄时间
    private int logoResId = -1; // logo的图片id
    private int textColor = Color.WHITE;
    /**
     * Both colors are ARGB ints. The start value 0 has zero alpha, and the end value 0x88000000 is
     * black with alpha 0x88, which is 136 of 255.
     */
    private int startBGColor = 0x00000;   // 起始背景颜色
    private int endBGColor = 0x88000000;     // 结束背景颜色
    private int watermarkPosition = 7;  // 水印位置

    public WaterMarkOptions() {
    }

    /**
     * Reads six floats, then two boolean bytes, then five ints, matching writeToParcel exactly.
     * Adding a field means inserting it at the same position in both methods.
     */
    protected WaterMarkOptions(Parcel in) {
        paddingSize = in.readFloat();
        logoMargin = in.readFloat();
        textSize = in.readFloat();
        logoSize = in.readFloat();
        lineSpaceMultiple = in.readFloat();
        textFillRatio = in.readFloat();
        isBackgroundEnable = in.readByte() != 0;
        isNeedDrawTime = in.readByte() != 0;
        logoResId = in.readInt();
        textColor = in.readInt();
        startBGColor = in.readInt();
        endBGColor = in.readInt();
        watermarkPosition = in.readInt();
    }

    public static WaterMarkOptions get() {
        return new WaterMarkOptions();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // logoSize is written as stored rather than recomputed. For example, after setTextSize(30)
        // with no setLogoSize call, both sides still see logoSize 50.
        dest.writeFloat(paddingSize);
        dest.writeFloat(logoMargin);
        dest.writeFloat(textSize);
        dest.writeFloat(logoSize);
        dest.writeFloat(lineSpaceMultiple);
        dest.writeFloat(textFillRatio);
        dest.writeByte((byte) (isBackgroundEnable ? 1 : 0));
        dest.writeByte((byte) (isNeedDrawTime ? 1 : 0));
        dest.writeInt(logoResId);
        dest.writeInt(textColor);
        dest.writeInt(startBGColor);
        dest.writeInt(endBGColor);
        dest.writeInt(watermarkPosition);
    }

    /**
     * Required by Parcelable; it rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<WaterMarkOptions> CREATOR = new Creator<WaterMarkOptions>() {
        @Override
        public WaterMarkOptions createFromParcel(Parcel in) {
            return new WaterMarkOptions(in);
        }

        @Override
        public WaterMarkOptions[] newArray(int size) {
            return new WaterMarkOptions[size];
        }
    };

    /**
     * Sets start and end to the same color, which overwrites any earlier setStartBGColor or
     * setEndBGColor. To give the two colors different values, call those setters after this one.
     */
    @SuppressWarnings("UnusedReturnValue")
    public WaterMarkOptions setBGColor(int bgColor) {
        this.endBGColor = bgColor;
        this.startBGColor = bgColor;
        return this;
    }

    public int getWatermarkPosition() {
        return watermarkPosition;
    }

    public WaterMarkOptions setWatermarkPosition(int watermarkPosition) {
        this.watermarkPosition = watermarkPosition;
        return this;
    }

    public int getStartBGColor() {
        return startBGColor;
    }

    public WaterMarkOptions setStartBGColor(int startBGColor) {
        this.startBGColor = startBGColor;
        return this;
    }

    public int getEndBGColor() {
        return endBGColor;
    }

    public WaterMarkOptions setEndBGColor(int endBGColor) {
        this.endBGColor = endBGColor;
        return this;
    }

    public float getPaddingSize() {
        return paddingSize;
    }

    public WaterMarkOptions setPaddingSize(float paddingSize) {
        this.paddingSize = paddingSize;
        return this;
    }

    public float getLogoMargin() {
        return logoMargin;
    }

    public WaterMarkOptions setLogoMargin(float logoMargin) {
        this.logoMargin = logoMargin;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Does not update logoSize, which keeps whatever value it already has.
     */
    public WaterMarkOptions setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getLogoSize() {
        return logoSize;
    }

    public WaterMarkOptions setLogoSize(float logoSize) {
        this.logoSize = logoSize;
        return this;
    }

    public float getLineSpaceMultiple() {
        return lineSpaceMultiple;
    }

    public WaterMarkOptions setLineSpaceMultiple(float lineSpaceMultiple) {
        this.lineSpaceMultiple = lineSpaceMultiple;
        return this;
    }

    public float getTextFillRatio() {
        return textFillRatio;
    }

    /**
     * Stored as given with no clamp, so values above 1.0 or below 0 are kept.
     */
    public WaterMarkOptions setTextFillRatio(float textFillRatio) {
        this.textFillRatio = textFillRatio;
        return this;
    }

    public boolean isBackgroundEnable() {
        return isBackgroundEnable;
    }

    public WaterMarkOptions setBackgroundEnable(boolean backgroundEnable) {
        isBackgroundEnable = backgroundEnable;
        return this;
    }

    public boolean isNeedDrawTime() {
        return isNeedDrawTime;
    }

    /**
     * The default is false, so this must be set to true to request the capture time.
     */
    public WaterMarkOptions setNeedDrawTime(boolean needDrawTime) {
        isNeedDrawTime = needDrawTime;
        return this;
    }

    public int getLogoResId() {
        return logoResId;
    }

    /**
     * The default is -1 until this is called.
     */
    public WaterMarkOptions setLogoResId(int logoResId) {
        this.logoResId = logoResId;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public WaterMarkOptions setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
