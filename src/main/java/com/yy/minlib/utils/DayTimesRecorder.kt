/*
 * Per-day counter: each key holds one date_count string in the shared preferences, and a count
 * stored under an earlier day reads as zero.
 */
package com.yy.minlib.utils

import com.yy.mobile.util.log.MLog

/**
 * 按天记录次数
 */
class DayTimesRecorder : Recorder() {
    override val tag: String
        get() = super.tag + "_DayTimesRecorder"


    /**
     * [key]: [date]_[times]
     *
     * record(key, times)其实就是: reset, 且覆盖次数
     *
     * @param value 一般作为次数
     */
    override fun record(key: String, value: Int) {
        // today is read once, so the comparison and the stored prefix use the same date. With a
        // negative value, a stored <today>_3 becomes <today>_4 and a record from an earlier day
        // restarts at <today>_1; value 5 stores <today>_5.
        val today = today
        val record = getRecord(key)
        var result = "${today}_${if (value < 0) {
            if (today == record.first) record.second + 1 else 1
        } else value}"
        MLog.info(tag, "record: $key -> $result")
        pref.putString(key, result)
    }


    override fun getRecord(key: String): Pair<String, Int> {
        val record = pref.getString(key, "${today}_0")
        return record.parseRecord()
    }

    override fun getTimes(key: String): Int {
        val record = getRecord(key)
        MLog.info(tag, "view: $key -> $record")
        // A record from an earlier day counts as 0 and is not rewritten here.
        return if (today == record.first) record.second else 0
    }
}
