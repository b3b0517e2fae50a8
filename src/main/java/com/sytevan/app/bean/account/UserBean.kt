/*
 * Gson maps a user record from JSON into this object; every String and list starts as null and
 * stays null when its key is absent, so readers must null-check them, while the numbers and the
 * flag fall back to 0 or false.
 */
package com.sytevan.app.bean.account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserBean {

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @Expose
    var faceImage: String? = null

    @SerializedName("need_pwd")
    var isNeedPwd: Boolean = false

    @SerializedName("user_id")
    var userId = 0L

    @SerializedName("user_type")
    var userType: Int = 0

    @SerializedName("auth_status")
    var authStatus: Int = 0//认证状态

    @SerializedName("serial_token_number")
    var serialTokenNumber: String? = null

    @SerializedName("ent_types")
    var entTypeList: ArrayList<String>? = null

    @SerializedName("role_code")
    var roleCode: String? = null

    @SerializedName("roles")
    var roleList: ArrayList<RoleBean>? = null

    @SerializedName("access_key")
    var accessKey: String? = null

}
