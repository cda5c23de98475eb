/*
 * Pulls two remote config objects through Publess and copies each boolean flag into CommonPref, so
 * other code can read the value later without waiting for a pull. Each pull is its own
 * subscription, and stream errors go to RxUtils.errorConsumer. Anything thrown while the
 * subscriptions are being set up is caught and logged, which also skips any setup that had not yet
 * run.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

import com.example.configcenter.Publess
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import io.reactivex.functions.Consumer

object EntrancePublessConfig {

    private const val TAG = "EntranceConfig"

    private const val STOP_CRASH_REPORT_KEY = "yy_can_stop_crash_report"

    fun init() {
        try {
            Publess.of(CrashCollectConfig::class.java).pull().subscribe(Consumer {
                MLog.info(TAG, "stopCrashReportLeaveRoom:${it.stopCrashReportLeaveRoom}")
                // The stored value is whatever the pulled object holds, which is true unless the
                // pulled config sets it otherwise.
                CommonPref.getInstance().putBoolean(STOP_CRASH_REPORT_KEY, it.stopCrashReportLeaveRoom)
            }, RxUtils.errorConsumer(TAG))

            Publess.of(VssThreadConfig::class.java).pull().subscribe(Consumer {
                MLog.info(TAG, "vssThreadOpt:${it.vssThreadOpt}")
                CommonPref.getInstance().putBoolean("vss_thread_opt_config_open", it.vssThreadOpt)
            }, RxUtils.errorConsumer(TAG))
        } catch (throwable: Throwable) {
            MLog.errorWithThrowable(TAG, throwable)
        }
    }
}
