/*
 * Lifetime counter stored as a plain int per key and never reset by date.
 */
package com.yy.minlib.utils

import com.yy.mobile.util.log.MLog

/**
 * 一次性记录
 */
class OnceTimesRecorder : Recorder() {

    override val tag: String
        get() = super.tag + "_OnceTimesRecorder"

    /**
     * 在[value]为负数时, 统计次数 = 历史次数(初始 0) + 1
     * 否则直接设为[value]
     */
    override fun record(key: String, value: Int) {
        val record = getRecord(key)
        // A stored 2 with value -1 becomes 3, and value 0 overwrites it to 0; a missing key starts
        // from 0.
        val newValue = if (value < 0) {
            record + 1
        } else value
        MLog.info(tag, "record: $key -> $newValue")
        pref.putInt(key, newValue)
    }

    override fun getRecord(key: String): Int {
        return pref.getInt(key, 0)
    }

    override fun getTimes(key: String): Int {
        val record = getRecord(key)
        MLog.info(tag, "view: $key -> $record")
        return record
    }
}
