/*
 * Holds one worker's personal and job details as parsed from JSON by Gson.
 */
package com.sytevan.app.ui.digiteSite.bean

import com.google.gson.annotations.SerializedName

class WorkerDetailBean {
    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("birthday")
    var birthday: Long = 0

    @SerializedName("nation")
    var nation: String? = null

    /**
     * Job type is kept as an Int code, and it stays 0 when the key is missing.
     */
    @SerializedName("profession")
    var profession = 0 // 工种

    @SerializedName("join_date")
    var joinDate: Long = 0
}
