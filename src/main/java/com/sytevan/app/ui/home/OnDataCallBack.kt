package com.sytevan.app.ui.home

/**
 * Describe : 数据更新回调通知
 */
interface OnDataCallBack {

    /**
     * 当前项目更新回调
     */
    fun onGetProject()

    /**
     * 系统应用数据更新回调
     */
    fun onDataCallBack()

}
