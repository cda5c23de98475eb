/*
 * Reads reporting settings from CommonPref and logs each value it reads under one tag, so callers
 * get stored values rather than constants.
 */
package com.baidu.searchbox.valrelin.entrance.init.hiido

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object HiidoConfig {

    const val LOG_TAG = "RemoteProcessHiidoConfig"
    const val REPORT_INTERVAL_KEY = "key_yy_hiido_report_interval"
    const val REPORT_ABTEST_KEY = "key_yy_hiido_report_abtest"

    const val PACKER_MODULE_KEY = "hiido_and_yy_newpackermodule"

    /**
     * Returns 0 when no interval has been stored.
     */
    fun getReportInterval(): Int {
        val reportInterval =
            CommonPref.getInstance().getInt(REPORT_INTERVAL_KEY, 0)
        MLog.info(
            LOG_TAG,
            "interval = $reportInterval"
        )
        return reportInterval
    }

    /**
     * Wraps the stored action, which defaults to "1", in a new single-entry map under the packer
     * module key, so each call returns a fresh mutable map.
     */
    fun getAbTestParams(): Map<String, String> {
        val action = CommonPref.getInstance().getString(REPORT_ABTEST_KEY, "1")
        MLog.info(
            LOG_TAG,
            "action = $action"
        )
        return hashMapOf<String, String>().apply {
            put(PACKER_MODULE_KEY, action)
        }
    }
}
