/*
 * Caps how often dialogs of one push type are shown, counting in TimesOfDaySPUtil under a key
 * built from the push type's tag. The base onShown runs ++shownTimes, so the getter reloads the
 * stored count and the setter writes back that count plus one. The base verdict then compares the
 * count with maxTimes: with maxTimes 2 and a stored 1 it passes, and after one show the stored 2
 * fails.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.TimesOfDaySPUtil
import com.yy.mobile.util.log.MLog

/**
 * 按推送类型统计的当日展示次数规则
 */
internal class SDialogDayTimesRule(times: Int, tPushType: SDialogPushType) : SDialogShowTimesRule(times),
        ISDialogTriggerType, ISDialogPushType {

    private val pushType: SDialogPushType = tPushType

    override fun getPushType() = pushType

    /**
     * The key is the prefix plus the tag, so every instance with the same tag shares one stored
     * count.
     */
    private val spKey = KEY_PREFIX + pushType.tag
    /**
     * Loaded at construction and loaded again from storage on every read of shownTimes.
     */
    private var dayTimes = loadTodayTimes()

    private fun loadTodayTimes(): Int {
        var times = 0
        val timesOfDay = TimesOfDaySPUtil.obtainTodayTimesOfDay(spKey)
        MLog.info(TAG, "%s key:%s, obtainTodayTimes: %s", pushType.tag, spKey, timesOfDay)
        // With no stored record the count is 0.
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
        MLog.info(TAG, "%s name:%s, id:%s, times:%s, showTimes:%s, verdict:%s keySp:%s", pushType.tag, entity?.name, entity?.id, maxTimes, shownTimes, verdict, spKey)
        return verdict
    }

    override val type: Int
        get() = 0

    companion object {
        const val TAG = "SDialogDayTimesRule"
        const val KEY_PREFIX = "standard_dialog_day_times_rule_"
    }
}
