/*
 * Gson model of one hour-list entry: its own settings plus a nullable list of HourData rows. Every
 * constructor parameter has a default, so Kotlin generates a no-arg constructor. Keys missing from
 * the JSON therefore keep -1, null or 0.
 */
package com.garvato.core.social.data

import com.google.gson.annotations.SerializedName

/**
 * An Int field left at -1 was not set by the JSON. Flags such as pageable and isLastPage are Ints,
 * not Booleans.
 */
data class HourListItemInfo(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("subName") val subName: String? = null,
    @SerializedName("bgImage") val bgImage: String? = null,
    @SerializedName("type") val type: Int = -1,
    @SerializedName("sort") val sort: Int = -1,
    @SerializedName("limitNum") val limitNum: Int = -1,
    @SerializedName("status") val status: Int = -1,
    @SerializedName("biz") val biz: String? = null,
    @SerializedName("subbiz") val subbiz: String? = null,
    @SerializedName("head") val head: Int = -1,
    @SerializedName("pageable") val pageable: Int = -1,
    @SerializedName("url") val url: String? = null,
    @SerializedName("isLastPage") val isLastPage: Int = -1,
    @SerializedName("data") val data: List<HourData>? = null
) {

    /**
     * One row in data. Unlike the other number fields, live defaults to 0 instead of -1.
     */
    data class HourData(
        @SerializedName("uid") val uid: Long = -1,
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("live") val live: Int = 0,
        @SerializedName("rank") val rank: Int = -1,
        @SerializedName("token") val token: String? = null
    )

}
