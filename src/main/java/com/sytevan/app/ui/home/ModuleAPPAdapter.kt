/*
 * Shows a list of application groups, one row per ApplicationTypeBean in the base adapter's
 * dataList, and lets the user edit their own application list, myAppList. Turning on isInEditMode
 * copies myAppList into the working list myEditedList and adds a header row at position 0 that
 * displays that copy. Clicks from every row's holder go through onApplicationItemClick, which
 * removes entries from the copy or adds them to it, up to 8. saveEditList writes the copy back
 * into myAppList, so leaving edit mode without calling it keeps the old list.
 */
package com.sytevan.app.ui.home

import android.view.ViewGroup
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.bean.home.ApplicationTypeBean
import com.sytevan.app.ui.home.widgets.OnApplicationItemClick
import com.sytevan.app.ui.home.widgets.UserApplicationViewHolder
import com.sytevan.lib.base.BaseRecycleAdapter
import com.sytevan.lib.tools.util.ToastUtil

/**
 * Describe : 应用列表Adapter
 */
class ModuleAPPAdapter(var myAppList: ArrayList<ApplicationItemBean>) : BaseRecycleAdapter<ApplicationTypeBean, UserApplicationViewHolder>() {

    /**
     * 我的应用进入修改模式
     */
    var isInEditMode: Boolean = false
        set(value) {
            // Only turning edit mode on resets the working copy; turning it off leaves
            // myEditedList as it is, so saveEditList can still be called afterwards.
            field = value
            if (value) {
                myEditedList.clear()
                for (data in myAppList) {
                    myEditedList.add(data)
                }
            }
            // Called for both values because getItemCount and every bind depend on the mode.
            notifyDataSetChanged()
        }

    /**
     * This is a shallow copy: it is a new list holding the same ApplicationItemBean objects as
     * myAppList.
     */
    var myEditedList: ArrayList<ApplicationItemBean> = ArrayList()

    var onApplicationItemClick: OnApplicationItemClick = object : OnApplicationItemClick {
        override fun onEditItemClick(itemBean: ApplicationItemBean, type: Int) {
            // Code 1 removes, 2 adds and 3 only shows a toast; any other value is ignored.
            when (type) {
                1 -> {
                    // remove drops the first entry equal to itemBean and does nothing if none is
                    // found.
                    myEditedList?.remove(itemBean)
                    notifyDataSetChanged()
                }
                2 -> {
                    // With 8 entries already present, the new one is refused, so this path never
                    // adds a ninth.
                    if (myEditedList.size >= 8) {
                        ToastUtil.showToastShort("最多可添加8个，请移除其他我的应用后添加")
                    } else {
                        myEditedList.add(itemBean)
                        notifyDataSetChanged()
                    }
                }
                3 -> {
                    ToastUtil.showToastShort("当前应用已添加")
                }
            }
        }
    }

    /**
     * 保存修改的列表数据
     */
    fun saveEditList() {
        // The same myAppList instance is refilled, so whoever passed it in sees the saved list; no
        // notify is sent here.
        myAppList.clear()
        for (data in myEditedList) {
            myAppList.add(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserApplicationViewHolder {
        val holder = UserApplicationViewHolder(parent = parent)
        // Every holder shares this one listener, so all rows edit the same myEditedList.
        holder.onApplicationItemClick = onApplicationItemClick
        return holder
    }

    override fun getItemCount(): Int {
        // Edit mode adds the header row, so 3 groups give 4 rows.
        if (isInEditMode) {
            return super.getItemCount() + 1
        }
        return super.getItemCount()
    }

    override fun onBindViewHolder(viewHolder: UserApplicationViewHolder, position: Int) {
        if (isInEditMode) {
            // Position 0 is the header, and group rows shift by one, so position 2 binds
            // dataList[1].
            if (position == 0) {
                viewHolder.initMyAPPUI(myEditedList)
                viewHolder.setEditMode(isInEditMode)
            } else {
                val data = dataList[position - 1]!!
                viewHolder.initUIData(data)
                viewHolder.setEditMode(isInEditMode)
                // In edit mode rows mark favorites from the unsaved copy; outside it they use the
                // saved myAppList.
                viewHolder.setFavoriteMap(myEditedList)
            }
        } else {
            val data = dataList[position]!!
            viewHolder.initUIData(data)
            viewHolder.setEditMode(isInEditMode)
            viewHolder.setFavoriteMap(myAppList)
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
