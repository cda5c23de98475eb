/*
 * Caps how often one entity id is shown, counting in TimesOfDaySPUtil under a key built from that
 * id. The base onShown's ++shownTimes reloads the stored count through the getter and stores that
 * count plus one through the setter. The base verdict then compares the count with maxTimes.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.TimesOfDaySPUtil
import com.yy.mobile.util.log.MLog

/**
 * 当日展示次数规则
 */
internal class SDialogIdDayToShowTimesRule(times: Int, private val id: Long) : SDialogShowTimesRule(times), ISDialogTriggerType {

    /**
     * There is no separator between prefix and id, so id 42 gives
     * "standard_dialog_id_day_to_show_times_rule42".
     */
    private val spKey = KEY_PREFIX + id
    /**
     * Loaded at construction and loaded again from storage on every read of shownTimes.
     */
    private var dayTimes = loadTodayTimes()

    private fun loadTodayTimes(): Int {
        var times = 0
        val timesOfDay = TimesOfDaySPUtil.obtainTodayTimesOfDay(spKey)
        MLog.info(TAG, "key:%s, obtainTodayTimes: %s", spKey, timesOfDay)
        // A missing record counts as 0 shows.
        timesOfDay?.let { times = it.times }
        return times
    }

    override var shownTimes: Int
        get() {
            dayTimes = loadTodayTimes()
            return dayTimes
        }
        set(value) {
            TimesOfDaySPUtil.setTimesOfDay(spKey, value)
            dayTimes = value
        }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val verdict = super.verdict(entity)
        // shownTimes here reads storage again for the log.
        MLog.info(TAG, "id:%s, times:%s, showTimes:%s, verdict:%s keySp:%s", id, maxTimes, shownTimes, verdict, spKey)
        return verdict
    }

    override val type: Int
        get() = 0

    companion object {
        const val TAG = "SDialogIdDayToShowTimesRule"
        const val KEY_PREFIX = "standard_dialog_id_day_to_show_times_rule"
    }
}
