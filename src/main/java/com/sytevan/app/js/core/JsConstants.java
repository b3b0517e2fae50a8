/*
 * Holds the constants shared by the JavaScript bridge: the script template for native-to-page
 * messages, the package scanned for modules, the custom scheme and user-agent suffix, MIME types
 * paired with file suffixes, and the JSON keys and values used by the device, user, navigator,
 * page and share messages.
 */
package com.sytevan.app.js.core;

/**
 * 常量类
 */
public final class JsConstants {

  //JsBridge框架
  public static final String TAG = "zbx";
  /**
   * String.format replaces %s with a JSON object. When the string is passed to evaluateJavascript,
   * the leading "javascript:" parses as a JavaScript label, so the whole string is still valid
   * script.
   */
  public static final String JS_CODE = "javascript:JSBridge._handleMessageFromNative(%s);";
  /**
   * JsBridgeEngine.init lists the classes under this package, and each class found must carry a
   * non-empty, unique ModuleName.
   */
  public static final String API_PACK_NAME = "com.sytevan.app.js.api";
  public static final String JS_CONFIG_FileName = "config/app.config.json";
  public static final String JS_BRIDGE_SDK_VERSION = "1.0.0";
  public static final String JS_ASSET = "asset";
  /**
   * Local storage paths are given under the custom scheme, which has the same text as SCHEMA.
   */
  public static final String JS_ASSET_ROOT_PATH = "hwariot://asset/storage/";
  public static final int WEB_ACTIVITY_RESULT_CODE = 1;// WebActivity返回码
  public static final String WEB_ACTIVITY_RESULT_DATA = "resultData";// WebActivity返回数据

  //共有
  public static final String OS_NAME = "hwariot";
  /**
   * JsWebView.initParams appends OS_NAME to the user agent with no separator, so a user agent
   * ending in "Safari/537.36" becomes "...Safari/537.36hwariot".
   */
  public static final String SCHEMA = "hwariot";

  //MIME类型
  public static final String MIME_CSS = "text/css";
  /**
   * Each MIME_ value pairs with the SUFFIX_ constant of the same name, for example .woff2 with
   * application/x-font-woff2.
   */
  public static final String MIME_JS = "application/javascript";
  public static final String MIME_EOT = "application/vnd.ms-fontobject";
  public static final String MIME_TTF = "application/x-font-truetype";
  public static final String MIME_OTF = "application/x-font-opentype";
  public static final String MIME_WOFF = "application/x-font-woff";
  public static final String MIME_WOFF2 = "application/x-font-woff2";
  public static final String MIME_SVG = "image/svg+xml";
  public static final String MIME_PNG = "image/png";
  /**
   * MIME_UTF_8 is a charset name, not a MIME type.
   */
  public static final String MIME_UTF_8 = "UTF-8";
  public static final String MIME_DOT = "*";
  /**
   * MIME_HEADER is a response header name rather than a MIME type; "*" in MIME_DOT is the wildcard
   * value that header accepts.
   */
  public static final String MIME_HEADER = "Access-Control-Allow-Origin";

  //MIME类型对应的后缀
  public static final String SUFFIX_CSS = ".css";
  /**
   * Each suffix includes its leading dot, so it can be matched against the end of a file name
   * directly.
   */
  public static final String SUFFIX_JS = ".js";
  public static final String SUFFIX_EOT = ".eot";
  public static final String SUFFIX_TTF = ".ttf";
  public static final String SUFFIX_OTF = ".otf";
  public static final String SUFFIX_WOFF = ".woff";
  public static final String SUFFIX_WOFF2 = ".woff2";
  public static final String SUFFIX_SVG = ".svg";

  //本地资源表
  public static final String RESOURCE_LOCAL_ID = "localId";

