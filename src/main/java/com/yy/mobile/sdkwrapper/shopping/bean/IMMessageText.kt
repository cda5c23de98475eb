/*
 * Holds the decoded text payload of a message: a type code plus its IMData body.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class IMMessageText(
    @SerializedName("data")
    val data: IMData,

    @SerializedName("type")
    val type: Int,

)
