/*
 * Pulls a streamInfo string from the activity intent's scheme extra. The text after the first
 * question mark is split into URL-decoded key-value pairs, the params value is parsed as JSON, and
 * its streamInfo field is returned. Any exception is logged and null is returned.
 */
package com.yy.minlib.mixlive.data

import android.app.Activity
import android.text.TextUtils
import com.yy.mobile.util.log.MLog
import java.net.URLDecoder
import org.json.JSONObject

object MixLiveDataUtil {
    private const val TAG = "MixLiveDataUtil"

    fun getStreamJson(activity: Activity?): String? {
        try {
            val schema = activity?.intent?.getStringExtra("scheme")
            val query = extractQuery(schema)
            val arg = parseParams(query)
            if (arg != null) {
                val value = arg["params"]
                if (value != null) {
                    return JSONObject(value).optString("streamInfo")
                }
            }
        } catch (e: Exception) {
            MLog.error(TAG, "getStreamJson failed", e)
        }
        return null
    }

    private fun extractQuery(schema: String?): String? {
        if (TextUtils.isEmpty(schema)) {
            return schema
        }
        // Only a question mark after the first character counts; no question mark, or one at index
        // 0, gives null, and parseParams then returns null.
        val pos = schema?.indexOf("?") ?: 0
        return if (pos > 0) {
            schema?.substring(pos + 1)
        } else {
            null
        }
    }

    private fun parseParams(query: String?): Map<String, String>? {
        if (TextUtils.isEmpty(query)) {
            return null
        }
        val arg = HashMap<String, String>()
        val args = query?.split(Regex("&"))?.toTypedArray()
        args?.forEach { keyValue ->
            try {
                // The value is the decoded text between the first and second equals sign. A key
                // without one maps to an empty string, a failing pair is logged and skipped, and
                // later duplicates overwrite earlier ones.
                val kv = keyValue.split(Regex("=")).toTypedArray()
                val key: String = URLDecoder.decode(kv[0], "UTF-8")
                val value: String = if (kv.size > 1) URLDecoder.decode(kv[1], "UTF-8") else ""
                arg[key] = value
            } catch (e: Exception) {
                MLog.error(TAG, "stringToMap failed", e)
            }
        }
        return arg
    }
}
