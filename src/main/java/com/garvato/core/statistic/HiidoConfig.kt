/*
 * Reads Hiido reporting settings from CommonPref: an A/B test value, wrapped in a map under
 * KEY_NEW_PACKER_MODULE, and a report interval.
 */
package com.garvato.core.statistic

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.HashMap

object HiidoConfig {

    const val TAG = "HiidoConfig"
    const val PREF_NAME = "HIIDO_ENV_SETTINGS_PREF_KEY"


    const val ENV_TYPE_A = 1
    const val ENV_TYPE_B = 2
    const val KEY_NEW_PACKER_MODULE = "hiido_and_yy_newpackermodule"
    const val INTERVAL_KEY = "key_yy_hiido_report_interval"
    const val ABTEST_KEY = "key_yy_hiido_report_abtest"

    fun getAbTestParams(): Map<String, String> {
        // Falls back to "1" when ABTEST_KEY is unset. The returned map always has exactly one
        // entry.
        val action = CommonPref.getInstance().getString(ABTEST_KEY, "1")
        MLog.info(TAG, "action = $action")
        val map = HashMap<String, String>()
        map[KEY_NEW_PACKER_MODULE] = action
        return map
    }

    fun getReportInterval(): Int {
        // Returns 0 when INTERVAL_KEY has never been stored.
        val interval = CommonPref.getInstance().getInt(INTERVAL_KEY, 0)
        MLog.info(TAG, "interval = $interval")
        return interval
    }

}
