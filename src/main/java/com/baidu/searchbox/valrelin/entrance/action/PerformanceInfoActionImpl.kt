/*
 * Supplies performance readings to the statistics interface, mostly by delegating to MemFdInfoUtil
 * and passing the application context from BasicConfig where a reading needs one; memory and CPU
 * usage are not measured and always return zero.
 */
package com.baidu.searchbox.valrelin.entrance.action

import com.yy.minlib.statistics.IPerformanceInfoAction
import com.yy.mobile.config.BasicConfig
import com.yy.sdk.crashreport.util.MemFdInfoUtil

class PerformanceInfoActionImpl : IPerformanceInfoAction {
    override fun getTotalMemory(): Long =
        MemFdInfoUtil.getTotalMemory()

    override fun getThreadCount(): Int =
        MemFdInfoUtil.getThreadCount()

    override fun getDuration(): Long =
        MemFdInfoUtil.getDuration(BasicConfig.getInstance().appContext)

    override fun getFps(): Double =
        MemFdInfoUtil.getFps()

    override fun getNetworkBytes(): Long =
        MemFdInfoUtil.getNetworkBytes(BasicConfig.getInstance().appContext)

    /**
     * The error count is the numeric value of the level MemFdInfoUtil reports for the context, not
     * a tally kept here.
     */
    override fun getErrorCount(): Int =
        MemFdInfoUtil.getLevel(BasicConfig.getInstance().appContext).value

    override fun getMemoryUsage(): Long =
        0

    override fun getCpuUsage(): Double =
        0.0
}
