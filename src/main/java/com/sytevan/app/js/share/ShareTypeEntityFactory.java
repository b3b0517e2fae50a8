/*
 * Turns a share type code into a ShareTypeEntity holding a display name, an icon drawable and the
 * code itself, for the ShareActivity grid. The codes are distinct powers of two from 1 to 32. They
 * are passed and matched one at a time, so a combined value such as 3 matches no case here or in
 * doShareAction.
 */
package com.sytevan.app.js.share;

import com.sytevan.app.R;

public class ShareTypeEntityFactory {
	/**
	 * 好友
	 */
	public static final int WECHART = 1;
	/**
	 * 朋友圈
	 */
	public static final int FRIEND = 2;
	/**
	 * 微博
	 */
	public static final int SINA = 4;
	/**
	 * QQ
	 */
	public static final int QQ = 8;
	/**
	 * QQ空间
	 */
	public static final int QQZONE = 16;
	/**
	 * 短信
	 */
	public static final int MESSAGE = 32;

	/**
	 * 创建分享类型的对象
	 *
	 * @param shareType 分享类型
	 */
	public static ShareTypeEntity create(int shareType) {
		ShareTypeEntity shareTypeEntity = new ShareTypeEntity();
		// An unknown code returns the new entity without calling any setter.
		switch (shareType) {
			case WECHART:
				shareTypeEntity.setName("微信");
				shareTypeEntity.setResourceId(R.drawable.ic_share_wechat);
				shareTypeEntity.setShareType(WECHART);
				break;
			case FRIEND:
				shareTypeEntity.setName("朋友圈");
				shareTypeEntity.setShareType(FRIEND);
				shareTypeEntity.setResourceId(R.drawable.ic_share_friend);
				break;
			case SINA:
				shareTypeEntity.setName("微博");
				shareTypeEntity.setShareType(SINA);
				shareTypeEntity.setResourceId(R.drawable.ic_share_sina);
				break;
			case QQ:
				shareTypeEntity.setName("QQ");
				shareTypeEntity.setShareType(QQ);
				shareTypeEntity.setResourceId(R.drawable.ic_share_qq);
				break;
			case QQZONE:
				shareTypeEntity.setName("QQ空间");
				shareTypeEntity.setResourceId(R.drawable.ic_share_qq_zone);
				shareTypeEntity.setShareType(QQZONE);
				break;
			case MESSAGE:
				shareTypeEntity.setName("短信");
				shareTypeEntity.setResourceId(R.drawable.ic_share_message);
				shareTypeEntity.setShareType(MESSAGE);
				break;
		}
		return shareTypeEntity;
	}
}
