/*
 * Serves the "device" module that web pages call through the JS bridge. Each method takes the
 * page's JSON in data, parses it into a small data class, and either starts a native action (SMS,
 * phone call, navigation, the location service) or answers through the JavaCallback with a map or
 * entity. Methods that need runtime permissions request them first and answer only after they are
 * granted; a refusal shows a toast and sends no callback. Location tracking is controlled by
 * sending start or stop intents to GPSLocationService, the same service the logout flow stops.
 */
package com.sytevan.app.js.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sytevan.app.R;
import com.sytevan.app.js.ContactsEntity;
import com.sytevan.app.js.OnReadContactsCallBack;
import com.sytevan.app.js.ReadContactsActivity;
import com.sytevan.app.js.core.ErrorMessage;
import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.data.device.NavigationData;
import com.sytevan.app.js.data.device.OrientationData;
import com.sytevan.app.js.data.device.SMSData;
import com.sytevan.app.js.data.device.StartGeolocationData;
import com.sytevan.app.js.data.device.VibrateData;
import com.sytevan.app.js.entity.DeviceEntity;
import com.sytevan.app.js.entity.LocationEntity;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.map.MapNavigationActivity;
import com.sytevan.app.js.util.JsAppUtil;
import com.sytevan.app.tools.singleton.GPSLocationSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.ui.service.GPSLocationService;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ScreenUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 设备功能类
 */
@ModuleName("device")
public class JsDevice implements JsModuleApi {
    /**
     * 发送消息
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void sendSMS(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        // Unparsable input ends the call silently; neither onSuccess nor onFail is called here.
        SMSData smsData = JsonUtil.parseJsonToObject(data, SMSData.class);
        if (smsData == null) {
            return;
        }
        String phone = smsData.getPhoneNumber();
        String message = smsData.getMessage();
        // The phone number and message go straight to the sending helper without checks, so empty
        // values reach it unchanged.
        JsAppUtil.doSendMessage(webView.getContext(), phone, message);
    }

    /**
     * 获取联系人
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void getContact(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        final JavaCallback javaCallback = method;
        final WebView mWebView = webView;
        // The contact picker answers asynchronously, so the callback and WebView are captured in
        // final locals for the listener.
        ReadContactsActivity.readContacts(webView.getContext(), new OnReadContactsCallBack() {
            @Override
            public void readContactResult(@Nullable ContactsEntity entity) {
                // When no contact comes back, for example because the user backed out, the page
                // gets no reply at all.
                if (entity != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", entity.getName());
                    map.put("phoneNumber", entity.getPhoneNumber());
                    javaCallback.onSuccess(mWebView, map);
                }
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param webView 内容
     * @param data    数据
     * @param method  回调
     * @param view    控件
     */
    public void callPhone(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        // Reuses SMSData for calls, since only its phone number field is read.
        SMSData callData = JsonUtil.parseJsonToObject(data, SMSData.class);
        if (callData == null) {
            return;
        }
        String message = callData.getPhoneNumber();
        JsAppUtil.doCall(webView.getContext(), message);
    }

