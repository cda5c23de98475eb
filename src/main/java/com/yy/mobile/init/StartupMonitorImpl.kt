/*
 * Judges whether a start counted as normal and reports startup and home-page statistics. The
 * checks read timestamps on the shared StartupMonitor object and flags from YYStore's state. A
 * boot counts as normal when the store says so, or when the user is an old user and the measured
 * gap is under 1000 ms. getBootTime reports elapsed time once per key, and the report methods send
 * Hiido events under EVENT_ID, logging any failure instead of throwing it.
 */
package com.yy.mobile.init

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.start.IStartupMonitor
import com.yy.mobile.start.StartupMonitor
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import java.util.TreeSet

object StartupMonitorImpl : IStartupMonitor {

    /**
     * Each stone carries its string code in v.
     */
    enum class StartStone(val v: String) {
        BOOT_TO_HOME("1"),
        BOOT_ADVERTISE("2"),
        BOOT_ADVERTISE_TO_HOME("3"),
        BOOT_TO_HOME_PAGE_SELECTED("4")
    }

    enum class FirstUse(val v: String) {
        IS_FIRST_USE("1"),
        IS_NOT_FIRST_USE("2")
    }

    /**
     * Keys that getBootTime has already seen, kept for the object's whole life.
     */
    private val reportSet = TreeSet<String>()


    private fun isNormalBootAdToHome(): Boolean {
        // This is the gap from the ad closing to home showing; for example, ad stop 3000 and home
        // 3700 give 700, which counts as normal for an old user.
        val tookTime = StartupMonitor.mHomeTime - StartupMonitor.mAdStopTime
        MLog.debug(STARTUP_MONITOR_TAG, "isNormalBootAdToHome, $tookTime")
        return YYStore.INSTANCE.state.isBootNormal || tookTime < 1000 && YYStore.INSTANCE.state.isOldUser
    }

    fun getBootTime(key: String): Long {
        val isReported = reportSet.contains(key)
        if (!isReported) {
            reportSet.add(key)
        }
        // Returns 0 for a new user, a repeated key, or a debugger that is attached or awaited.
        val key3 = if (!YYStore.INSTANCE.state.isOldUser || isReported || android.os.Debug.isDebuggerConnected() || android.os.Debug.waitingForDebugger()) {
            0L
        } else {
            // Measures from ad start when it was recorded, otherwise from app start; for example,
            // app start 1000, no ad and now 3500 give 2500.
            System.currentTimeMillis() - if (StartupMonitor.mAdStartTime != 0L) StartupMonitor.mAdStartTime else RapidBoot.appStartTime()
        }

        MLog.info(STARTUP_MONITOR_TAG, "report_boot_time key1:" + key + " key3:" + key3)

        return key3
    }

    fun isNormalBootSplashToAd(): Boolean {
        // Stamps splash start on the first call if it is unset; for example, start 5000 and stop
        // 4400 give a gap of 600.
        if (StartupMonitor.mSplashStartTime == 0L) {
            StartupMonitor.mSplashStartTime = System.currentTimeMillis()
        }
        val tookTime = StartupMonitor.mSplashStartTime - StartupMonitor.mSplashStopTime
        return YYStore.INSTANCE.state.isBootNormal || tookTime < 1000 && YYStore.INSTANCE.state.isOldUser
    }

    fun reportBootTime(tag: StartStone, time: Long) {
    }


    override fun mark(taskName: String) {
    }

    override fun mark(taskName: String, costTime: Long) {
        MLog.debug(STARTUP_MONITOR_TAG, "mark taskName = " + taskName + " costTime = " + costTime)
    }

    override fun mark(taskName: String, costTime: Long, startTime: Long) {
    }

    override fun report(eid: String, label: String, map: Map<String, String>) {
    }

    override fun markDirty(bit: Int) {
    }

    override fun getDirty(): Int {
        return 0
    }

    override fun useNavInfoCache() {
        MLog.debug(STARTUP_MONITOR_TAG, "useNavInfoCache exec...")
        // Sets the flag on the shared StartupMonitor for code that reads it.
        StartupMonitor.mUseNavInfoCache = true
    }

    fun reportHomeReq(from: String) {
        try {
            // Any error while building or sending the event is logged, and callers never see it.
            val param = Property()
            param.putString("prod_type", from)
            IHomePageDartsApi.getCore(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(EVENT_ID, "0039", param)
        } catch (t: Throwable) {
            MLog.error(STARTUP_MONITOR_TAG, "err:${t}")
        }
    }

    fun reportHomeData(rspCode: Int, key2: String, from: String) {
        try {
            val param = Property()
            // Label "0017" carries the response code as key1 and the load source as page_load_src.
            param.putString("key1", rspCode.toString())
            param.putString("key2", key2)
            param.putString("page_load_src", from)
            IHomePageDartsApi.getCore(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(EVENT_ID, "0017", param)
            MLog.info(STARTUP_MONITOR_TAG, "report key1:$rspCode")
        } catch (t: Throwable) {
            MLog.error(STARTUP_MONITOR_TAG, "err:${t}")
        }
    }

    fun isNormalBootToHome(): Boolean {
        MLog.debugWithObject(
            STARTUP_MONITOR_TAG,
            "isNormalBootToHome, mAdStartTime: %d, mAdStopTime: %d, mHomeTime: %d, mSplashStopTime: %d, isIsAppFirstUse: %b, isBootNormal: %b",
            StartupMonitor.mAdStartTime,
            StartupMonitor.mAdStopTime,
            StartupMonitor.mHomeTime,
            StartupMonitor.mSplashStopTime,
            YYStore.INSTANCE.state.isBootNormal,
            YYStore.INSTANCE.state.isOldUser
        )
        // Both ad timestamps must be non-zero to use the ad-to-home gap; otherwise the gap runs
        // from splash stop to home.
        return if (StartupMonitor.mAdStartTime != 0L && StartupMonitor.mAdStopTime != 0L) {
            isNormalBootAdToHome()
        } else {
            val tookTime = StartupMonitor.mHomeTime - StartupMonitor.mSplashStopTime
            YYStore.INSTANCE.state.isBootNormal || (tookTime < 1000 && YYStore.INSTANCE.state.isOldUser)
        }
    }

}
