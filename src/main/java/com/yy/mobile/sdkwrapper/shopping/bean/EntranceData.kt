/*
 * Gson model of the entrance response; the JSON keys match the field names.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class EntranceData(
    @SerializedName("result")
    val result: Int,
    @SerializedName("goodsSize")
    val goodsSize: Int,
    @SerializedName("entranceCustomInfo")
    val entranceCustomInfo: String,
    @SerializedName("prodType")
    val prodType: Int
) {
    /**
     * Only result 1 counts as success; 0 or any other value yields false.
     */
    val isSuccess: Boolean
        get() = result == 1
}
