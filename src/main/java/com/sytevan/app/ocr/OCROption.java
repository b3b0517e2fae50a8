/*
 * Parcelable settings passed from startOCR to OCRActivity: the document type string, the ID-card
 * side and the source mode. The defaults are ID card, back side (isFront false), and album plus
 * camera. The parcel holds type, then isFront as a byte, then selectType, and the parcel
 * constructor reads them in that same order.
 */
package com.sytevan.app.ocr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件识别
 */
public class OCROption implements Parcelable {

    public static final String ID_CARD = "idcard"; //身份证
    public static final String BANK_CARD = "bankcard";//银行卡
    public static final String DRIVING = "driving";//驾驶证
    public static final String BUSINESS = "business";//营业执照
    public static final String VEHICLE = "vehicle";//车辆行驶证
    public static final String CAR_LICENSE = "plate";//车牌识别
    public static final String ROAD_LICENSE = "roadLicense";//道路运输许可证
    /**
     * These are distinct bits, but OCRActivity compares selectType to single values. A combination
     * such as FROM_ALBUM | FROM_CAMERA (3) matches no case.
     */
    public static final int FROM_ALBUM = 0x01; //相册
    public static final int FROM_CAMERA = 0x02; //拍摄
    public static final int OTHER = 0x08; //其他
    public static final int FROM_ALBUM_AND_CAMERA = 0x04; //相册和相机
    public static final Creator<OCROption> CREATOR = new Creator<OCROption>() {
        @Override
        public OCROption createFromParcel(Parcel in) {
            return new OCROption(in);
        }

        @Override
        public OCROption[] newArray(int size) {
            return new OCROption[size];
        }
    };
    private String type = ID_CARD; //种类，默认为身份证
    private boolean isFront; //身份正反面
    private int selectType = FROM_ALBUM_AND_CAMERA; //默认为相册和相机

    public OCROption() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or the values shift.
     */
    protected OCROption(Parcel in) {
        type = in.readString();
        // Byte 1 means front, 0 means back, as written in writeToParcel.
        isFront = in.readByte() != 0;
        selectType = in.readInt();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (isFront ? 1 : 0));
        dest.writeInt(selectType);
    }
}
