/*
 * Captures creation time; each logCost logs milliseconds elapsed since then, never resetting the
 * start.
 */
package com.yy.minlib.statistics

import com.yy.mobile.util.log.MLog

/**
 * @Description: 统计耗时
 */
internal class Cost {

    private var startTime: Long = System.currentTimeMillis()

    fun logCost(tag: String) {
        MLog.info("Cost", tag + " cost== " + (System.currentTimeMillis() - startTime))
    }
}
