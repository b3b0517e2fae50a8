/*
 * Shows ProjectBean items as single name rows and reports a tap on a row to onvViewClickListener,
 * along with UserProjectSelectActivity.TAG_ClickProjectItem and that row's bean.
 */
package com.sytevan.app.ui.home

import android.view.ViewGroup
import com.sytevan.app.bean.home.ProjectBean
import com.sytevan.lib.base.BaseRecycleAdapter
import com.sytevan.lib.base.OnViewClickListener

/**
 * Describe : 项目Adapter
 */
class ProjectAdapter : BaseRecycleAdapter<ProjectBean, ProjectItemViewHolder>() {

    var onvViewClickListener: OnViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectItemViewHolder {
        return ProjectItemViewHolder(parent = parent)
    }

    override fun onBindViewHolder(viewHolder: ProjectItemViewHolder, position: Int) {
        val data = dataList[position]
        viewHolder.initUIData(data)
        // The click listener is set again on every bind, so a reused view reports its current
        // bean; while the listener is null, taps do nothing.
        viewHolder.itemView.setOnClickListener {
            onvViewClickListener?.onClickAction(it, UserProjectSelectActivity.TAG_ClickProjectItem, data)
        }
    }

}
