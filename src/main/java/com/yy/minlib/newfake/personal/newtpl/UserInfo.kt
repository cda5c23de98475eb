/*
 * Holds the basic profile fields of a user, such as nickname, avatar, location and three logo
 * sizes, which Gson fills from the JSON keys named in the annotations.
 */
package com.yy.minlib.newfake.personal.newtpl

import com.google.gson.annotations.SerializedName

/**
 * Every field has a null default, so the class has a no-argument constructor, and any key absent
 * from the response leaves its field null.
 */
data class UserInfo(
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("nick")
        var nick: String? = null,
        @SerializedName("sex")
        var sex: Int? = null,
        @SerializedName("birthday")
        var birthday: String? = null,
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("province")
        var province: String? = null,
        @SerializedName("sign")
        var sign: String? = null,
        @SerializedName("logo100")
        var logo100: String? = null,
        @SerializedName("logo144")
        var logo144: String? = null,
        @SerializedName("logo640")
        var logo640: String? = null,
        @SerializedName("yyNo")
        var yyNo: String? = null
)
