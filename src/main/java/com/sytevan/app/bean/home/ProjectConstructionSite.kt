/*
 * Holds one construction-site record of a project, filled from JSON by Gson through the
 * SerializedName keys and marked Serializable so it can go through Java serialization. Instances
 * are plain mutable holders with no logic of their own.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson creates it through the no-argument constructor, so a key missing from the JSON keeps the
 * initial value written here, while a JSON null is still written by reflection even into a field
 * typed as non-null.
 */
class ProjectConstructionSite : Serializable {

    @SerializedName("id")
    var id: Long= 0

    @SerializedName("project_id")
    var projectId: Long= 0

    /**
     * 建设类型
     */
    @SerializedName("construction_type")
    var constructionType: Int= 0

    @SerializedName("construction_organization")
    var constructionOrganization: String?= ""

    /**
     * Stays null when the key is absent, unlike the string fields, which default to an empty
     * string.
     */
    @SerializedName("construction_url_list")
    var constructionUrlList: ArrayList<String>?= null

    @SerializedName("construction_urls")
    var constructionUrls: String = ""

    /**
     * 开发单位
     */
    @SerializedName("development_organization")
    var developmentOrganization: String = ""

    /**
     * 联系人
     */
    @SerializedName("username")
    var username: String = ""

    /**
     * 联系电话
     */
    @SerializedName("contact_number")
    var contactNumber: String = ""

    /**
     * 施工阶段
     */
    @SerializedName("construction_status")
    var constructionStatus: Int= 0

    /**
     * Stays false when the JSON omits the key.
     */
    @SerializedName("active_flag")
    var activeFlag: Boolean= false

    @SerializedName("covered_area")
    var coveredArea: Long= 0

    @SerializedName("design_organization")
    var designOrganization: String = ""

    @SerializedName("floor_area")
    var floorArea: Long= 0

    @SerializedName("progress_schedule")
    var progressSchedule: Int= 0

    @SerializedName("created_user")
    var createdUser: Long= 0

    @SerializedName("remaining_duration")
    var remainingDuration: Int= 0

    @SerializedName("safety_index")
    var safetyIndex: Int= 0

    @SerializedName("project_phase")
    var projectPhase: Int= 0

    @SerializedName("project_type_id")
    var projectTypeId: Long= 0

    @SerializedName("supervising_unit")
    var supervisingUnit: String = ""

    @SerializedName("safety_production_days")
    var safetyProductionDays: Int= 0

    @SerializedName("updated_time")
    var updatedTime: Long= 0

    @SerializedName("updated_user")
    var updatedUser: Long= 0
}
