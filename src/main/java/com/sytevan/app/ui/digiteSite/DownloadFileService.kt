/*
 * Runs as a started, unbound service that downloads a JSON list of videos into the public DCIM
 * Camera folder. onStartCommand reads the list from the VideoListBean extra, shows a start toast,
 * and hands parsing and downloading to one pooled task. After the last bean finishes, that task
 * posts message 1 to handler, which shows the completion toast on the thread that created the
 * service.
 */
package com.sytevan.app.ui.digiteSite

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.google.gson.reflect.TypeToken
import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.lib.api.JsonUtil
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil
import java.io.File
import java.io.IOException

class DownloadFileService : Service() {
    /**
     * Computed during construction, before onCreate, and checked or created in the init block so
     * that downloads have an existing target folder.
     */
    val dirPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                File.separator + "Camera/"

    init {
        FileUtil.checkOrMakeDir(dirPath)
    }

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Only what == 1 is handled; it is sent once for each onStartCommand whose whole list
            // downloaded without an IOException.
            if (msg!!.what == 1) {
                ToastUtil.showToastLong("视频下载完成,文件已保存在相册中")
            }
        }
    }

    /**
     * Returns null, so clients can only start the service and cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val value = intent?.getStringExtra("VideoListBean")

        // Without the extra (or with no intent, when the system restarts the service), nothing is
        // downloaded and no toast is shown.
        value?.let {
            ToastUtil.showToastShort("开始下载")
            ThreadPoolSingleton.get().executeTask(Runnable {
                val beans: ArrayList<VideoDetailBean> = JsonUtil.gson.fromJson(value, object : TypeToken<ArrayList<VideoDetailBean>>() {
                }.type)
                // Beans are downloaded one after another on a single pooled task; a network failure
                // stops the list and sends no message.
                for (bean in beans) {
                    KLog.d("开始下载 " + bean.fileName)
                    try {
                        DownloadManager.downloadVideoByUrl(bean, dirPath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return@Runnable
                    }
                    KLog.d(bean.fileName + "下载完成")
                }
                handler.sendEmptyMessage(1)
            })

        }

        return super.onStartCommand(intent, flags, startId)
    }
}
