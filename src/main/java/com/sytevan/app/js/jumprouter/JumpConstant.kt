package com.sytevan.app.js.jumprouter

/**
 * 页面跳转路由使用的常量
 */

object JumpConstant {

    //数据报表
    const val home_data_report = "home_data_report"

    //道闸日志
    const val GATE = "home_gate"

    //档口监控
    const val FINANCER_DIGITAL_SITE = "home_site"

    //档口-危险
    const val FINANCER_SITE_DANGER = "home_site_danger"

    //档口-巡检
    const val FINANCER_SITE_PATROL = "home_site_patrol"

    //磅单
    const val WEIGHBRIDGE = "home_weighbridge"

    //货主发货地址
    const val CARGO_OWNER_ADD_SEND_ADDRESS = "cargoowner_add_send"

    //货主收货地址
    const val CARGO_OWNER_ADD_RECEIVE_ADDRESS = "cargoowner_add_receive"

    //用户注册协议
    const val USER_REGISTER_PROTOCOL = "user_register_protocol"

    //服务协议
    const val USER_SERVICE_PROTOCOL = "service_protocol"

    //邀请好友
    const val USER_SHARE_FRIEND = "user_share_friend"
}
