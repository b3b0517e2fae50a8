/*
 * Gson maps the JSON fields localId, isSalt, type and isShowProgressTips here, and getIsSalt reads
 * the integer isSalt as true only when it equals 1.
 */
package com.sytevan.app.js.data.jsutil

import com.google.gson.annotations.SerializedName

data class UploadFileData(
        @SerializedName("localId")
        var localIdList: ArrayList<String>? = null,
        @SerializedName("isSalt")
        var isSalt: Int = 0,
        @SerializedName("type")
        var type: String = "",
        @SerializedName("isShowProgressTips")
        var isShowProgressTips: Int = 0
){
        fun getIsSalt():Boolean{
                return isSalt == 1
        }
}
