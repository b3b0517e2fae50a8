/*
 * Shows a task's recorded GPS track on an AMap map, with a start marker, an end marker and a line
 * joining the points. Once the location permission is granted, the task code and finished flag are
 * read from the launching intent, the map is created and the track rows are requested. The
 * response comes back through initData. If the rows that pass its filter make up more than two
 * thirds of the track, they are drawn directly. Otherwise every row goes to AMap's
 * trace-correction client, and addMarker draws the corrected points, or the raw points if the
 * request fails.
 */
package com.sytevan.app.js.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.js.popwindow.JsProgressDialog;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MapTrackActivity extends BaseActivity implements AMap.OnMapLoadedListener, BaseViewInterface {
  @BindView(R.id.map_track_MapView)
  MapView mapView;
  @BindView(R.id.map_track_back_ImageView)
  ImageView backImageView;
  private AMap aMap;
  /**
   * Line id sent with the trace-correction request; onFinished only draws results that carry this
   * same id.
   */
  private static final int TRACE_LINE_ID = 2;
  private String taskCode;
  /**
   * Selects which of two icons marks the last point in addMarker.
   */
  private boolean hasFinish;
  private JsProgressDialog jsProgressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_track_layout);
    ButterKnife.bind(this);
    // The dialog is built here, before the permission callback, so the trace listener can show and
    // hide it later.
    jsProgressDialog = new JsProgressDialog.Builder(this)
        .setTitle("正在处理").create();
    // Everything that needs the map, including mapView.onCreate and the track request, runs only
    // after the location permission is granted. On refusal a toast is shown and no track is
    // loaded.
    PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_LOCATION,
        new PermissionsUtil.OnPermissionCallback() {
          @Override
          public void onSuccess(String[] permissions) {
            Intent intent = getIntent();
            taskCode = intent.getStringExtra("task_code");
            hasFinish = intent.getBooleanExtra("is_finish", false);
            // A missing or empty task code is replaced by a fixed code and a toast is shown, so
            // the request still goes out.
            if (TextUtils.isEmpty(taskCode)) {
              taskCode = "437638575060688896";
              ToastUtil.showToastShort("运单id有误");
            }
            mapView.onCreate(savedInstanceState);
            initView();
          }

          @Override
          public void onRefused(String[] permissions) {
            ToastUtil.showToastShort(R.string.permission_deny);
          }
        }
    );
  }

  private void initView() {
    backImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    mapView.getMap().setOnMapLoadedListener(this);
    // aMap must be set here, before the response arrives, because addMarker draws on it.
    aMap = mapView.getMap();
    // TypeToken captures the generic type so the response body parses as a list of numeric rows
    // wrapped in a BaseBean.
    Type type = new TypeToken<BaseBean<List<List<Double>>>>() {
    }.getType();
    PresenterSingleton.get("api-gps").doGetData(getMapTrackApi(), type, this);
  }

  private String getMapTrackApi() {
    // Example: task code 123 gives "position/track/123/factor/". initData compares the reply's url
    // against this same string, so taskCode must not change while a request is pending.
    return String.format("position/track/%s/factor/", taskCode);
  }

  @Override
  public void onMapLoaded() {

  }

  private ArrayList<LatLng> initLatLan(List<List<Double>> latlngList) {
    ArrayList<LatLng> latLngs = new ArrayList<>();
    int total = latlngList.size() / 1;
    for (int i = 0; i < total; i++) {
      ArrayList<Double> latLngPositive = (ArrayList<Double>) latlngList.get(i * 1);
      if (latLngPositive.size() < 2) {
        continue;
      }
      //无效点
      if (latLngPositive.get(0) <= 1 || latLngPositive.get(0) <= 1) {
        continue;
      }
      LatLng marker = new LatLng(latLngPositive.get(1), latLngPositive.get(0));
      latLngs.add(marker);
    }
    return latLngs;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }
  }


  @Override
  public void onFail(String url, BaseBean baseBean) {
    ToastUtil.showToastShort(baseBean.getMessage());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void initData(String url, T data) {
    // Only replies to the track request are handled; any other url is ignored.
    if (TextUtils.equals(url, getMapTrackApi())) {
      List<List<Double>> lists = (List<List<Double>>) data;
      // A track of zero or one row counts as no track.
      if (lists == null || lists.size() <= 1) {
        ToastUtil.showToastShort("当前运单没有轨迹");
        return;
      }
      List<LatLng> latLngS = new ArrayList<>();
      for (List<Double> list : lists) {
        // Only rows with more than five values are considered, and of those only rows whose third
        // and fourth values are both at most zero are kept. Index 1 becomes the latitude and index
        // 0 the longitude.
        if(list.size() > 5) {
          if (list.get(2) > 0f || list.get(3) > 0f) {
            continue;
          }
          latLngS.add(new LatLng(list.get(1), list.get(0)));
        }
      }
      // This uses integer arithmetic: with 30 rows the threshold is 30 * 2 / 3 = 20, so 21 kept
      // points are drawn directly, while 20 send the whole track to trace correction.
      if(latLngS.size() > lists.size() * 2 / 3) {
        addMarker(latLngS);
      }else {
        traceLocationAction(lists, TRACE_LINE_ID);
      }
    }
  }

  /**
   * The first point gets the start icon and the last gets the finished or in-progress icon; an
   * empty list (a trace correction that kept no point) draws nothing.
   */
  private void addMarker(List<LatLng> latLngS) {

    if (latLngS.isEmpty()) {
      return;
    }
    LatLng firstPosition = latLngS.get(0);
    LatLng lastPosition = latLngS.get(latLngS.size() - 1);

    aMap.addMarker(new MarkerOptions().position(firstPosition)
        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_take)))
        .draggable(false));
    if (hasFinish) {
      aMap.addMarker(new MarkerOptions().position(lastPosition)
          .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_final)))
          .draggable(false));
    } else {
      aMap.addMarker(new MarkerOptions().position(lastPosition)
          .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_delivering)))
          .draggable(false));
    }
    aMap.addPolyline(new PolylineOptions().addAll(latLngS).color(0xff2A76E9).useGradient(true).width(20f));

    // The camera centres on the first point at zoom 19, with no rotation or tilt, and animates
    // over 100 ms.
    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLngS.get(0))
        .zoom(19f).bearing(0f).tilt(0f).build();
    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
  }

  /**
   * 调用轨迹纠偏
   */
  private void traceLocationAction(final List<List<Double>> dataList, int traceLineId) {

    List<TraceLocation> traceLocationsArray = new ArrayList<TraceLocation>();

    // Rows with fewer than five values are skipped; index 2 is used as the speed, 3 as the bearing
    // and 4 as the time.
    for (List<Double> data : dataList) {
      if (data.size() < 5) {
        continue;
      }
      TraceLocation traceLocation = new TraceLocation();
      traceLocation.setLatitude(data.get(1));
      traceLocation.setLongitude(data.get(0));
      traceLocation.setSpeed(data.get(2).floatValue());
      traceLocation.setBearing(data.get(3).floatValue());
      traceLocation.setTime(data.get(4).longValue());// 时间戳
      traceLocationsArray.add(traceLocation);
    }

    LBSTraceClient mTraceClient = LBSTraceClient.getInstance(this);
    // coordinate type of the input points
    mTraceClient.queryProcessedTrace(traceLineId, traceLocationsArray, 1, new TraceListener() {
          @Override
          public void onRequestFailed(int lineID, String errorInfo) {
            // On failure the raw rows are drawn instead. Each row with at least a longitude and a
            // latitude is kept, without the speed and bearing filter that initData applies.
            List<LatLng> latLngS = new ArrayList<>();
            for (List<Double> list : dataList) {
              if(list.size() < 2) {
                continue;
              }
              latLngS.add(new LatLng(list.get(1), list.get(0)));
            }
            addMarker(latLngS);
            if (jsProgressDialog != null) {
              jsProgressDialog.hide();
            }
          }

          @Override
          public void onTraceProcessing(int i, int i1, List<LatLng> list) {
            // The progress dialog is shown while correction runs and hidden again in both
            // onFinished and onRequestFailed.
            if (jsProgressDialog != null) {
              jsProgressDialog.show();
            }
          }

          @Override
          public void onFinished(int lineID, List<LatLng> linepoints, int i1, int i2) {
            // Results for any other line id are dropped, but the dialog is still hidden.
            if (lineID == TRACE_LINE_ID) {
              addMarker(linepoints);
            }
            if (jsProgressDialog != null) {
              jsProgressDialog.hide();
            }
          }
        }
    );

  }
}
