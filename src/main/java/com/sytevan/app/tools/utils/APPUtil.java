/*
 * Static helpers for the app's screens: hiding the keyboard, dialing support, starting activities,
 * trimming numeric input, uploading a file, reading package info, converting CSS colors and
 * extracting a city from an address. Most methods stand alone. uploadFile is the one chain: it
 * runs uploadFileSync on a pool thread, which fetches upload parameters from the signature
 * endpoint and then posts the file to the returned domain. The result is then posted back to the
 * main thread.
 */
package com.sytevan.app.tools.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.base.APIDefine;
import com.sytevan.app.tools.encrypt.EncoderUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.CommProgressDialog;
import com.sytevan.lib.tools.ToolsLibAPP;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用通用工具：输入法、电话、页面跳转、上传文件、应用信息、颜色与地址格式
 */
public class APPUtil {

    /**
     * 强制隐藏输入法
     */
    public static void forceHideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used, so the call still reaches the
        // window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 联系客服对话框，确认后拨打客服电话
     */
    public static void showCallDialog(final Context context) {
        if (context == null) {
            return;
        }
        final String phone = context.getString(R.string.customer_service_phone);
        CommAlertDialog.with(context)
                .setTitle("联系客服")
                .setMessage(phone)
                .setLeftText("取消")
                .setRightText("呼叫")
                .setClickButtonDismiss(true)
                .setOnViewClickListener((dialog, view, position) -> {
                    if (position == 2) {
                        doCall(context, phone);
                    }
                })
                .create().show();
    }

    /**
     * 打开拨号界面
     */
    public static void doCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(R.string.phone_numbers_should_not_empty);
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-Activity context has no task to start into, so NEW_TASK is added; without it,
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        // A null context is ignored, and the same NEW_TASK rule as in doCall applies below.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 限制输入为最多3位整数和3位小数的数字（如 123.456）
     */
    public static void limitInputThreeNumber(Editable s, EditText et) {
        String text = s.toString();
        // A leading dot gets a 0, so ".5" becomes "0.5".
        String fixed = text.startsWith(".") ? "0" + text : text;
        int dot = fixed.indexOf('.');
        String integer = dot < 0 ? fixed : fixed.substring(0, dot);
        // Dots after the first are dropped: "1.2.3" keeps integer 1 and decimal 23, giving "1.23".
        String decimal = dot < 0 ? null : fixed.substring(dot + 1).replace(".", "");
        if (integer.length() > 3) {
            integer = integer.substring(0, 3);
        }
        if (decimal != null && decimal.length() > 3) {
            decimal = decimal.substring(0, 3);
        }
        // A trailing dot survives because decimal is then empty rather than null, so "12." stays
        // "12.", while "1234.5678" becomes "123.567".
        fixed = decimal == null ? integer : integer + "." + decimal;
        // Only changed text is written back. When this runs from a TextWatcher, the replace
        // re-enters it, and the second pass finds nothing to change.
        if (!fixed.equals(text)) {
            s.replace(0, s.length(), fixed);
            et.setSelection(s.length());
        }
    }

    /**
     * 所有字符串都不为空
     */
    public static boolean checkAllStringsNotNull(String... values) {
        // Empty strings fail as well as null; with no arguments the result is true.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 上传文件：先向 api-base 获取签名（resource/signature/），再将签名参数与文件一起提交到 domain。
     * 在主线程回调：成功 onCallBack(文件url, 100)，失败 onFail(原因)。context不为空时显示上传进度框。
     */
    public static void uploadFile(Context context, final File file, final OnUploadFileCallback callback) {
        // A null context means no progress dialog, so the upload can run without a screen.
        final CommProgressDialog progressDialog = context == null ? null
                : CommProgressDialog.with(context).setTitle("正在上传...").setTouchOutsideCancel(false).create();
        if (progressDialog != null) {
            progressDialog.show();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ThreadPoolSingleton.get().executeTask(() -> {
            String url = null;
            try {
                url = uploadFileSync(file);
            } catch (Exception e) {
                // Any exception leaves url null, so it is reported like any other failure.
                e.printStackTrace();
            }
            final String resultUrl = url;
            mainHandler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty URL from any failed step becomes onFail("上传失败"); success always
                // reports progress 100.
                if (TextUtils.isEmpty(resultUrl)) {
                    callback.onFail("上传失败");
                } else {
                    callback.onCallBack(resultUrl, 100);
                }
            });
        });
    }

