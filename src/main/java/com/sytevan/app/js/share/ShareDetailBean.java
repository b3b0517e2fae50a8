/*
 * Holds the four strings of one share: image URL, text, title and link URL. It is filled by the
 * chained setters or by Gson through the @SerializedName keys, and passed to ShareActivity as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order, or values
 * land in the wrong fields.
 */
package com.sytevan.app.js.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareDetailBean implements Parcelable {
	/**
	 * 图片url
	 */
	@SerializedName("imageUrl")
	private String imageUrl;
	/**
	 * description
	 */
	@SerializedName("text")
	private String text;
	/**
	 * title
	 */
	@SerializedName("title")
	private String title;
	/**
	 * 分享Url
	 */
	@SerializedName("linkUrl")
	private String linkUrl;

	public ShareDetailBean() {
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Setters return this so a bean can be built in one chain, e.g. new
	 * ShareDetailBean().setTitle(t).setLinkUrl(u).
	 */
	public ShareDetailBean setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public String getText() {
		return text;
	}

	public ShareDetailBean setText(String text) {
		this.text = text;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ShareDetailBean setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public ShareDetailBean setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
		return this;
	}

	protected ShareDetailBean(Parcel in) {
		imageUrl = in.readString();
		text = in.readString();
		title = in.readString();
		linkUrl = in.readString();
	}

	public static final Creator<ShareDetailBean> CREATOR = new Creator<ShareDetailBean>() {
		@Override
		public ShareDetailBean createFromParcel(Parcel in) {
			return new ShareDetailBean(in);
		}

		@Override
		public ShareDetailBean[] newArray(int size) {
			return new ShareDetailBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(imageUrl);
		parcel.writeString(text);
		parcel.writeString(title);
		parcel.writeString(linkUrl);
	}
}
