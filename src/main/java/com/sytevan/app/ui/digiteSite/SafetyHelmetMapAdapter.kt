/*
 * Adapter that creates a SafetyHelmetMapViewHolder per row and lets the base adapter bind each
 * TeamMemberBean. It then attaches a tap handler that passes the row's bean to the optional
 * clickListener. The listener can be set at any time, because it is only read when a tap happens.
 */
package com.sytevan.app.ui.digiteSite

import android.view.ViewGroup
import com.sytevan.app.ui.digiteSite.bean.TeamMemberBean
import com.sytevan.lib.base.BaseRecycleAdapter

internal class SafetyHelmetMapAdapter:BaseRecycleAdapter<TeamMemberBean, SafetyHelmetMapViewHolder>(){
    /**
     * When null, taps on rows do nothing.
     */
    var clickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafetyHelmetMapViewHolder {
        return SafetyHelmetMapViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SafetyHelmetMapViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Looks up dataList using the position captured at bind time, so a row must be rebound
        // when its item moves.
        holder.itemView.setOnClickListener {
            if (clickListener != null) {
                clickListener!!.onItemClick(dataList[position])
            }
        }
    }

}
