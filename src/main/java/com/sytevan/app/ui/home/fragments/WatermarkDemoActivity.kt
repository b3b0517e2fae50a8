/*
 * Demo screen that lets the user pick one album image, copies it to a temp file and stamps the
 * copy with a watermark: the current time plus two fixed lines, placed at the integer position
 * typed into the EditText. The result is then shown in the pinch-zoom view. The companion
 * doRealWatermarkAction can be called on its own: it decodes a downsampled bitmap, hands drawing
 * and writing to a worker thread, and reports back through a Handler to the WatermarkCallback.
 * writeBitmapToFile saves the result as JPEG over the input path.
 */
package com.sytevan.app.ui.home.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.sytevan.app.R
import com.sytevan.app.js.core.WatermarkCallback
import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.app.tools.utils.MimeTypeUtil
import com.sytevan.app.tools.utils.UnitFormatUtil
import com.sytevan.app.tools.utils.WaterMarkImpl
import com.sytevan.lib.album.AlbumFileEntity
import com.sytevan.lib.album.AlbumSelectOption
import com.sytevan.lib.album.OnAlbumSelectCallback
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.multimedia.WaterMarkOptions
import com.sytevan.lib.tools.util.ImageLoadUtil
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.view.PinchImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Describe : 水印测试
 */
class WatermarkDemoActivity : BaseRootActivity(), View.OnClickListener {

