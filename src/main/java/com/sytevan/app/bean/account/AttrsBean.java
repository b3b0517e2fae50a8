/*
 * Holds one attribute record as a name, a value, a field name and a numeric value id. Gson fills
 * it through the @SerializedName keys, or callers build it with the constructors. It also flattens
 * itself into an Android Parcel, so lists of these records can travel inside the other beans'
 * parcels, which rebuild them through CREATOR. The write and read steps must keep the same field
 * order.
 */
package com.sytevan.app.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttrsBean implements Parcelable {

    @SerializedName("attr_name")
    private String attrName;
    @SerializedName("attr_value")
    private String attrValue;
    @SerializedName("field_name")
    private String fieldName;
    @SerializedName("attr_value_id")
    private long attrValueId;

    public long getAttrValueId() {
        return attrValueId;
    }

    public void setAttrValueId(long attrValueId) {
        this.attrValueId = attrValueId;
    }

    public AttrsBean(String attrName, String attrValue, String fieldName, long attrValueId) {
        this.attrName = attrName;
        this.attrValue = attrValue;
        this.fieldName = fieldName;
        this.attrValueId = attrValueId;
    }

    public AttrsBean() {
    }

    /**
     * Leaves attrValueId at its default 0, so a bean built here and then parceled comes back with
     * attrValueId 0.
     */
    public AttrsBean(String attrName, String attrValue, String fieldName) {
        this.attrName = attrName;
        this.attrValue = attrValue;
        this.fieldName = fieldName;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is string, string, string, long, and the Parcel constructor reads in
        // exactly this order; any swap would shift each value into the wrong field.
        dest.writeString(this.attrName);
        dest.writeString(this.attrValue);
        dest.writeString(this.fieldName);
        dest.writeLong(this.attrValueId);
    }

    protected AttrsBean(Parcel in) {
        this.attrName = in.readString();
        this.attrValue = in.readString();
        this.fieldName = in.readString();
        this.attrValueId = in.readLong();
    }

    public static final Creator<AttrsBean> CREATOR = new Creator<AttrsBean>() {
        @Override
        public AttrsBean createFromParcel(Parcel source) {
            return new AttrsBean(source);
        }

        @Override
        public AttrsBean[] newArray(int size) {
            return new AttrsBean[size];
        }
    };
}
