/*
 * Parses a JSON string into ParkourCofigInfo with Gson and copies its attentionRequestDelay here,
 * logging the input and the outcome.
 */
package com.garvato.liveapi.parkour

import com.google.gson.Gson
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.FP

class ParkourUnitData {

    companion object {
        const val TAG = "ParkourUnitData"
    }

    var attentionRequestDelay = 5

    fun parseLiveRoomBgUnitData(str: String?) {
        MLog.infoTagged(TAG, "parseParkourUnitData: %s", str)
        // Null or empty input skips parsing and keeps the current delay, and Gson errors are
        // caught and logged.
        if (FP.safeLength(str) > 0) {
            try {
                Gson().fromJson(str, ParkourCofigInfo::class.java)
                    ?.let {
                        MLog.info(TAG, "#parseParkourUnitData parse success!!!")
                        // An object that lacks the field yields 5 from ParkourCofigInfo's default,
                        // not the current value, while a JSON null skips this block entirely.
                        attentionRequestDelay = it.attentionRequestDelay
                    }
            } catch (e: Exception) {
                MLog.error(TAG, "parseParkourUnitData error", e)
            }
        }
    }
}
