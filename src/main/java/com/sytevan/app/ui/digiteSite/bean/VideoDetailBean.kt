/*
 * Carries one video or file record with its person, coordinates and time, parsed by Gson and
 * passed between Android components as a Parcelable. The companion Parceler writes the twelve
 * fields in a fixed order, and create reads them back in the same order into a new instance.
 */
package com.sytevan.app.ui.digiteSite.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoDetailBean : Parcelable {
    @SerializedName("data_id")
    var dataId: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("sip")
    var sip: String? = null // 人员工号

    @SerializedName("full_name")
    var fullName: String? = null // 人员姓名

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("lon")
    var lon: String? = null

    @SerializedName("date_time")
    var dateTime: Long = 0

    @SerializedName("des_info")
    var desInfo: String? = null

    @SerializedName("file_id")
    var fileId: String? = null

    @SerializedName("file_type")
    var fileType: String? = null

    @SerializedName("file_name")
    var fileName: String? = null

    companion object : Parceler<VideoDetailBean> {
        override fun VideoDetailBean.write(parcel: Parcel, flags: Int) {
            parcel.writeString(dataId)
            parcel.writeString(id)
            parcel.writeString(url)
            parcel.writeString(sip)
            parcel.writeString(fullName)
            parcel.writeString(lat)
            parcel.writeString(lon)
            parcel.writeLong(dateTime)
            parcel.writeString(desInfo)
            parcel.writeString(fileId)
            parcel.writeString(fileType)
            parcel.writeString(fileName)
        }

        override fun create(parcel: Parcel): VideoDetailBean = VideoDetailBean().apply {
            dataId = parcel.readString()
            id = parcel.readString()
            url = parcel.readString()
            sip = parcel.readString()
            fullName = parcel.readString()
            lat = parcel.readString()
            lon = parcel.readString()
            // readLong must sit at the same position as writeLong; reading a string there would
            // shift every field after it.
            dateTime = parcel.readLong()
            desInfo = parcel.readString()
            fileId = parcel.readString()
            fileType = parcel.readString()
            fileName = parcel.readString()
        }
    }
}
