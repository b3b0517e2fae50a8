/*
 * Static helpers that open the dialer or SMS composer, turn a file into a Uri another app can
 * open, report the network type, compress an image into the temp folder and build a time-based
 * file name. The intent helpers add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
 * because starting an activity from a non-Activity context requires a new task.
 */
package com.sytevan.app.js.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.sytevan.app.R;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.lib.multimedia.ImageCompressUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JsAppUtil {

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public static void doCall(Context context, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToastShort(R.string.phone_numbers_should_not_empty);
            return;
        }
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 发送短信
     *
     * @param phoneNum    电话号码
     * @param messageText 短信内容
     */
    public static void doSendMessage(Context context, String phoneNum, String messageText) {
        // A null or empty number or text becomes an empty string, so the composer still opens,
        // just with no recipient or body.
        phoneNum = TextUtils.isEmpty(phoneNum) ? "" : phoneNum;
        messageText = TextUtils.isEmpty(messageText) ? "" : messageText;
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", messageText);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * 格式化文件路径为Uri
     * 兼容android 7.0
     */
    public static Uri parseUri(Context context, File file) {
        String authorities = context.getPackageName() + ".fileprovider";
        // From API 24 a FileProvider content Uri is returned, which needs a provider declared with
        // authority packageName + ".fileprovider"; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, authorities, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 获取网络链接信息
     */
    public static int getNetWorkInfo(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Returns -1 with no active network or for a type other than mobile or Wi-Fi, 0 for mobile
        // and 1 for Wi-Fi.
        if (info == null) return -1;
        int netType = info.getType();
        int ratType = -1;
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            ratType = 0;
        } else if (netType == ConnectivityManager.TYPE_WIFI) {
            ratType = 1;
        }
        return ratType;
    }


    /**
     * 图片压缩
     *
     * @param filePath 源文件路径
     * @return File
     */
    public static String compressPicture(String filePath) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        File srcFile = new File(filePath);
        String outPath;
        // The output name is the temp path, a millisecond timestamp and the source extension such
        // as .jpg, retried until no file has that name; when compression returns null the source
        // path is returned instead.
        do {
            outPath = FileUtil.getTempFilePath() + format.format(Calendar.getInstance().getTime())
                    + srcFile.getName().substring(srcFile.getName().lastIndexOf("."));
        } while (new File(outPath).exists());
        File outFile = ImageCompressUtil.compressImage(srcFile.getAbsolutePath(), outPath);
        if (outFile != null) {
            return outFile.getAbsolutePath();
        } else {
            return srcFile.getAbsolutePath();
        }
    }

    /**
     * 返回以当前时间戳命名的文件名，+4位随机数
     *
     * @return 文件名
     */
    public static StringBuilder getTimeFileName() {
        StringBuilder uidBuilder = new StringBuilder();
        double random = Math.random();
        if (random == 0) random = 1f;
        // A zero draw becomes 1, giving 9999; otherwise the value is scaled by 10000, reduced by 1
        // and truncated, e.g. 0.5 gives 4999, appended after the current milliseconds.
        random = random * 10000 - 1;
        uidBuilder.append(System.currentTimeMillis());
        uidBuilder.append((int) random);
        return uidBuilder;
    }
}
