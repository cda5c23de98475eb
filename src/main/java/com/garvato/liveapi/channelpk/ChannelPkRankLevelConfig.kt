/*
 * Keeps a rank level URL and a height ratio that parseChannelPkRankLevelData overwrites in place
 * from a JSON string, so callers read the fields after it runs.
 */
package com.garvato.liveapi.channelpk

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class ChannelPkRankLevelConfig {
    /**
     * After a successful parse this becomes an empty string if the JSON lacks rankLevelUrl, since
     * optString returns an empty string for a missing key.
     */
    var rankLevelUrl: String = ""
    /**
     * Stays 0.7 when jsonStr is empty, is not valid JSON, or omits heightRatio.
     */
    var heightRatio: Double = 0.7

    companion object {
        const val TAG = "ChannelPkRankLevelConfig"
    }

    fun parseChannelPkRankLevelData(jsonStr: String?) {
        // Null or empty input skips parsing and leaves both fields unchanged, but the info log
        // below still runs.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val jsonObject = JSONObject(jsonStr)
                rankLevelUrl = jsonObject.optString("rankLevelUrl")
                // A missing heightRatio keeps the current value.
                heightRatio = jsonObject.optDouble("heightRatio", heightRatio)
            } catch (e: Exception) {
                // Only the JSONObject constructor throws here, which happens before either
                // assignment, so malformed input leaves both fields untouched.
                MLog.error(TAG, "#parseChannelPkRankLevelData error:" + e.message)
            }
        }
        MLog.info(TAG, "#parseChannelPkRankLevelData rankLevelUrl:${rankLevelUrl}, heightRadio:${heightRatio} jsonStr:${jsonStr}")
    }

    override fun toString(): String {
        return " rankLevelUrl=${rankLevelUrl}, heightRadio:${heightRatio}"
    }
}
