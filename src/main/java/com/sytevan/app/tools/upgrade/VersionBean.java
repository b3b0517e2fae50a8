/*
 * Plain data holder for one app version record read by Gson. Each @SerializedName ties a
 * snake_case JSON key to its camelCase field, and the getters and setters only read and write
 * those fields, with no checks or conversion.
 */
package com.sytevan.app.tools.upgrade;

import com.google.gson.annotations.SerializedName;

public class VersionBean {

    /**
     * Keys missing from the JSON leave fields at Java defaults: 0 for the int fields, null for the
     * String fields and false for the two booleans.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_client")
    private int appClient;
    @SerializedName("app_url")
    private String appUrl;
    @SerializedName("app_code")
    private int appCode;
    @SerializedName("app_description")
    private String appDescription;
    /**
     * versionName and version come from two separate keys that Gson fills independently; neither
     * is derived from the other or from appCode.
     */
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("update_versions")
    private int updateVersions;
    @SerializedName("version")
    private String version;
    @SerializedName("increment_url")
    private String incrementUrl;
    @SerializedName("full_url")
    private String fullUrl;
    /**
     * Declared as a String, so Gson accepts only a JSON string or null under "extra"; a nested
     * object there would make parsing throw.
     */
    @SerializedName("extra")
    private String extra;
    /**
     * With the key absent this stays false, so isForceUpdated() is true only when the JSON sends
     * true explicitly.
     */
    @SerializedName("force_updated")
    private boolean forceUpdated;
    @SerializedName("active_flag")
    private boolean activeFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppClient() {
        return appClient;
    }

    public void setAppClient(int appClient) {
        this.appClient = appClient;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getUpdateVersions() {
        return updateVersions;
    }

    public void setUpdateVersions(int updateVersions) {
        this.updateVersions = updateVersions;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIncrementUrl() {
        return incrementUrl;
    }

    public void setIncrementUrl(String incrementUrl) {
        this.incrementUrl = incrementUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isForceUpdated() {
        return forceUpdated;
    }

    public void setForceUpdated(boolean forceUpdated) {
        this.forceUpdated = forceUpdated;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }
}
