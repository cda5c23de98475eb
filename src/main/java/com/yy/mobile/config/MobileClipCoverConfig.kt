/*
 * Holds one size value, 2048 by default. parseMobileClipCoverConfig updates it from the "size"
 * field of a JSON string and logs both the input and any parse error.
 */
package com.yy.mobile.config

import com.yy.mobile.util.log.MLog
import com.bratevik.utils.FP
import org.json.JSONException
import org.json.JSONObject

class MobileClipCoverConfig(var clipCoverSize: Long = 2048L) {
    companion object {
        private const val TAG = "MobileClipCoverConfig"
    }

    fun parseMobileClipCoverConfig(result: String?) {
        MLog.infoTagged(TAG, "parseMobileClipCoverConfig: %s", result)
        if (FP.size(result) > 0) {
            try {
                val jsonObject = JSONObject(result)
                // optLong falls back to 2048 when "size" is absent or not numeric, so such an
                // object resets any earlier value. For example, {"size":4096} sets 4096.
                clipCoverSize = jsonObject.optLong("size", 2048L)
            } catch (e: JSONException) {
                // Invalid JSON is only logged, and the previous clipCoverSize stays in place.
                MLog.errorWithThrowableTag(TAG, "parseMobileClipCoverConfig error", e)
            }
        }
    }
}
