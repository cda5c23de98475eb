package com.yy.mobile.ui.bottomviewbusiness.share

import com.google.gson.annotations.SerializedName

/**
 * Reply to the share-status query: data.status 0 or 1 lets the reward dialog show, 2 means the
 * user has shared already.
 */
data class UserStatusResult(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("data") val data: Data? = null
) {
    data class Data(@SerializedName("status") val status: Int = -1)
}
