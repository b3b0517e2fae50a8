/*
 * Lets the user pick a location on an AMap map and returns it to the calling screen as a
 * LocationEntity. Once location permission is granted, a single location fix centres the camera
 * and drops a marker. Each time the camera stops, the centre is stored in dragPoint,
 * reverse-geocoded to update the city fields, and used for a 500 m POI search that fills the lower
 * list. Typing requests input tips limited to tipCityName, and a city popup loads provinces and
 * then cities from the backend through initData. Choosing a tip or a POI builds the entity and
 * ends in setBackResult, which sets the result and finishes.
 */
package com.sytevan.app.js.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.js.data.ChooseCityData;
import com.sytevan.app.js.entity.LocationEntity;
import com.sytevan.app.js.popwindow.CityPickAdapter;
import com.sytevan.app.js.popwindow.CustomPopWindow;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.tools.widget.layout.TabLinearLayout;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.bean.BaseListBean;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ScreenUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every map, location, search and network callback itself, so all of them share this
 * object's fields; none of them fire until the permission grant runs initMap.
 */
public class MapSearchActivity extends BaseActivity implements AMap.OnMapLoadedListener, PoiSearch.OnPoiSearchListener, View.OnClickListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, AMap.OnCameraChangeListener, Inputtips.InputtipsListener, BaseViewInterface {

    @BindView(R.id.map_search_TitleLayoutManagerView)
    TitleLayoutManagerView titleLayoutManagerView;
    @BindView(R.id.map_search_city_TextView)
    TextView cityTextView;
    @BindView(R.id.map_search_EditText)
    EditText editText;
    @BindView(R.id.map_search_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.map_search_MapView)
    MapView mapView;

    @BindView(R.id.map_search_SearchRecyclerView)
    CustomRecyclerView searchRecyclerView;

    @BindView(R.id.map_search_CurrentRecyclerView)
    CustomRecyclerView currentRecyclerView;

    /**
     * ARGB colours for the accuracy circle around the my-location dot; the fill's alpha of 10
     * keeps the map visible beneath it.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    private AMap aMap;
    private GeocodeSearch geocodeSearch;

    /**
     * Reused for every camera stop and changed in place, so the geocode and the POI search started
     * from onCameraChangeFinish read the same centre; it holds 0,0 until the first camera stop.
     */
    private LatLonPoint dragPoint = new LatLonPoint(0, 0);///拖拽地图时的地理位置坐标点

    /**
     * Written only by a successful reverse geocode of the map centre; dragCityCode limits
     * doDragSearchAction to that city.
     */
    private String dragCityName;
    private String dragCityCode;

    /**
     * Supplied by the map in activate and used to feed fixes to the map's own location dot; while
     * it is null, onLocationChanged ignores every fix.
     */
    private OnLocationChangedListener onLocationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Last successful fix; it supplies the country for returned entities and the origin for tip
     * distances, and it is null until the first fix arrives.
     */
    AMapLocation aMapLocation;

    @BindView(R.id.map_search_RelativeLayout)
    RelativeLayout searchRelativeLayout;

    /**
     * City that input tips are limited to; it is overwritten both by the map-centre geocode and by
     * a city picked in the popup, and it is copied into entities built from tips.
     */
    String tipCityName;
    String provinceName;
    private CustomPopWindow customPopWindow;
    private RecyclerView cityPickRecyclerView;

