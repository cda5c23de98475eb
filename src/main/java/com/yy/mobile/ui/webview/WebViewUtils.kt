/*
 * Builds a WebViewPopupInfo from a JSON object, logs the result, and returns null when the input
 * is null or malformed.
 */
package com.yy.mobile.ui.webview

import com.yy.mobile.util.log.MLog
import org.json.JSONException
import org.json.JSONObject

object WebViewUtils {

    fun parsePopupInfo(TAG: String, json: JSONObject?): WebViewPopupInfo? {
        if (json == null) {
            MLog.error(TAG, "json is null")
            return null
        }
        // actUrl, both orientation objects and each of their x, y, width and height are required;
        // a missing or unconvertible one throws JSONException, caught below, so no partly filled
        // object is returned.
        try {
            val popupInfo = WebViewPopupInfo()
            popupInfo.url = json.getString("actUrl")

            val jportrait = json.getJSONObject("portrait")
            popupInfo.portraitDistanceX = jportrait.getInt("x")
            popupInfo.portraitDistanceY = jportrait.getInt("y")
            popupInfo.portraitWidth = jportrait.getInt("width")
            popupInfo.portraitHeight = jportrait.getInt("height")

            val jlandscape = json.getJSONObject("landscape")
            popupInfo.landscapeDistanceX = jlandscape.getInt("x")
            popupInfo.landscapeDistanceY = jlandscape.getInt("y")
            popupInfo.landscapeWidth = jlandscape.getInt("width")
            popupInfo.landscapeHeight = jlandscape.getInt("height")

            // Missing flags fall back to false, except showLoading, which defaults to true.
            popupInfo.isTitle = json.optBoolean("isTitle")
            popupInfo.resizeSoftInput = json.optBoolean("resizeSoftInput")
            popupInfo.showLoading = json.optBoolean("showLoading", true)

            MLog.info(TAG, popupInfo.toString())

            return popupInfo
        } catch (e: JSONException) {
            MLog.errorWithThrowableTag("WebViewPopupComponent", "Empty Catch on loadJson", e)
        }
        return null
    }

}
