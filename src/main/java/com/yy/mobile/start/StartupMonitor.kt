/*
 * Global holder that forwards reporting and timing calls to the stored monitor and does nothing
 * when none is set. It also keeps public timestamps and durations for the splash, ad, app start,
 * nav and home data phases.
 */
package com.yy.mobile.start

object StartupMonitor {
    var monitor: IStartupMonitor? = null

    var mSplashStartTime: Long = 0 // 开屏启动开始时间
    var mSplashStopTime: Long = 0 // 开屏启动展示开始时间
    var mAdStartTime: Long = 0 // 广告启动开始时间
    var mAdStopTime: Long = 0 // 广告开始展示开始时间
    var mAppStartTime: Long = 0  // 开启开始时间
    var mHomeTime: Long = 0  // 首页展示完成
    var mUseNavInfoCache = false // 是否使用旧数据
    var mReqNavDataCostTime: Long = 0 // 请求Nav接口的耗时
    var mReqHomeIndexDataStartTime: Long = 0
    var mReqHomeIndexDataEndTime: Long = 0
    var mParseHomeIndexDataStartTime: Long = 0
    var mParseHomeIndexDataEndTime: Long = 0

    fun getDirty(): Int? {
        // Returns null instead of a dirty value when no monitor is set, so callers must handle the
        // nullable result.
        return  monitor?.getDirty()
    }

    fun report(eid: String, label: String, map: Map<String, String>) {
        monitor?.report(eid, label, map)
    }

    fun mark(taskName: String, costTime: Long) {
        monitor?.mark(taskName, costTime)
    }

    fun mark(taskName: String, costTime: Long, startTime: Long) {
        monitor?.mark(taskName, costTime, startTime)
    }

    fun mark(taskName: String) {
        monitor?.mark(taskName)
    }

    fun markDirty(bit: Int) {
        monitor?.markDirty(bit)
    }
}
