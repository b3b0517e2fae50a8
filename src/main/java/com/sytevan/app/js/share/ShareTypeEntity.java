/*
 * Mutable holder for one share channel: a display name, an int resource id and an int share type,
 * with plain getters and setters.
 */
package com.sytevan.app.js.share;

/**
 * 分享渠道项：名称、图标、类型（ShareTypeEntityFactory 中的常量）
 */
public class ShareTypeEntity {

	private String name;

	private int resourceId;

	private int shareType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