    /**
     * 同步上传，返回文件url，失败返回null
     */
    private static String uploadFileSync(File file) throws Exception {
        if (file == null || !file.isFile()) {
            return null;
        }
        // A user who is not logged in gets folder 0.
        long userId = UserSingleton.get().hasLogin() ? UserSingleton.get().getUserId() : 0;
        // Only the original name is URL-encoded, since the time prefix has no reserved characters.
        // For "a b.jpg" the name is the yyyyMMdd_HHmmss time, a dash and "a%20b.jpg".
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                + "-" + EncoderUtil.encode(file.getName());
        String signatureUrl = APIDefine.getBaseRestUrlByVersion("api-base") + "resource/signature/"
                + "?path=MaterialManager-Android-Picture/" + userId + "&file_name=" + fileName;
        Request request = new Request.Builder().get().url(signatureUrl).build();
        HashMap<String, String> params;
        // try-with-resources closes the signature response before the upload starts.
        try (Response response = PresenterSingleton.get().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            Type type = new TypeToken<BaseBean<HashMap<String, String>>>() {
            }.getType();
            BaseBean<HashMap<String, String>> bean = JsonUtil.parseJsonToObject(response.body().string(), type);
            // The signature data is a flat string map; its domain and url keys are read below.
            params = bean == null ? null : bean.getData();
        }
        if (params == null || TextUtils.isEmpty(params.get("domain"))) {
            return null;
        }
        // The whole signature map is passed as the upload parameters, and its domain is also used
        // as the target.
        try (Response upload = PresenterSingleton.get().uploadFileWithOKHttp(params.get("domain"), params, file.getAbsolutePath())) {
            // Success returns the url field from the signature step, not anything from the upload
            // response; a missing url becomes a failure in uploadFile.
            return upload.isSuccessful() ? params.get("url") : null;
        }
    }

    public static boolean isApkInDebug() {
        return ToolsLibAPP.isApkInDebug();
    }

    /**
     * 获取失败返回null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception, including one from a null context, yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        return getVersionName(ToolsLibAPP.get());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context);
        // Returns an empty string when the context, the package info or versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = ToolsLibAPP.get() == null ? null : getPackageInfo(ToolsLibAPP.get());
        // Returns 0 when the app context or the package info is unavailable.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用名+版本名+版本号，如 "应用 1.2.0(120)"，用于判断应用是否更新
     */
    public static String getAppNameAndVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        if (info == null) {
            return name;
        }
        return name + " " + info.versionName + "(" + info.versionCode + ")";
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the package-named process only, so another process of the app with a
            // suffixed name is not considered; the first match decides.
            if (TextUtils.equals(process.processName, context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 将H5颜色转为 Color.parseColor 可解析的格式：#RGB、#RGBA 展开，CSS的 #RRGGBBAA 转为 #AARRGGBB，
     * rgb()/rgba() 转为十六进制；其他原样返回
     */
    public static String getColor(String cssColor) {
        if (cssColor == null) {
            return null;
        }
        String color = cssColor.trim();
        if (color.startsWith("#")) {
            String hex = color.substring(1);
            // Short forms double each digit, so "#abc" becomes "#aabbcc" and "#abcd" becomes
            // "#aabbccdd", which the next step then reorders.
            if (hex.length() == 3 || hex.length() == 4) {
                StringBuilder sb = new StringBuilder();
                for (char c : hex.toCharArray()) {
                    sb.append(c).append(c);
                }
                hex = sb.toString();
            }
            if (hex.length() == 8) {
                // Moves the trailing alpha pair to the front, so "#11223344" becomes "#44112233"
                // and "#abcd" ends as "#ddaabbcc".
                hex = hex.substring(6) + hex.substring(0, 6);
            }
            return "#" + hex;
        }
        Matcher matcher = Pattern.compile("rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([\\d.]+)\\s*)?\\)")
                .matcher(color.toLowerCase(Locale.ROOT));
        if (matcher.matches()) {
            // CSS alpha from 0 to 1 is scaled to 0–255 and rounded: 0.5 gives 128, so
            // rgba(0,0,0,0.5) becomes "#80000000". With no alpha, the value is 255.
            int alpha = matcher.group(4) == null ? 255 : Math.round(Float.parseFloat(matcher.group(4)) * 255);
            // Each channel is capped at 255, so rgb(300,0,128) becomes "#FFFF0080".
            return String.format(Locale.ROOT, "#%02X%02X%02X%02X", Math.min(alpha, 255),
                    Math.min(Integer.parseInt(matcher.group(1)), 255),
                    Math.min(Integer.parseInt(matcher.group(2)), 255),
                    Math.min(Integer.parseInt(matcher.group(3)), 255));
        }
        // Anything else, such as "red", comes back trimmed but otherwise unchanged.
        return color;
    }

    /**
     * 从地址中取出城市名，如 "广东省深圳市南山区xx" 得到 "深圳市"、"北京市朝阳区" 得到 "北京市"；取不到返回""
     */
    public static String getCityNameByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        // The province or autonomous-region prefix is optional and lazy. The city group stops at
        // the first 市, 自治州, 地区 or 盟, so "新疆维吾尔自治区伊犁哈萨克自治州伊宁市" gives "伊犁哈萨克自治州".
        Matcher matcher = Pattern.compile("^(?:.+?(?:省|自治区))?(.+?(?:市|自治州|地区|盟))").matcher(address);
        // With the ^ anchor, find() matches only from the start, and no match gives "".
        return matcher.find() ? matcher.group(1) : "";
    }
}
