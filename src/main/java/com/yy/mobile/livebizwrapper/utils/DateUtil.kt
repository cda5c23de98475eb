/*
 * Date helpers that work in the default time zone through Calendar.
 */
package com.yy.mobile.livebizwrapper.utils

import java.util.Calendar

class DateUtil {
    companion object {

        // 时间不早于今天零点时返回 true
        fun isBeforeToday(time: Long) = getTodayStartMillis() - time <= 0

        /**
         * Starts from the current time and zeroes the hour, minute, second and millisecond, which
         * gives local midnight of today in epoch milliseconds.
         */
        fun getTodayStartMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
