/*
 * Supplies crash-reporting hooks. It gives a device id as the crash tag and a fixed channel
 * string. It attaches game-center info as extra crash data. It also forwards uncaught-crash data
 * to the statistics core. reportUncatchCrashToHiido registers a reporter that copies each entry of
 * the crash map into a StatisContent tagged with perftype "ucsts" and sends it under
 * "perfmonitor". None of these methods keeps state in this class.
 */
package com.yy.mobile.main

import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.crash.UncatchCrashReporter
import com.yy.mobile.main.client.ICrashDeversityCore
import com.yy.mobile.main.gamecenter.IGameCenterCore
import com.yy.mobile.util.log.MLog
import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.ReportUtils
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.HashMap

class CrashDeversityCoreImpl : ICrashDeversityCore {
    override fun getCrashTag(): String {
        return ReportUtils.getDeviceId()
    }
    override fun startMonitor() {
        CrashReport.testNativeCrash()
    }
    override fun stopMonitor() {
        // startMonitor only raises the test crash; there is nothing running to stop.
    }
    override fun reportUncatchCrashToHiido() {
        UncatchCrashReporter.setReporter(6, object : UncatchCrashReporter.IReporter {
            override fun report(reportData: MutableMap<String, String>?) {
                // A null map is dropped and nothing is sent.
                reportData?.let {
                    val statisContent = StatisContent()
                    // This is set before the map is copied, so a crash-map key named perftype
                    // would overwrite it.
                    statisContent.put("perftype", "ucsts")
                    for (key in it.keys) {
                        statisContent.put(key, it[key])
                    }
                    // The map is logged only when this debug check passes.
                    if(MLog.isDebuggable3()){
                        MLog.debug("PerformanceMonitorSwitchController", "reportUncatchCrashToHiido :" + reportData)
                    }
                    // When no statistics core is registered the data is dropped. The core is
                    // looked up twice, once to check it and once to send.
                    if (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java) != null) {
                        ICoreManagerBase
                                .getCore(IHiidoStatisticCore::class.java)
                                .sendStatisContent("perfmonitor", statisContent)
                    }
                }
            }
        })
    }
    override fun getChannel(): String {
        return "MOBILEBAI"
    }
    override fun uploadCrashLogs() {
        val extraInfo = HashMap<String, String>()
        // Without a game-center core the map stays empty, and addExtInfo still receives it.
        if (CoreFactory.getCore(IGameCenterCore::class.java) != null) {
            extraInfo["gcdyload"] = CoreFactory.getCore(IGameCenterCore::class.java).getGameCenterTitle()
        }
        CrashReport.addExtInfo(extraInfo)
    }
}
