/*
 * Converts a raw JSON response into BaseNetData with the shared Gson from BaseNetDataUtil, and
 * parse forwards to parseData.
 */
package com.yy.mobile.http

import com.google.gson.reflect.TypeToken

object PostNetDataParser2 : ResponseParser<String, Any> {
    override fun parse(rawResponse: String): Any = parseData(rawResponse)
    fun parseData(rawResponse: String): BaseNetData<Any> {
        val baseNetData: BaseNetData<Any>

        if (!rawResponse.isEmpty()) {
            // TypeToken captures the full generic type so that Gson can build BaseNetData<Any>.
            val type = object : TypeToken<BaseNetData<Any>>() {}.type
            baseNetData = BaseNetDataUtil.getGson().fromJson<BaseNetData<Any>>(rawResponse, type)
        } else {
            // Empty input is never parsed and yields code -13 with message "empty string".
            baseNetData = BaseNetData()
            baseNetData.code = -13
            baseNetData.message = "empty string"
        }
        return baseNetData
    }
}
