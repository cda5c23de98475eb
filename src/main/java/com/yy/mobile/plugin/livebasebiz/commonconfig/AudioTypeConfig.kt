/*
 * Holds a list of template ids read from the "tpl" array of a JSON string, and answers whether a
 * given template id is in that list. isUseNewAudioType returns true only after parse has filled
 * the list, and each successful parse replaces the earlier contents.
 */
package com.yy.mobile.plugin.livebasebiz.commonconfig

import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

import org.json.JSONException
import org.json.JSONObject

/**
 * Description: Configuration parser of the white list of template ids that use the new audio type.
 */
class AudioTypeConfig {
    @JvmField
    val newAudioTypeWhiteList: MutableList<String> = ArrayList()
    fun isUseNewAudioType(templateId: String): Boolean {
        return if (FP.isNullOrEmpty(templateId)) {
            false
        } else newAudioTypeWhiteList.contains(templateId)
    }

    fun parse(value: String) {
        try {
            val json = JSONObject(value)
            val array = json.optJSONArray("tpl")
            // The list is cleared only after the JSON has been read and the array looked up.
            // Malformed input throws before this point, so the previous list is kept; a missing
            // "tpl" leaves the list empty.
            newAudioTypeWhiteList.clear()
            if (array != null) {
                val len = array.length()
                var i = 0
                while (i < len) {
                    // optString turns non-string elements into their string form, so for example
                    // 12 is stored as "12".
                    val whiteValue = array.optString(i)
                    newAudioTypeWhiteList.add(whiteValue)
                    i++
                }
                MLog.info("", ("parse AudioTypeConfig size=" + newAudioTypeWhiteList.size))
            }
        } catch (e: JSONException) {
            MLog.errorWithThrowableTag("AudioTypeConfig", "parse AudioTypeConfig error", e)
        }
    }
}
