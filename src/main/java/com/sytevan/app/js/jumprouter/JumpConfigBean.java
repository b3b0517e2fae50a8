/*
 * Gson model of the H5 package config: a default page style, a list of url-prefix entries each
 * with its own style, and the domain allowlist.
 */
package com.sytevan.app.js.jumprouter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * H5资源包中的 config/app.config.json：默认页面样式、按url前缀的页面样式、允许调用原生能力的域名
 */
public class JumpConfigBean {

    @SerializedName("default")
    private ConfigDetailBean defaultBean;

    /**
     * Has no initial value, so this is null when the config omits "apps". Callers must check for
     * null before looping.
     */
    @SerializedName("apps")
    private List<AppsBean> apps;

    /**
     * 允许的域名，"*" 表示任意
     */
    @SerializedName("domain")
    private List<String> domain = new ArrayList<>();

    /**
     * Also has no initial value, so it is null when the config has no "default" entry.
     */
    public ConfigDetailBean getDefaultBean() {
        return defaultBean;
    }

    public List<AppsBean> getApps() {
        return apps;
    }

    public List<String> getDomain() {
        return domain;
    }

    public static class AppsBean {
        /**
         * 页面url前缀
         */
        @SerializedName("url")
        private String url;

        @SerializedName("config")
        private ConfigDetailBean config;

        public String getUrl() {
            return url;
        }

        public ConfigDetailBean getConfig() {
            return config;
        }
    }
}
