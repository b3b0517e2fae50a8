/*
 * Shows a device's recording files as rows that display each file's start and stop time. A tap
 * marks the row selected through the base adapter and hands the file to onItemClickListener. The
 * holder swaps the play and stop icons according to selection.
 */
package com.sytevan.app.js.live

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.videogo.openapi.bean.EZDeviceRecordFile
import com.sytevan.app.R
import com.sytevan.app.tools.utils.UnitFormatUtil
import com.sytevan.lib.base.BaseRecycleAdapter
import com.sytevan.lib.base.BaseViewHolder

class PlaybackAdapter: BaseRecycleAdapter<EZDeviceRecordFile, PlaybackAdapter.PlaybackHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(ezDeviceRecordFile: EZDeviceRecordFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackHolder {
        return PlaybackHolder(parent)
    }

    override fun onBindViewHolder(holder: PlaybackHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // A new listener is set on every bind. It captures the position the row was bound at and
        // uses it to read dataList.
        holder.itemView.setOnClickListener {
            setSelectPosition(position)
            onItemClickListener?.onItemClick(dataList[position])
        }
    }

    class PlaybackHolder(viewGroup: ViewGroup):
            BaseViewHolder(viewGroup, R.layout.holder_item_play_back_layout) {
        private val startImageView = itemView.findViewById<ImageView>(R.id.holder_play_back_ImageView)
        private val textView = itemView.findViewById<TextView>(R.id.holder_play_back_TextView)

        /**
         * Items must be EZDeviceRecordFile, or the cast throws. Each bind resets the icon to play,
         * and onSelectPosition switches it to stop for the selected row.
         */
        override fun <T: Any?> initUIData(t: T) {
            val ezDeviceFile = t as EZDeviceRecordFile
            startImageView.setImageResource(R.drawable.ic_holder_playback_play)
            val start = UnitFormatUtil.sdf_HMS.format(ezDeviceFile.startTime.timeInMillis)
            val end = UnitFormatUtil.sdf_HMS.format(ezDeviceFile.stopTime.timeInMillis)

            // Both times are formatted with UnitFormatUtil.sdf_HMS and shown as "start : end".
            textView.text = "$start : $end"
        }

        override fun onSelectPosition(isSelected: Boolean) {
            if (isSelected)
                startImageView.setImageResource(R.drawable.ic_holder_playback_stop)
            else
                startImageView.setImageResource(R.drawable.ic_holder_playback_play)
        }
    }
}
