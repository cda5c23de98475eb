package com.yy.mobile.ui.bottomviewbusiness.share

import com.google.gson.annotations.SerializedName

/**
 * Reply to the share-reward gift request: code 0 with data 1 (received) or 2 (received before).
 */
data class ReceiveGifResult(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("data") val data: Int = 0
)
