/*
 * Shows download progress for a new app version in a transparent, full-width dialog. onCreate
 * inflates the layout, binds the percent label, info label and progress bar, then styles the
 * window. The views are lateinit and set only in onCreate, so updateProgress must not be called
 * before the dialog has been shown.
 */
package com.sytevan.app.tools.upgrade

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.sytevan.app.R
import com.sytevan.app.tools.utils.UnitFormatUtil

/**
 * @content apk downloading progress bar dialog
 */
class DownloadingProgressDialog(context: Context) : Dialog(context) {
    lateinit var percentTextView: TextView
    lateinit var infoTextView: TextView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_downloading_progress_layout)
        percentTextView = findViewById(R.id.dialog_downloading_percent_TextView)
        infoTextView = findViewById(R.id.dialog_downloading_info_TextView)
        progressBar = findViewById(R.id.dialog_downloading_ProgressBar)
        configDialog()
    }

    protected fun configDialog() {
        // The window exists once the dialog is created, so the non-null assertion holds here.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * @content update downloading progress info
     */
    fun updateProgress(progress: Int, max: Int, versionBean: VersionBean) {
        progressBar.max = max
        // Multiplying by 100f before dividing keeps the fraction: progress 512 of max 2048 gives
        // 25. With max 0, the division yields NaN or Infinity rather than throwing.
        val percent: Int = ((progress * 100f) / max).toInt()
        percentTextView.text = percent.toString() + "%"
        progressBar.progress = progress
        // max is passed to the file-size formatter, so callers are expected to pass byte counts.
        infoTextView.text = String.format("V%s/%s", versionBean.versionName, UnitFormatUtil.formatFileSize(max.toLong()))
    }
}
