/*
 * Gson model of the status sync reply; the response listener reads code and, when it is 0, stores
 * data.free.
 */
package com.yy.mobile.plugin.main.init

import com.google.gson.annotations.SerializedName

data class SyncServiceStatusInfo(
    @SerializedName("code")
    val code: Int,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val `data`: Data
) {
    data class Data(
        @SerializedName("free")
        val free: Int,
        @SerializedName("expireSec")
        val expireSec: Int
    )
}
