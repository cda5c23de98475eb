/*
 * Contract for small-window reporting: open, show, begin with a token, set times and close, with
 * isOpen as the only query.
 */
package com.yy.minlib.statistics.chndo

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 小窗统计上报
 *
 */
@FlavorDiffApi
interface ISmallWindowChndoReport {

    fun close()

    fun setTimes(startTime: Long, endTime: Long)

    fun open(comeType: String)

    fun show()

    fun begin(reToken: String)

    fun isOpen(): Boolean
}
