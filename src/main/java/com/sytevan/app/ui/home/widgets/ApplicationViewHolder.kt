/*
 * Shows one menu cell: an icon, a label and a flag image on top of the icon. The adapter calls
 * initUIData, then setInEditMode, then setEditFlagShow. The last two record isEditMode and
 * currentType, which the icon listener installed by initUIData reads only when the icon is tapped.
 * A tap outside edit mode shows a toast for locked items, opens the bean's url in a web view, or,
 * when there is no url, shows a toast to logged-in users and sends other users to the login
 * screen. In edit mode the icon does nothing, and taps go to the flag listener that the adapter
 * sets.
 */
package com.sytevan.app.ui.home.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sytevan.app.R
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.js.WebViewUtil
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.lib.base.BaseViewHolder
import com.sytevan.lib.tools.util.ImageLoadUtil
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil

class ApplicationViewHolder(parent: ViewGroup) : BaseViewHolder(parent as ViewGroup, R.layout.cell_home_menu_layout),View.OnClickListener {

    /**
     * These codes are shared with ApplicationItemAdapter and passed on to
     * OnApplicationItemClick.onEditItemClick.
     */
    companion object {
        const val APP_TYPE_COLLECTION = 1  //收藏模式
        const val APP_TYPE_ENABLE_ADD = 2 //添加模式
        const val APP_TYPE_DISABLE_ADD = 3   //添加模式
        const val APP_TYPE_LOCKED = 4  //不可点击模式
    }

    val imgImageView: ImageView = itemView.findViewById(R.id.cell_menu_img_ImageView)
    val labelTextView: TextView = itemView.findViewById(R.id.cell_menu_label_TextView)
    val flagImageView: ImageView = itemView.findViewById(R.id.cell_menu_edit_ImageView)

    /**
     * Read at tap time by the icon listener, so it must reflect the last setInEditMode call.
     */
    var isEditMode = false
    var currentType = 2 //默认显示加号,
    var applicationItemBean :ApplicationItemBean? = null

    init {
        // initUIData replaces this listener on every bind.
        imgImageView.setOnClickListener(this)
        currentType = APP_TYPE_ENABLE_ADD
    }

    override fun <T> initUIData(t: T) {
        // The unchecked cast throws ClassCastException for any other type.
        val bean = t as ApplicationItemBean
        applicationItemBean = bean
        ImageLoadUtil.loadImageWithDefault(imgImageView,bean.icon,R.drawable.shape_gray_conner)
        labelTextView.text = bean.name
        // The listener captures this bean but reads isEditMode and currentType only when the icon
        // is tapped.
        imgImageView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!isEditMode){
                    if (currentType == APP_TYPE_LOCKED){
                        ToastUtil.showToastShort("未开通访问权限")
                    }else{
                        // A null or empty url means there is nothing to open.
                        if (bean.url.isNullOrEmpty()){
                            if (UserSingleton.get().hasLogin()){
                                ToastUtil.showToastShort("未开通服务")
                                return
                            }
                            // Returning here stops the web view from opening for a user who is not
                            // logged in.
                            LoginActivity.gotoLoginActivity(v!!.context)
                            return
                        }
                        WebViewUtil.gotoWebViewActivity(v!!.context,bean.url)
                    }
                }
            }
        })
    }

    /**
     * An unknown type leaves the image unchanged but is still stored in currentType.
     */
    fun setEditFlagShow(type: Int) {
        when (type) {
            APP_TYPE_COLLECTION -> {
                flagImageView.setImageResource(R.drawable.ic_menu_remove)
            }
            APP_TYPE_ENABLE_ADD -> {
                flagImageView.setImageResource(R.drawable.ic_menu_add_enable)
            }
            APP_TYPE_DISABLE_ADD -> {
                flagImageView.setImageResource(R.drawable.ic_menu_add_disable)
            }
            APP_TYPE_LOCKED->{
                flagImageView.setImageResource(R.drawable.ic_menu_no_permission)
            }
        }
        currentType = type
    }

    /**
     * GONE takes the flag out of the layout instead of only hiding it.
     */
    fun setInEditMode(isEdit: Boolean) {
        if (isEdit) {
            flagImageView.visibility = View.VISIBLE
        } else {
            flagImageView.visibility = View.GONE
        }
        isEditMode = isEdit
    }

    override fun onClick(v: View?) {
        if (v == imgImageView){
            KLog.d("点击事件")
            // Stops when no bean has been bound yet.
            val data = applicationItemBean ?: return
        }
    }
}
