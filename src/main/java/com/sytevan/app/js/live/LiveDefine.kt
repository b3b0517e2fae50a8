/*
 * Shared constants for the playback screens: handler message ids, intent extra keys, display
 * labels for stream quality, the drag threshold, and the type codes that BasePlayerActivity passes
 * to showMediaControlDialog.
 */
package com.sytevan.app.js.live

object LiveDefine {
    const val TAG = "zbx"

    const val MSG_TIMER = 0x0001
    const val MSG_GET_NET_INFO_COMPLETE = 0x0002
    const val MSG_NO_PLAYBACK_INFO = 0x0004
    const val MSG_PLAYER_ERROR = 0x0008
    const val MSG_PLAY_UI_UPDATE = 0x00C8

    const val INTENT_DEVICE_SERIAL = "intent_deviceSerial"
    const val INTENT_DEVICE_ACCESS_TOKEN = "intent_accessToken"
    const val INTENT_DEVICE_LOCATION = "intent_location"
    const val INTENT_DEVICE_TITLE = "intent_title"
    const val INTENT_CAMERA_No = "camera_No"

    const val QUALITY_SUPER_CLEAR = "超清"
    const val QUALITY_HD = "高清"
    const val QUALITY_BALANCED = "均衡"
    const val QUALITY_FLUENT = "流畅"

    //触摸屏幕默认能够修改参数的阈值
    const val THRESHOLD_VALUE = 30

    //修改屏幕亮度，声音修改类型定义
    const val BRIGHTNESS_TYPE = 0x01
    const val VOICE_TYPE = 0x02
}
