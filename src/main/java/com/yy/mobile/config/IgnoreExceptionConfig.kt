/*
 * Parses a JSON config string and stores two values in CommonPref under "ignore_exceptions" and
 * "debug_ignore". Empty input or any parse failure writes an empty string and false instead, so a
 * bad update clears earlier values rather than keeping them.
 */
package com.yy.mobile.config

import android.text.TextUtils
import com.yy.mobile.util.pref.CommonPref
import org.json.JSONObject

class IgnoreExceptionConfig {

    fun parse(config: String) {
        // TextUtils.isEmpty is true for an empty string, so an emptied config resets both
        // preferences before any JSON parsing.
        if (TextUtils.isEmpty(config)) {
            CommonPref.getInstance().putString(
                "ignore_exceptions",
                ""
            )
            CommonPref.getInstance().putBoolean(
                "debug_ignore",
                false
            )
            return
        }
        //解析
        try {
            val jsonObject = JSONObject(config)
            // getString and getBoolean throw when their key is missing, so both keys are read
            // before anything is written; either one absent sends control to the catch.
            val ignoreExceptions = jsonObject.getString("messages") //实际获取信息
            val debugIgnore = jsonObject.getBoolean("debug_ignore")
            // Example: {"messages":"a,b","debug_ignore":true} stores "a,b" and true.
            CommonPref.getInstance().putString(
                "ignore_exceptions",
                ignoreExceptions
            )
            CommonPref.getInstance().putBoolean("debug_ignore", debugIgnore)
        } catch (t: Throwable) {
            CommonPref.getInstance().putString(
                "ignore_exceptions",
                ""
            )
            CommonPref.getInstance().putBoolean(
                "debug_ignore",
                false
            )
        }
    }
}
