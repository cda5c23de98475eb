/*
 * Gson model of the user-info payload: logo URLs in several sizes, id, logo index and nickname,
 * all as strings.
 */
package com.yy.minlib.fake.data

import com.google.gson.annotations.SerializedName

class FakeUserInfo (
        @SerializedName("custom_logo")val customLogo: String = "",
        @SerializedName("hd_logo_100")val hdLogo100: String = "",
        @SerializedName("hd_logo_144")val hdLogo144: String = "",
        @SerializedName("hd_logo_60")  val hdLogo60: String = "",
        @SerializedName("hd_logo_640")  val hdLogo640: String,
        @SerializedName("id")  val userId: String = "",
        @SerializedName("logo_index")  val logoIndex: String = "",
        @SerializedName("nick")  val nick: String = "") {
}
