/*
 * Gson model of a response: result code plus user-info payload.
 */
package com.yy.minlib.fake.data

import com.google.gson.annotations.SerializedName

class FakeResult (@SerializedName("resCode") val resultCode: Int,
                   @SerializedName("data")val userInfo: FakeUserInfo) {


}