    public void setOrientation(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        OrientationData orientationData = JsonUtil.parseJsonToObject(data, OrientationData.class);
        if (orientationData == null) {
            return;
        }
        int orientation = orientationData.getOrientation();
        Context context = webView.getContext();
        // Rotates only when needed: 0 asks for landscape while in portrait, 1 asks for portrait
        // while in landscape, and any other value or a matching current orientation does nothing.
        // The cast requires the WebView's context to be an Activity.
        if (orientation == 0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void getDeviceInfo(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        final JavaCallback javaCallback = method;
        final WebView mWebView = webView;
        final Context context = webView.getContext();
        // Phone state permission is needed for the device ID, and network state permission for the
        // connection type.
        PermissionsUtil.requestPermission(context, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE},
                new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        DeviceEntity entity = new DeviceEntity();
                        int type = JsAppUtil.getNetWorkInfo(context);
                        // The helper's codes map as 0 to "4G" and 1 to "wifi". Every other code,
                        // including -1, is reported here as "unknown".
                        String nwt = type == 0 ? "4G" : (type == 1 ? "wifi" : "unknown");
                        int height = ScreenUtil.getScreenHeight();
                        int width = ScreenUtil.getScreenWidth();
                        // Width, height and status bar height are sent as strings in pixels, as
                        // returned by the screen and status bar helpers.
                        entity.setDeviceId(getDeviceId(context))
                                .setNetWorkType(nwt)
                                .setSystemName("android")
                                .setSystemVersion(Build.VERSION.RELEASE)
                                .setModel(Build.MODEL)
                                .setModelVersion(Build.PRODUCT)
                                .setWidth(String.valueOf(width))
                                .setHeight(String.valueOf(height))
                                .setStatusHeight(String.valueOf(StatusBarUtil.getStatusBarHeight(context)));

                        javaCallback.onSuccess(mWebView, entity);
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        // A refusal only shows a toast, so the page's request is left without a
                        // callback.
                        ToastUtil.showToastShort(R.string.permission_deny);
                    }
                });
    }

    private static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device ID can be empty, so Settings.Secure.ANDROID_ID is used as the
        // fallback identifier.
        String sDeviceId = telephonyManager.getDeviceId();
        // 取不到设备号时使用 ANDROID_ID
        return TextUtils.isEmpty(sDeviceId)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                : sDeviceId;
    }

    public void getNetworkType(WebView webView, String data, JavaCallback method, JsViewInterface view) {

        final JavaCallback javaCallback = method;
        final WebView mWebView = webView;
        final Context context = webView.getContext();
        PermissionsUtil.requestPermission(context, new String[]{
                        Manifest.permission.ACCESS_NETWORK_STATE},
                new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        int type = JsAppUtil.getNetWorkInfo(context);
                        // Unlike getDeviceInfo, a code of -1 is reported as "none", so a page can
                        // tell when there is no connection: 0 gives "4G", 1 "wifi", -1 "none",
                        // anything else "unknown".
                        String nwt = type == 0 ? "4G" : (type == 1 ? "wifi" :
                                (type == -1 ? "none" : "unknown"));
                        HashMap<String, Object> map = new HashMap<>(2);
                        map.put("type", nwt);
                        javaCallback.onSuccess(mWebView, map);
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        ToastUtil.showToastShort(R.string.permission_deny);
                    }
                });

    }

    public void getPlatform(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        HashMap<String, Object> map = new HashMap<>(8);
        // Returns a fixed platform name and SDK version, with only the app version read at run
        // time.
        map.put("name", "hwariot");
        map.put("version", APPUtil.getVersionName());
        map.put("sdkVersion", "1.0.0");
        method.onSuccess(webView, map);
    }

    public void closeInputKeyboard(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        Context context = webView.getContext();
        // Needs an Activity context for the cast, like setOrientation.
        APPUtil.forceHideInputMethod(((Activity) context));
    }

    public void vibrate(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        VibrateData vibrateData = JsonUtil.parseJsonToObject(data, VibrateData.class);
        if (vibrateData == null) {
            return;
        }

        final int duration = vibrateData.getDuration();
        final Context context = webView.getContext();
        // The duration is read before the permission request so the listener can use it as a final
        // value.
        PermissionsUtil.requestPermission(context, new String[]{Manifest.permission.VIBRATE},
                new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // The duration is passed to the Vibrator as milliseconds, so 500 vibrates
                        // for half a second.
                        vibrator.vibrate(duration);
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        ToastUtil.showToastShort(R.string.permission_deny);
                    }
                });

    }

    public void geolocation(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        final JavaCallback methodCallback = method;
        final WebView mWebView = webView;
        Context context = webView.getContext();
        // The location singleton reverse-geocodes the current fix and reports through this
        // geocoder listener, which may run after this method returns.
        GPSLocationSingleton.get().getLocation(context, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // Latitude and longitude come from the reverse-geocode query point, that is, the
                // position that was looked up.
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                LocationEntity locationEntity = new LocationEntity();
                LocationEntity.AddressEntity addressEntity = new LocationEntity.AddressEntity();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                String province = regeocodeAddress.getProvince();
                String street = regeocodeAddress.getStreetNumber().getStreet();
                // The formatted address joins province, city, district and street with no
                // separators, so an empty part simply drops out.
                locationEntity.setType("amap")
                        .setLatitude(point.getLatitude())
                        .setLongitude(point.getLongitude())
                        .setAddressEntity(addressEntity
                                .setCity(city)
                                .setAddressCode(regeocodeAddress.getAdCode())
                                .setCountry(regeocodeAddress.getCountry())
                                .setDistrict(district)
                                .setProvince(province)
                                .setFormattedAddress(province + city + district + street)
                                .setStreet(street));
                methodCallback.onSuccess(mWebView, locationEntity);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // A forward-geocode result is treated as a failure here, and its JSON form is sent
                // to the page as the error message.
                String json = JsonUtil.objectToJson(geocodeResult);
                ErrorMessage errorMessage = new ErrorMessage(json);
                methodCallback.onFail(mWebView, errorMessage);
            }
        });
    }

    public void startGeolocation(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        StartGeolocationData startGeolocationData = JsonUtil.parseJsonToObject(data, StartGeolocationData.class);
        if (startGeolocationData == null) {
            return;
        }
        String tmpTaskCode = startGeolocationData.getTaskCode();
        // An empty task code becomes "-1", so the service always gets a transport ID.
        tmpTaskCode = TextUtils.isEmpty(tmpTaskCode) ? "-1" : tmpTaskCode;
        final String taskCode = tmpTaskCode;

        // false marks a start request. Each call sends a fresh intent to the service.
        dealGPSService(webView.getContext(), false, taskCode);
    }

    public void stopGeolocation(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        StartGeolocationData startGeolocationData = JsonUtil.parseJsonToObject(data, StartGeolocationData.class);
        if (startGeolocationData == null) {
            return;
        }
        String taskCode = startGeolocationData.getTaskCode();
        taskCode = TextUtils.isEmpty(taskCode) ? "-1" : taskCode;
        // Stopping uses the same intent with isStop set, so the service tells start from stop only
        // by that extra.
        dealGPSService(webView.getContext(), true, taskCode);
    }

    private void dealGPSService(Context context, boolean isStop, String taskCode) {
        // startService delivers the extras to the running service, starting it first if needed.
        Intent i = new Intent(context, GPSLocationService.class);
        i.putExtra("isStop", isStop);
        i.putExtra("transportId", taskCode);
        context.startService(i);
    }

    public void navigation(WebView webView, String data, JavaCallback method, JsViewInterface view) {
        NavigationData navigationData = JsonUtil.parseJsonToObject(data, NavigationData.class);
        if (navigationData == null) {
            return;
        }
        String dest = navigationData.getDestination();
        String start = navigationData.getDeparture();
        start = TextUtils.isEmpty(start) ? "" : start;
        // A missing destination shows a toast and stops; a missing departure becomes an empty
        // string and is allowed.
        if (TextUtils.isEmpty(dest)) {
            ToastUtil.showToastShort("请输入目的地");
            return;
        }
        // Departure and destination are passed as plain strings to the navigation screen.
        MapNavigationActivity.startMapNavigation(start, dest, webView.getContext());
    }

    private static final String MODEL = "手机厂商";
    private static final String PRODUCT = "型号";
    private static final String VERSION_NAME = "版本名";
    private static final String VERSION_CODE = "版本号";
    private static final String MOBILE_INFO = "手机信息";
    private static final String SDK_INT = "SDK版本";

    private StringBuffer obtainSimpleInfo(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        stringBuffer.append(VERSION_NAME).append(" = ").append(packageInfo.versionName).append("\n")
                .append(VERSION_CODE).append(" = ").append(packageInfo.versionCode).append("\n")
                .append(MODEL).append(" = ").append(android.os.Build.MODEL).append("\n")
                .append(SDK_INT).append(" = ").append(android.os.Build.VERSION.SDK_INT).append("\n")
                .append(PRODUCT).append(" = ").append(android.os.Build.PRODUCT).append("\n")
                .append(MOBILE_INFO).append(" = ").append(getMobileInfo()).append("\n");
        return stringBuffer;
    }

    private String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
