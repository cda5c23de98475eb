/*
 * Turns a JSON string into two watermark switches, each true only when its integer field equals 1.
 */
package com.garvato.liveapi.configs

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class WaterMarkConfig {
    var isEnableOpenlive: Boolean = true
    /**
     * Starts false, yet any successful parse that omits audienceSwitch sets it true, because that
     * read defaults to 1.
     */
    var isEnableAudience: Boolean = false

    fun parseConfigData(jsonStr: String) {
        MLog.info("watermarkConfig", "content: $jsonStr")
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val dataObj = JSONObject(jsonStr)
                // Example: anchorSwitch 0 or 2 gives false, while 1 or a missing key gives true.
                val openswitch = dataObj.optInt("anchorSwitch", 1)
                isEnableOpenlive = openswitch == 1
                val auduenceSwitch = dataObj.optInt("audienceSwitch", 1)
                isEnableAudience = auduenceSwitch == 1
            } catch (e: java.lang.Exception) {
                MLog.error("WaterMarkConfig", "error: ${e.message}")
            }
        }
    }
}
