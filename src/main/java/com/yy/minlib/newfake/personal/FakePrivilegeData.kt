/*
 * Holds one privilege entry read by Gson, a type code and a JSON text in pData, and derives two
 * values by re-parsing pData on every read. One is an image size converted from pixels to device
 * pixels; the other is a mobile image URL. Both getters log and swallow any exception, so an empty
 * pData, a missing key or bad JSON gives null or an empty string.
 */
package com.yy.minlib.newfake.personal

import android.content.res.Resources
import android.text.TextUtils
import android.util.Size

import com.google.gson.annotations.SerializedName
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class FakePrivilegeData {

    /**
     * Either key casing is accepted; -1 remains when the key is absent.
     */
    @SerializedName(value = "pType", alternate = arrayOf("ptype"))
    var pType: Int = -1

    @SerializedName(value = "pData", alternate = arrayOf("pdata"))
    var pData: String = ""

    /**
     * Walks pData → "imgs" → "pc" → "px", where px has the form "W*H". For example, "100*50" at
     * density 2.0 gives Size(200, 100). A missing level yields "" from optString, and
     * JSONObject("") throws, which ends in null.
     */
    val pxSize: Size?
        get() {
            try {
                if (!TextUtils.isEmpty(pData)) {
                    val jsonObject = JSONObject(pData)
                    val imgsStr = jsonObject.optString("imgs")
                    val imgsObj = JSONObject(imgsStr)
                    val pcStr = imgsObj.optString("pc")
                    val pcObj = JSONObject(pcStr)
                    val pxStr = pcObj.optString("px")
                    val pxList = pxStr.split("*")
                    // Any px without exactly one "*" returns null. Non-numeric parts throw
                    // NumberFormatException, which is caught.
                    if (pxList.size == 2) {
                        // Density comes from the app context's resources, or from system resources
                        // when the config or context is null. toInt truncates the scaled value.
                        return Size((Integer.parseInt(pxList[0]) * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(), (Integer.parseInt(pxList[1]) * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
                    }
                }
            } catch (e: Exception) {
                MLog.error(TAG, "mobileUrl error=${e.message}", e)
            }
            return null
        }

    /**
     * Walks pData → "imgs" → "mobile" → "url". A missing url gives "" directly, and a missing imgs
     * or mobile throws, which also ends in "".
     */
    val mobileUrl: String
        get() {
            try {
                if (!TextUtils.isEmpty(pData)) {
                    val jsonObject = JSONObject(pData)
                    val imgsStr = jsonObject.optString("imgs")
                    val imgsObj = JSONObject(imgsStr)
                    val mobileStr = imgsObj.optString("mobile")
                    val mobileObj = JSONObject(mobileStr)
                    val mobileUrl = mobileObj.optString("url")
                    return mobileUrl
                }
            } catch (e: Exception) {
                MLog.error(TAG, "mobileUrl error=${e.message}", e)
            }
            return ""
        }


    companion object {
        const val TAG = "FakePrivilegeData"
    }

}
