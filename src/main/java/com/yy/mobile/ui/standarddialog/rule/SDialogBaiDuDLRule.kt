/*
 * Allows a dialog only while PreloadStore.getDlInfo() returns null or empty; the entity itself is
 * only logged.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog
import com.garvato.core.preload.PreloadStore

internal class SDialogBaiDuDLRule : AbsSDialogSingleRule() {

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val verdict = PreloadStore.getDlInfo().isNullOrEmpty()
        // getDlInfo() is read a second time here, just for the log.
        MLog.info(TAG, "id:%s, name:%s, verdict:%s, dlInfo:%s", entity?.id, entity?.name, verdict, PreloadStore.getDlInfo())
        return verdict
    }

    companion object {
        const val TAG = "SDialogBaiDuDLRule"
    }
}
