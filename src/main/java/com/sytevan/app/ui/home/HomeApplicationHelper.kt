/*
 * Fetches the home-screen application menus and route tables from the user API and builds menu
 * views inside a LinearLayout. Login state decides whether the anonymous or the signed-in
 * endpoints are used. A signed-in user with no project given has the project list fetched first,
 * and the first project is then used. Every response comes back through initData, keyed by the API
 * path. Route lists are registered with JumpInterceptor, and menu lists replace the container's
 * child views. Favorite lists are cached through SPSingleton for each application type and user,
 * then filtered against the server's current list.
 */
package com.sytevan.app.ui.home

import android.app.Activity
import android.widget.LinearLayout
import com.google.gson.reflect.TypeToken
import com.sytevan.app.bean.home.ApplicationItemBean
import com.sytevan.app.bean.home.HomeApplicationBean
import com.sytevan.app.bean.home.ProjectBean
import com.sytevan.app.js.jumprouter.JumpInterceptor
import com.sytevan.app.tools.define.SPDefine
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.ui.home.widgets.UserApplicationViewHolder
import com.sytevan.app.ui.home.widgets.WidgetSingleMenuLayout
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.util.KLog

/**
 * Acts as the BaseViewInterface callback for most of its own requests, so the path strings passed
 * to doGetData must match the cases in initData exactly.
 */
class HomeApplicationHelper(var activity: Activity, var calBack: OnDataCallBack?) : BaseViewInterface {

    /**
     * Must be assigned before a menu response with more than one group arrives, because building
     * the view holders dereferences it with !!.
     */
    var containerLayout: LinearLayout? = null

    /**
     * Starts the menu request and the route request together, and their responses may arrive in
     * either order. A null projectBean for a signed-in user means the project must be looked up
     * first.
     */
    fun requestHomeApplicationAPI(projectBean: ProjectBean?) {
        if (!UserSingleton.get().hasLogin()) {
            val param = HashMap<String, String>()
            // Asks only for types 0 and 1, which are the only types initData renders when there
            // are several groups.
            param["application_type_string"] = "0,1"
            PresenterSingleton.get("api-user").doGetData(
                activity,
                "unsigned/app/application/list/",
                param,
                object : TypeToken<BaseBean<ArrayList<HomeApplicationBean>>>() {}.type,
                this
            )
            getUnLoginAppRouteAPI()
        } else {
            if (projectBean == null) {
                PresenterSingleton.get("api-oms")
                    .doGetData(
                        activity,
                        "digital/project/",
                        object : TypeToken<BaseBean<ArrayList<ProjectBean>>>() {}.type,
                        object : BaseViewInterface {
                            // This anonymous callback receives the project list, so that response
                            // never reaches the helper's own initData dispatch.
                            override fun <T> initData(api: String, t: T) {
                                val dataList = t as ArrayList<ProjectBean>
                                // With no projects, the menu is loaded for project 0, nothing is
                                // saved and onGetProject is not called.
                                if (dataList.isEmpty()) {
                                    getUserApplicationList(0)
                                    return
                                }
                                // The key is made per user; for example, user 42 gives
                                // "savedUserProjectBean_42". The project is saved before
                                // onGetProject so the callback can read it.
                                SPSingleton.get().putString(String.format("savedUserProjectBean_%s", UserSingleton.get().userId), JsonUtil.objectToJson(dataList[0]))
                                calBack?.onGetProject()
                                // A project without a construction site falls back to id 0.
                                getUserApplicationList(dataList[0].projectConstructionSite?.projectId ?: 0)
                            }

                            // If the project lookup fails, no menu request follows, so the
                            // container keeps whatever it showed before.
                            override fun onFail(api: String, msg: BaseBean<*>) {

                            }

                        }
                    )
                // Runs at once with 0 and does not wait for the project list, so this route
                // request carries no projectId.
                getUserAPiRouteData(0)
            } else {
                getUserApplicationList(projectBean.projectConstructionSite?.projectId ?: 0)
                getUserAPiRouteData(projectBean.projectConstructionSite?.projectId ?: 0)
            }
        }
    }

    fun getUserAPiRouteData(projectId: Long) {
        val params = HashMap<String, String>()
        // An id of 0 means no project, so the parameter is left out, unlike in
        // getUserApplicationList.
        if (projectId != 0L) {
            params["projectId"] = projectId.toString()
        }
        PresenterSingleton.get("api-user")
            .doGetData(
                activity,
                "app/application/list/route/",
                params,
                object : TypeToken<BaseBean<ArrayList<ApplicationItemBean>>>() {}.type,
                this
            )
    }

