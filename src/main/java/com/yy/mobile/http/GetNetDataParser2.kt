/*
 * Converts a raw JSON response into BaseNetData with the Gson from BaseNetDataUtil, and parse
 * returns that result as Any.
 */
package com.yy.mobile.http

import com.google.gson.reflect.TypeToken

object GetNetDataParser2 : ResponseParser<String, Any> {
	override fun parse(rawResponse: String): Any = parseData(rawResponse)
    fun parseData(rawResponse: String): BaseNetData<Any> {

		val baseNetData: BaseNetData<Any>
		if (!rawResponse.isEmpty()) {
			// TypeToken captures BaseNetData<Any> so that Gson sees the full generic type.
			val type = object : TypeToken<BaseNetData<Any>>() {}.type
			baseNetData = BaseNetDataUtil.getGson().fromJson<BaseNetData<Any>>(rawResponse, type)
		} else {
			// A zero-length string is not parsed and gets code -13.
			baseNetData = BaseNetData()
			baseNetData.code = -13
			baseNetData.message = "empty string"
		}

		return baseNetData
	}
}
