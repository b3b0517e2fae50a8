/*
 * Shows one project's helmet-wearing workers on a map, with a bottom sheet that lists team members
 * and status counts. onCreate finds the views and asks for location permission. Only on success
 * does it wire the listeners, start the MapView and call initData, which reads the project id and
 * calls refreshData. Every server reply comes back through the single initData(api, t) callback.
 * That callback tells replies apart by comparing the api string with the URL builders, which read
 * page and currentTeamId at the time of the comparison. The location reply triggers the
 * project-info request, and that reply draws the geofence over the freshly placed markers.
 */
package com.sytevan.app.ui.digiteSite

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.widget.NestedScrollView
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceClient
import com.amap.api.fence.GeoFenceListener
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.sytevan.app.R
import com.sytevan.app.base.APP
import com.sytevan.app.tools.define.PermissionGroupDefine
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.utils.dp2px
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView
import com.sytevan.app.ui.digiteSite.bean.DeviceDataVoBean
import com.sytevan.app.ui.digiteSite.bean.HelmetProjectBean
import com.sytevan.app.ui.digiteSite.bean.ProjectGroupsBean
import com.sytevan.app.ui.digiteSite.bean.ProjectInfoBean
import com.sytevan.app.ui.digiteSite.bean.TeamMemberBean
import com.sytevan.app.ui.digiteSite.bean.WorkerDistributeBean
import com.sytevan.app.ui.digiteSite.bean.WorkerLocationDetailBean
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.dialog.ItemChoiceDialog
import com.sytevan.lib.layout.SmartRefreshLayout
import com.sytevan.lib.layout.api.RefreshLayout
import com.sytevan.lib.layout.listener.OnLoadMoreListener
import com.sytevan.lib.tools.permission.PermissionsUtil
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout
import com.sytevan.lib.tools.widget.view.CustomRecyclerView
import com.sytevan.lib.tools.widget.view.EmptyLayoutManageView

import com.google.gson.reflect.TypeToken

/**
 * 安全帽
 *
 */
class SafetyHelmetMapActivity : BaseRootActivity(), BaseViewInterface, View.OnClickListener, OnLoadMoreListener {

    /**
     * 当前的页码
     */
    private var page = 1

    /**
     * 当前查询的班组id
     */
    private var currentTeamId = -1

    /**
     * 项目id
     */
    private var projectId: Long = 0

    /**
     * Its lifecycle calls are forwarded by hand. onCreate is forwarded only after permission is
     * granted; onResume and onDestroy are forwarded every time.
     */
    private lateinit var mapView: MapView

    /**
     * Taken from mapView.map in onCreate before permission is asked, so the UI and drawing calls
     * below can use it once the map is created.
     */
    private lateinit var aMap: AMap

    /**
     * Its adapter is set in onCreate and later cast back to SafetyHelmetMapAdapter for clicks and
     * list updates, so the adapter type must not change.
     */
    private lateinit var recyclerView: CustomRecyclerView

    /**
     * These three views show the offline, normal and abnormal counts written by setDeviceUIStatus
     * on each location reply.
     */
    private lateinit var normalGroupImageTextLayout: GroupImageTextLayout
    private lateinit var outlineGroupImageTextLayout: GroupImageTextLayout
    private lateinit var errorGroupImageTextLayout: GroupImageTextLayout

    private lateinit var titleLayout: TitleLayoutManagerView

    /**
     * 当前班组的人员个数
     */
    private lateinit var allTextView: TextView

    /**
     * 上方的栏的总布局
     */
    private lateinit var titleLinearLayout: LinearLayout

    /**
     * 刷新按钮
     */
    private lateinit var refreshRelativeLayout: RelativeLayout

    /**
     * Shown in place of the list only when the first page of team members comes back empty.
     */
    private lateinit var emptyLayoutManageView: EmptyLayoutManageView

    /**
     * Drives paging: load-more calls onLoadMore, and it stays enabled only while the last page was
     * full.
     */
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    /**
     * Its alpha follows the bottom-sheet slide offset, the inverse of the status bar and refresh
     * button.
     */
    private lateinit var bgView: View

