/*
 * Declares monitor lifecycle calls (initMonitor, stopMonitor, flush, commit, reset, release,
 * finish) plus per-package hooks mirroring ICompletionRateStatistic's steps; no call order is
 * enforced here.
 */
package com.yy.minlib.statistics

interface IYYCompletionRateStatisticMonitorHelper {

    fun flush()

    fun commit()

    fun reset()

    fun release()

    fun anchorInfoLoaded(pkgName: String)

    fun downloadPlugin(pkgName: String)

    fun initPlugin(pkgName: String)

    fun installPlugin(pkgName: String)

    fun loadPlugin(pkgName: String)

    fun publicChatLoaded(pkgName: String)

    fun userOnlineLoaded(pkgName: String)

    fun inputMsgLoaded(pkgName: String)

    fun initMonitor()

    fun stopMonitor()

    fun onSessionEnd()

    fun finish()

    fun clearData()
}
