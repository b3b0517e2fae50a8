/*
 * Callback that reports a tapped edit-mode flag with its bean and APP_TYPE_* code.
 */
package com.sytevan.app.ui.home.widgets

import com.sytevan.app.bean.home.ApplicationItemBean

interface OnApplicationItemClick {
    fun onEditItemClick(bean: ApplicationItemBean, type: Int)
}
