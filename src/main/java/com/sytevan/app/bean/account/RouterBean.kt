/*
 * Gson fills one route entry from JSON, matching each property to its snake_case key; keys missing
 * from the payload keep the defaults set here, because Gson builds the object through its
 * no-argument constructor, which runs these initializers.
 */
package com.sytevan.app.bean.account

import com.google.gson.annotations.SerializedName

class RouterBean {

    @SerializedName("id")
    var id = 0
    @SerializedName("name")
    var name = ""
    @SerializedName("url")
    var url = ""
    @SerializedName("icon")
    var icon = ""
    @SerializedName("application_code")
    var applicationCode = ""
    @SerializedName("recommend_flag")
    var recommendFlag = false
    @SerializedName("extend_attr1")
    var extendAttr1 = ""
    @SerializedName("introduction_url")
    var introductionUrl = ""
    @SerializedName("has_right")
    var hasRight = false
    @SerializedName("active_flag")
    var activeFlag = false
    @SerializedName("application_category")
    var applicationCategory = ""
    @SerializedName("device_type")
    var deviceType = 0


}
