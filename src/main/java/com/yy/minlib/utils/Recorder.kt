/*
 * Base for key-based counters: subclasses define the storage, while hasReached and reset work on
 * any of them through getTimes and the shared pref.
 */
package com.yy.minlib.utils

abstract class Recorder {

    open val tag: String
        get() = LocalTimesHelper.TAG


    /**
     * @param record 一般为自增
     */
    abstract fun record(key: String, record: Int = -1)


    /**
     * 取出曝光次数, 可能是在当天或者已经记录的.
     */
    abstract fun getRecord(key: String): Any?


    abstract fun getTimes(key: String): Int


    /**
     * 根据已有记录判断次数是否已达到[maxRecord].
     */
    fun hasReached(key: String, maxRecord: Int): Boolean {
        val record = getTimes(key)
        // With maxRecord 3, a count of 3 already returns true.
        return record >= maxRecord
    }


    fun reset(key: String) {
        pref.remove(key)
    }
}
