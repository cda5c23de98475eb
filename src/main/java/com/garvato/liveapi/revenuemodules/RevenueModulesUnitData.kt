/*
 * Holds two integer switches for revenue modules that start at 1 and are overwritten from a JSON
 * string.
 */
package com.garvato.liveapi.revenuemodules

import android.text.TextUtils

import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class RevenueModulesUnitData {

    var moduleAsynSwitch: Int = 1
    var moduleDelayLoadSwitch: Int = 1

    fun parseRevenueModulesUnitData(jsonStr: String?) {
        // Null or empty input leaves both switches at their current values.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val jsonObject = JSONObject(jsonStr)
                // optInt returns 0 for a missing key, so an absent key turns a switch from 1 to 0.
                moduleAsynSwitch = jsonObject.optInt("moduleAsynSwitch")

                moduleDelayLoadSwitch = jsonObject.optInt("moduleDelayLoadSwitch")

                MLog.info(TAG, "#parseRevenueModulesUnitData " +
                        "moduleAsynSwitch:${moduleAsynSwitch}, " +
                        "moduleDelayLoadSwitch:${moduleDelayLoadSwitch}"
                )
            } catch (e: Exception) {
                // Malformed JSON is only logged; either switch may remain unchanged.
                MLog.error(TAG, "#parseRevenueModulesUnitData error:${e.message}")
            }
        }
    }

    companion object {
        const val TAG = "RevenueModulesUnitData"
    }
}
