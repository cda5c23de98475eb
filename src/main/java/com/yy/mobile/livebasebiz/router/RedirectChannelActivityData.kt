/*
 * Gson model for channel redirect data; absent keys keep the zero or empty defaults, and only tpl
 * can be reassigned.
 */
package com.yy.mobile.livebasebiz.router

import com.google.gson.annotations.SerializedName

data class RedirectChannelActivityData(
    @SerializedName("tpl")
    var tpl: Long = 0L,
    @SerializedName("ssid")
    val ssid: Long = 0L,
    @SerializedName("sid")
    val sid: Long = 0L,
    @SerializedName("backLink")
    val backLink: String = "",
    @SerializedName("closeLink")
    val closeLink: String = ""
)
