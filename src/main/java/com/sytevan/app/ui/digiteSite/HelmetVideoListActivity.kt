/*
 * Shows one worker's helmet videos as a paged list fetched from the "api-device" presenter, with
 * an optional date-range filter and selection modes for batch delete and batch download. onCreate
 * reads the intent extras, wires the views and loads page 1. Refresh, load-more and a confirmed
 * date filter each set page, startTime and endTime before calling getVideoInfo. Results come back
 * through initData or onFail, keyed by API path. showCurrentMultipleMode keeps the toolbar, the
 * bottom bar and the adapter's showMode in step, and every mode change goes through it.
 */
package com.sytevan.app.ui.digiteSite

import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sytevan.app.R
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView
import com.sytevan.app.ui.digiteSite.bean.WorkerVideoBean
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.base.OnViewClickListener
import com.sytevan.lib.base.StatusBarUtil
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.dialog.CommAlertDialog
import com.sytevan.lib.layout.SmartRefreshLayout
import com.sytevan.lib.layout.api.RefreshLayout
import com.sytevan.lib.layout.listener.OnRefreshListener
import com.sytevan.lib.layout.listener.OnRefreshLoadMoreListener
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.view.CustomRecyclerView

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the adapter's select-all callback, the refresh and load-more listener, and the receiver
 * of network results through BaseViewInterface.
 */
