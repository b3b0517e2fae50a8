/*
 * Downloads a video from bean.url into a cache file named by bean.fileName. It rejects any name
 * that has a ".." path segment and treats an existing file as already downloaded.
 * downloadVideoByUrl blocks on a synchronous OkHttp call and rethrows IO errors after deleting the
 * partial file. downloadUrl shows a non-cancelable progress dialog, enqueues the call and reports
 * a file path or a reason through DownloadCallBack, closing the dialog on both network outcomes.
 * Both methods share the OkHttp client from PresenterSingleton.
 */
package com.sytevan.app.ui.digiteSite

import android.content.Context
import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.dialog.CommProgressDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object DownloadManager {

    /**
     * Splits on both slash kinds and rejects the name if any segment is exactly "..". For example,
     * "a/../v.mp4" gives ["a", "..", "v.mp4"] and is rejected, while "..v.mp4" passes.
     */
    private fun isPlainFileName(fileName: String): Boolean {
        return fileName.split('/', '\\').none { it == ".." }
    }

    /**
     * execute() blocks until the body is fully written, so callers need a background thread. The
     * target path is dirPath followed directly by fileName with no separator added, so "/c/" plus
     * "v.mp4" gives "/c/v.mp4". A rejected name, an existing file or a non-success status all
     * return without any signal.
     */
    fun downloadVideoByUrl(bean: VideoDetailBean, dirPath: String = FileUtil.getCachePath()) {
        // The !! assertions throw if fileName or url is null.
        if (!isPlainFileName(bean.fileName!!)) {
            return
        }
        // 下载路径
        val file = File("$dirPath${bean.fileName!!}")
        //如果目录中文件已存在
        if (file.exists()) {

            // Any file already at the path counts as done, and no request is made.
            return
        }
        val request: Request = Request.Builder().url(bean.url!!).build()
        val response: Response = PresenterSingleton.get().okHttpClient.newCall(request).execute()
        // use closes the response on every exit, including the rethrow below.
        response.use {
            if (response.isSuccessful) {
                try {
                    response.body()!!.byteStream().use { inputStream ->
                        FileOutputStream(file).use { files ->
                            val buf = ByteArray(8192)
                            var len: Int
                            // also stores the read count in len before the -1 end-of-stream test,
                            // so a short read writes just len bytes.
                            while (inputStream.read(buf).also { len = it } != -1) {
                                // 写入文件
                                files.write(buf, 0, len)
                            }
                            files.flush()
                        }
                    }
                } catch (e: IOException) {
                    // Removes the partial file so a later exists() check does not mistake it for a
                    // finished download.
                    file.delete()
                    throw e
                }
            }
        }
    }

    /**
     * An existing file is reported at once on the calling thread. Network results arrive later on
     * OkHttp's callback thread, so callBack may run off the main thread.
     */
    fun downloadUrl(context: Context, bean: VideoDetailBean, callBack: DownloadCallBack) {
        if (!isPlainFileName(bean.fileName!!)) {
            callBack.onFailure("Invalid file name")
            return
        }
        // 下载路径
        val file = File("${FileUtil.getCachePath()}${bean.fileName!!}")
        //如果目录中文件已存在
        if (file.exists()) {
            callBack.onSuccessful(file.absolutePath)
            return
        }
        // Non-cancelable, so it stays up until one of the callbacks below dismisses it.
        val dialog: CommProgressDialog =
            CommProgressDialog.Builder(context).setCancelable(false).setTitle("正在缓冲中...")
                .create()
        dialog.show()

        val request: Request = Request.Builder().url(bean.url!!).build()
        PresenterSingleton.get().okHttpClient.newCall(request).enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Only a non-null exception message reaches callBack; with a null message the
                // caller gets no failure call, but the dialog still closes.
                e.message?.let { callBack.onFailure(it) }
                dialog.dismiss()
            }

            override fun onResponse(call: Call, response: Response) {
                // Declared outside try so the finally block can close whichever stream was opened.
                var inputStream: InputStream? = null
                var files: FileOutputStream? = null
                try {
                    // For a non-success status onFailure is called and the dialog is
                    // dismissed.
                    if (response.isSuccessful) {
                        inputStream = response.body()!!.byteStream()
                        files = FileOutputStream(file)
                        val buf = ByteArray(8192)
                        var len: Int
                        while (inputStream.read(buf).also { len = it } != -1) {
                            // 写入文件
                            files.write(buf, 0, len)
                        }
                        files.flush()
                        // 回调成功
                        callBack.onSuccessful(file.absolutePath)
                    } else {
                        callBack.onFailure("HTTP " + response.code())
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Closes the output stream before delete() so the file is released first.
                    files?.let {
                        try {
                            it.close()
                        } catch (ignored: IOException) {
                        }
                    }
                    // Nulling files stops the finally block from closing the same stream a second
                    // time.
                    files = null
                    file.delete()
                    // The reason may be null here, which is why onFailure takes String?.
                    callBack.onFailure(e.message)
                } finally {
                    // Runs after success, an HTTP error status or an IO error alike, and releases
                    // the connection.
                    response.close()
                    dialog.dismiss()
                    // 最后要关闭流
                    if (files != null) {
                        try {
                            files.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Only onSuccessful must be implemented, because onFailure has an empty default body.
     */
    interface DownloadCallBack {

        fun onFailure(reason: String?) {}

        fun onSuccessful(filePath: String)

    }


}
