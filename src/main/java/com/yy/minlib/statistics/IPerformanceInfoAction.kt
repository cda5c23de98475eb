package com.yy.minlib.statistics

/**
 * Memory values are in kilobytes and network traffic in bytes.
 */
interface IPerformanceInfoAction {
    /**  访问内存使用: 占用内存kb */
    fun getMemoryUsage(): Long

    /**  访问内存使用: 总kb */
    fun getTotalMemory(): Long

    fun getThreadCount(): Int

    //耗时
    fun getDuration(): Long

    //fps
    fun getFps(): Double

    //CPU使用率
    fun getCpuUsage(): Double

    //网络传输: bytes
    fun getNetworkBytes(): Long

    // 错误次数
    fun getErrorCount(): Int
}
