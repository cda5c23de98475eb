/*
 * Counts, per push type, how many times popups of popupType 4 have been shown, storing the number
 * through TimesOfDaySPUtil under a key built from the push type tag. shownTimes reads storage on
 * every get and writes it on every set, so instances with the same key see each other's counts;
 * the limit check itself comes from SDialogShowTimesRule.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.TimesOfDaySPUtil
import com.yy.mobile.util.log.MLog

/**
 * 每天在当前时间0点的情况下达到的弹窗展示次数
 */
class SDialogAddTimesRule(
    times: Int,
    private val tPushType: SDialogPushType
) : SDialogShowTimesRule(times), ISDialogTriggerType, ISDialogPushType {
    /**
     * One key per push type, so all add-times rules of that push type share one stored count.
     */
    private val spKey = KEY_PREFIX + getPushType().tag
    /**
     * Read when the rule is created and read again from storage on every get of shownTimes.
     */
    private var dayTimes = loadTodayTimes() //当天已展示次数

    /**
     * 读取今天已记录的展示次数
     */
    private fun loadTodayTimes(): Int {
        val obtainTodayTimes = TimesOfDaySPUtil.obtainTodayTimesOfDay(spKey)
        MLog.infoTagged(TAG, "%s key:%s, obtainTodayTimes: %s", getPushType().tag, spKey, obtainTodayTimes)
        // A missing record counts as 0.
        return obtainTodayTimes?.times ?: 0
    }

    /**
     * 保存当前展示次数
     */
    override var shownTimes: Int
        get() {
            dayTimes = loadTodayTimes()
            return dayTimes
        }
        set(shownTimes) {
        TimesOfDaySPUtil.setTimesOfDay(spKey, shownTimes)

        dayTimes = shownTimes
        }

    override fun onShown(entity: SDialogPopupEntity?) {
        //增加次数弹窗显示次数
        if (entity?.popupType == 4) {
            // Reads the stored value, adds one and writes it back; other popup types leave the
            // count unchanged.
            shownTimes += 1
        }
    }

    override val type: Int get() {
        // Type 0 is what the scene filter in AbsSDialogPushTypeRule treats as matching every
        // trigger type.
        return 0 //追加弹窗增加次数，不分场景
    }

    override fun getPushType(): SDialogPushType {
        return tPushType
    }

    companion object {
        const val TAG = "SDialogAddTimesRule"
        const val KEY_PREFIX = "standard_dialog_add_times_rule_"
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val shouldShow = super.verdict(entity)

        MLog.infoTagged(
            TAG,
            "name:%s, id:%s, %s times:%s, showTimes:%s, verdict:%s",
            entity?.name,
            entity?.id,
            getPushType().tag,
            maxTimes,
            shownTimes,
            shouldShow
        )

        return shouldShow
    }
}
