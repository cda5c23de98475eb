/*
 * Stores in CommonPref the day of year of the last living-channel entry and reports whether more
 * than one day separates it from today; a save happens only when that check is true.
 */
package com.yy.mobile.plugin.homeapi

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Calendar

class PushDummyHandlerUtils {

    companion object {
        internal var enterChannelTimeKey = "user_enter_living_channel_time"
        internal const val TAG = "PushDummyHandlerUtils"

        @JvmStatic
        fun isFetchPushDummy(): Boolean {
            val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            val enterChannelDate = CommonPref.getInstance().getInt(enterChannelTimeKey, 0)
            // This is an absolute gap, so a stored 100 gives true on day 102 and false on day 101,
            // and a missing value reads as 0.
            val diffDay = Math.abs(currentDay - enterChannelDate)
            val result = diffDay > 1
            MLog.info(TAG, "isFetchPushDummy: enterChannelDate=$enterChannelDate, diffDay=$diffDay")
            return result
        }

        @JvmStatic
        fun saveEnterLivingChannel() {
            // An entry on day 101 after a save on day 100 keeps 100.
            if (isFetchPushDummy()) {
                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                CommonPref.getInstance().putInt(enterChannelTimeKey, currentDay)
                MLog.info(TAG, "saveEnterLivingChannel: $currentDay")
            }
        }
    }
}
