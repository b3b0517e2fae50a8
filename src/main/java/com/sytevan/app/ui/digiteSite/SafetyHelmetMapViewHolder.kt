/*
 * Holds one member row: it looks up four text views once and fills them in initUIData. It shows
 * name, group, device number with a trailing hyphen, and a status text colored by its value.
 * initUIData is generic but casts its argument, so anything other than a TeamMemberBean throws.
 */
package com.sytevan.app.ui.digiteSite

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.sytevan.app.R
import com.sytevan.app.ui.digiteSite.bean.TeamMemberBean
import com.sytevan.lib.base.BaseViewHolder

internal class SafetyHelmetMapViewHolder(parent: ViewGroup):BaseViewHolder(parent, R.layout.holder_safety_helmet_layout) {
    private val nameTextView: TextView = itemView.findViewById(R.id.holder_helmet_name_TextView)
    private val groupView: TextView = itemView.findViewById(R.id.holder_helmet_group_TextView)
    private val statusView: TextView = itemView.findViewById(R.id.holder_helmet_status_TextView)
    private val deviceTextView: TextView = itemView.findViewById(R.id.holder_helmet_device_TextView)

    override fun <T> initUIData(t: T) {
        // The cast also smart-casts t, so the lines below read TeamMemberBean fields directly.
        t as TeamMemberBean
        nameTextView.text=t.userName
        groupView.text=t.groupName
        // "A12" becomes "A12-"; a null deviceNumber shows as "null-".
        deviceTextView.text="${t.deviceNumber}-"
        // when compares the status by equality. The two listed texts each get their own color, and
        // any other value, null included, gets the else color.
        val color=when(t.status){
            "离线"->Color.parseColor("#598CFF")
            "异常"->Color.parseColor("#F46A4E")
            else->Color.parseColor("#FF0BCD74")
        }
        // Color and text are both set on every bind, so a recycled row never keeps the previous
        // member's color.
        statusView.setTextColor(color)
        statusView.text=t.status
    }
}