    /**
     * This scroll view is the bottom sheet, which BottomSheetBehavior.from looks up in
     * setOnClickListener.
     */
    private lateinit var scrollView: NestedScrollView

    /**
     * Fades out as the bottom sheet expands.
     */
    private lateinit var statusContainerLayout: LinearLayout

    /**
     * Stays null until the group-list reply arrives, so an early tap on the title finds no groups
     * and only shows a toast.
     */
    private var projectBean: HelmetProjectBean? = null

    /**
     * The adapter must be set before setOnClickListener casts it. If permission is refused, only a
     * toast is shown and neither the map nor any data request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safety_helmet_map_layout)
        initViewFromXml()
        aMap = mapView.map
        recyclerView.adapter = SafetyHelmetMapAdapter()

        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_LOCATION, object : PermissionsUtil.OnPermissionCallback {
            override fun onSuccess(permission: Array<out String>?) {
                setOnClickListener()
                mapView.onCreate(savedInstanceState)
                initMapSetting()
                initData()
            }

            override fun onRefused(permission: Array<out String>?) {
                ToastUtil.showToastShort(R.string.permission_deny)
            }
        })
    }

    /**
     * Hides the built-in zoom buttons; the rest of the map UI keeps the library defaults.
     */
    private fun initMapSetting() {
        val mUiSettings = aMap.uiSettings
        //是否显示缩放按钮
        mUiSettings.isZoomControlsEnabled = false
    }

