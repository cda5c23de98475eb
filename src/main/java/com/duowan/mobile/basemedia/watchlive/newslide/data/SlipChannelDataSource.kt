/*
 * Gson-mapped response envelope: status code, message and log id, with the payload nested as
 * ChannelDataInfo, so the list is reached via data?.data.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.data

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class SlipChannelDataSource<T> {
    //接口状态码
    @SerializedName("errno")
    var errno : Int = 0

    @SerializedName("errmsg")
    var errmsg : String = ""

    @SerializedName("logid")
    var logid : String = ""

    @SerializedName("data")
    var data : ChannelDataInfo<T> ? = null
}
