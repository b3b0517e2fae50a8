/*
 * Shows one home menu section: a title, an optional "all" link and flag view, a tip text, and a
 * nested grid backed by its own ApplicationItemAdapter. Callers fill it in one of three ways: from
 * an ApplicationTypeBean through initUIData, from a HomeApplicationBean and an item list through
 * initUIByParams, or as the user's own list through initMyAPPUI, which also enables drag
 * reordering. The favorite list, the edit mode and the click callback are handed to the inner
 * adapter, which reads them when its rows bind. init fixes the visibility of the "all" link and
 * flag view from isInHome and isMyAPP.
 */
package com.sytevan.app.ui.home.widgets

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import android.support.v7.widget.helper.ItemTouchHelper
import com.sytevan.app.R
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.bean.home.ApplicationTypeBean
import com.sytevan.app.bean.home.HomeApplicationBean
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.app.ui.home.HomeApplicationManagerActivity
import com.sytevan.app.ui.home.adapter.ItemTouchHelpCallback
import com.sytevan.lib.base.BaseViewHolder
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.widget.view.CustomRecyclerView

import java.util.Collections

class UserApplicationViewHolder(parent: ViewGroup, isInHome: Boolean = false, isMyAPP: Boolean = false) : BaseViewHolder(parent, R.layout.item_home_widget_menu_layout) {

    val flagView: View = itemView.findViewById(R.id.widget_flag_View)
    val tipTextView: View = itemView.findViewById(R.id.widget_tips_TextView)
    val allTextView: TextView = itemView.findViewById(R.id.widget_all_TextView)
    val labelTextView: TextView = itemView.findViewById(R.id.widget_title_TextView)
    val menuRecyclerView: CustomRecyclerView = itemView.findViewById(R.id.widget_menu_GirdView)

    /**
     * Each holder keeps one adapter, and new data replaces its dataList rather than the adapter
     * itself.
     */
    var appAdapter = ApplicationItemAdapter()
    var isInHome = false
    var isMyAPP = false

    /**
     * The setter passes the listener on, so flag taps inside the inner grid reach it.
     */
    var onApplicationItemClick: OnApplicationItemClick? =null
        set(value) {
            field = value
            appAdapter.onApplicationItemClick= value
        }


    init {
        this.isInHome = isInHome
        this.isMyAPP = isMyAPP
        menuRecyclerView.adapter = appAdapter
         // Only a home section that is not the user's own list shows the "all" link and flag view;
         // every other combination hides both.
         if (this.isInHome && !this.isMyAPP) {
            allTextView.visibility = View.VISIBLE
            flagView.visibility = View.VISIBLE
        } else {
            allTextView.visibility = View.GONE
            flagView.visibility = View.GONE
        }
    }

    //更新Menu数据
    override fun <T> initUIData(t: T) {
        val typeBean = t as ApplicationTypeBean
        // The tip text is shown only for the user's own list.
        tipTextView.visibility = if (isMyAPP) View.VISIBLE else View.GONE
        labelTextView.text = typeBean.applicationCategoryDesc
        appAdapter.dataList = typeBean.applicationList
    }


    fun initMyAPPUI(itemList: ArrayList<ApplicationItemBean>?){
        // The "all" link and flag view are hidden whatever the constructor flags were.
        allTextView.visibility = View.GONE
        flagView.visibility = View.GONE
        tipTextView.visibility = View.VISIBLE
        labelTextView.text = "我的应用"
        // With isMyAPP set, edit-mode rows show the remove flag instead of add flags.
        appAdapter.isMyAPP= true
        appAdapter.dataList = itemList

        val touchHelpCallback = ItemTouchHelpCallback(object : ItemTouchHelpCallback.OnItemTouchCallbackListener{
            override fun onSwiped(adapterPosition: Int) {

            }

            override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
                // Swapping in the backing list keeps the dragged order in dataList; for example,
                // moving position 0 onto 2 exchanges those two items and leaves position 1 in
                // place.
                Collections.swap(appAdapter.dataList,srcPosition,targetPosition)
                KLog.d("startPos = $srcPosition, endPos = $targetPosition")
                // The whole grid is redrawn so the cells match the swapped list.
                appAdapter.notifyDataSetChanged()
                return false
            }
        })
        ItemTouchHelper(touchHelpCallback).attachToRecyclerView(menuRecyclerView)
    }

    fun setFavoriteMap(list: ArrayList<ApplicationItemBean>?){
        // The adapter's setter redraws its rows, so the add flags follow this list.
        appAdapter.myAppList = list
    }

    fun setEditMode(isEditMode: Boolean){
        // This does not redraw the grid, so the mode takes effect when the rows bind again.
        appAdapter.isInEditMode = isEditMode
    }

    fun initUIByParams(bean:HomeApplicationBean,itemList:ArrayList<ApplicationItemBean>) {
        labelTextView.text = bean.applicationTypeDesc
        appAdapter.dataList = itemList
        // Logged-in users open HomeApplicationManagerActivity with the captured bean under the key
        // "HomeApplicationBean"; all other users are sent to login.
        allTextView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (UserSingleton.get().hasLogin()){
                    val intent = Intent(v?.context,HomeApplicationManagerActivity::class.java)
                    intent.putExtra("HomeApplicationBean",bean)
                    v!!.context.startActivity(intent)
                }else{
                    LoginActivity.gotoLoginActivity(v!!.context)
                }
            }
        })
    }
}
