/*
 * Shows one worker's detail screen: header fields from the launching intent, a map track for a
 * chosen time window and the newest video. onCreate binds views, starts the MapView, fills the
 * header from a TeamMemberBean (which sets workerId and workTaskCode), then calls onRefresh, which
 * sends two GET requests through PresenterSingleton with this activity as the callback. Both
 * responses arrive in initData and are told apart only by the api path string. Pull-to-refresh,
 * the time picker and an EventBus batch-delete event all send the requests again, and the activity
 * lifecycle methods are passed on to the MapView.
 */
package com.sytevan.app.ui.digiteSite

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.reflect.TypeToken
import com.sytevan.app.R
import com.sytevan.app.tools.dialog.PickScrollerDialog
import com.sytevan.app.tools.utils.IGetStringInterface
import com.sytevan.app.ui.digiteSite.bean.TeamMemberBean
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.app.ui.digiteSite.bean.WorkerVideoBean
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.base.StatusBarUtil
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.layout.SmartRefreshLayout
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.view.CustomRecyclerView
import com.sytevan.lib.tools.widget.view.ElasticScrollView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

class SafetyHelmetDetailActivity : BaseRootActivity(), View.OnClickListener, BaseViewInterface {

    //<editor-fold defaultstate="collapsed" desc="变量申明">
    private lateinit var scrollView: ElasticScrollView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var moreVideoTextView: TextView
    private lateinit var heartImageView: ImageView
    private lateinit var topBGImageView: ImageView

    private lateinit var nameTextView: TextView
    private lateinit var statusTextView: TextView
    private lateinit var groupTextView: TextView
    private lateinit var deviceNumberTextView: TextView
    private lateinit var trackTimeTextView: TextView

    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    /**
     * The labels also act as keys: calculateTime maps them by index to 1, 6, 12 and 24 hours, so
     * changing their order or text here changes the time window.
     */
    private val timeFilterList = arrayListOf("近1小时", "近6小时", "近12小时", "近24小时")
    /**
     * Stays 0 until initWorkerInfo copies userId; it is sent as user_id and passed on to the video
     * list.
     */
    private var workerId: Long = 0L
    /**
     * Replaced in initWorkerInfo by taskCode, or by an empty string when taskCode is null; it is
     * part of both the track request path and the path initData compares against.
     */
    private var workTaskCode = "13"

    private lateinit var videoDateSelectImageView: ImageView
    private lateinit var videoRecyclerView: CustomRecyclerView

    private lateinit var videoContainerLayout: ConstraintLayout
    private lateinit var trackContainerLayout: ConstraintLayout
    private lateinit var workerContainerLayout: ConstraintLayout
    private lateinit var alertContainerLayout: ConstraintLayout


    companion object {
        /**
         * Read in onCreate; the other two keys are only written into the intent that starts
         * HelmetVideoListActivity.
         */
        const val EXTRA_TEAM_MEMBER: String = "team_member"
        const val EXTRA_WORKER_ID = "workerId"
        const val EXTA_isFilter = "isFilter"
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="activity初始化">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digit_worker_layout)
        StatusBarUtil.setTransparentForImageView(this, null)

        initViewFromXML()
        videoRecyclerView.adapter = DigitVideoAdapter()
        alertContainerLayout.visibility = View.GONE

        // aMap must be set here, before initWorkerInfo animates the camera and before any track
        // response calls aMap.clear.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map

        val mUiSettings = aMap.uiSettings
        mUiSettings.isZoomControlsEnabled = true

        setOnClickListener()

        // Precondition: the launching intent must carry a TeamMemberBean under this key, because
        // the cast is non-null.
        val teamMember = intent.getSerializableExtra(EXTRA_TEAM_MEMBER) as TeamMemberBean

        initWorkerInfo(teamMember)

        // The label must be set before onRefresh, because getWorkerMapTrack reads the window from
        // this text and not from its argument.
        trackTimeTextView.text = timeFilterList[0]

        // Runs after initWorkerInfo so both requests use the worker's id and task code.
        this.onRefresh()

        //调整高度
        heartImageView.post {
            val layoutParams = heartImageView.layoutParams as LinearLayout.LayoutParams
            // Runs in post so the width is already measured; integer math keeps the 1035:1023
            // ratio, e.g. width 1035 gives height 1023.
            layoutParams.height = heartImageView.width * 1023 / 1035
            heartImageView.layoutParams = layoutParams
        }
        // Paired with unregister in onDestroy so onReceiveEvent is not delivered to a destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    private fun setOnClickListener() {
        // The spinner is stopped by finishRefresh in initData or onFail.
        refreshLayout.setOnRefreshListener {
            this.onRefresh()
        }

