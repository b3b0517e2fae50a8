/*
 * Lists the installed map apps among three known package names. When a row is tapped, it looks up
 * the departure and destination addresses from the launching intent through GPSLocationSingleton
 * with geocode listeners, then opens that app's route-planning URI. Control runs onCreate, then
 * scanNavigateMap to fill mapTypeList, then initView to add one row per entry. A row tap runs
 * openMap, whose chained callbacks store the departure point in startLatLonPoint and
 * startLocationName before openMapWithParams reads them. Only the Baidu URI gets coordinates
 * passed through aMap2BaiDu. Place names in all three URIs go through encodeName.
 */
package com.sytevan.app.js.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sytevan.app.R;
import com.sytevan.app.js.popwindow.JsProgressDialog;
import com.sytevan.app.tools.singleton.GPSLocationSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择导航地图
 */
public class MapNavigationActivity extends BaseActivity implements View.OnClickListener {

    //地图Package
    public static final String A_MAP = "com.autonavi.minimap";
    /**
     * Like A_MAP, these package names serve both as the entries of mapTypeList and as the case
     * labels in createView, so they must stay compile-time constants.
     */
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String TENCENT_MAP = "com.tencent.map";

    /**
     * Filled by scanNavigateMap in the order PackageManager returns packages; it is null until
     * then, so initView must run after the scan.
     */
    private ArrayList<String> mapTypeList;
    /**
     * Raw address strings from the launching intent; departure may be null or empty, in which case
     * openMap leaves the origin out of the URI.
     */
    private String departure;
    private String destination;

    /**
     * Passed from createView's click listeners to openMap and switched on in openMapWithParams;
     * any other value leaves the StringBuilder null and shows an error toast.
     */
    private static final int TYPE_A_MAP = 1;
    private static final int TYPE_BAIDU = 2;
    private static final int TYPE_TENCENT = 4;

    /**
     * π * 3000 / 180
     */
    private static final double X_PI = 52.35987755982988;

    /**
     * Shown and dismissed inside scanNavigateMap around the package scan.
     */
    private JsProgressDialog progressDialog;

