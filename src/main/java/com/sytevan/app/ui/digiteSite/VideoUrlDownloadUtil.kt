/*
 * On a pooled thread, downloads the given url argument, not bean.url, into the cache file named by
 * bean.fileName. Nothing is returned or reported to the caller. Unlike DownloadManager, it makes
 * no existence check, and FileOutputStream replaces any existing file. A non-success status just
 * ends the task, and the file is created only after the status check passes.
 */
package com.sytevan.app.ui.digiteSite

import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Request
import okhttp3.Response

class VideoUrlDownloadUtil {

    /**
     * Same check as in DownloadManager: any segment equal to ".." rejects the name.
     */
    private fun isPlainFileName(fileName: String): Boolean {
        return fileName.split('/', '\\').none { it == ".." }
    }

    @Suppress("SameParameterValue")
    fun downloadVideoUrl(url: String, bean: VideoDetailBean) {
        ThreadPoolSingleton.get().executeTask {
            // The template turns a null fileName into "null", so no exception is thrown and the
            // cache file is named "null".
            if (!isPlainFileName("${bean.fileName}")) {
                return@executeTask
            }
            val request: Request = Request.Builder().url(url).build()
            val response: Response =
                PresenterSingleton.get().okHttpClient.newCall(request).execute()
            // use closes the response on the early return as well as after copying.
            response.use {
                if (!response.isSuccessful) {
                    return@executeTask
                }

                val inputStream: InputStream = response.body()!!.byteStream()

                val file = File("${FileUtil.getCachePath()}${bean.fileName}")
                val files = FileOutputStream(file)
                files.use {
                    val buf = ByteArray(8192)
                    var len: Int
                    // Copies 8192-byte chunks; also assigns len before the -1 end test.
                    while (inputStream.read(buf).also { len = it } != -1) {
                        // 写入文件
                        files.write(buf, 0, len)
                    }
                    files.flush()
                    // 最后要关闭流
                    inputStream.close()
                    files.close()
                }
            }
        }
    }

}
