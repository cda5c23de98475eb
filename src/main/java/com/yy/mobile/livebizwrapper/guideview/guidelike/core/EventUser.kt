/*
 * Carries a user's uid, nickExt and avatar; since every field has a default, Kotlin also generates
 * a no-argument constructor.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

import com.google.gson.annotations.SerializedName

data class EventUser(
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("nickExt")
    val nickExt: String = "",
    @SerializedName("avatar")
    val avatar: String = ""
)
