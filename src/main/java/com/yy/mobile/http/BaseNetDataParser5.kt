/*
 * Deserializes a JSON response into BaseNetData<Any> with the shared Gson instance; an empty
 * string instead yields code -13 and message "empty string".
 */
package com.yy.mobile.http

import com.google.gson.reflect.TypeToken

object BaseNetDataParser5 : ResponseParser<String, BaseNetData<Any>> {
    override fun parse(response: String): BaseNetData<Any> {
        if (response.length > 0) {
            // The anonymous subclass keeps the generic argument for Gson.
            val type = object : TypeToken<BaseNetData<Any>>() {}.type
            return BaseNetDataUtil.getGson().fromJson<BaseNetData<Any>>(response, type)
        } else {
            return BaseNetData<Any>().apply {
                code = -13
                message = "empty string"
            }
        }
    }
}
