/*
 * Reports whether this is the current user's first call today, using a counter in CommonPref keyed
 * by day of year and uid.
 */
package com.yy.mobile.util

import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import java.util.Calendar

object FrequencyCtrUtil {

    const val TAG = "FrequencyCtrUtil"
    const val DAY_COUNT_KEY_PREFIX = "DayCountLimitKey"


    fun isFirstCallToday(): Boolean {
        val currentDayYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // For day 45 and uid 1001, the key is "DayCountLimitKey_45_1001".
        val count =
            CommonPref.getInstance().getInt(
                String.format("%s_%d_%d", DAY_COUNT_KEY_PREFIX, currentDayYear, MinLibBridgeCore.getUid()), 0
            ) + 1
        MLog.info(TAG, "recordLimit => $count")
        // The counter is written only when it first reaches 1, so it stays at 1 and every later
        // call that day returns false.
        if (count == 1){
            CommonPref.getInstance().putInt(
                String.format("%s_%d_%d", DAY_COUNT_KEY_PREFIX, currentDayYear, MinLibBridgeCore.getUid()),
                count
            )
        }
        return count == 1
    }

}
