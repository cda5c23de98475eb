/*
 * Holds a room's service record: content items, version and exclude_version strings, and integer
 * stime and etime values. Gson maps JSON keys to properties through SerializedName.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class IMServiceInfo(
    @SerializedName("content")
    val content: List<IMContent>,
    @SerializedName("etime")
    val eTime: Int,
    @SerializedName("exclude_version")
    val excludeVersion: String,
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("stime")
    val stime: Int,
    @SerializedName("unique_id")
    val uniqueId: Int,
    @SerializedName("version")
    val version: String
)