    /**
     * These are set in onCreate; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var button: Button
    lateinit var imageView: PinchImageView
    lateinit var editText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watermark_demo_layout)

        button = findViewById(R.id.watermark_Button)
        imageView = findViewById(R.id.watermark_ImageView)
        editText = findViewById(R.id.watermark_type_EditText)

        button.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the button is handled; other views routed here are ignored.
        if (v == button) {
            // Single selection is requested, so only onSingleSelect does work and onMultipleSelect
            // is left empty.
            AlbumSelectOption.get(this)
                    .setSelectType(1)
                    .setMultipleSelectMode(false)
                    .doAlbumSelect(object : OnAlbumSelectCallback {
                        override fun onSingleSelect(albumFileEntity: AlbumFileEntity) {
                            // The millisecond prefix gives repeated picks of the same file
                            // distinct temp names.
                            val toFile = FileUtil.getTempFilePath() + System.currentTimeMillis() + "_" + albumFileEntity.name
                            val formFilePath = albumFileEntity.path
                            // The later write replaces the file it is given, so working on a copy
                            // keeps the album original untouched; a failed copy ends the handler
                            // early.
                            val fileCopy = FileUtil.fileCopy(formFilePath, toFile) ?: run {
                                ToastUtil.showToastLong("图片拷贝失败")
                                return
                            }
                            // The field should hold an integer; on empty or non-numeric text a
                            // toast is shown and nothing else happens. The value is used as the watermark position.
                            val watermarkType = editText.text.toString().toIntOrNull() ?: run {
                                ToastUtil.showToastLong("请输入整数")
                                return
                            }
                            // SimpleDateFormat uses the default locale and time zone; the text
                            // splits into three lines at each \n.
                            val text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time) + "\n这个是水印文字测试\n示例省示例市示例路1号"
                            doRealWatermarkAction(this@WatermarkDemoActivity, fileCopy, text, watermarkType, object : WatermarkCallback {
                                override fun onWatermarkSuccess(file: File) {
                                    // The result is loaded from the copy's path because the
                                    // watermarked image is written back over it.
                                    ImageLoadUtil.loadImage(imageView, file.absolutePath)
                                }

                                // A failure is ignored here, so the view keeps its previous image.
                                override fun onWatermarkFail(msg: String) {
                                }
                            })
                        }

                        override fun onMultipleSelect(selectList: List<AlbumFileEntity>) {
                        }

                    })
        }
    }

    companion object {

        /**
         * 执行真实加水印
         */
        fun doRealWatermarkAction(
            context: Context,
            file: File,
            watermarkText: String,
            position: Int,
            watermarkCallback: WatermarkCallback
        ) {
            //图片类型
            if (MimeTypeUtil.urlToType(file.absolutePath) == "image/*") {
                val baseMaxSize = 1280
                val newOptions = BitmapFactory.Options()//实例化BitmapFactory.Options
                newOptions.inJustDecodeBounds = true//设置为true,不需要为像素申请内存,但是可以获得像素长宽..
                BitmapFactory.decodeFile(file.absolutePath, newOptions)
                val trueWidth: Int = newOptions.outWidth//获得图片的真实宽
                val trueHeight: Int = newOptions.outHeight//获得图片的真实高
                // Example: for a 4000x3000 image, 4000/2 and 4000/3 exceed 1280 but 4000/4 does
                // not, so inSampleSize is 3; any long side up to 2560 keeps 1. The decoder rounds
                // 3 down to a power of two, giving 2000x1500.
                var inSampleSize = 1
                var maxSize: Int = trueWidth
                if (trueHeight > trueWidth) {
                    maxSize = trueHeight
                }
                //增大inSampleSize,直到长边除以(inSampleSize + 1)不大于baseMaxSize
                while (maxSize / (inSampleSize + 1) > baseMaxSize) {
                    inSampleSize++
                }
                newOptions.inSampleSize = inSampleSize//设置图片缩放..
                newOptions.inJustDecodeBounds = false//设置为false,需要像素..
                newOptions.inPreferredConfig = Bitmap.Config.ARGB_8888 //设置新的图片配置
                // The options are built here and captured by the worker thread.
                val options = WaterMarkOptions.get()
                    .setBackgroundEnable(true)
                    .setLineSpaceMultiple(1.25f)
                    .setTextSize(UnitFormatUtil.dp2px(16).toFloat())
                    .setPaddingSize(20f)
                    .setLogoMargin(UnitFormatUtil.dp2px(5).toFloat())
                    .setWatermarkPosition(position)
                // Both bitmaps are decoded on the calling thread; only drawing and writing run on
                // the worker.
                val srcMap = BitmapFactory.decodeFile(file.absolutePath, newOptions)
                val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                // The Handler is bound to the Looper of the thread that calls this method, so the
                // callback runs there. A message with no path is reported as a write failure.
                val handler = Handler(object : Handler.Callback {
                    override fun handleMessage(msg: Message): Boolean {
                        val resultPath = msg.obj as? String ?: run {
                            watermarkCallback.onWatermarkFail("水印图片写入失败")
                            return false
                        }
                        watermarkCallback.onWatermarkSuccess(File(resultPath))
                        return false
                    }
                })
                // A new thread is started for every call.
                object : Thread() {
                    override fun run() {
                        val bitmap = WaterMarkImpl.newWaterMark(srcMap, logo, watermarkText, options)
                        val path: String = file.absolutePath
                        // Passing the input path means the source file is replaced by the
                        // watermarked JPEG.
                        val resultPath: File? = writeBitmapToFile(bitmap, path)
                        val msg = Message.obtain()
                        // A failed write leaves obj null, and handleMessage turns that into
                        // onWatermarkFail.
                        msg.obj = resultPath?.absolutePath
                        handler.sendMessage(msg)
                    }
                }.start()
            }
        }

        /**
         * The bitmap is compressed to JPEG at quality 100 in memory, then written in one block. On
         * any exception the stack trace is printed, null is returned and the bitmap is not
         * recycled.
         */
        fun writeBitmapToFile(bitmap: Bitmap, path: String): File? {
            val file = File(path)
            try {
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                // use closes the stream even when write or flush throws.
                FileOutputStream(file).use { fos ->
                    fos.write(baos.toByteArray())
                    fos.flush()
                }
                // After a successful write the bitmap is recycled, so callers must not draw it
                // again.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                return file
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
