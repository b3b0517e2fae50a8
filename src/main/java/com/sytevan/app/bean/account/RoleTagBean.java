/*
 * Gson model of a role tag (id, role code, display name) that also implements Parcelable, so it
 * can be put into an Intent or Bundle. The object is rebuilt from the parcel through CREATOR and
 * the protected constructor.
 */
package com.sytevan.app.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 认证角色标签：id 1 司机，2 个人车主，9 其他企业类型
 */
public class RoleTagBean implements Parcelable {

    @SerializedName("id")
    private int id;

    /**
     * 角色编码
     */
    @SerializedName("ent_type")
    private String entType;

    @SerializedName("tag_name")
    private String tagName;

    public int getId() {
        return id;
    }

    public String getEntType() {
        return entType;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, entType, tagName) must match the read order in
        // RoleTagBean(Parcel). Swapping the two writeString calls would swap the code and name
        // after unparcelling.
        dest.writeInt(this.id);
        dest.writeString(this.entType);
        dest.writeString(this.tagName);
    }

    /**
     * A public no-arg constructor, which Gson can use when it parses this bean from JSON.
     */
    public RoleTagBean() {
    }

    protected RoleTagBean(Parcel in) {
        this.id = in.readInt();
        this.entType = in.readString();
        this.tagName = in.readString();
    }

    public static final Parcelable.Creator<RoleTagBean> CREATOR = new Parcelable.Creator<RoleTagBean>() {
        @Override
        public RoleTagBean createFromParcel(Parcel source) {
            return new RoleTagBean(source);
        }

        @Override
        public RoleTagBean[] newArray(int size) {
            return new RoleTagBean[size];
        }
    };
}
