/*
 * Turns a JSON object whose values are arrays of style objects into an insertion-ordered map from
 * each top-level key to a list of flat string maps. For each style object, values found in the
 * JSON string stored under its "android" field take precedence over the object's own fields, and
 * the "android", "pc" and "ios" fields are left out of the result. Any parse failure is logged,
 * and the keys converted before it are still returned.
 */
package com.yy.mobile.liveapi.dynamictextplayer

import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

object DynamicEffectJsonConverter {

    private var logTag = "DynamicEffectJsonConverter"

    fun convert(json: String): Map<String, List<Map<String, String>>> {
        val result = LinkedHashMap<String, List<Map<String, String>>>()
        try {
            val jsonObj = JSONObject(json)
            val keys = jsonObj.keys()
            for (key in keys) {
                val temp = mutableListOf<Map<String, String>>()
                val itemText = jsonObj.optJSONArray(key)
                // If a key's value is not an array, optJSONArray gives null, this call throws, and
                // the outer catch ends the whole conversion.
                for (i in 0 until itemText.length()) {
                    val obsStyle: MutableMap<String, String> = mutableMapOf()
                    val styleMap: MutableMap<String, String> = mutableMapOf()
                    val os = itemText.optJSONObject(i)
                    val oskeys = os.keys()
                    val styleJsonStr = os.optString("android")
                    if (styleJsonStr.isNotEmpty()) {
                        try {
                            // A bad "android" string only loses the overrides; the object's own
                            // fields are still copied below.
                            obsStyle.putAll(JsonParser.parseMap(styleJsonStr, String::class.java, String::class.java))
                        } catch (e: Exception) {
                            MLog.error(logTag, "parse styleJsonStr error:$e")
                        }
                    }
                    // Only fields that exist on the object itself are emitted. For example,
                    // {"color":"#fff","android":"{\"color\":\"#000\",\"size\":\"9\"}"} yields
                    // {color=#000}, and "size" is dropped.
                    for (oskey in oskeys) {
                        if (oskey == "android" || oskey == "pc" || oskey == "ios") {
                            //ignore
                        } else if (obsStyle[oskey] != null && obsStyle[oskey]!!.isNotEmpty()) {
                            styleMap[oskey] = obsStyle[oskey]!!
                        } else {
                            styleMap[oskey] = os.optString(oskey)
                        }
                    }
                    temp.add(styleMap)
                }
                result.put(key, temp)
            }

        } catch (e: Exception) {
            // The partially filled result is still returned, so callers get an empty or truncated
            // map instead of an exception.
            MLog.error(logTag, "convert error :$e")
        }
        return result
    }
}
