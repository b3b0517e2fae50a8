/*
 * Shows a list of application items in a recycler view and sets what a click on the "all apps"
 * area does. The adapter is attached once in init; after that, initUserData or initAnonymousData
 * fills it with a list. initUserData makes the click open HomeApplicationManagerActivity with the
 * bean. initAnonymousData also saves the list as JSON in SPSingleton, and its click sends users
 * who are not logged in to login.
 */
package com.sytevan.app.ui.home.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sytevan.app.R
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.bean.home.HomeApplicationBean
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.app.ui.home.HomeApplicationManagerActivity
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.widget.view.CustomRecyclerView
import java.io.Serializable

class WidgetSingleMenuLayout constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {
    val menuRecyclerView: CustomRecyclerView
    var allLayout: LinearLayout
    var adapter: ApplicationItemAdapter

    /**
     * Inflating with this as root attaches the layout's children to this view, so the findViewById
     * lookups below resolve inside it.
     */
    init {
        inflate(context, R.layout.item_home_anonymous_menu_layout, this)
        menuRecyclerView = findViewById(R.id.anonymous_menu_RecyclerView)
        allLayout = findViewById(R.id.anonymous_all_app_Layout)
        adapter = ApplicationItemAdapter()
        menuRecyclerView.adapter = adapter
    }

    fun initUserData(bean: HomeApplicationBean, itemList: ArrayList<ApplicationItemBean>) {
        adapter.setDataList(itemList)
        // A new listener replaces any earlier one, so the init method called last decides what a
        // click does.
        allLayout.setOnClickListener { v ->
            val intent = Intent(v.context, HomeApplicationManagerActivity::class.java)
            // The cast makes the bean travel as a Serializable extra under the key
            // HomeApplicationBean.
            intent.putExtra("HomeApplicationBean", bean as Serializable)
            v!!.context.startActivity(intent)
        }
    }

    fun initAnonymousData(homeResult: ArrayList<ApplicationItemBean>?) {
        adapter.setDataList(homeResult)
        // The list is stored as JSON under this fixed key string; Gson writes a null list as the
        // text null.
        SPSingleton.get().putString("UnSign_Application_menu_%s", JsonUtil.objectToJson(homeResult))
        allLayout.setOnClickListener { v ->
            if (!UserSingleton.get().hasLogin()) {
                LoginActivity.gotoLoginActivity(
                    v!!.context
                )
            }
        }
    }
}
