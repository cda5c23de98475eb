/*
 * Holds the channel target resolved for an anchor-library link: channel ids, back, close and entry
 * links, stream info and log extras. Gson maps it from JSON keys, and every field defaults to zero
 * or empty.
 */
package com.yy.minlib.anchorlibrary

import com.google.gson.annotations.SerializedName

class AnchorLibraryData(
    @SerializedName("tpl")
    var templateId: Long = 0,// 模板id
    @SerializedName("ssid")
    var subChannelId: Long = 0, // 子房间id
    @SerializedName("sid")
    var channelId: Long = 0, // 房间id
    @SerializedName("backLink")
    var backLink: String = "", // 返回跳转链接
    @SerializedName("show")
    var show: String = "",
    @SerializedName("streamInfo")
    var streamInfo: String = "", // 视频流信息
    @SerializedName("entry")
    var entry: String = "",
    @SerializedName("closeLink")
    var closeLink: String = "",
    @SerializedName("extLog")
    var extLog: String = ""
) {
    /**
     * Joins the current time in milliseconds and show with an underscore, e.g. 12345 and "abc"
     * give "12345_abc"; keys differ only when the millisecond or show differs.
     */
    fun makeUniqueKey(): String {
        return System.currentTimeMillis().toString() + "_" + show
    }
}
