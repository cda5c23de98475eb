/*
 * Decides whether an action falls inside a window of processDuration milliseconds measured from
 * the last recorded time. tryProcess both checks and records, isWithinTimeslot only checks, and
 * markPreProcessTime only records.
 */
package com.yy.mobile.util

import com.yy.mobile.util.log.MLog

/**
 * 对象时间片工具
 *
 * 这个是用来判断在某个临时一段时间内，对象是否还可以执行某个操作的操作
 *
 * @param [processDuration] 机会持续多长时间，单位毫秒[默认值defaultDuration=400毫秒]
 * @param [throttle] 是否只进行节流处理，true之后的处理都是空操作，false延长时间片
 * @param [printLog] 是否打印日志
 */
class ObjectTimeslotTool @JvmOverloads constructor(
        private val processDuration: Long = defaultDuration,
        private val throttle: Boolean = true,
        private val printLog: Boolean = true) {
    // 初始化为负值，保证第一次调用可以进行处理
    private var preProcessTime: Long = -31


    companion object {
        const val TAG = "ObjectTimeslotTool"
        const val defaultDuration = 400L
    }

    /**
     * 当前是否处于时间片内
     */
    fun isWithinTimeslot(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - preProcessTime
        if (printLog && MLog.isDebuggable3()) {
            MLog.debug(TAG, "currentTime is $currentTime, preProcessTime is $preProcessTime, process duration is $timeDiff")
        }
        // The window is half-open. With duration 400 and last time 1000, a time of 1399 gives diff
        // 399 and true, while 1400 gives false. A clock that moved backwards gives a negative diff
        // and false.
        return timeDiff in 0..(processDuration - 1)
    }

    /**
     * 处理
     * 1. 如果处于[preProcessTime]~[preProcessTime]+[processDuration]之外那么就记录本次处理时间
     * 2. 如果处于，那么根据[throttle]进行处理
     *    [throttle]为true代表只进行节流，不进行处理区间的延长
     *    [throttle]为false代表会延长处理区间
     *
     * @return true代表当前处于时间片内，false代表不在时间片内
     */
    fun tryProcess(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - preProcessTime
        if (printLog && MLog.isDebuggable3()) {
            MLog.debug(TAG, "currentTime is $currentTime, preProcessTime is $preProcessTime, process duration is $timeDiff")
        }
        val withinTimeslot = timeDiff in 0..(processDuration - 1)
        // Outside the window a new one always starts. Inside it, throttle true keeps the original
        // start so the window ends on schedule, while false restarts it on each call.
        if (!withinTimeslot || !throttle) {
            preProcessTime = currentTime
        }
        return withinTimeslot
    }

    /**
     * 延长时间片（延长后的时间为[processDuration]指定时间），又可以进行新一轮的拦截处理
     */
    fun markPreProcessTime() {
        preProcessTime = System.currentTimeMillis()
    }

}
