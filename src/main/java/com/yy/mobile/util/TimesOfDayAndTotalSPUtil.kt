/*
 * Stores one JSON TimesOfDayAndTotal record per preference key in CommonPref, so callers can cap
 * how often something happens per day and overall. addTimes reads the record, restarts the daily
 * count when the stored day is not today, and writes it back. isOverTimes compares the stored
 * counts with the limits passed in. saveTimesOfDayAndTotal overwrites the record directly. Each
 * update reads and then writes the record without a lock.
 */
package com.yy.mobile.util

import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Calendar

/**
 * 每天或总共的次数限制及存储
 */
object TimesOfDayAndTotalSPUtil {
    private fun getCurrentDay(): String {
        // Day key is the year digits followed by the day-of-year digits, with no padding.
        return "" + Calendar.getInstance()[Calendar.YEAR] + Calendar.getInstance()[Calendar.DAY_OF_YEAR]
    }

    @JvmStatic
    fun saveTimesOfDayAndTotal(key: String, todayTimes: Int, totalTimes: Int) {
        val strValue: String = JsonParser.toJson(
            TimesOfDayAndTotal(
                day = getCurrentDay(),
                times = todayTimes,
                totalTimes = totalTimes
            )
        )
        CommonPref.getInstance().putString(key, strValue)
    }

    /**
     * 检查当天或总共是否超过了次数
     */
    @JvmStatic
    fun isOverTimes(key: String, todayTimes: Int, totalTimes: Int): Boolean {
        obtainTimesOfDayAndTotal(key)?.let {
            MLog.info(key, "day show -> timesOfDay: $it")
            // The daily count counts only when it was stored today, but the total always counts.
            // With limits 3 and 10, a record from another day with times 5 and total 4 returns
            // false.
            if ((it.day == getCurrentDay() && it.times >= todayTimes) || it.totalTimes >= totalTimes) {
                MLog.info(key, "is over times today or total times: true")
                return true
            }
        }
        MLog.info(key, "is not over times: false")
        return false
    }

    fun obtainTimesOfDayAndTotal(key: String): TimesOfDayAndTotal? {
        // A missing, empty or unparsable value gives null; isOverTimes then returns false and
        // addTimes starts a new record.
        val strValue = (CommonPref.getInstance().getString(key, "") ?: "")
        return if (strValue.isNotEmpty()) {
            try {
                JsonParser.parseJson(strValue, TimesOfDayAndTotal::class.java)
                    .also { MLog.info(key, "obtainTimesOfDayAndTotal: $it") }
            } catch (e: Exception) {
                MLog.errorWithThrowable(key, e)
                null
            }
        } else {
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun addTimes(key: String, addTimes: Int = 1) {
        // A new day resets times to addTimes but keeps the total; a stored record from another day
        // with times 2 and total 7, plus 1, becomes times 1 and total 8.
        val data = obtainTimesOfDayAndTotal(key)?.let {
            if (it.day == getCurrentDay()) {
                TimesOfDayAndTotal(
                    day = it.day,
                    times = it.times + addTimes,
                    totalTimes = it.totalTimes + addTimes
                )
            } else {
                TimesOfDayAndTotal(
                    day = getCurrentDay(),
                    times = addTimes,
                    totalTimes = it.totalTimes + addTimes
                )
            }
        } ?: TimesOfDayAndTotal(
            day = getCurrentDay(),
            times = addTimes,
            totalTimes = addTimes
        )

        val strValue: String = JsonParser.toJson(data)
        CommonPref.getInstance().putString(key, strValue)
    }
}
