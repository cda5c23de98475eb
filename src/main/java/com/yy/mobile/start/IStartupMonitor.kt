/*
 * Contract for startup telemetry: event reports, task timing marks with an optional start time,
 * and dirty bits that are read back as one integer.
 */
package com.yy.mobile.start

interface IStartupMonitor {
    fun getDirty(): Int

    fun report(eid: String, label: String, map: Map<String, String>)

    fun mark(taskName: String, costTime: Long)

    fun mark(taskName: String, costTime: Long, startTime: Long)

    fun mark(taskName: String)

    fun markDirty(bit: Int): Unit

    // 使用本地缓存的navInfo置Flag
    fun useNavInfoCache()
}