    /**
     * Container that initView fills with one row per matched map app.
     */
    @BindView(R.id.map_navigation_LinearLayout)
    LinearLayout linearLayout;
    /**
     * Tapping this view closes the activity through onClick.
     */
    @BindView(R.id.map_navigation_mask_View)
    View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation_layout);
        // Binding must come before initView, which dereferences maskView and linearLayout.
        ButterKnife.bind(this);

        // Keys match those written by startMapNavigation.
        Intent intent = getIntent();
        departure = intent.getStringExtra("departure");
        destination = intent.getStringExtra("destination");

        // Scan first: initView iterates mapTypeList, which is null before this call.
        scanNavigateMap();
        initView();
    }

    private void initView() {
        // Only the mask is registered with this listener, so onClick receives no other views.
        maskView.setOnClickListener(this);

        // A single 50dp-high params object is shared by every row; passing it to addView replaces
        // the wrap-content params that createView set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitFormatUtil.dp2px(50));
        for (String mapType : mapTypeList) {
            View view = createView(mapType);
            linearLayout.addView(view, layoutParams);
        }

    }

    /**
     * Builds a centered, white-backed row for one package name and wires its tap to openMap with
     * the matching TYPE_ constant. A name outside the three constants would give an unlabeled row
     * with no listener, but scanNavigateMap only adds those three.
     */
    View createView(final String mapType) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        switch (mapType) {
            case A_MAP:
                textView.setText("高德地图");
                textView.setOnClickListener(view -> openMap(TYPE_A_MAP));
                break;
            case BAIDU_MAP:
                textView.setText("百度地图");
                textView.setOnClickListener(v -> openMap(TYPE_BAIDU));
                break;
            case TENCENT_MAP:
                textView.setText("腾讯地图");
                textView.setOnClickListener(v -> openMap(TYPE_TENCENT));
                break;
        }
        return textView;

    }

    private void scanNavigateMap() {
        // The dialog is dismissed before this method returns, because the scan below runs on the
        // calling thread.
        progressDialog = JsProgressDialog.with(this).setTitle("请稍等").create();
        progressDialog.show();

        this.mapTypeList = new ArrayList<>(8);
        PackageManager packageManager = getPackageManager();
        // Flag 0 requests no extra package details; only packageName is read.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        // A null list is treated the same as no map app being installed.
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                String pn = packageInfo.packageName;
                // Case-insensitive comparison against the three constants; matches are appended in
                // list order.
                if (pn.equalsIgnoreCase(A_MAP)) {
                    /*安装了高德地图*/
                    mapTypeList.add(A_MAP);
                } else if (pn.equalsIgnoreCase(BAIDU_MAP)) {
                    /*安装了百度地图*/
                    mapTypeList.add(BAIDU_MAP);
                } else if (pn.equalsIgnoreCase(TENCENT_MAP)) {
                    /*安装了腾讯地图*/
                    mapTypeList.add(TENCENT_MAP);
                }
            }
        }
        progressDialog.dismiss();
        // With no match the activity stays open, showing the mask and an empty container, plus
        // this toast.
        if (mapTypeList.isEmpty()) {
            ToastUtil.showToastShort("未找到指定的导航地图");
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping outside the list closes the activity.
        if (v == maskView) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource IDs turn off the exit animation, matching the entry animation suppressed
        // in startMapNavigation.
        overridePendingTransition(0, 0);
    }

    /**
     * Entry point for callers: passes both addresses as extras under the keys onCreate reads.
     * Departure may be null or empty to leave the origin out of the route URI.
     */
    public static void startMapNavigation(String departure, String dest, Context context) {
        Intent intent = new Intent(context, MapNavigationActivity.class);
        intent.putExtra("departure", departure);
        intent.putExtra("destination", dest);
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity, so a non-Activity context keeps the
        // default entry animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

    }

    /**
     * Base listener: reverse-geocode results are ignored, and a forward-geocode code other than
     * 1000 shows a generic not-found toast. Overrides in openMap call super only where they want
     * that toast in addition to their own checks.
     */
    private class OnGeocodeSearchListenerImp implements GeocodeSearch.OnGeocodeSearchListener {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            if (rCode == 1000) {
            } else {
                ToastUtil.showToastShort("未找到地址!");
            }

        }
    }

    /**
     * 将高德坐标转为百度坐标
     * <p>
     * x = lat, y = lon, x_pi = π * 3000 / 180
     * <p>
     * z = sqrt(x * x + y * y) + 0.00002 * sin(y * x_pi)
     * θ = atan2(y, x) + 0.000003 * cos(x * x_pi)
     * <p>
     * loc[0] = z * cos(θ) + 0.0065
     * loc[1] = z * sin(θ) + 0.006
     *
     * @return 返回该经纬度的百度地图坐标(0-lat,1-lon)
     */
    private double[] aMap2BaiDu(double lat, double lon) {
        double[] loc = new double[2];

        double x = lat, y = lon;
        // X_PI = π·3000/180 ≈ 52.3598775598; the sine and cosine terms add small periodic offsets
        // to the radius and the angle.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // The result is returned as [loc[0], loc[1]], and openMapWithParams writes them in that
        // order after "latlng:".
        double bd_lat = z * Math.cos(theta) + 0.0065;
        double bd_lon = z * Math.sin(theta) + 0.006;

        loc[0] = bd_lat;
        loc[1] = bd_lon;
        return loc;
    }

    /**
     * 根据地址获取latLog并打开地图
     *
     * @param type 地图类型
     */
    private void openMap(final int type) {
        // Without a departure, only the destination is looked up, and openMapWithParams gets
        // hasDeparture false.
        if (TextUtils.isEmpty(departure)) {
            GPSLocationSingleton.get().getLatLonByAddressAndNavigate(destination, APPUtil.getCityNameByAddress(destination), new OnGeocodeSearchListenerImp() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // A result counts as found only when its address list is non-null and
                    // non-empty; openMapWithParams depends on this because it reads element 0
                    // without checking.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        /*搜索到结果*/
                        openMapWithParams(false, type, geocodeResult);

                    } else {
                        ToastUtil.showToastShort("未找到目的地地址!");
                    }
                }
            });

        } else {
            // With a departure, the lookups are chained: the destination search starts only inside
            // the departure callback, so the start fields are set before openMapWithParams reads
            // them.
            GPSLocationSingleton.get().getLatLonByAddressAndNavigate(departure, APPUtil.getCityNameByAddress(departure), new OnGeocodeSearchListenerImp() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    super.onGeocodeSearched(geocodeResult, rCode);
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        /*搜索到出发地*/
                        final GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        // Kept in fields because the nested destination callback reaches
                        // openMapWithParams, which reads them; these are the only assignments to
                        // them.
                        startLatLonPoint = geocodeAddress.getLatLonPoint();
                        // The name comes from the result's query rather than from the matched
                        // address.
                        startLocationName = geocodeResult.getGeocodeQuery().getLocationName();

                        GPSLocationSingleton.get().getLatLonByAddressAndNavigate(destination, APPUtil.getCityNameByAddress(destination), new OnGeocodeSearchListenerImp() {
                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                                if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                        geocodeResult.getGeocodeAddressList().size() > 0) {
                                    /*搜索到结果*/
                                    openMapWithParams(true, type, geocodeResult);

                                } else {
                                    ToastUtil.showToastShort("未找到目的地地址!");
                                }
                            }
                        });

                    } else {
                        /*未找到出发地*/
                        GPSLocationSingleton.get().getLatLonByAddressAndNavigate(destination, APPUtil.getCityNameByAddress(destination), new OnGeocodeSearchListenerImp() {
                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                                super.onGeocodeSearched(geocodeResult, rCode);
                                // The departure lookup failed, so navigation still goes ahead to
                                // the destination only, with hasDeparture false.
                                if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                        geocodeResult.getGeocodeAddressList().size() > 0) {
                                    /*搜索到结果*/
                                    openMapWithParams(false, type, geocodeResult);

                                } else {
                                    ToastUtil.showToastShort("未找到目的地地址!");
                                }
                            }

                        });
                    }
                }
            });
        }
    }

    /**
     * Departure point and name from the last successful departure lookup; they are read only when
     * hasDeparture is true.
     */
    private LatLonPoint startLatLonPoint;
    private String startLocationName;

    /**
     * Builds a route URI for the chosen app from the first geocoded destination, adding the stored
     * start fields when hasDeparture is true. It then pins the intent to that app's package and
     * starts it. The caller must pass a result with a non-empty address list.
     */
    private void openMapWithParams(boolean hasDeparture, int type, GeocodeResult geocodeResult2) {
        final GeocodeAddress geocodeAddress2 = geocodeResult2.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint = geocodeAddress2.getLatLonPoint();

        StringBuilder sb = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (type) {
            /*高德地图*/
            case TYPE_A_MAP:
                // Coordinates go in unconverted; sname, slat and slon are appended only when there
                // is a departure.
                sb = new StringBuilder("amapuri://route/plan?sourceApplication=exampleapp");
                if (hasDeparture) {
                    sb.append("&sname=");
                    sb.append(encodeName(startLocationName));
                    sb.append("&slat=");
                    sb.append(startLatLonPoint.getLatitude());
                    sb.append("&slon=");
                    sb.append(startLatLonPoint.getLongitude());
                }
                sb.append("&dlat=");
                sb.append(latLonPoint.getLatitude());
                sb.append("&dlon=");
                sb.append(latLonPoint.getLongitude());
                sb.append("&dname=");
                sb.append(encodeName(geocodeResult2.getGeocodeQuery().getLocationName()));
                sb.append("&dev=0");
                sb.append("&t=0");
                // setPackage limits resolution to that app, so only its handler receives the URI.
                intent.setPackage("com.autonavi.minimap");
                break;

            /*百度地图*/
            case TYPE_BAIDU:
                // Both points pass through aMap2BaiDu before being written as "latlng:" followed
                // by loc[0] and loc[1].
                sb = new StringBuilder("baidumap://map/direction?mode=driving&");

                if (hasDeparture) {
                    double[] loc = aMap2BaiDu(startLatLonPoint.getLatitude(), startLatLonPoint.getLongitude());
                    sb.append("origin=latlng:");
                    sb.append(loc[0]);
                    sb.append(",");
                    sb.append(loc[1]);
                    // The place name follows '|name:', which is why encodeName escapes '|'.
                    sb.append("|name:");
                    sb.append(encodeName(startLocationName));
                }

                double[] loc = aMap2BaiDu(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                sb.append("&destination=latlng:");
                sb.append(loc[0]);
                sb.append(",");
                sb.append(loc[1]);
                sb.append("|name:");
                sb.append(encodeName(geocodeResult2.getGeocodeQuery().getLocationName()));

                intent.setPackage("com.baidu.BaiduMap");
                break;

            /*腾讯地图*/
            case TYPE_TENCENT:
                // Tencent takes the coordinates unconverted, as latitude,longitude pairs in
                // fromcoord and tocoord.
                sb = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=examplevendor");
                if (hasDeparture) {
                    sb.append("&from=");
                    sb.append(encodeName(startLocationName));
                    sb.append("&fromcoord=");
                    sb.append(startLatLonPoint.getLatitude());
                    sb.append(",").append(startLatLonPoint.getLongitude());
                }
                sb.append("&to=");
                sb.append(encodeName(geocodeResult2.getGeocodeQuery().getLocationName()));
                sb.append("&tocoord=");
                sb.append(latLonPoint.getLatitude());
                sb.append(",");
                sb.append(latLonPoint.getLongitude());

                intent.setPackage("com.tencent.map");
                break;
        }
        // Reached only when type matches none of the three TYPE_ constants.
        if (sb == null) {
            /*未找到对应的地图,因为在取列表时已经取得地图的包名,所以永远不会为null*/
            ToastUtil.showToastShort("导航出错");
        } else {
            // Uri.parse takes the string as built, so the escaping from encodeName is the only
            // encoding applied.
            intent.setData(Uri.parse(sb.toString()));
            startActivity(intent);
        }
    }

    /**
     * 只转义会截断或拆分参数的字符，中文等其余文字原样保留
     */
    private static String encodeName(String name) {
        // The % sign is replaced first so the % signs added by later replacements are not escaped
        // again. For example, "A&B 1" becomes "A%26B%201"; doing % last would give
        // "A%2526B%25201". Null passes through, and StringBuilder.append writes it as the text
        // "null".
        return name == null ? null : name.replace("%", "%25").replace("&", "%26").replace("#", "%23")
                .replace("+", "%2B").replace(" ", "%20").replace("|", "%7C");
    }
}
