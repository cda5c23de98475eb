/*
 * Allows a dialog only when System.currentTimeMillis() lies between the entity's showStartTime and
 * showEndTime, both ends inclusive.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog

internal class SDialogDateValidRule : ISDialogSingleRule {
    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val now = System.currentTimeMillis()
        // A null entity or time becomes 0, so a start of 0 always passes and an end of 0 fails,
        // and the verdict is false.
        val start = entity?.showStartTime ?: 0
        val end = entity?.showEndTime ?: 0
        val verdict = start <= now && end >= now
        MLog.info(TAG, "id:%s startTime:%s,endTime:%s,current:%s, verdict:%s", entity?.id, start, end, now, verdict)
        return verdict
    }

    companion object {
        const val TAG = "SDialogDateValidRule"
    }

    override val flag: String get() {
        return "none"
    }
}
