/*
 * Gson model of a personal profile: userInfo and userExt default to empty instances, while the
 * privilege list and the queried uid and sid default to null.
 */
package com.yy.minlib.newfake.personal.newtpl

import com.google.gson.annotations.SerializedName
import com.yy.minlib.newfake.personal.FakePrivilegeData

data class FakeNewTplPersonalData(
    @SerializedName("userInfo")
    var userInfo: UserInfo? = UserInfo(),

    @SerializedName("userExt")
    var userExt: UserExt? = UserExt(),

    @SerializedName("privilegeList")
    var privilegeList: List<FakePrivilegeData>? = null,

    @SerializedName("queryUid")
    var queryUid: Long? = null,

    @SerializedName("querySid")
    var querySid: Long? = null
) {

}