  //设备模块
  public static final String DEVICE_ANDROID = "android";//安卓
  public static final String DEVICE_SDK_VERSION = "sdkVersion";//sdk
  public static final String DEVICE_TYPE = "type";//手机型号
  public static final String DEVICE_PHONE_NUMBER = "phoneNumber";//电话号码
  public static final String DEVICE_VERSION = "version";//版本号
  public static final String DEVICE_NONE = "none"; //无网络
  /**
   * DEVICE_NONE, DEVICE_WIFI and DEVICE_4G are network state values, not JSON keys.
   */
  public static final String DEVICE_WIFI = "wifi"; //wifi网络
  public static final String DEVICE_4G = "4G"; //4G网络
  public static final String DEVICE_AMAP = "amap";//高德
  public static final String DEVICE_UNKNOWN = "unknown";//未知
  public static final String DEVICE_NAME = "name";//2G,3G,4G等网络状态
  public static final String DEVICE_DESTINATION = "destination";//目的地
  public static final String DEVICE_MESSAGE = "message";
  public static final String DEVICE_DEPARTURE = "departure";//出发地(定位)
  public static final String DEVICE_DURATION = "duration";//时长
  public static final String DEVICE_TASK_CODE = "taskCode";//任务编码
  public static final String DEVICE_ORIENTATION = "orientation";//设备屏幕方向通知

  //用户模块
  public static final String AUTH = "auth";
  /**
   * AUTH_TOKEN and USER_ROLE are key strings; they hold no credentials themselves.
   */
  public static final String AUTH_TOKEN = "token";
  public static final String USER_ROLE = "user_role";

  //导航头部控件
  public static final String NAVIGATOR_BACKGROUND_COLOR = "backgroundColor";
  public static final String NAVIGATOR_TEXT = "text";
  public static final String NAVIGATOR_ICON = "icon";
  public static final String NAVIGATOR_MODE = "mode";
  public static final String NAVIGATOR_DARK_MODE = "dark";
  public static final String NAVIGATOR_RIGHT_TEXT = "rightText";
  public static final String NAVIGATOR_IS_SHOW = "show";
  public static final String NAVIGATOR_STATUS_BAR_MODE = "statusBarMode";
  public static final String LEAVE_TIME = "leaveTime";
  public static final String NAVIGATOR_TITLE = "title";
  public static final String NAVIGATOR_SUB_TITLE = "subTitle";

  //页面
  public static final String PAGE_URL = "pageUrl";
  public static final String PAGE_STYLE = "pageStyle";
  public static final String PAGE_NAME = "pageName";
  public static final String PAGE_LOCAL_LOGIN = "local_login";//本地登录
  public static final String PAGE_LOCAL_HOME = "local_home";
  public static final String PAGE_LOCAL_ME = "local_me";
  public static final String PAGE_LOCAL_TRACK = "local_track";
  public static final String PAGE_LOCAL_SETTING = "local_setting";
  public static final String PAGE_LOCAL_LOCATION = "local_location";
  public static final String PAGE_LIVE_HELMET = "local_site_helmet";
  public static final String PAGE_LIVE_PLAYER = "local_site_monitor";
  /**
   * PAGE_TASK_CODE has the same text as DEVICE_TASK_CODE, so both name the same JSON key.
   */
  public static final String PAGE_TASK_CODE = "taskCode";
  public static final String PAGE_ANIMATE = "animate";
  public static final String PAGE_DATA = "data";
  public static final String PAGE_FINISH = "finish";
  public static final String PAGE_IS_EXIST = "isExist";
  public static final String PAGE_RIGHT = "right";
  public static final String PAGE_BOTTOM = "bottom";
  public static final String PAGE_RESULT_DATA = "resultData";//页面返回的值
  /**
   * This is a JavaScript expression, not a key; evaluating it in a WebView returns the page's
   * current URL.
   */
  public static final String PAGE_CURRENT_URL = "javascript:window.location.href";

  // 手机联系人
  public static final String USER = "user";
  public static final String TEL = "tel";

  //分享
  public static final String SHARE_SMS = "sms";
  /**
   * These are share channel identifiers exchanged with the page.
   */
  public static final String SHARE_WE_CHAT = "weixin";
  public static final String SHARE_FRIEND = "timeline";
  public static final String SHARE_WEI_BO = "weibo";
    public static final String SHARE_QQ_ZONE = "qqzone";
    public static final String SHARE_QQ = "qq";
}
