/*
 * Blocks a push type's dialog while one is showing: onShown sets isShown, onDismiss clears it, and
 * verdict passes only when it is clear.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog

internal class SDialogShowStatusRule(tPushType: SDialogPushType) : ISDialogViewRule, ISDialogPushType {

    private val pushType: SDialogPushType = tPushType

    override fun getPushType() = pushType

    /**
     * This is public and mutable, so outside code can also change it. If onDismiss is never
     * called, the rule keeps rejecting.
     */
    var isShown = false

    override fun onShown(entity: SDialogPopupEntity?) {
        isShown = true
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        MLog.info(TAG, "%s name:%s, id:%s, verdict:%s", pushType.tag, entity?.name, entity?.id, !isShown)
        return !isShown
    }

    override fun onDismiss(entity: SDialogPopupEntity?) {
        isShown = false
    }

    override val flag: String get() {
        return "none"
    }

    private companion object {
        const val TAG = "SDialogShowStatusRule"
    }
}
