/*
 * Holds one team member's group, job, current task and device data as parsed by Gson. It is
 * Serializable, so it can be passed whole.
 */
package com.sytevan.app.ui.digiteSite.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TeamMemberBean: Serializable {
    @SerializedName("group_name")
    var groupName:String? = null            // 小组名字
    @SerializedName("user_name")
    var userName:String? = null             // 姓名
    @SerializedName("profession")
    var profession:String? = null           // 岗位
    @SerializedName("user_id")
    var userId:Int = 0                      // 人员ID
    @SerializedName("task_code")
    var taskCode:String ?= null             // 当前任务号
    @SerializedName("status")
    var status:String ?= null               // 当前任务状态
    @SerializedName("device_number")
    var deviceNumber:String ?= null         // 设备号
    /**
     * Maps the JSON key device_status to a Boolean field whose Kotlin name differs from the key.
     */
    @SerializedName("device_status")
    var isDeviceStatus:Boolean = false      // 设备状态
    /**
     * Online state is kept as a raw Int code, and it stays 0 when the key is absent.
     */
    @SerializedName("online_status")
    var onlineStatus:Int = 0                // 在线状态
}
