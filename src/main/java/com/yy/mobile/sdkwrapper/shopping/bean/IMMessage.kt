/*
 * Holds one message record whose JSON keys map to properties through SerializedName; its text
 * field carries a nested JSON payload that parseText decodes on demand.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.http.BaseNetDataUtil

data class IMMessage(
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("mcastid")
    val mCastId: Int,
    @SerializedName("msgTime")
    val msgTime: String,
    @SerializedName("msgType")
    val msgType: Int,
    @SerializedName("msgid")
    val msgId: String,
    @SerializedName("text")
    val text: String,
) {

    /**
     * Returns null when text is empty; otherwise Gson parses text into IMMessageText on each call.
     */
    fun parseText(): IMMessageText? {
        return if (text.isNotEmpty()) {
            BaseNetDataUtil.getGson().fromJson(text, IMMessageText::class.java)
        } else null
    }
}
