/*
 * Carries the personal card data that OldFakePersonalCard displays, with JSON keys set by Gson's
 * SerializedName.
 */
package com.yy.minlib.newfake.personal.old

import com.google.gson.annotations.SerializedName
import com.yy.minlib.newfake.personal.newtpl.UserInfo

/**
 * All fields are nullable; the defaults are an empty UserInfo, a fanCount of 0, and null for the
 * rest.
 */
data class FakeOldTplPersonalData(
    @SerializedName("userInfo")
    var userInfo: UserInfo? = UserInfo(),
    @SerializedName("fanCount")
    var fanCount: Int? = 0,
    @SerializedName("expandCardIcons")
    var expandCardIcons: MutableList<String>? = null,
    @SerializedName("owUid")
    var owUid: Long? = null,
    @SerializedName("queryUid")
    var queryUid: Long? = null,
    @SerializedName("querySid")
    var querySid: Long? = null
) {

}
