/*
 * Passes only while the touch core reports touch as disabled, and reports the LIVE push type. The
 * result is the negation of isTouchEnabled.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.yy.mobile.livebizwrapper.touch.ITouchCore
import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogSingleRule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 是否清屏验证
 */
class SDialogLiveClearScreenRule : AbsSDialogSingleRule(), ISDialogPushType {

    private companion object {
        const val TAG = "SDialogLiveClearScreenRule"
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // The core is looked up on each verdict instead of being held by the rule, so a fresh rule
        // instance needs no setup before use.
        val touchCore = CoreFactory.getCore(ITouchCore::class.java)
        val result = !touchCore.isTouchEnabled
        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s",
            entity?.id,
            entity?.name,
            result
        )
        return result
    }
}
