package com.sytevan.app.base;

/**
 * 接口地址定义
 * The host comes from the Java system property "sytevan.api.host" (default: this machine), the
 * same for every environment.
 */
public class APIDefine {

    /**
     * 接口环境：0 测试环境，-1 预发布环境，1 正式环境
     */
    public static int apiEnvironment = 0;

    private static String getHost() {
        String host = System.getProperty("sytevan.api.host", "http://127.0.0.1:8090/");
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 获取服务的接口根地址，以"/"结尾
     *
     * @param service 服务名，如 api-base
     */
    public static String getBaseRestUrlByVersion(String service) {
        return getHost() + service + "/";
    }

    /**
     * 监管端H5地址
     */
    public static String getRegulatorUrl() {
        return "hwariot://asset/storage/index.html#/app_tab_regulator";
    }

    /**
     * 预警tab H5地址
     */
    public static String getWarningTabUrl() {
        return "hwariot://asset/storage/index.html#/app_tab_warn";
    }

    /**
     * 商城tab H5地址
     */
    public static String getStoreTabUrl() {
        return "hwariot://asset/storage/index.html#/app_tab_mall";
    }
}
