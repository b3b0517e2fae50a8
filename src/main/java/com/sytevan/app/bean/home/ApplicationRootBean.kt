/*
 * Top-level response: Gson fills two separate lists, applications grouped by type and flat routes,
 * each null when absent.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName
import com.sytevan.app.bean.account.RouterBean

class ApplicationRootBean {
    @SerializedName("applications")
    var applicationsList: ArrayList<HomeApplicationBean>? = null
    @SerializedName("routes")
    var routesList: ArrayList<RouterBean>? = null
}