    /**
     * Runs once after permission is granted. A tapped member is passed to the detail screen under
     * the "team_member" extra.
     */
    private fun setOnClickListener() {
        (recyclerView.adapter as SafetyHelmetMapAdapter).clickListener = (object : OnItemClickListener {
            override fun onItemClick(bean: TeamMemberBean) {
                val intent = Intent(this@SafetyHelmetMapActivity, SafetyHelmetDetailActivity::class.java)
                intent.putExtra("team_member", bean)
                startActivity(intent)
            }
        })
        refreshRelativeLayout.setOnClickListener(this)
        titleLinearLayout.setOnClickListener(this)
        smartRefreshLayout.setOnLoadMoreListener(this)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(scrollView)
        //设置显示的最小高度
        behavior.peekHeight = dp2px(220)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            // slideOffset grows from 0 when collapsed to 1 when expanded. At 0.25, the status bar
            // and refresh button sit at alpha 0.75 and the background at 0.25.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                statusContainerLayout.alpha = 1 - slideOffset
                refreshRelativeLayout.alpha = 1 - slideOffset
                bgView.alpha = slideOffset
            }
        })

    }

    /**
     * The title opens the team picker. Refresh resets the header to the all-staff count, then
     * reloads with the team filter and page cleared.
     */
    override fun onClick(v: View?) {
        if (v == titleLinearLayout) {
            showGroupDialog(projectBean?.projectGroups)
        } else if (v == refreshRelativeLayout) {
            setSelectAllListUI()
            refreshData(true)
        }
    }

    /**
     * A missing extra reads as 0, which shows a toast and loads nothing. Otherwise the first load
     * also fetches the group list.
     */
    private fun initData() {
        projectId = intent.getLongExtra(PROJECT_ID, 0)
        if (projectId == 0L) {
            ToastUtil.showToastShort("项目id为空")
        } else {
            refreshData(true, true)
        }
    }

    /**
     * The same string is the request path and the key that initData and onFail compare against, so
     * both sides stay in step only while projectId is unchanged.
     */
    private fun getProjectInfoAPI(): String {
        return String.format("project/%s/", projectId)
    }

    /**
     * Sent to the "api-oms" service. The other requests go to "api-device".
     */
    private fun getProjectInfo() {
        PresenterSingleton.get("api-oms").doGetData(this, getProjectInfoAPI(), object : TypeToken<BaseBean<ProjectInfoBean>>() {}.type, this)
    }

    /**
     * initData recognises this reply by rebuilding the same format string inline, so the two URLs
     * must be edited together.
     */
    private fun getHelmetGroupInfo() {
        val params = HashMap<String, Long>(2)
        params["project_id"] = projectId
        PresenterSingleton.get("api-device").doGetData(this, String.format("app/group/list/?project_id=%s", projectId), object : TypeToken<BaseBean<HelmetProjectBean>>() {}.type, this)
    }

    /**
     * Parsed as a WorkerDistributeBean. Its reply updates the status counts and markers, then asks
     * for project info.
     */
    private fun getLocationInfo() {
        PresenterSingleton.get("api-device").doGetData(this, getLocationApi(), object : TypeToken<BaseBean<WorkerDistributeBean?>?>() {}.type, this)
    }

    /**
     * Fetches the current page of members for currentTeamId. The page number must already be set
     * by refreshData, onLoadMore or the team picker.
     */
    private fun getTeamList() {
        PresenterSingleton.get("api-device").doGetData(this, getTeamApi(), object : TypeToken<BaseBean<List<TeamMemberBean?>?>?>() {}.type, this)
    }

    /**
     * A team id of -1 means all teams and is sent as the literal text null. For example, project
     * 7, team 3 and page 2 give
     * "app/team-members/list/?project_id=7&team_id=3&page=2&page_size=12".
     */
    private fun getTeamApi(): String {
        return String.format("app/team-members/list/?project_id=%s&team_id=%s&page=%s&page_size=%s", projectId, if (currentTeamId == -1) "null" else currentTeamId, page, PAGE_SIZE)
    }

    /**
     * Uses the same team rule as getTeamApi, but with no paging, so the map always shows the whole
     * selected team.
     */
    private fun getLocationApi(): String {
        return String.format("app/personnel/distribution/?project_id=%s&team_id=%s", projectId, if (currentTeamId == -1) "null" else currentTeamId)
    }

    /**
     * Must run before anything touches the lateinit views; onCreate calls it first.
     */
    private fun initViewFromXml() {
        titleLayout = findViewById(R.id.safety_helmet_TitleLayoutManagerView)
        bgView = findViewById(R.id.safety_helmet_bg_View)
        statusContainerLayout = findViewById(R.id.safety_helmet_status_container_layout)
        recyclerView = findViewById(R.id.safety_helmet_CustomRecyclerView)
        recyclerView.setHasFixedSize(true)
        mapView = findViewById(R.id.safety_helmet_MapView)
        refreshRelativeLayout = findViewById(R.id.safety_helmet_refresh_RelativeLayout)
        allTextView = findViewById(R.id.safety_helmet_all_TextView)
        normalGroupImageTextLayout = findViewById(R.id.safety_helmet_normal_GroupImageTextLayout)
        errorGroupImageTextLayout = findViewById(R.id.safety_helmet_error_GroupImageTextLayout)
        outlineGroupImageTextLayout = findViewById(R.id.safety_helmet_outline_GroupImageTextLayout)
        smartRefreshLayout = findViewById(R.id.safety_helmet_SmartRefreshLayout)
        emptyLayoutManageView = findViewById(R.id.safety_helmet_EmptyLayoutManageView)
        titleLinearLayout = findViewById(R.id.safety_helmet_title_LinearLayout)
        scrollView = findViewById(R.id.safety_helmet_NestedScrollView)
    }

    /**
     * Skips workers without both coordinates. The three icons are decoded once per call, and only
     * when the list is non-empty. The camera moves to the first located worker at zoom 13 over 100
     * ms; if no worker has a position, the camera stays put.
     */
    private fun addMarker(list: List<WorkerLocationDetailBean>) {
        var isFirst = true
        var latLng: LatLng? = null
        if (list.isNotEmpty()) {
            val green = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_location_worker_green))
            val gray = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_location_worker_gray))
            val red = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_location_worker_red))
            for (bean in list) {
                if (bean.latitude != null && bean.longitude != null) {
                    val latLng1 = LatLng(bean.latitude!!.toDouble(), bean.longitude!!.toDouble())
                    val markerOptions = MarkerOptions().position(latLng1)
                    // The signed-in user's own marker is titled "我" instead of a name, found by
                    // comparing user ids.
                    markerOptions.title(if (bean.userId == UserSingleton.get().userId) "我" else bean.userName).draggable(false)
                    // Only the three known status strings pick a coloured icon. Any other status
                    // keeps the marker's default icon.
                    when (bean.status) {
                        "离线" -> {
                            markerOptions.icon(gray)
                        }
                        "异常" -> {
                            markerOptions.icon(red)
                        }
                        "正常" -> {
                            markerOptions.icon(green)
                        }
                    }
                    // Keeps the first placed position as the camera target.
                    if (isFirst) {
                        latLng = latLng1
                        isFirst = false
                    }
                    aMap.addMarker(markerOptions)
                }
            }
        }
        if (latLng == null) {
            return
        }
        val cameraPosition: CameraPosition = CameraPosition.Builder()
                .target(latLng).zoom(13f).bearing(0f).tilt(0f).build()
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null)

    }

    /**
     * Draws the project's fence and fits the camera to it; if fence is null, it only shows a
     * toast. Because this runs after the location reply, the fitted bounds replace the camera move
     * made by addMarker.
     */
    fun createGeofence(projectInfoBean: ProjectInfoBean) {
        projectInfoBean.projectAddressBean.fence?.let {
            val dPoints = ArrayList<DPoint>()
            it.forEach { point ->
                dPoints.add(DPoint(point[1], point[0]))
            }
            // A new client is made on each call. Creation is asynchronous, and its result arrives
            // in the listener below.
            val client = GeoFenceClient(APP.get())
            client.setGeoFenceListener(object : GeoFenceListener {
                override fun onGeoFenceCreateFinished(geoFences: MutableList<GeoFence>?, errorCode: Int, customId: String?) {
                    KLog.d(geoFences, errorCode, customId)
                    // This listener treats an error code of 0 as success; any other code is only
                    // logged.
                    if (errorCode == 0) {
                        KLog.d("添加围栏成功!!")
                        geoFences?.let {
                            val latLngs = ArrayList<LatLng>()
                            val bounds = LatLngBounds.builder()
                            // Only the first fence's first point list is drawn. Each point also
                            // widens the bounds used to fit the camera.
                            it[0].pointList[0].forEach {
                                val latLng = LatLng(it.latitude, it.longitude)
                                latLngs.add(latLng)
                                bounds.include(latLng)
                            }
                            val latLngBounds = bounds.build()
                            // Keeps a 30 dp margin between the fence and the map edges when
                            // fitting the camera.
                            val paddingPx = dp2px(30)
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, paddingPx), 100, null)
                            val options = PolygonOptions()
                            //点的集合
                            options.addAll(latLngs)
                            // The stroke is opaque; the fill uses alpha 50 of 255, so the markers
                            // stay visible beneath it.
                            options.strokeWidth(9f).strokeColor(Color.argb(255, 30, 144, 255))//边框颜色
                                    .fillColor(Color.argb(50, 135, 206, 250))
                            aMap.addPolygon(options)
                        }
                    } else {
                        KLog.d("添加围栏失败!!")
                    }
                }
            })
            client.addGeoFence(dPoints, projectInfoBean.projectName)
        } ?: ToastUtil.showToastShort("未获取到电子围栏信息")
    }


    /**
     * The same [longitude, latitude] pair layout that createGeofence expects from the fence data.
     */
    val testFence = """[[115.575303,35.572051],[115.575389,35.562451],[115.575518,35.553653],[115.576119,35.551489],[115.585174,35.550895],[115.587663,35.552117],[115.589251,35.559868],[115.586633,35.567478],[115.582685,35.572226],[115.582513,35.572226]]"""

    /**
     * Builds a fence from fixed points already in latitude-first order and centres the camera at
     * zoom 16. It draws the polygon the same way as createGeofence but without fitting bounds, and
     * also logs the fences as JSON.
     */
    fun testFence() {
        val lng = LatLng(35.559868, 115.589251)
        val cameraPosition = CameraPosition.Builder().target(lng).zoom(16f).bearing(0f).tilt(0f).build()
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null)
        val dPoints = arrayListOf<DPoint>(
                DPoint(35.572051, 115.575303),
                DPoint(35.562451, 115.575389),
                DPoint(35.553653, 115.575518),
                DPoint(35.551489, 115.576119),
                DPoint(35.550895, 115.585174),
                DPoint(35.552117, 115.587663),
                DPoint(35.559868, 115.589251),
                DPoint(35.567478, 115.586633),
                DPoint(35.572226, 115.582685),
                DPoint(35.572226, 115.582513)
        )
        val client = GeoFenceClient(APP.get())
        client.setGeoFenceListener(object : GeoFenceListener {
            override fun onGeoFenceCreateFinished(geoFences: MutableList<GeoFence>?, errorCode: Int, customId: String?) {
                KLog.d(geoFences, errorCode, customId)
                if (errorCode == 0) {
                    KLog.d("添加围栏成功!!")
                    geoFences?.let {
                        KLog.json(JsonUtil.objectToJson(it))
                        val latLngs = ArrayList<LatLng>()
                        it[0].pointList[0].forEach {
                            val latLng = LatLng(it.latitude, it.longitude)
                            latLngs.add(latLng)
                        }
                        val options = PolygonOptions()
                        //点的集合
                        options.addAll(latLngs)
                        options.strokeWidth(9f).strokeColor(Color.argb(255, 30, 144, 255))//边框颜色
                                .fillColor(Color.argb(50, 135, 206, 250))
                        aMap.addPolygon(options)
                    }
                } else {
                    KLog.d("添加围栏失败!!")
                }
            }
        })
        client.addGeoFence(dPoints, "示例大厦")
    }

    /**
     * Stops both spinners first. A failed team page above 1 is stepped back, so the next load-more
     * asks for the same page again.
     */
    override fun onFail(api: String?, msg: BaseBean<*>?) {
        smartRefreshLayout.finishLoadMoreAndRefresh()
        if (api == getTeamApi() && page > 1) {
            page--
        }
        // A project-info failure gets a fixed message; any other failure shows the server's
        // message, if present.
        if (api == getProjectInfoAPI()) {
            ToastUtil.showToastShort("获取工地数据失败")
        } else {
            ToastUtil.showToastShort(msg?.message)
        }
    }

    /**
     * The "all" entry is the group whose id is -1, the same value currentTeamId uses for no
     * filter. The header shows that group's total.
     */
    private fun setSelectAllListUI() {
        projectBean?.let {
            for (projectGroup in it.projectGroups) {
                if (projectGroup.id == -1) {
                    allTextView.text = "全部人员 (" + projectGroup.groupTotal + ")"
                }
            }
        }
    }

    /**
     * A null result is ignored, including the spinner stop. Each branch casts t to the type its
     * request asked for, so a reply only lands correctly while page and currentTeamId still match
     * the request.
     */
    override fun <T> initData(api: String?, t: T?) {
        if (t != null) {
            smartRefreshLayout.finishLoadMoreAndRefresh()
            if (api == String.format("app/group/list/?project_id=%s", projectId)) {
                projectBean = t as HelmetProjectBean
                setSelectAllListUI()
            } else if (api == getTeamApi()) {
                val list = t as List<TeamMemberBean>
                // The first page replaces the list and toggles the empty view. Later pages append
                // and always show the list.
                if (page == 1) {
                    if (list.isEmpty()) {
                        emptyLayoutManageView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    } else {
                        emptyLayoutManageView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                    (recyclerView.adapter as SafetyHelmetMapAdapter).setDataList(list)
                } else {
                    emptyLayoutManageView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    (recyclerView.adapter as SafetyHelmetMapAdapter).addDataList(list)
                }
                // With PAGE_SIZE 12, a page of 12 keeps load-more on and a page of 5 turns it off.
                smartRefreshLayout.setEnableLoadMore(list.size >= PAGE_SIZE)
            } else if (api == getLocationApi()) {
                setLocationUI(t as WorkerDistributeBean)
                // Project info is requested after every location reply, so the fence is redrawn
                // after setLocationUI has cleared the map.
                getProjectInfo()
            } else if (api == getProjectInfoAPI()) {
                createGeofence(t as ProjectInfoBean)
            }
        }
    }

    /**
     * clear removes old markers and the fence polygon before the new markers go on; the fence
     * comes back from the follow-up project-info reply.
     */
    private fun setLocationUI(workerLocationBean: WorkerDistributeBean) {
        setDeviceUIStatus(workerLocationBean.deviceDataVo)
        aMap.clear()
        addMarker(workerLocationBean.workerLocationBeans)
    }

    /**
     * The page number rises before the request and is stepped back by onFail if that page fails.
     * The request is posted one second later on the main thread.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        Handler().postDelayed({
            getTeamList()
        }, 1000)
    }

    /**
     * isFirst adds the one-time group-list request. needClearParams drops the team filter and goes
     * back to page 1. The member list and locations are reloaded each time.
     */
    private fun refreshData(needClearParams: Boolean, isFirst: Boolean = false) {
        if (isFirst) {
            //第一次更新项目信息
            getHelmetGroupInfo()
        }
        if (needClearParams) {
            currentTeamId = -1
            page = 1
        }
        getTeamList()
        getLocationInfo()
    }

    /**
     * The counts are written with fixed Chinese labels in front of the numbers.
     */
    private fun setDeviceUIStatus(deviceDataVoBean: DeviceDataVoBean) {
        deviceDataVoBean?.let {
            outlineGroupImageTextLayout.setText("离线: " + it.offLine)
            normalGroupImageTextLayout.setText("正常: " + it.normal)
            errorGroupImageTextLayout.setText("异常: " + it.abnormal)
        }
    }

    /**
     * The picker lists the project's groups. Choosing the already active group does nothing.
     */
    private fun showGroupDialog(dataList: List<ProjectGroupsBean>?) {
        if (dataList == null || dataList.isEmpty()) {
            ToastUtil.showToastShort("没有分组")
            return
        }
        ItemChoiceDialog.Builder<ProjectGroupsBean>(this)
                .setTitleText("选择班组")
                .setDataList(dataList as MutableList<ProjectGroupsBean>?)
                .setItemTextGravity(Gravity.CENTER)
                .setGravity(Gravity.BOTTOM)
                .setOnItemConfirmCallBack(object : ItemChoiceDialog.OnItemConfirmCallBack<ProjectGroupsBean?> {
                    override fun onItemSelectConfirm(t: ProjectGroupsBean?, tList: MutableList<ProjectGroupsBean?>) {
                        t?.let {
                            // A new choice updates the header from the matching group: id -1 gets
                            // the all-staff label, any other id gets its name and total. It then
                            // reloads from page 1 while keeping the chosen team.
                            if (t.id != currentTeamId) {
                                currentTeamId = t.id
                                // projectBean is non-null here because the picker opens only when
                                // its group list is non-null and non-empty.
                                for (projectGroup in projectBean!!.projectGroups) {
                                    if (projectGroup.id == currentTeamId) {
                                        if (currentTeamId == -1) {
                                            allTextView.text = "全部人员 (" + projectGroup.groupTotal + ")"
                                        } else {
                                            allTextView.text = projectGroup.name + "(" + projectGroup.groupTotal + ")"
                                        }
                                    }
                                }
                                page = 1
                                refreshData(false)
                            }
                        }
                    }
                })
                .builder()
                .show()
    }

    /**
     * Forwards resume to the MapView so the map keeps rendering.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Forwards destroy to the MapView to free its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    companion object {

        /**
         * The extra key that goToSafetyHelmetMap writes and initData reads.
         */
        const val PROJECT_ID = "projectId"
        /**
         * Used both as the page_size query value and as the threshold for keeping load-more
         * enabled.
         */
        private const val PAGE_SIZE = 12

        /**
         * Asks for location permission before launching, so the screen normally opens with
         * permission granted. The id goes in under PROJECT_ID.
         */
        @JvmStatic
        fun goToSafetyHelmetMap(activity: Activity, id: Long) {
            PermissionsUtil.requestPermission(activity, PermissionGroupDefine.PERMISSION_LOCATION, object : PermissionsUtil.OnPermissionCallback {
                override fun onSuccess(permission: Array<out String>?) {
                    val intent = Intent(activity, SafetyHelmetMapActivity::class.java)
                    intent.putExtra(PROJECT_ID, id)
                    activity.startActivity(intent)
                }

                override fun onRefused(permission: Array<out String>?) {
                    ToastUtil.showToastShort(R.string.permission_deny)
                }
            })
        }

    }

}
