/*
 * Gson fills one project record from JSON, with each property bound by @SerializedName to its
 * snake_case key; the class is Serializable, so every nested object it holds must be serializable
 * too for Java serialization to succeed.
 */
package com.sytevan.app.bean.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProjectBean : Serializable {
    @SerializedName("id")
    var id = 0L
    @SerializedName("project_name")
    var projectName = ""
    @SerializedName("project_intro")
    var projectIntro = ""
    /**
     * Dates are plain Long numbers with no format attached; a missing key leaves 0.
     */
    @SerializedName("plan_start_date")
    var planStartDate = 0L
    @SerializedName("plan_end_date")
    var planEndDate = 0L
    @SerializedName("third_number")
    var thirdNumber = ""
    @SerializedName("developers_name")
    var developersName = ""
    /**
     * Money amounts are Long, so a fractional JSON number such as 12.5 makes Gson's read fail
     * instead of being rounded.
     */
    @SerializedName("total_invest_amount")
    var totalInvestAmount = 0L
    @SerializedName("finance_flag")
    var financeFlag = false
    @SerializedName("smart_site_flag")
    var smartSiteFlag = false
    @SerializedName("company_id")
    var companyId = 0L
    @SerializedName("signing_company_id")
    var signingCompanyId = 0L
    /**
     * The only nested object here; it stays null when the key is absent, so read it with a null
     * check.
     */
    @SerializedName("project_construction_site")
    var projectConstructionSite: ProjectConstructionSite? = null
    @SerializedName("created_time")
    var createdTime = 0L
    @SerializedName("updated_time")
    var updatedTime = 0L
    @SerializedName("status")
    var status = 0
    @SerializedName("active_flag")
    var activeFlag = false
    @SerializedName("created_user")
    var createdUser = 0L
    @SerializedName("updated_user")
    var updatedUser = 0L
    @SerializedName("project_number")
    var projectNumber = ""
    @SerializedName("created_company_id")
    var createdCompanyId = 0L
    @SerializedName("created_company_name")
    var createdCompanyName = ""
    @SerializedName("project_cost")
    var projectCost = 0L
    @SerializedName("contract_date")
    var contractDate = 0L
    @SerializedName("completion_date")
    var completionDate = 0L
    @SerializedName("warn_message_number")
    var warnMessageNumber = 0L
    @SerializedName("company_name")
    var companyName = ""
}