        trackTimeTextView.setOnClickListener(this)
        moreVideoTextView.setOnClickListener(this)
        videoDateSelectImageView.setOnClickListener(this)
    }

    private fun initViewFromXML() {

        scrollView = findViewById(R.id.digit_detail_ScrollView)
        refreshLayout = findViewById(R.id.digit_detail_SmartRefreshLayout)
        moreVideoTextView = findViewById(R.id.digit_detail_more_video_TextView)
        heartImageView = findViewById(R.id.digit_detail_heart_ImageView)
        topBGImageView = findViewById(R.id.digit_detail_top_blue_bg_ImageView)

        nameTextView = findViewById(R.id.digit_detail_worker_name_TextView)
        statusTextView = findViewById(R.id.digit_detail_status_TextView)
        groupTextView = findViewById(R.id.digit_detail_group_TextView)
        deviceNumberTextView = findViewById(R.id.digit_detail_device_number_TextView)
        trackTimeTextView = findViewById(R.id.digit_detail_track_time_filter_TextView)


        mapView = findViewById(R.id.digit_detail_track_MapView)
        videoDateSelectImageView = findViewById(R.id.digit_detail_video_date_select_ImageView)
        videoRecyclerView = findViewById(R.id.digit_detail_video_RecyclerView)

        videoContainerLayout = findViewById(R.id.digit_detail_video_container_Layout)
        trackContainerLayout = findViewById(R.id.digit_detail_track_container_Layout)
        workerContainerLayout = findViewById(R.id.digit_detail_worker_container_layout)
        alertContainerLayout = findViewById(R.id.digit_detail_alert_container_layout)
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="网络请求">

    fun onRefresh() {
        //进行轨迹请求
        getWorkerMapTrack(trackTimeTextView.text.toString())
        //进行视频请求
        getVideoInfo()
    }

    /**
     *  获取轨迹数据
     */
    private fun getWorkerMapTrack(timeFilter: String?) {
        val endTime = System.currentTimeMillis()
        // A null or empty filter falls back to one hour. Otherwise the span is taken from the
        // current label, e.g. "近6小时" gives 21,600,000 ms. A label calculateTime doesn't know gives
        // 0, so start equals end.
        val startTime = if (timeFilter.isNullOrEmpty())
            endTime - 3600 * 1000
        else
            endTime - calculateTime(trackTimeTextView.text.toString())

        val map = HashMap<String, String>(4)
        map["start_date"] = startTime.toString()
        map["end_date"] = endTime.toString()
        // Asks for up to 10000 points in one page.
        map["page_size"] = 10000.toString()
        // Each inner list is read in initData as longitude at index 0 and latitude at index 1.
        val type1 = object : TypeToken<BaseBean<List<List<Double>>>>() {}.type

        // initData matches this response by formatting the same path again, so workTaskCode must
        // not change while the request is pending.
        PresenterSingleton
                .get("api-gps")
                .doGetData(this,
                        "unsigned/position/track/%s/".format(workTaskCode),
                        map,
                        type1,
                        this)
    }

    /**
     *  获取最新的视频
     */
    private fun getVideoInfo() {
        val map = HashMap<String, String>(2)
        map["user_id"] = workerId.toString()  //workerId

        PresenterSingleton
                .get("api-device")
                .doGetData(this,
                        "device/helmet/video/select/",
                        map,
                        object : TypeToken<BaseBean<WorkerVideoBean>>() {}.type,
                        this)
    }

    //网络响应
    override fun onFail(api: String?, msg: BaseBean<*>?) {
        // Either request failing stops the spinner and shows the server message, which may be
        // null.
        refreshLayout.finishRefresh()
        ToastUtil.showToastShort(msg?.message)
    }

    override fun <T> initData(api: String?, t: T) {
        // The spinner stops on the first of the two responses, whichever comes back first.
        refreshLayout.finishRefresh()

        if (api == "device/helmet/video/select/") {
            val videoInfo = t as? WorkerVideoBean
            if (videoInfo != null) {
                val dataList = videoInfo.dataList
                // An empty or null list keeps whatever the adapter already shows.
                if (dataList.isNullOrEmpty()) {
                    KLog.w("没有视频数据")
                } else {
                    val data1 = ArrayList<VideoDetailBean>()
                    // Only the newest entry is shown; the full list is opened through
                    // HelmetVideoListActivity.
                    data1.add(dataList[0])
                    (videoRecyclerView.adapter as DigitVideoAdapter).setDataList(data1)
                }
            }
        } else if (api == "unsigned/position/track/%s/".format(workTaskCode)) {
            // The old track is cleared before the result is checked, so an empty result leaves the
            // map blank and not showing the previous window.
            aMap.clear()
            when {
                t == null -> {
                    ToastUtil.showToastShort("该工作人员当前时间段没有轨迹")
                }
                (t as? List<List<Double>>)?.isNullOrEmpty() != false -> ToastUtil.showToastShort("该工作人员当前时间段没有轨迹")
                else -> {
                    val points: MutableList<LatLng> = ArrayList()
                    val latLngBean = t as? List<List<Double>>

                    for (point in latLngBean!!) {
                        if (point.size >= 2)
                            points.add(LatLng(point[1], point[0]))
                    }
                    // The track is drawn only when more than two thirds of the entries had at
                    // least two values, e.g. with 9 entries 9*2/3 = 6, so at least 7 valid points
                    // are needed.
                    if (points.size > latLngBean.size * 2 / 3)
                        addMapTrack(points)
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="set值">

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(e: OnBatchDeleteVideoEvent) {
        // Any batch delete reloads both the track and the video, not just the video.
        this@SafetyHelmetDetailActivity.onRefresh()
    }


    /**
     * 在aMap上根据坐标画轨迹
     */
    private fun addMapTrack(latLngList: MutableList<LatLng>) {
        aMap.clear()
        aMap.addPolyline(PolylineOptions()
                .addAll(latLngList)
                .color(0xff2a76e9.toInt())
                .useGradient(true)
                .width(20f))
        // The camera centres on the first point of the track at zoom 19 and animates over 100 ms.
        var cp = CameraPosition.Builder().target(latLngList[0]).zoom(19f)
                .bearing(0f).tilt(0f).build()

        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null)
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="生命周期">
    override fun onResume() {
        super.onResume()
        // The MapView only runs correctly when the activity's lifecycle calls are passed on to it,
        // as here and in onPause and onDestroy.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="onClick监听器">
    override fun onClick(v: View?) {
        // A pick updates the label and reloads only the track; the video is left as it is.
        if (v == trackTimeTextView) {
            showPickDialog {
                trackTimeTextView.text = it
                getWorkerMapTrack(it)
            }
        } else if (v == videoDateSelectImageView || v == moreVideoTextView) {
            startActivity(Intent(this, HelmetVideoListActivity::class.java).apply {
                putExtra(EXTRA_WORKER_ID, workerId)
                // isFilter is true only for the date icon; the "more" text opens the list without
                // it.
                putExtra(EXTA_isFilter, v == videoDateSelectImageView)
            })
        }
    }

    private fun calculateTime(str: String): Long {
        // Any text not in timeFilterList gives index -1 and therefore 0 ms.
        return when (timeFilterList.indexOf(str)) {
            0 -> 60L * 60L * 1000L
            1 -> 6L * 3600L * 1000L
            2 -> 12L * 3600L * 1000L
            3 -> 24L * 3600L * 1000L
            else -> 0L
        }
    }

    private fun showPickDialog(onCallBack: (String?) -> Unit = {}) {
        val scrollerDialog = PickScrollerDialog<IGetStringInterface>(this)
        scrollerDialog.initData(timeFilterList)
        scrollerDialog.setOnItemViewClickListener(object : PickScrollerDialog.OnItemViewClickListener {
            override fun onClickAction(string: String?, position: Int, view: IGetStringInterface?) {
                // Passes the item's showString, not the string argument. If it is null the label
                // becomes empty and getWorkerMapTrack falls back to one hour.
                onCallBack.invoke(view?.showString)
            }
        })
        scrollerDialog.show()
        // The title is set after show.
        scrollerDialog.setTitle("选择时间")
    }

    private fun initWorkerInfo(bean: TeamMemberBean?) {
        bean?.let {

            nameTextView.text = it.userName
            groupTextView.text = it.groupName
            deviceNumberTextView.text = it.deviceNumber

            // Any other status keeps the text color set in the layout.
            when (it.status) {
                "异常" -> {
                    statusTextView.setTextColor(Color.parseColor("#F46A4E"))
                }
                "正常" -> {
                    statusTextView.setTextColor(Color.parseColor("#FF0BCD74"))
                }
                "离线" -> {
                    statusTextView.setTextColor(Color.parseColor("#598CFF"))
                }

            }
            statusTextView.text = bean.status

            // When taskCode is null, the track path becomes "unsigned/position/track//".
            workerId = bean.userId.toLong()
            workTaskCode = bean.taskCode ?: ""

            //地图中心点
            val latLng = LatLng(31.265013, 120.725240)
            //放在地图中心
            var cp = CameraPosition.Builder().target(latLng).zoom(15f)
                    .bearing(0f).tilt(0f).build()

            // Sets a fixed starting view at zoom 15 until a track response moves the camera with
            // addMapTrack.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null)
        }
    }
    //</editor-fold>
}
