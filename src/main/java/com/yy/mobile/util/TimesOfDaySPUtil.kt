/*
 * Keeps per-tag usage counters in CommonPref as JSON, stored under the tag string itself and
 * stamped with a day key. There are two storage shapes for the same key. One is a single
 * TimesOfDay record, read by obtainTimesOfDay, obtainTodayTimesOfDay and isOverTimesToday, and
 * written by setTimesOfDay and addTimes. The other is a list with one record per day, read by
 * obtainTimesList and written by plusTimes. A tag should stay with one shape, since both readers
 * parse the same stored string and a parse failure comes back as null.
 */
package com.yy.mobile.util

import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Calendar

object TimesOfDaySPUtil {

    /**
     * The key is the year followed by the day of year, with no padding, so the fifth day of a year
     * gives the year digits then 5; records are matched to today only by string equality with this
     * key.
     */
    private fun getTodayKey() = "${Calendar.getInstance().get(Calendar.YEAR)}${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}"

    /**
     * 读取对应logtag保存的次数记录
     */
    @JvmStatic
    fun obtainTimesOfDay(logTag: String) =
        CommonPref.getInstance().getString(logTag, "").takeIf {
            // A missing or empty value skips parsing and returns null.
            !it.isNullOrEmpty()
        }?.run {
            try {
                // A stored string that does not parse as a single record, such as a list written
                // by plusTimes, is logged and returned as null.
                JsonParser.parseJson(this, TimesOfDay::class.java).also {
                    MLog.info(logTag, "obtainTimesOfDay: $it")
                }
            } catch (e: Exception) {
                MLog.errorWithThrowable(logTag, e)
                null
            }
        }

    /**
     * 保存对应logtag今天的次数
     */
    @JvmStatic
    fun setTimesOfDay(logTag: String, times: Int) {
        CommonPref.getInstance().putString(logTag, JsonParser.toJson(TimesOfDay(getTodayKey(), times)))
    }

    /**
     * 获取对应logtag, 今天使用的次数
     */
    fun obtainTodayTimesOfDay(logTag: String) =
        obtainTimesOfDay(logTag).let {
            // A record from an earlier day is treated as no usage today.
            if (it == null || it.day != getTodayKey()) {
                null
            } else {
                it
            }
        }

    /**
     * 验证对应logtag, 今天是否使用max(包括)次
     * true: >= max
     * false: < max
     */
    @JvmStatic
    fun isOverTimesToday(logTag: String, maxTimes: Int): Boolean {
        obtainTimesOfDay(logTag)?.also {
            MLog.info(logTag, "day show -> timesOfDay: $it")
            // A record stamped with another day never counts as over the limit, whatever its
            // times.
            if (it.day == getTodayKey() && it.times >= maxTimes) {
                MLog.info(logTag, "is over times today: true")
                return true
            }
        }
        MLog.info(logTag, "is over times today: false")
        return false
    }

    /**
     * 添加使用次数
     */
    @JvmStatic
    fun addTimes(logTag: String, times: Int = 1) {
        // There are three cases: no record starts today at times; a record for today adds to it
        // (stored 2 plus 3 gives 5); a record for another day is reset to today at times.
        obtainTimesOfDay(logTag).run {
            if (this == null) {
                TimesOfDay(getTodayKey(), times)
            } else {
                if (day == getTodayKey()) {
                    TimesOfDay(day, this.times + times)
                } else {
                    TimesOfDay(getTodayKey(), times)
                }
            }
        }.let { JsonParser.toJson(it) }.run {
            CommonPref.getInstance().putString(logTag, this)
        }
    }

    /**
     * 获取使用次数list
     */
    @JvmStatic
    fun obtainTimesList(logTag: String) =
        CommonPref.getInstance().getString(logTag, "").takeIf {
            !it.isNullOrEmpty()
        }?.run {
            try {
                JsonParser.parseList(this, TimesOfDay::class.java).also {
                    MLog.info(logTag, "a list of Times: $it")
                }
            } catch (e: Exception) {
                MLog.errorWithThrowable(logTag, e)
                null
            }
        }


    /**
     * 使用次数 add times
     */
    @JvmStatic
    fun plusTimes(logTag: String, times: Int = 1) {
        val day = getTodayKey()
        // The list is copied into a mutable list so today's entry can be added or replaced in
        // place.
        val timesList = obtainTimesList(logTag)?.toMutableList()
        if (timesList.isNullOrEmpty()) {
            // With no stored list, a new one-element list holding today's count is saved.
            TimesOfDay(day, times).run {
                arrayListOf(this)
            }
        } else {
            // Only the first entry for today is updated, and entries for earlier days are kept, so
            // the list gains one entry per day of use.
            timesList.firstOrNull {
                it.day == day
            }.also {
                if (it == null) {
                    MLog.info(logTag, "not exist day: $day show times, add it")
                    timesList.add(TimesOfDay(day, times))
                } else {
                    MLog.info(logTag, "exist day: $day show times, plus times")
                    // A new record is written back at the index of the found entry instead of
                    // changing the old one.
                    TimesOfDay(it.day, it.times + times).also { timesOfDay ->
                        timesList[timesList.indexOf(it)] = timesOfDay
                    }
                }
            }.run {
                // Both branches hand on the same edited list, which is logged and saved whole.
                timesList
            }
        }.also {
            MLog.info(logTag, "plusTimes: $it")
        }.run {
            CommonPref.getInstance().putString(logTag, JsonParser.toJson(this))
        }
    }

    /**
     * 使用次数 plus times
     */
    @JvmStatic
    fun plusOneTime(logTag: String) = plusTimes(logTag)

    /**
     * 添加使用次数
     */
    @JvmStatic
    fun addOneTime(logTag: String) = addTimes(logTag)
}
