/*
 * Fills a grid of ApplicationViewHolder cells from the inherited dataList and picks the flag icon
 * each cell shows. In edit mode the flag type depends on isMyAPP, or else on whether the item's id
 * is found in myAppList, and tapping the flag reports the bean and that type through
 * onApplicationItemClick. Outside edit mode the flag appears only as a lock, for items without
 * rights while a user is logged in. Assigning myAppList redraws every row, so the add flags follow
 * the new list.
 */
package com.sytevan.app.ui.home.widgets

import android.view.View
import android.view.ViewGroup

import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.lib.base.BaseRecycleAdapter

class ApplicationItemAdapter(isMyAPP: Boolean = false) : BaseRecycleAdapter<ApplicationItemBean, ApplicationViewHolder>() {

    /**
     * A plain var: changing it redraws nothing, so rows pick up the new mode only when they are
     * bound again.
     */
    var isInEditMode = false

    var onApplicationItemClick :OnApplicationItemClick? = null

    /**
     * When true, every edit-mode row gets APP_TYPE_COLLECTION and myAppList is not consulted.
     */
    var isMyAPP = isMyAPP

    var myAppList: ArrayList<ApplicationItemBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationViewHolder {
        return ApplicationViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        val data = dataList[position]
        holder.initUIData(data)
        holder.setInEditMode(isInEditMode)
        if (isInEditMode){
            val itemType:Int
            if (isMyAPP){
                itemType = ApplicationViewHolder.APP_TYPE_COLLECTION
            }else{
                // Example: if myAppList holds ids 5 and 9, item 9 gets APP_TYPE_DISABLE_ADD (3)
                // and item 7 gets APP_TYPE_ENABLE_ADD (2).
                itemType = if (isContainerKey(data.id))ApplicationViewHolder.APP_TYPE_DISABLE_ADD else ApplicationViewHolder.APP_TYPE_ENABLE_ADD
            }
            holder.setEditFlagShow(itemType)
            // The listener is set again on each bind and captures this row's data and itemType, so
            // a recycled holder reports its current row.
            holder.flagImageView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onApplicationItemClick?.onEditItemClick(data,itemType)
                }
            })
        }else{
            if (!data.hasRight && UserSingleton.get().hasLogin()){
                holder.flagImageView.visibility = View.VISIBLE
                // This sets the holder's currentType to LOCKED, which makes a later icon tap show
                // a toast instead of opening the app.
                holder.setEditFlagShow(ApplicationViewHolder.APP_TYPE_LOCKED)
            }else{
                // Resetting the type keeps a recycled holder that was locked from staying LOCKED.
                holder.setEditFlagShow(ApplicationViewHolder.APP_TYPE_ENABLE_ADD)
                holder.flagImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Linear scan by id; a null or empty myAppList returns false.
     */
    fun isContainerKey(id: Long): Boolean {
        val list = myAppList
        if (list.isNullOrEmpty()) return false
        for (item in list) {
            if (item.id == id) {
                return true
            }
        }
        return false
    }
}
