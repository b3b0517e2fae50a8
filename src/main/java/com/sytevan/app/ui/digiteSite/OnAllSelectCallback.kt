/*
 * Single-method listener that receives one boolean flag.
 */
package com.sytevan.app.ui.digiteSite

interface OnAllSelectCallback {
    fun onAllSelect(isAllSelected: Boolean)
}
