/*
 * Turns a switch value string into isClosed. "0" closes it, any other integer opens it, and a
 * non-numeric string is logged and counts as open. An empty string leaves isClosed as it was.
 */
package com.yy.mobile.livebizwrapper.followup

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

class MasterSwitchConfigData{

    /**
     * Defaults to false and changes only when parseConfigData gets non-empty input.
     */
    var isClosed: Boolean = false

    fun parseConfigData(jsonStr: String){
        MLog.info("MasterSwitchConfigData",  "content: $jsonStr")
        if(!TextUtils.isEmpty(jsonStr)){
            // an unparsable value counts as open
            var closed = false
            try {
                // toInt accepts only a plain decimal integer. " 0" or "0.0" throw and leave closed
                // false, while "00" and "-0" parse to 0 and close the switch.
                closed = jsonStr.toInt() == 0
            }catch (e: Exception){
                MLog.error("MasterSwitchConfigData", "error: ${e.message}")
            }
            isClosed = closed
        }
    }

}
