/*
 * Middle level of the application tree: each entry carries an integer type, its description and
 * the ApplicationTypeBean categories under it.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeApplicationBean : Serializable {
    @SerializedName("application_type")
    var applicationType = 0
    @SerializedName("application_type_list")
    var applicationTypeList:ArrayList<ApplicationTypeBean>?=null

    @SerializedName("application_type_desc")
    var applicationTypeDesc = ""
}
