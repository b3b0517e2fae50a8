/*
 * Single-method listener that receives a TeamMemberBean from its caller.
 */
package com.sytevan.app.ui.digiteSite

import com.sytevan.app.ui.digiteSite.bean.TeamMemberBean

interface OnItemClickListener {
    fun onItemClick(bean: TeamMemberBean)
}