    /**
     * At most one marker exists, because setMarket removes the old one before adding a new one.
     */
    private Marker centerMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_layout);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_blue_598CFF));
        ButterKnife.bind(this);
        // The map, lists and click listeners are set up only on a grant. On refusal, only a toast
        // appears, and mapView.onCreate never receives savedInstanceState.
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_LOCATION
                , new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        initRecycleView();
                        initMap(savedInstanceState);
                        intClickListener();
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        ToastUtil.showToastShort(R.string.permission_deny);
                    }
                });
    }

    private void setCityTextViewImg(boolean open) {
        Drawable drawable;
        if (open) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_white_up);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_white_down);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so a 9×5 dp box is
        // set first; true shows the up arrow while the popup is open.
        drawable.setBounds(0, 0, UnitFormatUtil.dp2px(9), UnitFormatUtil.dp2px(5));
        cityTextView.setCompoundDrawables(null, null, drawable, null);
    }


    private void initRecycleView() {
        // Both adapters report clicks to lambdas that build a LocationEntity and end in
        // setBackResult.
        SearchTipsAdapter searchTipsAdapter = new SearchTipsAdapter();
        //通过tips位置，需要通过在获取地址列表，才能正确取出不同地址
        searchTipsAdapter.setOnItemClickListener((tip) -> {
            // Each tip click gets its own GeocodeSearch and listener, so this answer never reaches
            // the activity's onRegeocodeSearched and so never moves the centre marker.
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            LatLonPoint point = tip.getPoint();
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Any result code other than 1000, or a missing address, is treated as a
                    // failure and returns nothing.
                    if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                        ToastUtil.showToastShort("坐标解析有误");
                        return;
                    }
                    LocationEntity locationEntity = new LocationEntity();
                    LocationEntity.AddressEntity addressEntity = new LocationEntity.AddressEntity();
                    locationEntity.setType("amap");
                    // Coordinates come from the tip and only the district comes from the geocode.
                    // Province and city are whatever provinceName and tipCityName hold at click
                    // time, and the formatted address is the tip's district followed by its
                    // address.
                    locationEntity.setLatitude(point.getLatitude());
                    locationEntity.setLongitude(point.getLongitude());
                    locationEntity.setAddressEntity(addressEntity.setCountry(aMapLocation != null ? aMapLocation.getCountry() : null)
                            .setProvince(provinceName)
                            .setCity(tipCityName)
                            .setDistrict(regeocodeResult.getRegeocodeAddress().getDistrict())
                            .setFormattedAddress(tip.getDistrict() + tip.getAddress()));
                    setBackResult(locationEntity);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    ToastUtil.showToastShort("坐标解析有误");
                }
            });
            // Looks up addresses within a 50 m radius of the tip's point, with the point given in
            // AMap coordinates.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 50f, "autonavi"));
        });
        searchRecyclerView.setAdapter(searchTipsAdapter);

        SearchBoundAdapter searchBoundAdapter = new SearchBoundAdapter();
        // No geocode is needed here because a PoiItem already carries its province, city and area.
        // The formatted address joins city, area name, snippet and title in that order.
        searchBoundAdapter.setOnItemClickListener((poiItem) -> {
            LocationEntity locationEntity = new LocationEntity();
            LocationEntity.AddressEntity addressEntity = new LocationEntity.AddressEntity();
            addressEntity.
                    setCountry(aMapLocation != null ? aMapLocation.getCountry() : null)
                    .setProvince(poiItem.getProvinceName())
                    .setCity(poiItem.getCityName())
                    .setDistrict(poiItem.getAdName())
                    .setStreet(poiItem.getBusinessArea())
                    .setFormattedAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + poiItem.getTitle());
            locationEntity.setType("amap");
            locationEntity.setLatitude(poiItem.getLatLonPoint().getLatitude());
            locationEntity.setLongitude(poiItem.getLatLonPoint().getLongitude());
            locationEntity.setAddressEntity(addressEntity);
            setBackResult(locationEntity);
        });
        currentRecyclerView.setAdapter(searchBoundAdapter);
    }

    final void setBackResult(LocationEntity locationEntity) {
        // Reuses the launching intent, so any extras the caller set return with it; response_id is
        // written back unchanged so the caller can match its request.
        Intent intent = getIntent();
        String responseId = intent.getStringExtra("response_id");
        intent.putExtra("location_json", locationEntity);
        intent.putExtra("response_id", responseId);
        // The caller must check for result code 2 to read location_json; the keyboard is hidden
        // before finish so it does not stay on screen.
        setResult(2, intent);
        APPUtil.forceHideInputMethod(MapSearchActivity.this);
        finish();
    }

    /**
     * 初始化地图信息。
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
        // onMapLoaded is registered here but has an empty body.
        mapView.getMap().setOnMapLoadedListener(MapSearchActivity.this);
        aMap = mapView.getMap();
        geocodeSearch = new GeocodeSearch(this);
        // Setting the location source here lets the map call activate once initMarkStyle enables
        // my-location.
        aMap.setLocationSource(MapSearchActivity.this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The location client is started before initMarkStyle enables my-location, so a fix that
        // arrives before activate has stored the map listener is dropped by onLocationChanged.
        initMapClientAndOption();
        initMarkStyle();
    }

    private void initMapClientAndOption() {
        // The null check makes a second call do nothing while a client exists; deactivate nulls
        // the client, so a later call would create a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // Asks for a single high-accuracy fix and rejects mock positions.
            locationOption.setOnceLocation(true);
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setMockEnable(false);
            locationOption.setInterval(20 * 1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    private void intClickListener() {
        cancelImageView.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        // Every text change starts a tip request; showTips skips empty text, so clearing the box
        // leaves the old tips in the adapter.
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                showTips(editable.toString());
            }
        });
        // The clear button is visible only while the search box has focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cancelImageView.setVisibility(View.VISIBLE);
                } else {
                    cancelImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTips(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        InputtipsQuery inputtipsQuery = new InputtipsQuery(s, tipCityName);
        // Tips are limited to tipCityName; before a geocode or a city pick, that name is null.
        inputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(MapSearchActivity.this, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    private void initMarkStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Enabling my-location after setLocationSource is what makes the map call activate with
        // its listener.
        aMap.setMyLocationEnabled(true);
    }

    //定义一个搜索条件，第一个参数为查询关键字，第二个参数为查询POI类别，第三个为查询所在的城市，
    private void doDragSearchAction() {
        // The keyword is empty, so only the category list (residential, buildings, malls) and the
        // city code filter results; the request fetches the first page of 10 with sub-POIs.
        PoiSearch.Query query = new PoiSearch.Query("", "住宅,楼宇,商场", dragCityCode);
        query.setPageSize(10);
        query.setPageNum(0);
        query.requireSubPois(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Searches a 500 m circle around a new copy of dragPoint, so later changes to dragPoint do
        // not alter this query.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(dragPoint.getLatitude(), dragPoint.getLongitude()), 500));
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The list is replaced only on code 1000 with a result; a failure leaves the previous
        // nearby list showing.
        if (rCode == 1000) {
            if (poiResult != null) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                SearchBoundAdapter adapter = (SearchBoundAdapter) currentRecyclerView.getAdapter();
                adapter.setDataList(poiItems);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        // Clears the text, hides the keyboard and tip list, then moves focus to the title view;
        // the box loses focus, so its focus listener also hides this button.
        if (view == cancelImageView) {
            editText.setText("");
            APPUtil.forceHideInputMethod(this);
            searchRecyclerView.setVisibility(View.GONE);
            titleLayoutManagerView.requestFocus();
        } else if (view == cityTextView) {
            APPUtil.forceHideInputMethod(this);
            // The arrow flips up and the popup opens 50 ms after the hide-keyboard request.
            cityTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCityTextViewImg(true);
                    showPopWindow();
                }
            }, 50);
        }

    }

    /**
     * Cached after the first province response and reloaded into the adapter when the province tab
     * is tapped.
     */
    private List<ChooseCityData> provinceList;

    private void showPopWindow() {
        // The popup is built once and only re-shown on later calls, so the province list is
        // requested only on the first open.
        if (customPopWindow == null) {
            View contentView = View.inflate(this, R.layout.popwindow_city_pick_layout, null);
            cityPickRecyclerView = contentView.findViewById(R.id.city_pick_CustomRecyclerView);
            TextView provinceTextView = contentView.findViewById(R.id.city_pick_province_TextView);
            // This local shadows the activity's cityTextView field; inside this block it means the
            // popup's city tab.
            TextView cityTextView = contentView.findViewById(R.id.city_pick_city_TextView);
            // One adapter serves both tabs; the tab position decides whether a click means a
            // province or a city.
            CityPickAdapter provinceAdapter = new CityPickAdapter();
            TabLinearLayout tabLinearLayout = contentView.findViewById(R.id.city_pick_TabLinearLayout);
            provinceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLinearLayout.setCurrentPosition(0);
                    if (provinceList != null) {
                        provinceAdapter.setDataList(provinceList);
                    }
                }
            });
            cityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabLinearLayout.setCurrentPosition(1);
                    if (cityList != null) {
                        provinceAdapter.setDataList(cityList);
                    }
                }
            });
            // The city tab stays hidden until a province is chosen.
            cityTextView.setVisibility(View.GONE);
            provinceAdapter.setOnItemClickListener(new CityPickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ChooseCityData chooseCityData, int position) {
                    if (tabLinearLayout.getCurrentPosition() == 0) {
                        // The stored id drives getCityListApi: id 5 gives "province/5/city/list/",
                        // which initData later matches. The view switches to the city tab at once,
                        // and the list fills when that response arrives.
                        currentProvinceId = chooseCityData.getId();
                        provinceName = chooseCityData.getName();
                        provinceTextView.setText(chooseCityData.getName());
                        cityTextView.setText("市");
                        String currentApi = getCityListApi();
                        PresenterSingleton.get("api-base").doGetData(currentApi
                                , new TypeToken<BaseBean<BaseListBean<ChooseCityData>>>() {
                                }.getType(), MapSearchActivity.this);
                        cityTextView.setVisibility(View.VISIBLE);
                        tabLinearLayout.setCurrentPosition(1);
                    } else {
                        String cityName = chooseCityData.getName();
                        MapSearchActivity.this.cityTextView.setText(cityName);
                        MapSearchActivity.this.cityTextView.setCompoundDrawables(null, null, MapSearchActivity.this.getResources().getDrawable(R.drawable.ic_arrow_white_down), null);
                        cityTextView.setText(cityName);
                        tipCityName = cityName;
                        MapSearchActivity.this.customPopWindow.dissmiss();
                    }
                }
            });
            cityPickRecyclerView.setAdapter(provinceAdapter);
            // Full screen width; the height is the screen height minus 40 dp and minus the status
            // bar height passed through dp2px.
            customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - UnitFormatUtil.dp2px(40) - UnitFormatUtil.dp2px(StatusBarUtil.getStatusBarHeight(this)))
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Any dismissal, including one after a city pick, flips the arrow back
                            // down.
                            setCityTextViewImg(false);
                        }
                    })
                    .create();
            // 获取省级信息
            PresenterSingleton.get("api-base").doGetData("province/list/"
                    , new TypeToken<BaseBean<BaseListBean<ChooseCityData>>>() {
                    }.getType(), this);
        }
        // Anchored under the search bar on every call.
        customPopWindow.showAsDropDown(searchRelativeLayout);
    }

    /****************
     * 发布地图生命周期函数对应
     ****************/

    @Override
    public void onResume() {
        // The map view is forwarded each activity lifecycle event, which the AMap MapView
        // requires.
        if (mapView != null) {
            mapView.onResume();// 此方法必须重写。
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);// 此方法必须重写。
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();// 此方法必须重写。
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();// 此方法必须重写。
        }
        // Also stops and destroys the location client, not only the mapView.
        deactivate();
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when my-location is enabled; fixes reach the map only through the
        // stored listener.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        // Stops and destroys the client, then nulls it so that no further fixes arrive.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /*GeocodeSearch.OnGeocodeSearchListener*/
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * Receives only the centre geocodes sent by getAddress. It updates the city code for the next
     * POI search and resets tipCityName, replacing any city picked in the popup.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        KLog.e("定位解析");
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            // Despite its name, mAdCode holds the formatted address; setMarket uses it only to
            // decide whether to show the info window.
            String mAdCode = result.getRegeocodeAddress().getFormatAddress();
            dragCityCode = result.getRegeocodeAddress().getCityCode();
            dragCityName = result.getRegeocodeAddress().getCity();
            tipCityName = dragCityName;
            setMarket(new LatLng(dragPoint.getLatitude(), dragPoint.getLongitude()), dragCityName, mAdCode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only after activate and when its error code is 0; it moves the camera to
        // zoom 14 on the fix, places the marker and sets the city label.
        if (onLocationChangedListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            aMapLocation = amapLocation;
            onLocationChangedListener.onLocationChanged(amapLocation);
            LatLng dragLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dragLatLng, 14));
            setMarket(dragLatLng, amapLocation.getCity(), amapLocation.getAddress());
            cityTextView.setText(aMapLocation.getCity());
        }
    }

    /**
     * Replaces the centre marker; the marker is pinned to the view's centre pixel (a 1080×1600
     * view gives 540,800), so it stays centred while the map is dragged.
     */
    private void setMarket(LatLng locationLatLng, String cityName, String mAdCode) {
        if (centerMarker != null) {
            centerMarker.remove();
        }
        this.getWindowManager();
        int x = mapView.getWidth() / 2;
        int y = mapView.getHeight() / 2;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_address_location)));
        centerMarker = aMap.addMarker(markerOptions);
        centerMarker.setPosition(locationLatLng);
        centerMarker.setPositionByPixels(x, y);
        // The info window opens only when a non-empty address was passed in.
        if (!TextUtils.isEmpty(mAdCode)) {
            centerMarker.showInfoWindow();
        }
        mapView.invalidate();
    }

    /*AMap.OnCameraChangeListener*/
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //地图拖拽移动完成
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Fires after every camera move, including the moveCamera in onLocationChanged, so the
        // first fix also starts a geocode and a POI search.
        KLog.e("onCameraChangeFinish");
        LatLng target = cameraPosition.target;
        double latitude = target.latitude;
        double longitude = target.longitude;
        dragPoint.setLatitude(latitude);
        dragPoint.setLongitude(longitude);
        getAddress(dragPoint);
        // The geocode above is asynchronous, so this search uses the city code from the previous
        // geocode, which is null on the first stop.
        doDragSearchAction();
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        KLog.e("getAddress" + latLonPoint.toString());
        // Answers arrive in onRegeocodeSearched through the listener set in initMap; the request
        // uses a 50 m radius and AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        SearchTipsAdapter searchTipsAdapter = (SearchTipsAdapter) searchRecyclerView.getAdapter();
        // On failure the tip list is left unchanged and hidden lists stay hidden.
        if (rCode != 1000 || tips == null) {
            return;
        }
        ArrayList<Tip> newTips = new ArrayList<>(tips.size());
        for (Tip tip : tips) {
            // Tips without coordinates are dropped, because both the distance display and the
            // click geocode need a point.
            if (tip.getPoint() != null) {
                newTips.add(tip);
            }
        }
        // Distances are measured from the last fix, when one exists.
        if (aMapLocation != null) {
            searchTipsAdapter.setCurrentLatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
        searchTipsAdapter.setDataList(newTips);
        searchRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        APPUtil.forceHideInputMethod(MapSearchActivity.this);
        super.onBackPressed();
    }

    @Override
    public void onFail(String url, BaseBean baseBean) {
        // Shows the message carried by the failed response.
        ToastUtil.showToastLong(baseBean.getMessage());
    }

    /*城市列表信息*/
    private List<ChooseCityData> cityList;
    /**
     * Stays -1 until a province is picked, giving "province/-1/city/list/" before that.
     */
    private int currentProvinceId = -1;

    @Override
    public <T> void initData(String url, T t) {
        // Responses are routed by URL. The city URL is rebuilt from the current province id when a
        // response arrives, so a late answer for an earlier province no longer matches and is
        // ignored.
        if (TextUtils.equals(url, "province/list/")) {
            provinceList = ((BaseListBean<ChooseCityData>) t).getResults();
            initUIFromData(provinceList);
        } else if (TextUtils.equals(url, getCityListApi())) {
            cityList = ((BaseListBean<ChooseCityData>) t).getResults();
            initUIFromData(cityList);
        }
    }

    private void initUIFromData(List<ChooseCityData> dataList) {
        // Both provinces and cities load into the single popup adapter, replacing whatever list is
        // showing; this needs the popup to be built first, since cityPickRecyclerView is set in
        // showPopWindow.
        CityPickAdapter cityPickerAdapter = (CityPickAdapter) cityPickRecyclerView.getAdapter();
        cityPickerAdapter.setDataList(dataList);
    }

    private String getCityListApi() {
        // Builds the city list path from the chosen province id, e.g. 12 gives
        // "province/12/city/list/".
        return String.format("province/%d/city/list/", currentProvinceId);
    }


}
