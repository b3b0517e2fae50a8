/*
 * Runs the app's home screen: a bottom navigation bar whose tabs either switch between two
 * fragments held in this activity (keys 0 and 3) or open web pages (keys 1 and 2). Every tab
 * except 0 requires login. onCreate and onNewIntent both rebuild the fragments through initView,
 * then pass the intent's "HomeAction" or push extras on to the login screen, a tab, the message
 * list or a web view. onCreate also adds one to a launch counter, starts a version check and
 * subscribes to H5 resource update results that decide whether web view jumps are allowed.
 */
package com.sytevan.app.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.FrameLayout

import com.sytevan.app.R
import com.sytevan.app.base.APIDefine
import com.sytevan.app.js.WebViewUtil
import com.sytevan.app.js.event.UpdateH5ResEvent
import com.sytevan.app.js.jumprouter.JumpInterceptor
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.upgrade.APPUpgradeManager
import com.sytevan.app.tools.utils.APPUtil
import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.app.ui.MessageListActivity
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.app.ui.home.fragments.TabHomeFragment
import com.sytevan.app.ui.home.fragments.TabMineFragment
import com.sytevan.lib.base.BaseActivity
import com.sytevan.lib.base.BaseFragment
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.util.ToastUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * APP首页主入口
 */
class HomeMainActivity : BaseActivity(), ItemHomeNavigationLayout.OnNavigationItemClickListener {

    private lateinit var containerLayout: FrameLayout
    private lateinit var navigationLayout: ItemHomeNavigationLayout
    /**
     * Pairs each tab key with its fragment. initUIList rebuilds it on every initView, and the old
     * instances are the ones initView removes first.
     */
    private val fragmentList: ArrayList<TabFragmentEntity> = arrayListOf()

