/*
 * Checks a server for a newer app version and, when one exists, offers it in a dialog, downloads
 * the APK with FileDownloader and opens the system installer. A Builder obtained from with() holds
 * all settings, and checkNewVersion sends the request. The result comes back through initData or
 * onFail, which this class implements as the BaseViewInterface callback. A click in the upgrade
 * dialog then starts downloadApk, whose completion callback calls installApk.
 */
package com.sytevan.app.tools.upgrade

import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import android.view.View
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.OnViewClickListener
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.tools.util.ToastUtil
import java.io.File

/**
 * APP版本检测: 请求最新版本,有新版本时提示升级,下载完成后安装
 */
class APPUpgradeManager private constructor(private val builder: Builder) : BaseViewInterface {

    fun checkNewVersion() {
        // app_client tells the server which client kind is asking, so it answers for the Android
        // package.
        val params = HashMap<String, String>()
        params["app_client"] = APP_CLIENT_ANDROID
        // The response is parsed as BaseBean<VersionBean>, and this object receives the outcome.
        PresenterSingleton.get(builder.apiService).doGetData(builder.context, builder.apiUrl, params,
                object : TypeToken<BaseBean<VersionBean>>() {}.type, this)
    }

    override fun <T> initData(api: String?, t: T) {
        val versionBean = t as VersionBean?
        // Only a larger version code counts as new.
        if (versionBean == null || versionBean.appCode <= builder.versionCode) {
            // Also reached when no version came back. For example, server appCode 120 against
            // installed 120 counts as current, and the toast shows only when needShowToast was
            // set.
            if (builder.needShowToast) ToastUtil.showToastShort("当前已是最新版本")
            return
        }
        UpgradeDialog.Builder.with(builder.context)
                .setAppBean(versionBean)
                .setFocusUpdate(versionBean.isForceUpdated)
                .setOnViewClickListener(object : OnViewClickListener {
                    // Any action the dialog reports starts the download; actionType and data are
                    // not checked.
                    override fun <T> onClickAction(view: View?, actionType: String?, data: T) {
                        downloadApk(versionBean)
                    }
                })
                .builder()
                .show()
    }

    override fun onFail(api: String?, msg: BaseBean<*>?) {
        // Failures stay silent unless needShowToast is set, as in the up-to-date case.
        if (builder.needShowToast) ToastUtil.showToastShort(msg?.message)
    }

    private fun downloadApk(versionBean: VersionBean) {
        // Not cancelable, so the dialog stays until the download completes or fails.
        val progressDialog = DownloadingProgressDialog(builder.context)
        progressDialog.setCancelable(false)
        progressDialog.show()
        // The file is named appName_versionName.apk inside apkDownloadedPath, for example
        // App_1.2.0.apk.
        val apkFile = File(builder.apkDownloadedPath, "${builder.appName}_${versionBean.versionName}.apk")
        FileDownloader.setup(builder.context)
        FileDownloader.getImpl().create(versionBean.appUrl)
                .setPath(apkFile.absolutePath)
                .setListener(object : FileDownloadListenerImpl() {
                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        progressDialog.updateProgress(soFarBytes, totalBytes, versionBean)
                    }

                    override fun completed(task: BaseDownloadTask) {
                        progressDialog.dismiss()
                        installApk(apkFile)
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        progressDialog.dismiss()
                        ToastUtil.showToastShort("下载失败,请稍后重试")
                    }
                })
                .start()
    }

    private fun installApk(apkFile: File) {
        val context = builder.context
        // getUriForFile resolves the file only through a provider with this authority, the package
        // name plus .fileprovider, and throws if the file lies outside that provider's configured
        // paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Read permission lets the installer open the content URI, and NEW_TASK is needed because
        // the context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Values default to empty strings, 0 and false, and each setter returns the builder for
     * chaining. builder() hands this same instance to the manager, which reads it directly. The
     * internal constructor leaves with() as the entry point outside the module.
     */
    class Builder internal constructor(val context: Context) {
        var needShowToast = false
            private set
        var apiService = ""
            private set
        var apiUrl = ""
            private set
        var appName = ""
            private set
        var apkDownloadedPath = ""
            private set
        var versionName = ""
            private set
        /**
         * The installed version code compared with the server's appCode; left at 0, any positive
         * server code counts as new.
         */
        var versionCode = 0
            private set

        fun setNeedShowToast(needShowToast: Boolean): Builder {
            this.needShowToast = needShowToast
            return this
        }

        fun setAPIService(apiService: String): Builder {
            this.apiService = apiService
            return this
        }

        fun setAPIUrl(apiUrl: String): Builder {
            this.apiUrl = apiUrl
            return this
        }

        fun setAppName(appName: String): Builder {
            this.appName = appName
            return this
        }

        fun setApkDownloadedPath(apkDownloadedPath: String): Builder {
            this.apkDownloadedPath = apkDownloadedPath
            return this
        }

        fun setVersionName(versionName: String): Builder {
            this.versionName = versionName
            return this
        }

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun builder(): APPUpgradeManager {
            return APPUpgradeManager(this)
        }
    }

    companion object {
        /** app_client of the Android installation package; the H5 package asks with 3 */
        const val APP_CLIENT_ANDROID = "1"

        @JvmStatic
        fun with(context: Context): Builder {
            return Builder(context)
        }
    }
}
