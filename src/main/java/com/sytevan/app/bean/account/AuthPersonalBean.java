/*
 * Carries a person's verification record: identity-card number and image references, face and
 * avatar images, phone number, name, a status code, a role code, a refusal cause and a list of
 * AttrsBean entries. Gson fills it by the @SerializedName keys, and it can also be written into
 * and rebuilt from an Android Parcel, with the attribute list nested through AttrsBean's own
 * parcel code. The Parcel constructor and writeToParcel must list the fields in the same order and
 * with the same types. Its only constructor takes a Parcel and is protected, so other code gets
 * instances through CREATOR or a reflective builder such as Gson.
 */
package com.sytevan.app.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthPersonalBean implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("face_image")
    private String faceImage;
    @SerializedName("id_card_back_image")
    private String idCardBackImage;
    @SerializedName("id_card_front_image")
    private String idCardFrontImage;
    @SerializedName("id_card_number")
    private String idCardNumber;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("auth_status")
    private int authStatus;
    @SerializedName("attrs")
    private List<AttrsBean> attrs;
    @SerializedName("role_code")
    private String roleCode;
    @SerializedName("refusal_cause")
    private String refusalCause;

    /**
     * Reads back in the order writeToParcel wrote: int id, seven strings, int authStatus, the
     * attrs list, then roleCode and refusalCause.
     */
    protected AuthPersonalBean(Parcel in) {
        this.id = in.readInt();
        this.avatar = in.readString();
        this.faceImage = in.readString();
        this.idCardBackImage = in.readString();
        this.idCardFrontImage = in.readString();
        this.idCardNumber = in.readString();
        this.phoneNumber = in.readString();
        this.userName = in.readString();
        this.authStatus = in.readInt();
        // Rebuilds each element through AttrsBean.CREATOR; a list that was written as null comes
        // back as null rather than empty.
        this.attrs = in.createTypedArrayList(AttrsBean.CREATOR);
        this.roleCode = in.readString();
        this.refusalCause = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.faceImage);
        dest.writeString(this.idCardBackImage);
        dest.writeString(this.idCardFrontImage);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userName);
        dest.writeInt(this.authStatus);
        // Each element is flattened by AttrsBean.writeToParcel, so a change to that class's field
        // order also changes the layout of this parcel.
        dest.writeTypedList(this.attrs);
        dest.writeString(this.roleCode);
        dest.writeString(this.refusalCause);
    }

    public String getRefusalCause() {
        return refusalCause;
    }

    /**
     * Returns this so calls can be chained on the same bean.
     */
    public AuthPersonalBean setRefusalCause(String refusalCause) {
        this.refusalCause = refusalCause;
        return this;
    }

    /**
     * Autoboxes the int field, so the result is never null.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean and in
     * what it later writes to a parcel.
     */
    public List<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthPersonalBean> CREATOR = new Creator<AuthPersonalBean>() {
        @Override
        public AuthPersonalBean createFromParcel(Parcel in) {
            return new AuthPersonalBean(in);
        }

        @Override
        public AuthPersonalBean[] newArray(int size) {
            return new AuthPersonalBean[size];
        }
    };
}
