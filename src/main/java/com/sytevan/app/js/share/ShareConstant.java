package com.sytevan.app.js.share;

/**
 * @ Describe 分享需要的常量配置类
 */
public class ShareConstant {
	/**
	 * APP_KEY : 微博开放平台第三方应用标志
	 */
	public static String APP_KEY = "YOUR_WEIBO_APP_KEY";
	/**
	 * REDIRECT_URL : 微博开放平台应用回调页
	 */
	public static String REDIRECT_URL = "http://www.sina.com";
	/**
	 * SCOPE : 微博开放平台应用申请的高级权限
	 */
	public static String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * QQ_APP_ID : QQ互联平台第三方应用标志
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * WE_CHAT_APP_ID : 微信开放平台第三方应用标志
	 */
	public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