class HelmetVideoListActivity : BaseRootActivity(), View.OnClickListener, BaseViewInterface, OnRefreshListener,
        OnRefreshLoadMoreListener,OnAllSelectCallback {

    private lateinit var titleLayout: TitleLayoutManagerView
    private lateinit var dateFilterImageView: ImageView
    private lateinit var deleteImageView: ImageView
    private lateinit var downloadImageView: ImageView
    private lateinit var cancelTextView: TextView
    private lateinit var menuGroup: Group
    lateinit var bottomContainerLayout: LinearLayout
    lateinit var allCheckBox: CheckBox
    lateinit var downloadButton: Button
    lateinit var deleteButton: Button
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var dataRecyclerView: CustomRecyclerView
    private lateinit var dateSelectLayoutManager: DateSelectLayoutManager
    /**
     * Tag given to the date selector so that its confirm click can be told apart from "HideView"
     * in the click listener.
     */
    private val clickTag: String = "dateOk"

    lateinit var videoAdapter: DigitVideoAdapter

    /**
     * Read from the intent; it only decides whether the date selector starts visible.
     */
    private var isFilter = false
    /**
     * Sent as user_id and is 0 when the extra is missing.
     */
    private var workerId = 0L
    /**
     * 1-based page number: reset by refresh and by a new filter, raised by load-more, lowered
     * again when a later page fails.
     */
    private var page = 1

    /**
     * Epoch millis from the date selector; 0 means no bound and leaves the key out of the query.
     */
    private var startTime = 0L
    private var endTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helment_video_layout)

        // Must run first, because every later step touches lateinit views that are assigned only
        // here.
        initViewFromXML()
        dateSelectLayoutManager.setSingleSelectMode(true)
        StatusBarUtil.setTransparentForImageView(this, null)
        isFilter = intent.getBooleanExtra("isFilter", false)
        workerId = intent.getLongExtra("workerId", 0)
        videoAdapter = DigitVideoAdapter()
        // Lets the adapter push selection changes back to the select-all checkbox.
        videoAdapter.onAllSelectCallback = this
        dataRecyclerView.setAdapter(videoAdapter)
        dataRecyclerView.isNestedScrollingEnabled = false
        setOnClickListener()

        // Called directly to load the first page; the refresh layout argument is not used.
        onRefresh(refreshLayout)
        dateSelectLayoutManager.setVisibility(if(!isFilter) View.GONE else View.VISIBLE )

    }

    /**
     * Called by the adapter; it sets the checkbox state and switches its label between the
     * select-all and invert texts.
     */
    override fun onAllSelect(isAllSelected: Boolean) {
        allCheckBox.isChecked = isAllSelected
        allCheckBox.text = if(isAllSelected) "反选" else "全选"
    }

    /**
     * Keeps the current startTime and endTime, so a refresh stays inside the active date filter.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getVideoInfo()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request, so initData sees the page number that was asked for.
        page++
        getVideoInfo()
    }

    /**
     * Public entry for leaving selection mode from outside this class.
     */
    fun cancelMultipleMode(){
        showCurrentMultipleMode(DigitVideoAdapter.MODE_NORMAL)
    }

    /**
     * Compares the clicked view by identity with the views registered in setOnClickListener.
     */
    override fun onClick(v: View?) {


        if(v == dateFilterImageView){
            dateSelectLayoutManager.setVisibility(
                        if(dateSelectLayoutManager.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE
            )
        }else if(v == deleteImageView){

            showCurrentMultipleMode(DigitVideoAdapter.MODE_DELETE)

        }else if(v == downloadImageView){

            showCurrentMultipleMode(DigitVideoAdapter.MODE_DOWNLOAD)

        }else if(v == cancelTextView){

            showCurrentMultipleMode(DigitVideoAdapter.MODE_NORMAL)

        }else if (v == deleteButton){
            // A null or empty selection only shows a toast and opens no dialog.
            if (videoAdapter.selectList.isNullOrEmpty()) {
                ToastUtil.showToastShort("您还未选择视频")
            } else {
                showBatchDialog("您确定要删除所选择的视频吗"){

                    // Only the ids are sent, as a JSON array in the request body.
                    val list = ArrayList<Any>()
                    for (bean in videoAdapter.selectList!!) {
                        list.add(bean.id!!)
                    }
                    // On success initData removes the selected rows locally instead of fetching
                    // the list again.
                    PresenterSingleton.get("api-device")
                            .doPostAction(this, "device/helmet/video/batch/delete/", JsonUtil.objectToJson(list), HelmetVideoListBatchDeleteType().type, this)
                }
            }
        }else if (v == downloadButton) {

            if (videoAdapter.selectList.isNullOrEmpty()) {
                ToastUtil.showToastShort("您还未选择视频")
            } else {

                showBatchDialog("您确定要下载所选择的视频吗"){
                    // The selected beans go to DownloadFileService as JSON in the "VideoListBean"
                    // extra.
                    startService(Intent(this, DownloadFileService::class.java)
                            .putExtra("VideoListBean", JsonUtil.objectToJson(videoAdapter.selectList)))
                    // Goes back through onClick to return to MODE_NORMAL once the download has
                    // started.
                    cancelTextView.performClick()
                }
            }
        }

    }

    override fun onBackPressed() {
        // Back first leaves delete or download mode and closes the screen only from normal mode.
        if(videoAdapter.showMode != DigitVideoAdapter.MODE_NORMAL){
            showCurrentMultipleMode(DigitVideoAdapter.MODE_NORMAL)
        }else {
            super.onBackPressed()
        }

    }

    /**
     * Runs execute only when the dialog reports tag 2; any other tag does nothing here.
     */
    private fun showBatchDialog(content:String, execute:() -> Unit){
        CommAlertDialog.with(this)
                .setMessage(content)
                .setLeftText("取消")
                .setRightText("确定")
                .setClickButtonDismiss(true)
                .setOnViewClickListener { _, _, tag ->
                    when(tag){
                        2 -> execute()
                        else -> {}
                    }
                }
                .create().show()
    }

    private fun setOnClickListener() {

        deleteImageView.setOnClickListener(this)
        downloadImageView.setOnClickListener(this)
        cancelTextView.setOnClickListener(this)
        dateFilterImageView.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        downloadButton.setOnClickListener(this)
        // Checked selects every item and unchecked clears the selection, then the label is updated
        // to match.
        allCheckBox.setOnClickListener {
            if (allCheckBox.isChecked) videoAdapter.setAllSelect()
            else videoAdapter.clearAllSelect()
            allCheckBox.text = if(allCheckBox.isChecked) "反选" else "全选"
        }
        dateSelectLayoutManager.setViewClickTag(clickTag)
        dateSelectLayoutManager.setOnViewClickListener(object : OnViewClickListener {
            override fun <T> onClickAction(v: View?, tag: String?, t: T) {
                // Clicks without a tag are ignored.
                if( tag == null ) return
                when(tag){
                    "HideView" -> {
                        dateSelectLayoutManager.setVisibility(View.GONE)
                    }
                    clickTag -> {
                        // For clickTag the payload is expected to be a DateFilterEntity; a missing
                        // start or end date becomes 0, which means no bound.
                        val dateFilterEntity = t as DateFilterEntity
                        startTime = dateFilterEntity.startDate?.timeInMillis ?: 0
                        endTime = dateFilterEntity.endDate?.timeInMillis ?: 0
                        dateSelectLayoutManager.setVisibility(View.GONE)
                        // a new filter starts again from the first page
                        page = 1
                        getVideoInfo()
                    }
                    else -> {
                    }
                }
            }
        })
        // The same activity handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshListener(this).setOnLoadMoreListener(this)

    }

    /**
     * Normal mode shows the menu and hides the cancel text and bottom bar. Delete and download
     * modes hide the menu and show the bar with only their own button. An unknown mode leaves the
     * views as they are but is still stored in the adapter.
     */
    fun showCurrentMultipleMode(mode: Int){

        when(mode){
            DigitVideoAdapter.MODE_NORMAL -> {
                menuGroup.setVisibility(View.VISIBLE)
                cancelTextView.setVisibility(View.GONE)
                bottomContainerLayout.setVisibility(View.GONE)
            }
            DigitVideoAdapter.MODE_DELETE -> {
                menuGroup.setVisibility(View.GONE)
                cancelTextView.setVisibility(View.VISIBLE)
                bottomContainerLayout.setVisibility(View.VISIBLE)
                downloadButton.setVisibility(View.GONE)
                deleteButton.setVisibility(View.VISIBLE)
            }
            DigitVideoAdapter.MODE_DOWNLOAD -> {
                menuGroup.setVisibility(View.GONE)
                cancelTextView.setVisibility(View.VISIBLE)
                bottomContainerLayout.setVisibility(View.VISIBLE)
                downloadButton.setVisibility(View.VISIBLE)
                deleteButton.setVisibility(View.GONE)
            }
        }

        videoAdapter.showMode = mode
    }

    private fun getVideoInfo(){

        // Room for at most four entries: user_id, page, start_time and end_time.
        val map = HashMap<String, String>(8)

        map["user_id"] = "$workerId"
        map["page"] = "$page"

        // For example, a filter with only an end date sends end_time and leaves out start_time.
        if(startTime != 0L){
            map["start_time"] = "$startTime"
        }

        if(endTime !=0L){
            map["end_time"] = "$endTime"
        }

        // The response arrives in initData or onFail under this path.
        PresenterSingleton.get("api-device").doGetData(this, "device/helmet/video/select/", map, HelmetVideoListVideoInfoType().type, this)
    }

    private fun initViewFromXML() {
        titleLayout = findViewById(R.id.helmet_video_title_layout)
        dateFilterImageView = findViewById(R.id.helmet_video_date_filter_ImageView)
        deleteImageView = findViewById(R.id.helmet_video_delete_ImageView)
        downloadImageView = findViewById(R.id.helmet_video_download_ImageView)
        cancelTextView = findViewById(R.id.helmet_video_cancel_TextView)
        menuGroup = findViewById(R.id.helmet_video_menu_Group)
        bottomContainerLayout = findViewById(R.id.helmet_video_bottom_container_layout)
        allCheckBox = findViewById(R.id.helmet_video_bottom_all_CheckBox)
        downloadButton = findViewById(R.id.helmet_video_download_Button)
        deleteButton = findViewById(R.id.helmet_video_delete_Button)
        refreshLayout = findViewById(R.id.helmet_video_RefreshLayout)
        dataRecyclerView = findViewById(R.id.helmet_video_RecyclerView)
        dateSelectLayoutManager = findViewById(R.id.helmet_video_DateSelectLayout)
    }

    override fun onFail(api: String?, msg: BaseBean<*>?) {
        // The server message is shown for every failed call. Only a failed list request also stops
        // the refresh and load-more indicators.
        ToastUtil.showToastShort(msg?.getMessage())
        if (api == "device/helmet/video/select/") {
            refreshLayout.finishLoadMoreAndRefresh()
            // A failed later page is requested again on the next load-more.
            if (page > 1) page--
        }
    }

    override fun <T : Any?> initData(api: String?, t: T) {
        when(api){
            "device/helmet/video/select/" -> {
                // The indicators are stopped before any check, so even an unusable response ends
                // the loading state.
                refreshLayout.finishLoadMoreAndRefresh()
                val videoBean = t as? WorkerVideoBean
                // A result that is not a WorkerVideoBean is dropped after the indicators stop.
                if(videoBean == null) return
                if(videoBean.getDataList().isNullOrEmpty()){
                    // An empty first page and an empty later page show different toasts.
                    if(page == 1) ToastUtil.showToastShort("没有视频数据")
                    else  ToastUtil.showToastShort("没有更多视频数据了")
                }else{
                    if(page == 1){
                        // Page 1 replaces the adapter's rows; later pages are appended.
                        videoAdapter.setDataList(videoBean.getDataList())
                        refreshLayout.setEnableLoadMore(true)
                    }else videoAdapter.addDataList(videoBean.getDataList())
                }

                // Load-more stays on only while fewer rows are loaded than the server total: with
                // 25 in total and 20 loaded it stays on, and at 25 it turns off.
                refreshLayout.setEnableLoadMore(videoAdapter.realCount < videoBean.getTotal())
            }
            "device/helmet/video/batch/delete/" -> {
                ToastUtil.showToastShort("删除成功")
                videoAdapter.doDeleteSelectData()
                // Tells any EventBus subscribers that a batch of videos was deleted.
                EventBus.getDefault().post(OnBatchDeleteVideoEvent())
            }
        }
    }

}
