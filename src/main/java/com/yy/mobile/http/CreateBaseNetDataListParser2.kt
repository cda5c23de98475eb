/*
 * Parses a raw response string into a BaseNetDataList by walking a Gson JSON tree; parse only
 * delegates to parseDataList. An empty string is never parsed and yields code -13 with message
 * "empty string".
 */
package com.yy.mobile.http

import com.google.gson.JsonArray
import com.google.gson.JsonParser

object CreateBaseNetDataListParser2 : ResponseParser<String, Any> {
    override fun parse(rawResponse: String): Any  = parseDataList(rawResponse)
    fun parseDataList(rawResponse: String): BaseNetDataList<Any> {
        var baseNetDataList: BaseNetDataList<Any>
        if (!rawResponse.isEmpty()) {
            val parser = JsonParser()
            val root = parser.parse(rawResponse)
            // The root must be a JSON object that holds code and message, or these reads throw out
            // of parseDataList.
            val code = root.asJsonObject.get("code").asInt
            val message = root.asJsonObject.get("message").asString
            var dataArr: JsonArray? = null
            // If data is missing or is not an array, the exception is swallowed and dataArr stays
            // null, so the list is still built.
            try {
                dataArr = root.asJsonObject.get("data").asJsonArray
            } catch (e: Exception) {
            }

            var dataList: List<Any>? = null
            if (dataArr != null && dataArr.size() > 0) {
                dataList = com.yy.mobile.util.json.JsonParser.parseElements(dataArr, Any::class.java)
            }
            baseNetDataList = BaseNetDataList(code, message, dataList)
        } else {
            baseNetDataList = BaseNetDataList()
            baseNetDataList.code = -13
            baseNetDataList.message = "empty string"
        }
        return baseNetDataList
    }
}
