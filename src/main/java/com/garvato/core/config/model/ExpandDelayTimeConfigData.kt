/*
 * Reads the integer follow_alert_time from a JSON string into times, which starts at 8 and is set
 * back to 8 whenever parsing throws.
 */
package com.garvato.core.config.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.mobile.util.log.MLog

class ExpandDelayTimeConfigData {
    var times = 8

    fun parseConfigData(jsonStr: String) {
        MLog.info("ExpandDelayTimeConfigData", "content: $jsonStr")
        try {
            // An empty string skips parsing, so times keeps whatever value it held before.
            if (!TextUtils.isEmpty(jsonStr)) {
                val map = Gson().fromJson(jsonStr, JsonObject::class.java)
                val jsonElement = map.get("follow_alert_time")
                // A missing key yields a null element, so asInt throws and the catch resets times
                // to 8.
                times = jsonElement.asInt
                MLog.info("ExpandDelayTimeConfigData", "ExpandDelayTimeConfigData=$times")
            }
        } catch (e: Exception) {
            MLog.error("ExpandDelayTimeConfigData", "error " + e.message)
            times = 8
        }

    }
}
