/*
 * Holds the views of one video or image row and fills them from a VideoDetailBean. initUIData
 * loads the thumbnail from the bean's URL, writes its dateTime with the seconds-precision format,
 * and hides the play icon when the URL is an image type. The adapter attaches click handling and
 * the checkbox state after this call.
 */
package com.sytevan.app.ui.digiteSite

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.view.View
import com.sytevan.app.R
import com.sytevan.app.tools.utils.MimeTypeUtil
import com.sytevan.app.tools.utils.UnitFormatUtil
import com.sytevan.app.ui.digiteSite.bean.VideoDetailBean
import com.sytevan.lib.base.BaseViewHolder
import com.sytevan.lib.tools.util.ImageLoadUtil
import java.util.Date

class DigitVideoViewHolder (viewGroup: ViewGroup) :
    BaseViewHolder(viewGroup, R.layout.item_digit_site_video_layout) {

    val checkBox:CheckBox = itemView.findViewById(R.id.item_digit_video_multiple_CheckBox)
    val playImageView: ImageView = itemView.findViewById(R.id.item_digit_video_play_ImageView)
    val thumbImageView: ImageView = itemView.findViewById(R.id.item_digit_video_thumb_ImageView)
    val progressBar: ProgressBar = itemView.findViewById(R.id.item_digit_video_ProgressBar)
    val timeTextView: TextView = itemView.findViewById(R.id.item_digit_video_date_TextView)

    val defaultVideoPlayerLayout:View = itemView.findViewById(R.id.item_digit_video_play_Layout)

    override fun <T> initUIData(t: T) {
        // The unchecked cast throws ClassCastException if anything other than a VideoDetailBean is
        // passed in.
        val bean = t as VideoDetailBean
        ImageLoadUtil.loadImageByUrl(thumbImageView, bean.url)
        timeTextView.text = UnitFormatUtil.sdf_YMDHMS.format(Date(bean.dateTime))
        playImageView.visibility = if (MimeTypeUtil.isUrlImageType(bean.url)) View.GONE else View.VISIBLE
    }

}
