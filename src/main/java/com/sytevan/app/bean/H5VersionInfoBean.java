/*
 * Holds one version record parsed by Gson: a version string, two download URLs, an extra string,
 * and numeric ids and timestamps. Every setter returns this, so a record can be built in one
 * chained expression. Absent keys leave null strings and zero numbers.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

public class H5VersionInfoBean {


    /**
     * id : 1
     * version : string
     * increment_url : string
     * full_url : string
     * extra : string
     * post_date : 0
     * created_user : 0
     * created_time : 0
     * updated_user : 0
     * updated_time : 0
     */

    @SerializedName("id")
    private long id;
    /**
     * Kept as a String, so any comparison of versions must be done by the caller; nothing here
     * parses it.
     */
    @SerializedName("version")
    private String version;
    /**
     * incrementUrl and fullUrl are independent fields; either may be null when the server omits
     * it.
     */
    @SerializedName("increment_url")
    private String incrementUrl;
    @SerializedName("full_url")
    private String fullUrl;
    /**
     * Free-form string passed through without interpretation.
     */
    @SerializedName("extra")
    private String extra;
    /**
     * All numeric fields are long, so large timestamps and ids parse without overflow.
     */
    @SerializedName("post_date")
    private long postDate;
    @SerializedName("created_user")
    private long createdUser;
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("updated_user")
    private long updatedUser;
    @SerializedName("updated_time")
    private long updatedTime;

    public String getVersion() {
        return version;
    }

    /**
     * Returns this, for example new H5VersionInfoBean().setVersion(v).setFullUrl(u).
     */
    public H5VersionInfoBean setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getIncrementUrl() {
        return incrementUrl;
    }

    public H5VersionInfoBean setIncrementUrl(String incrementUrl) {
        this.incrementUrl = incrementUrl;
        return this;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public H5VersionInfoBean setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public H5VersionInfoBean setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public long getPostDate() {
        return postDate;
    }

    public H5VersionInfoBean setPostDate(long postDate) {
        this.postDate = postDate;
        return this;
    }

    public long getCreatedUser() {
        return createdUser;
    }

    public H5VersionInfoBean setCreatedUser(long createdUser) {
        this.createdUser = createdUser;
        return this;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public H5VersionInfoBean setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public long getUpdatedUser() {
        return updatedUser;
    }

    public H5VersionInfoBean setUpdatedUser(long updatedUser) {
        this.updatedUser = updatedUser;
        return this;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public H5VersionInfoBean setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
        return this;
    }

    /**
     * The id accessors sit last but behave like the others, with the setter returning this.
     */
    public long getId() {
        return id;
    }

    public H5VersionInfoBean setId(long id) {
        this.id = id;
        return this;
    }
}