    /**
     * Time of the last back press that did not exit. It starts at 0, so the first press never
     * exits.
     */
    private var lastClickTime: Long = 0
    /**
     * onBackPressed posts message 1, which arrives after waitTime and shows the double-press hint.
     * onDestroy drops any message still pending.
     */
    private val handler = Handler(Handler.Callback {
        ToastUtil.showToastShort("双击退出")
        return@Callback false
    })
    private val waitTime = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_main_layout)
        setSwipeBackEnable(false)

        containerLayout = findViewById(R.id.home_container_layout)
        navigationLayout = findViewById(R.id.home_bottom_navigation_layout)
        navigationLayout.setOnNavigationItemClickListener(this)

        initView()
        initDataFromIntent(intent)

        // Each onCreate adds one to the stored count, which starts from 0.
        val times = SPSingleton.get().getInt("Launcher_Count", 0)
        SPSingleton.get().putInt("Launcher_Count", times + 1)

        // 检测版本更新
        APPUpgradeManager.with(this)
                .setNeedShowToast(false)
                .setAPIService("api-base")
                .setAPIUrl("unsigned/app-version/latest/")
                .setAppName(getString(R.string.app_name))
                .setApkDownloadedPath(FileUtil.getCachePath())
                .setVersionName(APPUtil.getVersionName())
                .setVersionCode(APPUtil.getVersionCode())
                .builder()
                .checkNewVersion()

        // Registered in onCreate and unregistered in onDestroy, so onH5UpdateResCallback only runs
        // while this activity exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5UpdateResCallback(updateH5ResEvent: UpdateH5ResEvent?) {
        if (updateH5ResEvent == null)
            return
        // The event's success flag becomes the switch JumpInterceptor uses for web view jumps.
        JumpInterceptor.setCanJumpWebView(updateH5ResEvent.success)
    }

    override fun onResume() {
        super.onResume()
        // On every resume, a user whose entTypeList contains "1005" is sent to the regulator page
        // again.
        if (UserSingleton.get().userBean != null
                && UserSingleton.get().userBean.entTypeList != null
                && UserSingleton.get().userBean.entTypeList!!.contains("1005")) {
            WebViewUtil.gotoWebViewActivity(this, JumpInterceptor.getRouteUrl("app_tab_regulator", APIDefine.getRegulatorUrl()))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Rebuilding here returns to tab 0 before the new intent's extras are handled.
        initView()
        initDataFromIntent(intent)
    }

    private fun initDataFromIntent(intent: Intent?) {
        if (intent == null)
            return

        // A "HomeAction" extra takes priority, and push params are read only when it is absent.
        // Unknown actions do nothing.
        val action = intent.getStringExtra("HomeAction")
        if (action != null) {
            when (action) {
                "go_login" -> LoginActivity.gotoLoginActivity(this)
                "local_me" -> onTabClick(3)
            }
        } else {
            val serializable = intent.getSerializableExtra("PUSH_PARAMS")
            // The cast is unchecked: a missing extra gives null and nothing happens.
            val pushParams = serializable as HashMap<String, Any>?
            if (pushParams != null) {
                // A missing or empty "url" opens the message list, and any other value opens in a
                // web view.
                var url = pushParams["url"] as String?
                if (TextUtils.isEmpty(url)) {
                    // 跳转APP内消息列表
                    MessageListActivity.gotoMessageListActivity(this)
                } else {
                    // 跳转网页
                    WebViewUtil.gotoWebViewActivity(this, url)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeMessages(1)
    }

    private fun initUIList() {
        fragmentList.clear()
        fragmentList.add(TabFragmentEntity(0, TabHomeFragment()))
        fragmentList.add(TabFragmentEntity(3, TabMineFragment()))
    }

    private fun initView() {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // A non-empty list means initView already ran, so its fragment instances are removed
        // directly.
        if (fragmentList.size > 0) {
            for (item in fragmentList) {
                ft.remove(item.fragment)
            }
        } else {
            // Tab fragments restored from saved state are removed before the new list is added.
            for (fragment in fragmentManager.fragments) {
                if (fragment.id == R.id.home_container_layout) {
                    ft.remove(fragment)
                }
            }
        }

        initUIList()
        containerLayout.removeAllViews()
        for (item in fragmentList) {
            ft.add(R.id.home_container_layout, item.fragment)
        }
        // The commit is asynchronous. The show/hide transaction from onTabClick(0) runs after it,
        // so the fragments are already added when shown or hidden.
        ft.commitAllowingStateLoss()
        onTabClick(0)
    }

    override fun onTabClick(tab: Int) {
        // Example: tapping tab 3 while logged out opens the login screen and leaves the current
        // tab unchanged.
        if (tab != 0 && !UserSingleton.get().hasLogin()) {
            // 去登录
            LoginActivity.gotoLoginActivity(this)
            return
        }
        // Keys 1 and 2 have no fragment: they only open web pages and do not change the bar's
        // selection. Other keys do nothing.
        when (tab) {
            0 -> changeFragmentTab(0)

            3 -> changeFragmentTab(3)

            1 -> WebViewUtil.gotoWebViewActivity(this, JumpInterceptor.getRouteUrl("app_tab_warn", APIDefine.getWarningTabUrl()))

            2 -> WebViewUtil.gotoWebViewActivity(this, JumpInterceptor.getRouteUrl("app_tab_mall", APIDefine.getStoreTabUrl()))
        }
    }

    private fun changeFragmentTab(tab: Int) {
        val ft = supportFragmentManager.beginTransaction()
        for (item in fragmentList) {
            // Only the matching fragment is shown. If no fragment has that key, all are hidden.
            if (item.tab == tab) {
                ft.show(item.fragment)
            } else {
                ft.hide(item.fragment)
            }
        }
        ft.commitAllowingStateLoss()
        navigationLayout.setCurrentTabShow(tab)
    }

    private class TabFragmentEntity(val tab: Int, val fragment: BaseFragment)

    /**
     * 双击返回键退出APP
     */
    override fun onBackPressed() {
        /**
         * Example: a press at t=1000 queues the hint for t=1500. A second press at t=1300 (300 <
         * 500) exits, while one at t=1600 only starts the wait again.
         */
        if (System.currentTimeMillis() - lastClickTime < waitTime) {
            super.onBackPressed()
            return
        }
        handler.sendEmptyMessageDelayed(1, waitTime)
        lastClickTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * 打开首页并关闭当前Activity
         */
        @JvmStatic
        @JvmOverloads
        fun goBackHomeMainActivityAndReset(activity: Activity, forceEnterHome: Boolean = true) {
            // No extras are set, so initDataFromIntent takes no action for this launch.
            val intent = Intent(activity, HomeMainActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
