/*
 * Holds one switch parsed from a config string: any non-zero integer sets isClosed and zero clears
 * it.
 */
package com.yy.mobile.ui.newgeneral

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

class NewGeneralSettingData {

    var isClosed = false

    fun parseConfigData(jsonStr: String) {
        MLog.info("NewGeneralSettingData", "content: $jsonStr")
        if (!TextUtils.isEmpty(jsonStr)) {
            // Unparsable text such as "abc" resets isClosed to false, while empty input leaves the
            // previous value.
            isClosed = try {
                val configData = Integer.parseInt(jsonStr)
                configData != 0
            } catch (e: Exception) {
                MLog.error("NewGeneralSettingData", "error: " + e.message)
                false
            }

        }
    }
}