    fun getUnLoginAppRouteAPI() {
        PresenterSingleton.get("api-user")
            .doGetData(
                activity,
                "unsigned/app/application/list/route/",
                object : TypeToken<BaseBean<ArrayList<ApplicationItemBean>>>() {}.type,
                this
            )
    }


    /**
     * Always sends projectId, even when it is 0.
     */
    private fun getUserApplicationList(projectId: Long) {
        val param = HashMap<String, String>()
        param["projectId"] = projectId.toString()
        param["application_type_string"] = "0,1"
        PresenterSingleton.get("api-user").doGetData(
            activity,
            "app/application/list/",
            param,
            object : TypeToken<BaseBean<ArrayList<HomeApplicationBean>>>() {}.type,
            this
        )
    }

    /**
     * Failures are only logged, and onDataCallBack is not called, so callers get no completion
     * signal.
     */
    override fun onFail(api: String, msg: BaseBean<*>) {
        KLog.e(JsonUtil.objectToJson(msg))
    }

    /**
     * The unchecked casts rely on each request's TypeToken matching the type expected in its
     * branch here.
     */
    override fun <T> initData(api: String, t: T) {
        when (api) {
            "app/application/list/route/", "unsigned/app/application/list/route/" -> {
                initRouteData(t as ArrayList<ApplicationItemBean>)
            }

            "app/application/list/" -> {
                val dataList = t as ArrayList<HomeApplicationBean>
                // With an empty list the container is cleared, nothing is added and onDataCallBack
                // still fires.
                containerLayout?.removeAllViews()
                // Exactly one group gets the single-menu widget whatever its applicationType is.
                // Otherwise each group of type 0 or 1 gets its own view holder, and other types
                // are skipped.
                if (dataList.size == 1) {
                    val itemApplicationBean = dataList[0]
                    val recommendList = initRecommendAPPList(itemApplicationBean)
                    containerLayout?.removeAllViews()
                    val singleLayout = WidgetSingleMenuLayout(activity, null)
                    singleLayout.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                    containerLayout?.addView(singleLayout)
                    // Data is bound after the view is attached to the container.
                    singleLayout.initUserData(dataList[0], recommendList)
                } else {
                    for (bean in dataList) {
                        when (bean.applicationType) {
                            0, 1 -> {
                                val recommendList = initRecommendAPPList(bean)
                                val appLayout = UserApplicationViewHolder(
                                    containerLayout!!,
                                    isInHome = true
                                )
                                containerLayout?.addView(appLayout.itemView)
                                appLayout.initUIByParams(bean, recommendList)
                            }
                        }
                    }
                }
                // Fires only after all views are added, so the callback sees the finished layout.
                calBack?.onDataCallBack()
            }

            "unsigned/app/application/list/" -> {
                // In the anonymous path the callback fires before the views are rebuilt.
                calBack?.onDataCallBack()
                val dataList = t as ArrayList<HomeApplicationBean>
                containerLayout?.removeAllViews()
                if (dataList.size == 1) {
                    val itemApplicationBean = dataList[0]
                    // Anonymous users get the built-in default menu instead of cached favorites,
                    // and nothing is saved.
                    val recommendList = getUnsignedDefaultHomeMenu(itemApplicationBean)
                    val singleLayout = WidgetSingleMenuLayout(activity, null)
                    singleLayout.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                    containerLayout?.addView(singleLayout)
                    singleLayout.initAnonymousData(
                        recommendList,
                    )
                } else {
                    for (bean in dataList) {
                        when (bean.applicationType) {
                            0, 1 -> {
                                val recommendList = getUnsignedDefaultHomeMenu(bean)
                                val appLayout = UserApplicationViewHolder(
                                    containerLayout!!,
                                    isInHome = true
                                )
                                containerLayout?.addView(appLayout.itemView)
                                appLayout.initUIByParams(bean, recommendList)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each route is stored under its applicationCode so JumpInterceptor can look it up later.
     */
    private fun initRouteData(dataList: ArrayList<ApplicationItemBean>) {
        if (dataList.isEmpty()) return
        for (bean in dataList) {
            JumpInterceptor.putParams(bean.applicationCode, bean)
        }
    }

    /**
     * On the first run it builds a default list of all recommended apps, topped up to 8 with
     * non-recommended ones in server order. For example, 3 recommended apps out of 12 give those 3
     * plus the first 5 others. Ten recommended apps are all kept, with no cap. Later runs reuse
     * the saved list.
     */
    private fun initRecommendAPPList(applicationBean: HomeApplicationBean): ArrayList<ApplicationItemBean> {
        val type = applicationBean.applicationType
        val userFavoriteAPP = getUserFavoriteAPP(type, UserSingleton.get().userId)
        if (userFavoriteAPP.isEmpty()) {
            //没有之前的数据,获取默认的应用列表
            val appList = ArrayList<ApplicationItemBean>()
            // Throws if the server sends a null type list or app list here, unlike
            // getCompareAPIData, which skips them.
            for (bean in applicationBean.applicationTypeList!!) {
                for (applicationBean in bean.applicationList!!) {
                    if (applicationBean.recommendFlag) appList.add(applicationBean)
                }
            }

            if (appList.size < 8) {
                for (bean in applicationBean.applicationTypeList!!) {
                    for (applicationBean in bean.applicationList!!) {
                        // Only leaves the inner loop, but every later inner loop stops at once
                        // because the size stays at 8 or more.
                        if (appList.size >= 8) break
                        if (!applicationBean.recommendFlag) appList.add(applicationBean)
                    }
                }
            }
            //本地保存第一次数据
            SPSingleton.get().putString(
                SPDefine.getUserFavoriteApplicationsKey(
                    applicationBean.applicationType,
                    UserSingleton.get().userId
                ),
                JsonUtil.objectToJson(appList)
            )
            // The unfiltered default list is saved, and filtering applies only to the returned
            // copy.
            return getCompareAPIData(appList, applicationBean)
        } else { //本地有,上次保存的应用列表
            return getCompareAPIData(userFavoriteAPP, applicationBean)
        }
    }

    //根据服务端数据比对,只保留服务端仍存在的应用
    fun getCompareAPIData(
        resultList: ArrayList<ApplicationItemBean>,
        applicationBean: HomeApplicationBean
    ): ArrayList<ApplicationItemBean> {
        // Keeps the favorite order but returns the server's item objects, so current fields
        // replace cached ones. For example, favorites [A, B] with only B still on the server give
        // [B]. An id found in two groups is added twice, because break only leaves the innermost
        // loop.
        val appList = ArrayList<ApplicationItemBean>()
        for (favoriteItem in resultList) {
            val itemTypeList = applicationBean.applicationTypeList
            if (itemTypeList.isNullOrEmpty()) continue
            for (item in itemTypeList) {
                val itemList = item.applicationList
                if (itemList.isNullOrEmpty()) continue
                for (applicationItem in itemList) {
                    if (favoriteItem.id == applicationItem.id) {
                        appList.add(applicationItem)
                        break
                    }
                }
            }
        }
        return appList
    }

    /**
     * A missing or empty stored string yields an empty list, which makes initRecommendAPPList
     * build and save defaults.
     */
    fun getUserFavoriteAPP(type: Int, userId: Long): ArrayList<ApplicationItemBean> {
        val favoriteApplicationsKey = SPSingleton.get()
            .getString(SPDefine.getUserFavoriteApplicationsKey(type, userId))
        var appList = ArrayList<ApplicationItemBean>()
        if (!favoriteApplicationsKey.isNullOrEmpty()) {
            appList = JsonUtil.parseJsonToObject(
                favoriteApplicationsKey,
                object : TypeToken<ArrayList<ApplicationItemBean>>() {}.type
            ) as ArrayList<ApplicationItemBean>
        }
        return appList
    }


    /**
     * Collects the first 8 apps across all groups, plus every recommended app with no cap. The
     * recommended set is used when it is non-empty. For example, 20 apps with 2 recommended give
     * those 2, and 20 apps with none recommended give the first 8.
     */
    private fun getUnsignedDefaultHomeMenu(homeApplicationBean: HomeApplicationBean): ArrayList<ApplicationItemBean> {
        val tempList8 = ArrayList<ApplicationItemBean>()
        val tempRecommendList = ArrayList<ApplicationItemBean>()
        var count = 0
        homeApplicationBean.applicationTypeList?.let {
            for (bean in it) {
                bean.applicationList?.let { applicationBeanList ->
                    for (applicationBean in applicationBeanList) {
                        if (count < 8) tempList8.add(applicationBean)
                        // The count keeps rising past 8 but only limits tempList8.
                        count++
                        if (applicationBean.recommendFlag) tempRecommendList.add(applicationBean)
                    }
                }
            }
        }
        // Both candidate lists come from this same bean, so the comparison drops nothing, though
        // an id repeated across groups can appear more than once.
        return getCompareAPIData(
            if (tempRecommendList.isEmpty()) tempList8 else tempRecommendList, homeApplicationBean
        )
    }
}
