/*
 * Lets the user search and filter a paged list of projects by name and by a province, city and
 * county cascade, then returns the chosen project to the calling screen. Typing, pull-to-refresh,
 * load-more and filter picks all end in getProjectData, which builds query parameters from the
 * current selection and page. Both the presenter's success and failure callbacks come back into
 * initData or onFail, keyed by the API path. Picks made in RegionSelectDialog and taps on the
 * adapter's rows come back through onClickAction with a tag that decides which filter changes. The
 * province list is cached in SPSingleton with an expiry time, so later screens can skip the
 * province request.
 */
package com.sytevan.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.sytevan.app.R
import com.sytevan.app.bean.entity.CityDataEntity
import com.sytevan.app.bean.entity.ProvinceDataEntity
import com.sytevan.app.bean.entity.RegionEntity
import com.sytevan.app.bean.home.ProjectBean
import com.sytevan.app.tools.dialog.RegionSelectDialog
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseActivity
import com.sytevan.lib.base.OnViewClickListener
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.bean.BaseListBean
import com.sytevan.lib.layout.SmartRefreshLayout
import com.sytevan.lib.layout.api.RefreshLayout
import com.sytevan.lib.layout.listener.OnLoadMoreListener
import com.sytevan.lib.layout.listener.OnRefreshListener
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout
import com.sytevan.lib.tools.widget.view.CustomRecyclerView
import com.sytevan.lib.tools.widget.view.EmptyLayoutManageView
import java.io.Serializable

class UserProjectSelectActivity : BaseActivity(), View.OnClickListener, BaseViewInterface, OnViewClickListener, OnLoadMoreListener, OnRefreshListener {
    companion object {
        /**
         * These tags are handed to the dialog as clickTag and read back in onClickAction to tell
         * which level was picked.
         */
        val TAG_Province = "Province"
        val TAG_City = "City"
        val TAG_Region = "Region"

        val TAG_ClickProjectItem = "ClickProjectItem"
    }

    private lateinit var titleLayout: TitleLayoutManagerView
    private lateinit var searchEditText: EditText
    private lateinit var provinceLayout: GroupImageTextLayout
    private lateinit var cityLayout: GroupImageTextLayout
    private lateinit var regionLayout: GroupImageTextLayout
    private lateinit var dataRecyclerView: CustomRecyclerView
    private lateinit var emptyLayout: EmptyLayoutManageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var projectAdapter: ProjectAdapter

    /**
     * The three selections form a cascade: a city is picked only from provinceEntity's cities, and
     * a county only from cityDataEntity's counties.
     */
    private var provinceEntity: ProvinceDataEntity? = null
    private var cityDataEntity: CityDataEntity? = null
    private var regionEntity: RegionEntity? = null

