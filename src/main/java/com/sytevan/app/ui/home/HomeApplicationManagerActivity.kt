/*
 * Shows a user's favourite applications for one application type and lets them edit and save that
 * list. onCreate binds the views, reads the HomeApplicationBean extra, loads the saved favourites
 * through HomeApplicationHelper and hands them, with the type's full list, to a ModuleAPPAdapter.
 * The edit, cancel and save controls switch edit mode on or off. Saving stores the adapter's list
 * as JSON under a key made from the type and user id, redraws the icon strip and posts a
 * JumpRefreshEvent. The back button leaves edit mode before it closes the screen.
 */
package com.sytevan.app.ui.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytevan.app.R
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.bean.home.HomeApplicationBean
import com.sytevan.app.js.jumprouter.JumpRefreshEvent
import com.sytevan.app.tools.define.SPDefine
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.util.ImageLoadUtil
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.widget.view.CustomRecyclerView

import org.greenrobot.eventbus.EventBus

class HomeApplicationManagerActivity : BaseRootActivity(), View.OnClickListener {

    /**
     * Read from the intent extra in onCreate. Its applicationType is half of the key under which
     * favourites are loaded and saved.
     */
    var homeApplicationBean: HomeApplicationBean? = null

    lateinit var titleLayout: TitleLayoutManagerView
    lateinit var dataRecyclerView: CustomRecyclerView
    lateinit var spaceView: View
    lateinit var editButton: Button
    lateinit var appIconsLayout: LinearLayout
    lateinit var myAPPContainerLayout: RelativeLayout
    lateinit var editContainerLayout: RelativeLayout
    lateinit var cancelTextView: TextView
    lateinit var saveTextView: TextView

    lateinit var homeApplicationHelper: HomeApplicationHelper

    /**
     * Created only inside the homeApplicationBean block of onCreate. Its myAppList is what the
     * save action stores and redraws.
     */
    lateinit var homeAPPAdapter: ModuleAPPAdapter

    /**
     * Mirrors the adapter's edit flag, so that onBackPressed can leave edit mode instead of
     * finishing.
     */
    var isEditMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_application_manager_layout)

        initViewFromXML()

        homeApplicationHelper = HomeApplicationHelper(this, null)

        setViewListeners()


        homeApplicationBean = intent.getSerializableExtra("HomeApplicationBean") as HomeApplicationBean?
        homeApplicationBean?.apply {
            val itemList = homeApplicationHelper.getUserFavoriteAPP(applicationType, UserSingleton.get().userId)
            // The icon strip is drawn only when there are saved favourites. The adapter still
            // receives the list either way.
            if (!itemList.isNullOrEmpty()) {
                initMyAppsIconLayout(itemList)
            }

            homeAPPAdapter = ModuleAPPAdapter(itemList)
            dataRecyclerView.adapter = homeAPPAdapter
            homeAPPAdapter.setDataList(applicationTypeList)
        }


    }

    // 首页最多可以展示多少个APP图标Icon
    fun initMyAppsIconLayout(list: ArrayList<ApplicationItemBean>) {
        // Posting defers the work until after layout, so width is measured and no longer 0 as it
        // would be during onCreate.
        appIconsLayout.post(object : Runnable {
            override fun run() {
                val layoutWidth = appIconsLayout.width
                val horizontalPadding = appIconsLayout.paddingLeft + appIconsLayout.paddingRight
                // The icon count is what fits, capped by the list size. For example, width 1080
                // minus padding 40 gives 1040, and 1040 divided by a 130 px icon gives 8. With 5
                // favourites, 5 icons are drawn. The integer division drops partial icons.
                val min = Math.min((layoutWidth - horizontalPadding) / resources.getDimensionPixelOffset(R.dimen.my_app_icon_size), list.size)
                // Clearing first stops a redraw after save from appending a second set of icons.
                appIconsLayout.removeAllViews()
                (0 until min).forEach { i ->
                    val view = layoutInflater.inflate(R.layout.gird_item_image_layout, appIconsLayout, false) as ImageView
                    ImageLoadUtil.loadImage(view, list[i].icon)
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Tapping an icon only logs the app's name.
                            KLog.d("点击了：" + list[i].name)
                        }
                    })
                    appIconsLayout.addView(view)
                }
            }
        })
    }

    private fun setViewListeners() {
        editButton.setOnClickListener(this)
        cancelTextView.setOnClickListener(this)
        saveTextView.setOnClickListener(this)
    }


    private fun initViewFromXML() {
        editButton = findViewById<Button>(R.id.app_edit_apps_Button)
        dataRecyclerView = findViewById<CustomRecyclerView>(R.id.app_my_apps_widget_RecyclerView)

        spaceView = findViewById<View>(R.id.app_space_View)
        titleLayout = findViewById<TitleLayoutManagerView>(R.id.app_title_TitleLayout)
        myAPPContainerLayout = findViewById<RelativeLayout>(R.id.app_my_app_container_layout)
        appIconsLayout = findViewById<LinearLayout>(R.id.app_my_apps_icon_list_layout)
        // Removes any children declared in the XML, so only the favourites drawn at runtime
        // appear.
        appIconsLayout.removeAllViews()

        editContainerLayout = findViewById<RelativeLayout>(R.id.app_edit_top_title_layout)
        cancelTextView = findViewById<TextView>(R.id.app_cancel_edit_TextView)
        saveTextView = findViewById<TextView>(R.id.app_edit_save_TextView)
    }

    override fun onClick(v: View) {
        when (v) {
            editButton -> {
                setCurrentEditMode(true)
            }
            cancelTextView -> {
                setCurrentEditMode(false)
            }
            saveTextView -> {
                // This runs before myAppList is read, so the stored JSON and the redrawn strip
                // both come from the list after saveEditList.
                homeAPPAdapter.saveEditList()
                // The key is built from the same type and user id that onCreate passes to
                // getUserFavoriteAPP, so the next load reads this value.
                SPSingleton.get().putString(SPDefine.getUserFavoriteApplicationsKey(
                        homeApplicationBean!!.applicationType,
                        UserSingleton.get().userId),
                        JsonUtil.objectToJson(homeAPPAdapter.myAppList))

                initMyAppsIconLayout(homeAPPAdapter.myAppList)
                // The home tab builds its menu again with the saved favourites.
                EventBus.getDefault().post(JumpRefreshEvent())
                setCurrentEditMode(false)
            }
        }
    }

    /**
     * Edit mode shows the edit header and hides the title, the favourites strip and the spacer;
     * leaving it reverses each of these. The adapter's flag changes together with the visibility.
     */
    fun setCurrentEditMode(isEdit: Boolean) {
        if (isEdit) {
            editContainerLayout.visibility = View.VISIBLE
            titleLayout.visibility = View.GONE
            myAPPContainerLayout.visibility = View.GONE
            spaceView.visibility = View.GONE
        } else {
            editContainerLayout.visibility = View.GONE
            titleLayout.visibility = View.VISIBLE
            myAPPContainerLayout.visibility = View.VISIBLE
            spaceView.visibility = View.VISIBLE
        }

        homeAPPAdapter.isInEditMode = isEdit
        isEditMode = isEdit
    }

    override fun onBackPressed() {
        // While editing, Back behaves like cancel, and the screen stays open.
        if (isEditMode) {
            setCurrentEditMode(false)
            return
        }
        super.onBackPressed()
    }

}
