/*
 * Delegated application entry point that builds the app-wide setup in onCreate. It stores the
 * Application in a static field, initialises the shared libraries and installs a token provider
 * that reads the current user's token on each request. It then restores the saved API environment,
 * which also decides whether logging is on, and routes media uploads through APPUtil.uploadFile.
 * Last, it registers the H5 bridge modules and push, and creates the notification channel on
 * Android O and later.
 */
package com.sytevan.app.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sytevan.app.R;

import com.sytevan.app.js.core.JsBridgeEngine;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.lib.api.APILog;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.multimedia.MultipleAPP;
import com.sytevan.lib.multimedia.MultipleMediaUploadConfig;
import com.sytevan.lib.multimedia.OnUploadConfigListener;
import com.sytevan.lib.multimedia.OnUploadResultCallback;
import com.sytevan.lib.tools.ToolsLibAPP;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.KLog;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用的真正入口,由SytevanApplication通过Tinker委托创建
 */
public class APP extends DefaultApplicationLike {

    /**
     * Stays null until onCreate runs, so get() returns null to anything that calls it earlier.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    public APP(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 全局应用对象
     */
    public static Application get() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library init calls, so any code that reaches APP.get() from here on
        // sees the live Application.
        application = getApplication();
        ToolsLibAPP.init(application);
        MultipleAPP.init(application);
        // 登录后的请求带上用户token
        PresenterSingleton.setTokenProvider(() -> UserSingleton.get().getUserToken());

        // 恢复上次选择的服务器环境,非正式环境打开日志
        APIDefine.apiEnvironment = SPSingleton.get().getInt("API_ENVIRONMENT", 0);
        // Only environment 1 turns logs off. For example, a stored -1 or a missing key (which
        // reads as 0) leaves both loggers on.
        KLog.setIsShowLog(APIDefine.apiEnvironment != 1);
        APILog.setIsShowLog(APIDefine.apiEnvironment != 1);

        // 图片、视频的上传方式
        MultipleMediaUploadConfig.init(new OnUploadConfigListener() {
            @Override
            public void doUploadAction(Context context, File file, OnUploadResultCallback callback) {
                APPUtil.uploadFile(context, file, new OnUploadFileCallback() {
                    @Override
                    public void onCallBack(String url, float progress) {
                        // The progress value is dropped and only the url is passed on, so the
                        // media library receives the url every time this callback fires.
                        callback.onCallBack(url);
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.onFail(msg);
                    }
                });
            }

            @Override
            public String getDefaultFolderPath() {
                return FileUtil.getPicturePath();
            }
        });

        // 扫描并登记H5可调用的模块
        JsBridgeEngine.init(application);

        JPushInterface.init(application);
        // JPushReceiver posts its notifications on this channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id "sytevanNotify" must match the id used when posting. The channel is
            // created only on API 26 and later, because older releases have no channels.
            manager.createNotificationChannel(new NotificationChannel("sytevanNotify",
                    application.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
