/*
 * Holds the speech recognition credentials, the tags that name voice-command targets on the home,
 * mine and settings pages, and the integer codes for authentication types. Most tags are strings,
 * but AUDIO_TAG_INTENT_TO_SETTING is an int (0x11, which is 17), so it cannot be compared with the
 * string tags.
 */
package com.sytevan.app.tools.constant;

public class ValueConstant {

    /**
     * 语音识别Key
     */
    public static final String AUDIO_APP_ID = "YOUR_AUDIO_APP_ID";

    /**
     * The app id, API key and secret key above form one credential set for speech recognition and
     * are read together.
     */
    public static final String AUDIO_API_KEY = "YOUR_AUDIO_API_KEY";

    public static final String AUDIO_SECRET_KEY = "YOUR_AUDIO_SECRET_KEY";

    //通用请求下标
    public static final int AUDIO_TAG_INTENT_TO_SETTING = 0x00000011;
    //首页扫一扫下标
    public static final String AUDIO_TAG_HOME_SCAN_QR = "scanQR";
    //首页优惠券中心下标
    public static final String AUDIO_TAG_HOME_VOUCHER_CENTER = "voucher_center";
    //首页物资专区下标
    public static final String AUDIO_TAG_HOME_MATERIAL = "material";
    //首页通知公告下标
    public static final String AUDIO_TAG_HOME_NOTICE = "home_notice";
    //首页道闸控制下标
    public static final String AUDIO_TAG_HOME_GATE_BRAKE = "gate_brake";
    //首页轮胎下标
    public static final String AUDIO_TAG_HOME_TYRE = "home_tyre";
    //我的页面意见下标
    public static final String AUDIO_TAG_MINE_FEEDBACK = "feedback";
    //我的页面实名认证下标
    public static final String AUDIO_TAG_MINE_AUTHENTICATION = "authentication";
    //我的页面分享下标
    public static final String AUDIO_TAG_MINE_SHARE = "share";
    //我的页面关于下标
    public static final String AUDIO_TAG_MINE_ABOUT = "about";
    //我的页面设置下标
    public static final String AUDIO_TAG_MINE_SETTING = "setting";
    //我的页面消息图标下标
    public static final String AUDIO_TAG_MINE_MESSAGE = "mine_message";
    //我的页面设置页图标下标
    public static final String AUDIO_TAG_MINE_ICON = "mine_icon";
    //我的页面剩余金额图标下标
    public static final String AUDIO_TAG_MINE_REMAINING_SUM = "remaining_sum";
    //我的页面积分图标下标
    public static final String AUDIO_TAG_MINE_INTEGRAL = "integral";
    //我的页面分享平台图标下标
    public static final String AUDIO_TAG_MINE_SHARE_PLATFORM = "share_platform";
    //设置页面修改登录密码
    public static final String AUDIO_TAG_SETTING_PASSWORD = "password";
    //设置页面清除缓存
    public static final String AUDIO_TAG_SETTING_CLEAR_CACHE = "clear_cache";
    //设置页面关闭通知
    public static final String AUDIO_TAG_SETTING_NOTICE_CLOSE = "setting_notice_close";
    //设置页面开启通知
    public static final String AUDIO_TAG_SETTING_NOTICE_OPEN = "setting_notice_open";
    //退出登录
    public static final String AUDIO_TAG_SETTING_APP_LOGOUT = "app_logout";
    //首页
    public static final String AUDIO_TAG_OPEN_HOME = "homeOpen";
    //我的页面
    public static final String AUDIO_TAG_OPEN_MINE = "mineOpen";
    //设置页面
    public static final String AUDIO_TAG_OPEN_SETTING = "settingOpen";

    /**
     * Authentication type codes: 1 is driver, 2 is car owner, and 3 is real-name authentication.
     */
    public static final int TYPE_CAR_OWNER_AUTH = 2;//车主身份认证
    public static final int TYPE_DRIVER_AUTH = 1;//司机身份认证
    public static final int TYPE_OTHER_AUTH = 3;//实名认证
}
