/*
 * Passes only while the app is not in the background, as reported by the IAppForeBackground
 * singleton, and reports the LIVE push type.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogSingleRule
import com.yy.mobile.util.log.MLog
import com.garvato.core.forebackground.IAppForeBackground

/**
 * 直播间后台验证器
 */
class SDialogLiveBackgroundRule : AbsSDialogSingleRule(), ISDialogPushType {

    private companion object {
        const val TAG = "SDialogLiveBackgroundRule"
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // The state is read on every call, so the verdict follows the app state at the moment the
        // rule is evaluated rather than when it was built.
        val verdict = !IAppForeBackground.getInstance().appOnBackground
        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s",
            entity?.id,
            entity?.name,
            verdict)
        return verdict
    }
}
