/*
 * Copies two reporting settings into CommonPref so other code can read them under the two keys.
 * sync pulls HiidoReportInterval through Publess and stores its interval as an int from the
 * success callback. It then reads the action of the current HiidoReportStrategyABTest variant and
 * stores it under KEY_ABTEST. That second write happens whether or not the pull succeeds.
 */
package com.garvato.core.config.model

import com.duowan.mobile.main.kinds.Kinds
import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object HiidoConfigSynchronizer {
    const val KEY_INTERVAL = "key_yy_hiido_report_interval"

    const val KEY_ABTEST = "key_yy_hiido_report_abtest"

    fun sync() {
        MLog.info("HiidoConfigSynchronizer", "sync...")
        Publess.of(HiidoReportInterval::class.java)
            .pull()
            .subscribe(
                { hiidoReportInterval ->
                    MLog.info("HiidoConfigSynchronizer", "interval=${hiidoReportInterval.interval}")
                    // If conversion throws, 0 is written, so KEY_INTERVAL never keeps a stale
                    // value after an unparsable one arrives.
                    val interval = try {
                        hiidoReportInterval.interval.toInt()
                    } catch (e: Throwable) {
                        // unparsable interval is stored as 0
                        0
                    }
                    CommonPref.getInstance().putInt(KEY_INTERVAL, interval)
                },
                {
                    // A failed pull only logs, so any interval stored by an earlier sync stays in
                    // place.
                    MLog.error("HiidoConfigSynchronizer", "loadConfig failed")
                }
            )
        // The action is "1" or "2" in the two subclasses below.
        val action = Kinds.of(HiidoReportStrategyABTest::class.java).action
        MLog.info("HiidoConfigSynchronizer", "abtest action=${action}")
        CommonPref.getInstance().putString(KEY_ABTEST, action)
    }
}
