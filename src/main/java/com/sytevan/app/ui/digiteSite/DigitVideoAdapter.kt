/*
 * Binds a list of video and image entries to DigitVideoViewHolder rows and keeps a selection set
 * for the delete and download modes. Switching showMode clears the selection. In any mode other
 * than MODE_NORMAL each row shows its checkbox, and tapping the play or thumbnail image toggles
 * that checkbox instead of opening media. Checkbox clicks add or remove the row's bean in
 * selectList and report through onAllSelectCallback whether every item is selected. In normal mode
 * a video URL is fetched by DownloadManager once the storage permission is granted and then played
 * from the local path; any other URL opens the multiple-media viewer.
 */
package com.sytevan.app.ui.digiteSite

import android.view.View
import android.view.ViewGroup
import com.sytevan.app.tools.define.PermissionGroupDefine
import com.sytevan.app.tools.utils.MimeTypeUtil
import com.sytevan.app.tools.utils.UnitFormatUtil
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity
import com.sytevan.lib.base.BaseRecycleAdapter
import com.sytevan.lib.tools.permission.PermissionsUtil
import com.sytevan.lib.videoplayer.VideoPlayActivity
import com.sytevan.lib.videoplayer.VideoPlayerOption
import java.util.Date

class DigitVideoAdapter : BaseRecycleAdapter<VideoDetailBean, DigitVideoViewHolder>() {

    companion object {
        val MODE_NORMAL = 1
        val MODE_DELETE = 2
        val MODE_DOWNLOAD = 3
    }

    /**
     * Every assignment, even of the same value, empties selectList and redraws the rows, so a mode
     * switch never carries an earlier selection over.
     */
    var showMode: Int = MODE_NORMAL
        set(value) {
            field = value
            clearAllSelect()
        }

    /**
     * Receives true when the selectList size equals realCount after a checkbox click, and false
     * whenever the selection is cleared; setAllSelect does not call it.
     */
    var onAllSelectCallback: OnAllSelectCallback? = null
    /**
     * Holds the same bean objects as dataList, and contains and remove rely on the bean's
     * equality.
     */
    val selectList: ArrayList<VideoDetailBean> = arrayListOf()

    fun clearAllSelect() {
        selectList.clear()
        onAllSelectCallback?.onAllSelect(false)
        notifyDataSetChanged()
    }

    /**
     * Copies every bean of dataList into selectList; if dataList is null, nothing changes and no
     * redraw happens.
     */
    fun setAllSelect() {
        dataList?.let {
            selectList.clear()
            it.forEach { bean ->
                selectList.add(bean)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes each selected bean from dataList; selectList keeps its entries.
     */
    fun doDeleteSelectData() {
        for (bean in selectList) {
            dataList.remove(bean)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitVideoViewHolder {
        return DigitVideoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DigitVideoViewHolder, position: Int) {
        val data = dataList[position]
        holder.initUIData(data)
        // Checkboxes appear in both MODE_DELETE and MODE_DOWNLOAD, because only MODE_NORMAL hides
        // them.
        holder.checkBox.visibility = if (showMode == MODE_NORMAL) View.GONE else View.VISIBLE

        // Listeners are set again on every bind so that they capture the bean at this position
        // rather than one left over from a recycled row.
        holder.playImageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                //选择模式
                if(showMode != MODE_NORMAL){
                    // performClick flips the checkbox state before its listener runs, so the
                    // checkbox listener below handles the selection for this tap.
                    holder.checkBox.performClick()
                    return
                }
                //正常播放模式
                if(MimeTypeUtil.isUrlVideoType(data.url)){
                    // The video plays only after the storage permission succeeds and the download
                    // reports a file path; if the permission is refused, nothing further happens
                    // here.
                    PermissionsUtil.requestPermission(
                        view.context, PermissionGroupDefine.PERMISSION_SD_CARD,
                        object : PermissionsUtil.OnPermissionCallback {
                            override fun onSuccess(permission: Array<String>?) {
                                DownloadManager.downloadUrl(
                                    view.context, data,
                                    object : DownloadManager.DownloadCallBack {
                                        override fun onSuccessful(filePath: String) {
                                            VideoPlayActivity.startVideoPlayer(
                                                view.context, VideoPlayerOption().apply { videoUrl = filePath })
                                        }
                                    })
                            }
                        }
                    )
                }else{
                    MultipleMediaScanActivity.startMultipleMediaScan(view.context, data.url, object :
                        MultipleMediaScanActivity.onRightViewClickListener {
                        override fun onRightViewClick() {}
                    })
                }
                // After either action, the row's date is rewritten with the minute-precision
                // format, replacing the seconds-precision text set by initUIData.
                holder.timeTextView.text = UnitFormatUtil.sdf_YMDHM.format(Date(data.dateTime))
            }
        })
        holder.thumbImageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Makes the thumbnail behave exactly like the play button, including in selection
                // mode.
                holder.playImageView.performClick()
            }
        })
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isChecked already holds the new state when this listener runs, and the contains
                // checks keep selectList free of duplicates.
                if (holder.checkBox.isChecked) {
                    if (!selectList.contains(data)) {
                        selectList.add(data)
                    }
                } else {
                    if (selectList.contains(data)) {
                        selectList.remove(data)
                    }
                }
                onAllSelectCallback?.let {
                    it.onAllSelect(selectList.size == realCount)
                }
                notifyDataSetChanged()
            }

        })
        // Set after the listeners so that a recycled row's check state comes from selectList
        // rather than from the previous bean; setting isChecked does not fire the click listener.
        holder.checkBox.isChecked = selectList.contains(data)


    }

}
