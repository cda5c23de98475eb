/*
 * Holds the personal card on/off switch, parsed from a config string.
 */
package com.yy.mobile.entlive.client.personalcard

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

// Config data
class PersonalCardConfigData {
    var isClosed = true

    /**
     * Empty input leaves isClosed as it was. Otherwise "1" opens the feature, while "0" or
     * unparseable text such as "abc" closes it.
     */
    fun parseConfigData(jsonStr: String) {
        MLog.info("PersonalCardConfigData", "content: $jsonStr")
        if (!TextUtils.isEmpty(jsonStr)) {
            var isNormal = false
            try {
                isNormal = Integer.parseInt(jsonStr) != 0
            } catch (e: Exception) {
                MLog.error("PersonalCardConfigData", "error: ${e.message}")
            }
            isClosed = !isNormal
        }

    }
}