    /**
     * Stays null until a cached or fetched province list exists; a null value makes the province
     * filter fetch before it shows the dialog.
     */
    private var provinceListBean: BaseListBean<ProvinceDataEntity>? = null
    /**
     * The page sent with the next project request; it starts at 1 and is reset to 1 on every
     * reload.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_project_select_layout)
        initViewFromXML()

        setViewListeners()

        projectAdapter = ProjectAdapter()
        dataRecyclerView.adapter = projectAdapter
        projectAdapter.onvViewClickListener = this
        // The first page loads at once, before the province cache is read, because the project
        // list does not depend on it.
        onRefresh(refreshLayout)

        // The stored expiry is compared as an absolute time in milliseconds; a missing key reads
        // as 0, so the cache counts as expired and provinceListBean stays null.
        val provinceExpireTime = SPSingleton.get().getLong("ProvinceExpireTime", 0L)
        if (provinceExpireTime > System.currentTimeMillis()) {
            val provinceJson = SPSingleton.get().getString("ProvinceJson")
            // The anonymous TypeToken subclass keeps the generic type, so Gson can rebuild
            // BaseListBean<ProvinceDataEntity> and not a raw map.
            val type = object : TypeToken<BaseListBean<ProvinceDataEntity>>(){
            }.type
            provinceListBean = JsonUtil.parseJsonToObject(provinceJson,type)
        }
    }

    private fun setViewListeners() {
        provinceLayout.setOnClickListener(this)
        cityLayout.setOnClickListener(this)
        regionLayout.setOnClickListener(this)
        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Any search or unspecified IME action reloads from page 1, and returning true
                // consumes the action whatever actionId was.
                when (actionId) {
                //IME_ACTION_SEARCH
                    EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_UNSPECIFIED -> getProjectData()
                }
                return true
            }
        })
        refreshLayout.setOnRefreshListener(this)
                .setOnLoadMoreListener(this)
    }

    private fun initViewFromXML() {
        titleLayout = findViewById(R.id.project_select_title_layout)
        searchEditText = findViewById(R.id.project_select_search_EditText)
        provinceLayout = findViewById(R.id.project_select_filter_province_layout)
        cityLayout = findViewById(R.id.project_select_filter_city_layout)
        regionLayout = findViewById(R.id.project_select_filter_area_layout)
        dataRecyclerView = findViewById(R.id.project_select_data_RecyclerView)
        emptyLayout = findViewById(R.id.project_select_empty_data_View)
        refreshLayout = findViewById(R.id.project_select_RefreshLayout)
    }

    override fun onClick(v: View) {
        when (v) {
            provinceLayout -> {
                if (provinceListBean == null) {
                    getProvinceData()
                } else {
                    // The current province is passed in so the dialog gets the existing selection
                    // as currentData.
                    showProvinceSelectDialog(provinceListBean!!.results, provinceEntity, TAG_Province)
                }
            }
            cityLayout -> {
                if (provinceEntity != null) {
                    // The check is needed because the cities list may be null or empty, in which
                    // case no dialog is shown.
                    if (provinceEntity!!.cities.results == null || provinceEntity!!.cities.results!!.isEmpty()) {
                        ToastUtil.showToastShort("暂无数据")
                        return
                    }
                    showProvinceSelectDialog(provinceEntity!!.cities.results, cityDataEntity, TAG_City)
                } else {
                    ToastUtil.showToastShort("请先选择省份")
                }
            }
            regionLayout -> {
                // The county dialog needs a city, and a city needs a province, so each missing
                // level is reported in order.
                if (provinceEntity == null) {
                    ToastUtil.showToastShort("请先选择省份")
                } else if (cityDataEntity == null) {
                    ToastUtil.showToastShort("请选择城市")
                } else {
                    if (cityDataEntity!!.counties.results == null || cityDataEntity!!.counties.results!!.isEmpty()) {
                        ToastUtil.showToastShort("暂无数据")
                        return
                    }
                    showProvinceSelectDialog(cityDataEntity!!.counties.results, regionEntity, TAG_Region)
                }
            }
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page goes up before the request; if the request fails, onFail steps it back so the
        // same page is asked for again.
        ++currentPage
        getProjectData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        projectAdapter.dataList?.clear()
        getProjectData()
    }

    /**
     * The same generic dialog serves all three levels; with this activity as listener, a pick
     * returns to onClickAction carrying the given tag.
     */
    fun <T> showProvinceSelectDialog(listData: ArrayList<T>?, data: T?, tag: String) {
        val builder = RegionSelectDialog.with<T>(this)
        builder.dataList = listData
        builder.currentData = data
        builder.onViewClickListener = this
        builder.clickTag = tag
        val dialog = builder.create()
        dialog.show()
    }

    fun getProvinceData() {
        // The token names the BaseBean wrapper, while initData receives t already cast as the
        // inner BaseListBean.
        val type = object : TypeToken<BaseBean<BaseListBean<ProvinceDataEntity>>>() {

        }.type
        PresenterSingleton.get("api-base").doGetData(this, "province/detail/", type, this)
    }

    /**
     * With isReload true the page and the list are reset, so a new filter or search replaces rows
     * rather than appending them; load-more passes false to append.
     */
    fun getProjectData(isReload: Boolean = true) {
        if (isReload) {
            currentPage = 1
            projectAdapter.dataList?.clear()
        }
        val type = object : TypeToken<BaseBean<ArrayList<ProjectBean>>>() {

        }.type
        // Only the filters that are set are sent; for example, province id 11 alone on page 3
        // gives {province_id=11, page=3}.
        val map = HashMap<String, String>()
        if (!searchEditText.text.isNullOrEmpty()) {
            map["project_name"] = searchEditText.text.toString()
        }
        if (provinceEntity != null) {
            map["province_id"] = provinceEntity!!.id.toString()
        }
        if (cityDataEntity != null) {
            map["city_id"] = cityDataEntity!!.id.toString()
        }
        if (regionEntity != null) {
            map["county_id"] = regionEntity!!.id.toString()
        }
        map["page"] = currentPage.toString()
        PresenterSingleton.get("api-oms")
                .doGetData(this, "digital/project/", map, type, this)
    }

