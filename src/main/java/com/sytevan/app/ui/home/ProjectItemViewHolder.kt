/*
 * Holds one row of holder_item_project_name_layout and shows a ProjectBean's projectName in its
 * single TextView.
 */
package com.sytevan.app.ui.home

import android.view.ViewGroup
import android.widget.TextView
import com.sytevan.app.R
import com.sytevan.app.bean.home.ProjectBean
import com.sytevan.lib.base.BaseViewHolder

/**
 * Describe : 项目ViewHolder
 */
class ProjectItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.holder_item_project_name_layout) {

    val nameTextView: TextView = itemView.findViewById(R.id.item_project_name_TextVoew)

    override fun <T> initUIData(t: T) {
        // Any item that is not a ProjectBean makes this cast throw ClassCastException.
        val data = t as ProjectBean
        nameTextView.text = data.projectName
    }

}
