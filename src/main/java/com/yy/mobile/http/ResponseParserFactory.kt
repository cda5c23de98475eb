/*
 * Creates ResponseParser instances that turn a JSON string into BaseNetData<T> or
 * BaseNetDataList<T>. The single-object parser hands the whole string to Gson through a TypeToken.
 * The list parser reads code, message and data from the JSON tree itself. Both return an object
 * with code -13 and message "empty string" when the response is empty.
 */
package com.yy.mobile.http

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object ResponseParserFactory {
    /**
     * inline with reified T lets the TypeToken subclass capture the concrete T at each call site,
     * so Gson sees the full generic type.
     */
    inline fun <reified T> createBaseNetData() =
        object : ResponseParser<String, BaseNetData<T>> {
            override fun parse(response: String): BaseNetData<T> {
                return if (response.isNotEmpty()) {
                    val type = object : TypeToken<BaseNetData<T>>() {}.type
                    BaseNetDataUtil.getInstance()
                        .fromJson<BaseNetData<T>>(
                            response,
                            type
                        )
                } else BaseNetData<T>().apply {
                    // -13 marks an empty response body; the list parser uses the same code.
                    code = -13
                    message = "empty string"
                }
            }
        }

    inline fun <reified T> createBaseNetDataList() =
        object : ResponseParser<String, BaseNetDataList<T>> {
            override fun parse(response: String): BaseNetDataList<T> {
                return if (response.isNotEmpty()) {
                    // code and message are required. If either is missing, the value is null and
                    // .asInt or .asString throws to the caller, as does malformed JSON or a root
                    // that is not an object.
                    val rootObj = JsonParser().parse(response)
                    val code = rootObj.asJsonObject["code"].asInt
                    val message = rootObj.asJsonObject["message"].asString
                    var dataArray: JsonArray? = null
                    // A missing, null or non-array data field throws here; the exception is
                    // swallowed and dataArray stays null.
                    try {
                        dataArray = rootObj.asJsonObject["data"].asJsonArray
                    } catch (e: Exception) {
                    }
                    var dataClass: List<T>? = null
                    // An empty array is treated like a missing one:
                    // {"code":0,"message":"ok","data":[]} gives BaseNetDataList(0, "ok", null),
                    // not an empty list.
                    if (dataArray != null && dataArray.size() > 0) {
                        // T::class.java is the erased class of T, so a generic T such as List<X>
                        // passes only List to parseElements.
                        dataClass = com.yy.mobile.util.json.JsonParser.parseElements(dataArray, T::class.java)
                    }
                    BaseNetDataList(code, message, dataClass)
                } else {
                    BaseNetDataList<T>().apply {
                        code = -13
                        message = "empty string"
                    }
                }
            }
        }
}
