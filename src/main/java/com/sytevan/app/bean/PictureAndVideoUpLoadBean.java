/*
 * Holds seven string parameters for an upload, parsed by Gson and also passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order through CREATOR, so adding or moving a field
 * means changing both in step. toString prints all seven fields in declaration order.
 */
package com.sytevan.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PictureAndVideoUpLoadBean implements Parcelable {


    /**
     * OSSAccessKeyId : string
     * signature : string
     * policy : string
     * key : string
     * domain : string
     * Content-Type : string
     * url : string
     */

    @SerializedName("OSSAccessKeyId")
    private String OSSAccessKeyId;
    @SerializedName("signature")
    private String signature;
    @SerializedName("policy")
    private String policy;
    @SerializedName("key")
    private String key;
    @SerializedName("domain")
    private String domain;
    /**
     * The JSON key contains a hyphen, which no Java identifier can, so only the annotation
     * connects it to this field.
     */
    @SerializedName("Content-Type")
    private String ContentType;
    @SerializedName("url")
    private String url;

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public void setOSSAccessKeyId(String OSSAccessKeyId) {
        this.OSSAccessKeyId = OSSAccessKeyId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: Parcel.writeString records null and readString returns it as
        // null, so an unset field round-trips unchanged.
        dest.writeString(this.OSSAccessKeyId);
        dest.writeString(this.signature);
        dest.writeString(this.policy);
        dest.writeString(this.key);
        dest.writeString(this.domain);
        dest.writeString(this.ContentType);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only plain strings.
        return 0;
    }

    /**
     * The no-arg constructor leaves every field null until Gson or the setters fill it.
     */
    public PictureAndVideoUpLoadBean() {
    }

    protected PictureAndVideoUpLoadBean(Parcel in) {
        // Read order must mirror writeToParcel exactly; swapping two lines would put each value
        // into the wrong field without any error.
        this.OSSAccessKeyId = in.readString();
        this.signature = in.readString();
        this.policy = in.readString();
        this.key = in.readString();
        this.domain = in.readString();
        this.ContentType = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparceling; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PictureAndVideoUpLoadBean> CREATOR = new Parcelable.Creator<PictureAndVideoUpLoadBean>() {
        @Override
        public PictureAndVideoUpLoadBean createFromParcel(Parcel source) {
            return new PictureAndVideoUpLoadBean(source);
        }

        @Override
        public PictureAndVideoUpLoadBean[] newArray(int size) {
            return new PictureAndVideoUpLoadBean[size];
        }
    };

    @Override
    public String toString() {
        return "PictureAndVideoUpLoadBean{" +
                "OSSAccessKeyId='" + OSSAccessKeyId + '\'' +
                ", signature='" + signature + '\'' +
                ", policy='" + policy + '\'' +
                ", key='" + key + '\'' +
                ", domain='" + domain + '\'' +
                ", ContentType='" + ContentType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