    override fun <T> initData(api: String?, t: T) {
        when (api) {
            "province/detail/" -> {
                // Storing the JSON and the server's expireTime lets onCreate reuse the list until
                // that time passes; the dialog then opens, so the first tap on the province filter
                // waits for this response.
                provinceListBean = t as BaseListBean<ProvinceDataEntity>
                val json = JsonUtil.objectToJson(t)
                SPSingleton.get().putString("ProvinceJson", json)
                SPSingleton.get().putLong("ProvinceExpireTime", provinceListBean!!.expireTime)
                showProvinceSelectDialog(provinceListBean!!.results, provinceEntity, TAG_Province)
            }
            "digital/project/" -> {

                // Both indicators stop whether this was a refresh or a load-more, since the
                // response does not say which one it was.
                refreshLayout.finishLoadMoreAndRefresh()
                val resultData = t as ArrayList<ProjectBean>
                projectAdapter.addDataList(resultData)
                // An empty page is taken as the end of the data, so load-more is turned off until
                // a later non-empty response turns it back on.
                if (resultData.isEmpty()) {
                    refreshLayout.setEnableAutoLoadMore(false)
                            .setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableAutoLoadMore(true)
                            .setEnableLoadMore(true)

                }
                // The empty view shows only when the first page is empty; an empty page 2 keeps
                // the rows already loaded visible.
                if (currentPage == 1 && resultData.isEmpty()) {
                    //没有数据
                    emptyLayout.visibility = View.VISIBLE
                    dataRecyclerView.visibility = View.GONE
                } else {
                    dataRecyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun onFail(api: String?, msg: BaseBean<*>?) {
        // On failure the indicators stop and a failed load-more steps currentPage back. The loaded
        // rows stay as they are.
        refreshLayout.finishLoadMoreAndRefresh()
        if (api == "digital/project/" && currentPage > 1) {
            --currentPage
        }
    }


    override fun <T> onClickAction(v: View?, tag: String?, t: T) {
        when (tag) {
            TAG_Province -> {
                val newProvinceEntity = t as ProvinceDataEntity
                // Picking the same code again returns early, so the selection is kept and no
                // request is sent.
                if (provinceEntity != null && provinceEntity!!.code == newProvinceEntity.code) {
                    return
                }
                provinceEntity = newProvinceEntity
                // A new province clears city and county, because they belong to the old province,
                // and resets their labels to the placeholders.
                cityDataEntity = null
                regionEntity = null
                provinceLayout.text = provinceEntity!!.name
                cityLayout.text = "市"
                regionLayout.text = "区"
                getProjectData()
            }
            TAG_City -> {
                val newCityEntity = t as CityDataEntity
                if (cityDataEntity != null && cityDataEntity!!.code == newCityEntity.code) {
                    return
                }
                // A new city clears only the county; the province filter is left as it is.
                cityDataEntity = newCityEntity
                regionEntity = null
                cityLayout.text = cityDataEntity!!.name
                regionLayout.text = "区"
                getProjectData()
            }
            TAG_Region -> {
                val newRegionEntity = t as RegionEntity
                if (regionEntity != null && regionEntity!!.code == newRegionEntity.code) {
                    return
                }
                regionEntity = newRegionEntity
                regionLayout.text = regionEntity!!.name
                getProjectData()
            }
            TAG_ClickProjectItem -> {
                // Result code 333 and the "projectBean" extra carry the chosen project back to the
                // screen that started this one, and finish closes this screen.
                val newProjectEntity = t as ProjectBean
                val intent = Intent()
                intent.putExtra("projectBean", newProjectEntity as Serializable)
                setResult(333, intent)
                finish()
            }
        }
    }
}
