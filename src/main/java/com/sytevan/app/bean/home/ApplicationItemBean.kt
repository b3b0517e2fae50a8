/*
 * Gson binds one application entry, the innermost level under ApplicationRootBean,
 * HomeApplicationBean and ApplicationTypeBean; Serializable lets it pass through Java
 * serialization, and missing keys keep the empty or zero defaults.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApplicationItemBean : Serializable {
    /**
     * Held as Long here, while RouterBean keeps its id as Int, so the same key gets different
     * widths in the two beans.
     */
    @SerializedName("id")
    var id = 0L
    @SerializedName("name")
    var name = ""//名称
    @SerializedName("url")
    var url = ""
    @SerializedName("icon")
    var icon = ""
    @SerializedName("application_code")
    var applicationCode = ""//code
    @SerializedName("device_type")
    var deviceType = 0
    @SerializedName("device_type_desc")
    var deviceTypeDesc = ""
    @SerializedName("recommend_flag")
    var recommendFlag = false
    @SerializedName("extend_attr1")
    var extendAttr1 = ""
    @SerializedName("platform_id")
    var platformId = 0L
    @SerializedName("introduction_url")
    var introductionUrl = ""
    @SerializedName("has_right")
    var hasRight = false
    @SerializedName("active_flag")
    var activeFlag = false
    @SerializedName("application_category")
    var applicationCategory = ""
}
