/*
 * Caps the total shows of one entity id. The base onShown's increment goes through the setter into
 * CommonPref, and the base verdict compares the count with maxTimes.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 总共最多展示x次
 */
internal class SDialogIdTotalShowTimesRule(times: Int, private val id: Long) : SDialogShowTimesRule(times), ISDialogTriggerType {

    private val spKey = KEY_PREFIX + id
    /**
     * Read from CommonPref once, defaulting to 0. Later reads use this cached value, so writes by
     * other instances to the same key are not seen.
     */
    private var totalTimes = loadTotalTimes()

    private fun loadTotalTimes(): Int {
        var times = CommonPref.getInstance().getInt(spKey, 0)
        MLog.info(TAG, "id:%s, keySp:%s, obtainShowTimes:%s", id, spKey, times)
        return times
    }

    override var shownTimes: Int
        get() = totalTimes
        set(value) {
            CommonPref.getInstance().putInt(spKey, value)
            totalTimes = value
        }

    override val type: Int
        get() = 0

    companion object {
        const val TAG = "SDialogIdTotalShowTimesRule"
        const val KEY_PREFIX = "standard_dialog_id_total_show_times_rule"
    }
}
