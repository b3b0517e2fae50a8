/*
 * One category group inside HomeApplicationBean, pairing a category code and its description with
 * that category's ApplicationItemBean list, which is null when its key is missing.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApplicationTypeBean:Serializable {
    @SerializedName("application_category")
    var applicationCategory = ""
    @SerializedName("application_category_desc")
    var applicationCategoryDesc = ""

    @SerializedName("application_list")
    var applicationList:ArrayList<ApplicationItemBean>?=null

}
