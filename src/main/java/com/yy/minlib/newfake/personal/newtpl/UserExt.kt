/*
 * Holds the user's extra profile numbers and flags, which Gson maps from same-named JSON keys.
 * Every field is nullable, so a key missing from the JSON stays null.
 */
package com.yy.minlib.newfake.personal.newtpl

import com.google.gson.annotations.SerializedName

data class UserExt(
        @SerializedName("followCount")
        var followCount: Int? = null,
        @SerializedName("fanCount")
        var fanCount: Int? = null,
        @SerializedName("productionCount")
        var productionCount: Int? = null,
        @SerializedName("fromOfficial")
        var fromOfficial: Boolean? = null,
        @SerializedName("liveNotice")
        var liveNotice: String? = null,
        @SerializedName("online")
        var online: Boolean? = null
)
