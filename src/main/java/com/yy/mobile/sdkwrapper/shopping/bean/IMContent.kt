/*
 * Gson model of IM content; SerializedName maps snake_case JSON keys such as action_data,
 * delay_time and server_path onto camelCase properties.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName

data class IMContent(
    @SerializedName("action")
    val action: Int,
    @SerializedName("action_data")
    val actionData: String,
    @SerializedName("delay_time")
    val delayTime: Int,
    @SerializedName("iamk_type_id")
    val iamkTypeId: String,
    @SerializedName("scheme")
    val scheme: String,
    @SerializedName("server_bns")
    val serverBns: String,
    @SerializedName("server_path")
    val serverPath: String
)
