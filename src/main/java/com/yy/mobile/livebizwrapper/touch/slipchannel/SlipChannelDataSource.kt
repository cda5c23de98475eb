/*
 * Gson-mapped response envelope in which errno and errmsg carry the server status, logid is a
 * plain string, and data wraps the ChannelDataInfo payload, staying null when that key is missing.
 */
package com.yy.mobile.livebizwrapper.touch.slipchannel

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class SlipChannelDataSource<T> {
    @SerializedName("data")
    var data: ChannelDataInfo<T>? = null
    @SerializedName("errmsg")
    var errmsg: String = ""
    @SerializedName("errno")
    var errno: Int = 0
    @SerializedName("logid")
    var logid: String = ""
}
