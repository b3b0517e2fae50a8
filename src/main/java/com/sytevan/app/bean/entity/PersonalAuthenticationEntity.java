/*
 * Holds a personal verification record with identity-card, face, driving and vehicle-front image
 * references, the card number, name, phone number, an auth type code, a modified flag, a tag id
 * and a list of AttrsBean entries. Gson maps fields through their @SerializedName keys. The class
 * also writes itself to an Android Parcel and rebuilds from one via CREATOR. writeToParcel and the
 * Parcel constructor must agree field by field, since a Parcel keeps no names, only positions. The
 * layout matches ChangePersonalCarOwnerEntity except for the tagId int placed after the flag byte,
 * so a parcel from one class must not be read by the other.
 */
package com.sytevan.app.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sytevan.app.bean.account.AttrsBean;

import java.util.List;

public class PersonalAuthenticationEntity implements Parcelable {

    @SerializedName("auth_type")
    private int authType;
    @SerializedName("drive_image")
    private String driveImage;
    @SerializedName("face_image")
    private String faceImage;
    @SerializedName("id_card_back_image")
    private String idCardBackImage;
    @SerializedName("id_card_front_image")
    private String idCardFrontImage;
    @SerializedName("id_card_number")
    private String idCardNumber;
    @SerializedName("modified_flag")
    private boolean modifiedFlag;
    /**
     * A missing tag_id in the JSON leaves 0; the Parcel carries it as an int right after the
     * modified flag.
     */
    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("vehicle_front_image")
    private String vehicleFrontImage;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("attrs")
    private List<AttrsBean> attrs;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getDriveImage() {
        return driveImage;
    }

    public void setDriveImage(String driveImage) {
        this.driveImage = driveImage;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getIdCardBackImage() {
        return idCardBackImage;
    }

    public void setIdCardBackImage(String idCardBackImage) {
        this.idCardBackImage = idCardBackImage;
    }

    public String getIdCardFrontImage() {
        return idCardFrontImage;
    }

    public void setIdCardFrontImage(String idCardFrontImage) {
        this.idCardFrontImage = idCardFrontImage;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public boolean isModifiedFlag() {
        return modifiedFlag;
    }

    public void setModifiedFlag(boolean modifiedFlag) {
        this.modifiedFlag = modifiedFlag;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getVehicleFrontImage() {
        return vehicleFrontImage;
    }

    public void setVehicleFrontImage(String vehicleFrontImage) {
        this.vehicleFrontImage = vehicleFrontImage;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authType);
        dest.writeString(this.driveImage);
        dest.writeString(this.faceImage);
        dest.writeString(this.idCardBackImage);
        dest.writeString(this.idCardFrontImage);
        dest.writeString(this.idCardNumber);
        // Written as a byte, 1 for true and 0 for false; the reading side turns any non-zero byte
        // into true.
        dest.writeByte(this.modifiedFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tagId);
        dest.writeString(this.vehicleFrontImage);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userName);
        // Written last; each AttrsBean is flattened by its own writeToParcel, and a null list is
        // marked so the reader gets null back.
        dest.writeTypedList(this.attrs);
    }

    /**
     * Lets callers build an empty entity and fill it with setters before sending or parceling it.
     */
    public PersonalAuthenticationEntity() {
    }

    /**
     * Must mirror writeToParcel: int, five strings, byte flag, int tagId, three strings, then the
     * list; reading one step out of order shifts every later field.
     */
    protected PersonalAuthenticationEntity(Parcel in) {
        this.authType = in.readInt();
        this.driveImage = in.readString();
        this.faceImage = in.readString();
        this.idCardBackImage = in.readString();
        this.idCardFrontImage = in.readString();
        this.idCardNumber = in.readString();
        this.modifiedFlag = in.readByte() != 0;
        this.tagId = in.readInt();
        this.vehicleFrontImage = in.readString();
        this.phoneNumber = in.readString();
        this.userName = in.readString();
        this.attrs = in.createTypedArrayList(AttrsBean.CREATOR);
    }

    public static final Creator<PersonalAuthenticationEntity> CREATOR = new Creator<PersonalAuthenticationEntity>() {
        @Override
        public PersonalAuthenticationEntity createFromParcel(Parcel source) {
            return new PersonalAuthenticationEntity(source);
        }

        @Override
        public PersonalAuthenticationEntity[] newArray(int size) {
            return new PersonalAuthenticationEntity[size];
        }
    };
}
