package com.sytevan.app.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.tools.constant.IntentConstant;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.util.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运输任务的后台定位上报. 启动参数 isStop=false 时按固定间隔定位, 每个位置以
 * [经度, 纬度, 速度(km/h), 方向, 时间戳(ms)] 一行上报到 api-gps 的 position/track/&lt;任务号&gt;/,
 * 与轨迹页读取的 position/track/&lt;任务号&gt;/factor/ 行格式相同; isStop=true 时停止定位并结束服务.
 */
public class GPSLocationService extends Service implements AMapLocationListener, BaseViewInterface {

    /** 定位间隔 */
    private static final long LOCATION_INTERVAL = 30 * 1000L;

    private AMapLocationClient locationClient;
    private String transportId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a stop, so the service never tracks without a task.
        boolean isStop = intent == null || intent.getBooleanExtra(IntentConstant.EXTRA_isStop, false);
        if (isStop) {
            stopLocation();
            stopSelf();
            // Not restarted after being killed once it has been told to stop.
            return START_NOT_STICKY;
        }
        // Replaced on every start command; a missing extra makes it null, and onLocationChanged
        // then sends nothing.
        transportId = intent.getStringExtra(IntentConstant.EXTRA_TransportId);
        // Only the first start builds the client; later starts just change transportId, and
        // reports go to the new task.
        if (locationClient == null) {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(false);
            // Fixes from mock location providers are not allowed.
            option.setMockEnable(false);
            option.setInterval(LOCATION_INTERVAL);
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
        // Redelivered after the system kills the service, so tracking resumes for the same task.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Failed fixes, and fixes that arrive with no task id, are dropped, not queued.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || TextUtils.isEmpty(transportId)) {
            return;
        }
        List<List<Double>> rows = new ArrayList<>(1);
        // getSpeed is in m/s, and ×3.6 gives km/h, so 10 m/s becomes 36.0. Bearing and the
        // millisecond time are widened to double so that the row is a List<Double>.
        rows.add(Arrays.asList(location.getLongitude(), location.getLatitude(),
                location.getSpeed() * 3.6d, (double) location.getBearing(), (double) location.getTime()));
        // The body is a one-row JSON array, [[lon, lat, speed, bearing, time]], sent through the
        // api-gps presenter, which calls this service back.
        PresenterSingleton.get("api-gps").doPostAction(this, getReportApi(transportId), JsonUtil.objectToJson(rows),
                new TypeToken<BaseBean<Object>>() {
                }.getType(), this);
    }

    static String getReportApi(String transportId) {
        // Task T1 gives position/track/T1/.
        return String.format("position/track/%s/", transportId);
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Clearing the field makes stopLocation safe to repeat and lets the next start command
            // build a new client.
            locationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    @Override
    public <T> void initData(String api, T data) {
    }

    @Override
    public void onFail(String api, BaseBean bean) {
        // A failed report is only logged; that row is not sent again.
        KLog.d("GPS report failed: " + api + " " + bean.getMessage());
    }
}
