/*
 * Keeps a gap between shown dialogs: onShown marks the time in an ObjectTimeslotTool, and verdict
 * rejects while that tool reports being within its timeslot. Entities with popupType 4 always
 * pass.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.log.MLog

/**
 * 弹窗间隔规则（即不同活动弹窗之间存在间隔时间）
 */
internal class SDialogPopupGapRule(gapLength: Int) : ISDialogViewRule {

    /**
     * Multiplied as a Long, so gapLength 5 gives 5000 and large values cannot overflow Int.
     */
    private val gapTool = ObjectTimeslotTool((gapLength * 1000L))

    override fun onShown(entity: SDialogPopupEntity?) {
        gapTool.markPreProcessTime()
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val verdict = entity?.popupType == 4 || !gapTool.isWithinTimeslot()
        MLog.info(TAG, "name:%s, id:%s, verdict:%s", entity?.name, entity?.id, verdict)
        return verdict
    }

    override fun onDismiss(entity: SDialogPopupEntity?) {

    }

    override val flag: String get() {
        return "none"
    }

    companion object {
        const val TAG = "SDialogPopupGapRule"
    }
}
