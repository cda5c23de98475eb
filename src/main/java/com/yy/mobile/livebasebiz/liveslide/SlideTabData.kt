package com.yy.mobile.livebasebiz.liveslide

import com.google.gson.annotations.SerializedName

/**
 * Gson model holding a tab's name, code and channel id.
 */
data class SlideTabData(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("channelId") val channelId: Int
)
