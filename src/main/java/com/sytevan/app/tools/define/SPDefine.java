/*
 * Key names under which the app stores settings and cached data. KEY_UnSign_Application_menu and
 * KEY_saved_user_project_bean are String.format templates with one %s slot, so each value filled
 * in gets its own stored entry. getUserFavoriteApplicationsKey builds a key of the same kind
 * directly from a user id and a project id.
 */
package com.sytevan.app.tools.define;

/**
 * 配置表定义文件
 *
 */
public class SPDefine {
    /**
     * 用户登录信息
     */
    public  static final String KEY_user_bean        = "user_bean";

    /**
     * 是否打开了消息提醒
     */
    public  static final String SP_is_open_notice_message= "is_open_notice_message";

    /**
     * 未签合同提交的跟进记录
     */
    public static final String KEY_UnSign_Application_menu = "UnSign_Application_menu_%s";


    /**
     * 记录上次登录的工程（未签收合同）
     */
    public static final String KEY_saved_user_project_bean = "savedUserProjectBean_%s";

    /**
     * Key for the stored auth info.
     */
    public  static final String KEY_auth_info_bean        = "auth_info_bean";


    /**
     * 当前app保存的用户user_id
     * 慎改
     */
    public static final String KEY_user_id              = "user_id";

    /**
     * 拒绝原因
     */
    public  static final String KEY_REFUSAL_CAUSE        = "refusal_cause";

    /**
     * 反馈信息
     */
    public static final String KEY_feedback_info        = "feedback_info";
    /**
     * h5 版本信息
     */
    public static final String KEY_H5_local_version_info   = "H5_version_info";
    /**
     * 保存的当前可用最新的h5版本id
     */
    public static final String KEY_H5_Version_Id   = "H5_Version_Id";
    /**
     * H5的加载的超时时间
     */
    public static final String KEY_H5_LOAD_TIMEOUT = "H5_LOADING_TIMEOUT";

    /**
     * app的基本信息
     */
    public static final String KEY_APP_INFO = "APP_INFO";

    /** app的启动次数 */
    public static final String KEY_Launcher_Count = "Launcher_Count";

    /** app的安装日期 */
    public static final String KEY_Install_Date = "Install_Date";

    /** 搜索历史的记录 */
    public static final String KEY_SEARCH_HISTORY_JSON = "SearchHistoryJson";

    /** 首页复制数据 */
    public static final String KEY_COPY_DATA_INFO = "COPY_DATA_INFO";

    public static final String KEY_ShowGuide  =    "ShowGuide";

    /** 用户常用应用的存储key */
    public static String getUserFavoriteApplicationsKey(int userId, long projectId){
        // String.format turns both numbers into decimal text. For example, userId 12 and projectId
        // 345 give "UserFavoriteApplications_12_345", so each user and project pair keeps its own
        // list.
        return String.format("UserFavoriteApplications_%s_%s", userId, projectId);
    }

    /** API环境 */
    public static final String KEY_API_ENVIRONMENT = "API_ENVIRONMENT";
    /** 登录界面记住密码 */
    public static final String KEY_SAVED_LOGIN_ACCOUNT = "SAVED_LOGIN_ACCOUNT";
    /** 省市区地址数据保存失效时间 */
    public static final String KEY_ProvinceExpireTime = "ProvinceExpireTime";

    public static final String KEY_ProvinceJson = "ProvinceJson";
}
