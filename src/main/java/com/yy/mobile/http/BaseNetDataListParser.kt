/*
 * Turns a JSON response string into a BaseNetDataList. Gson's tree parser reads the top-level
 * "code" and "message" fields, and a non-empty "data" array goes to the shared element parser. An
 * empty string is not parsed and yields code -13 with message "empty string".
 */
package com.yy.mobile.http

import com.google.gson.JsonElement
import com.google.gson.JsonParser

object BaseNetDataListParser : ResponseParser<String, BaseNetDataList<Any>> {
    override fun parse(response: String): BaseNetDataList<Any> {
        if (response.length > 0) {
            val jsonParser = JsonParser()
            val jsonObject = jsonParser.parse(response) as JsonElement
            val code = jsonObject.asJsonObject.get("code").asInt
            val msg = jsonObject.asJsonObject.get("message").asString
            // "data" may be missing or not an array; treat that as no list
            val jsonArray = try {
                jsonObject.asJsonObject.get("data").asJsonArray
            } catch (e: Exception) {
                null
            }
            // An empty array, like a missing one, leaves the list null rather than empty.
            val dataList = if (jsonArray != null && jsonArray.size() > 0) {
                com.yy.mobile.util.json.JsonParser.parseElements(jsonArray, Any::class.java)
            } else {
                null
            }
            return BaseNetDataList<Any>(code, msg, dataList)
        } else {
            return BaseNetDataList<Any>().apply {
                code = -13
                message = "empty string"
            }
        }
    }
}
