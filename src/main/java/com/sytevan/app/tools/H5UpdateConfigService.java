/*
 * Keeps the H5 web resources in the web data directory current for the active API environment. On
 * each start it first checks whether the bundled zip for that environment must be copied from
 * assets and unzipped. That happens when the recorded app name and version differ from the current
 * ones, or when the directory is missing or empty. It then asks the server for the latest version,
 * and initData compares the returned id with the id saved under getSPKey(). When the remote id is
 * newer it downloads the full package (or the increment package if there is no full one), unzips
 * it into the same directory, saves the id and posts UpdateH5ResEvent(true). The three preference
 * keys COPY_DATA_INFO, H5_version_info and the per-environment id key carry state between runs.
 */
package com.sytevan.app.tools;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.base.APIDefine;
import com.sytevan.app.js.event.UpdateH5ResEvent;
import com.sytevan.app.tools.upgrade.VersionBean;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OkHttpDownloadUtil;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * H5资源的版本更新服务
 */
public class H5UpdateConfigService extends Service implements BaseViewInterface {

    /**
     * Used twice: as the file name inside the environment folder of assets, and as the name of the
     * temporary copy in the web data directory.
     */
    private String zipName = "storage.zip";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The bundled copy runs before the network check, so a fresh install or an emptied
        // directory is filled before any download lands in it.
        File webPath = new File(FileUtil.getWebDataPath());
        if (checkNeedCopyData(webPath)) {
            copyH5ConfigToDataPath();
            // copyH5ConfigToDataPath writes the current name and version to H5_version_info after
            // a successful unzip, and writes an empty string if the unzip throws. A failed unzip
            // therefore leaves COPY_DATA_INFO unchanged, so the copy is tried again on the next
            // start.
            if (APPUtil.getAppNameAndVersion(this).equals(SPSingleton.get().getString("H5_version_info", ""))) {
                SPSingleton.get().putString("COPY_DATA_INFO", APPUtil.getAppNameAndVersion(this));
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_client", "3");
        // The result comes back through this service's BaseViewInterface callbacks: initData on
        // success, onFail otherwise. The TypeToken gives the type the response is parsed into.
        PresenterSingleton.get("api-base").doGetData(null, "unsigned/app-version/latest/", params, new TypeToken<BaseBean<VersionBean>>() {
        }.getType(), this);
        // onStartCommand runs on every start request, so each start repeats both the copy check
        // and the version request.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public <T> void initData(String url, T value) {
        // Only the response to the version request handled here is processed; other urls are
        // ignored.
        if (TextUtils.equals(url, "unsigned/app-version/latest/".trim())) {
            VersionBean infoBean = (VersionBean) value;
            // A null result stops the service without posting UpdateH5ResEvent.
            if (infoBean == null){
                stopSelf();
                return;
            }
            // If no id is stored for this environment, 150 is used. For example, remote 152
            // against saved 150 gives delta 2 and a download starts. Remote 150 gives delta 0, so
            // only the event is posted.
            long savedId = SPSingleton.get().getLong(getSPKey(), 150);
            long remoteId = infoBean.getId();
            long delta = remoteId - savedId;
            if (delta <= 0){
                EventBus.getDefault().post(new UpdateH5ResEvent(true));
                stopSelf();
                return;
            }
            // 优先使用全量包，没有时使用增量包
            String type = "full_";
            // The prefix becomes part of the saved file name, so full and increment downloads get
            // different names.
            String downloadUrl = infoBean.getFullUrl();
            if (TextUtils.isEmpty(downloadUrl)){
                type = "increment_";
                downloadUrl = infoBean.getIncrementUrl();
            }
            if (TextUtils.isEmpty(downloadUrl)){
                stopSelf();
                KLog.d("H5UpdateConfigService return because downloadUrl error");
                EventBus.getDefault().post(new UpdateH5ResEvent(true));
                return;
            }
            KLog.d(String.format("remoteId%d:::savedId%d",remoteId,savedId));
            // The file is named from the prefix and the version with dots replaced. For example,
            // version "2.1.0" from the full url is saved as full_2_1_0.zip in the web data
            // directory.
            OkHttpDownloadUtil.get().download(downloadUrl,
                    FileUtil.getWebDataPath(),
                    type+infoBean.getVersion().replace(".","_")+".zip",
                    new OkHttpDownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            try {
                                // The id is saved only after upZipFile returns without throwing.
                                // After a failed unzip the old id stays, and the next start
                                // downloads again. The zip is deleted only on this success path.
                                FileUtil.upZipFile(file, FileUtil.getWebDataPath());
                                SPSingleton.get().putLong(getSPKey(),infoBean.getId());
                                if (file.exists()) {
                                    file.delete();
                                }
                                EventBus.getDefault().post(new UpdateH5ResEvent(true));
                                stopSelf();
                            } catch (Exception e) {
                                // Failure also posts the event with true, so listeners receive the
                                // same flag whether or not new files arrived.
                                EventBus.getDefault().post(new UpdateH5ResEvent(true));
                                e.printStackTrace();
                                KLog.e("下载完成后解压出了问题");
                                stopSelf();
                            }
                        }

                        @Override
                        public void onDownloading(long total, long sum) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            // No id is saved here, so the next start compares against the old id
                            // again.
                            EventBus.getDefault().post(new UpdateH5ResEvent(true));
                            KLog.e("下载出错了");
                            stopSelf();
                        }
                    });
        }
    }

    /**
     * Returns true when the app name and version differ from those recorded after the last copy,
     * or when the directory does not exist, is not a listable directory, or has no entries. Any
     * one of these conditions is enough.
     */
    private boolean checkNeedCopyData(File webPath) {
        String savedVersionInfo = SPSingleton.get().getString("COPY_DATA_INFO", "");
        String currentInfo = APPUtil.getAppNameAndVersion(this);
        return !currentInfo.equals(savedVersionInfo)  || webPath == null || !webPath.exists() || webPath.list() == null || webPath.list().length == 0;
    }

    /**
     * 将assets中对应环境的H5资源包复制到数据目录并解压
     */
    private void copyH5ConfigToDataPath() {
        // Environment 1 reads the api folder and -1 reads the uat folder; every other value,
        // including 0, reads the debug folder.
        String copyPath;
        switch (APIDefine.apiEnvironment) {
            case 1:
                copyPath = "api/" + zipName;
                break;
            case -1:
                copyPath = "uat/" + zipName;
                break;
            default:
                copyPath = "debug/" + zipName;
                break;
        }
        // The destination is built by plain concatenation, while the check below uses new
        // File(dir, name). Both name the same file only if getWebDataPath() ends with a separator.
        if (FileUtil.copyFileFromAssets(copyPath, FileUtil.getWebDataPath() + zipName)){
            KLog.d("复制文件成功");
            File file = new File(FileUtil.getWebDataPath(), zipName);
            try {
                if (file.exists()) {
                    FileUtil.upZipFile(file, FileUtil.getWebDataPath());
                    SPSingleton.get().putString("H5_version_info", APPUtil.getAppNameAndVersion(this));
                    if (file.exists()) {
                        file.delete();
                        KLog.d("解压成功之后删除这个文件");
                    }
                }else {
                    KLog.d("复制不存在");
                }
            } catch (Exception e) {
                // Clearing the marker makes the equality test in onStartCommand fail, so
                // COPY_DATA_INFO is not advanced and the copy is retried.
                SPSingleton.get().putString("H5_version_info", "");
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null; the service is only ever started.
        return null;
    }

    @Override
    public void onFail(String s, BaseBean baseBean) {
        KLog.w(baseBean.toString());
        // A failed version request stops the service without posting UpdateH5ResEvent.
        stopSelf();
    }

    public static String getSPKey(){
        return getSPKey(APIDefine.apiEnvironment);
    }

    /**
     * Builds a separate id key for each environment, so switching environments never compares
     * against another environment's id. For example, 0 gives H5_Version_Id_debug, -1 gives
     * H5_Version_Id_pre_release, 1 gives H5_Version_Id_release, and any other value gives the bare
     * H5_Version_Id.
     */
    public static String getSPKey(int apiType){
        StringBuilder builder = new StringBuilder();
        builder.append("H5_Version_Id");
        switch (apiType){
            case 0:
                builder.append("_debug");
                break;
            case -1:
                builder.append("_pre_release");
                break;
            case 1:
                builder.append("_release");
                break;
            default:
                break;
        }
        return builder.toString();
    }
}
