/*
 * Passes only while the current activity's fully qualified class name contains
 * "LiveTemplateActivity", and reports the LIVE push type.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogSingleRule
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

/**
 * 直播间页面验证规则
 */
class SDialogLiveActivityRule : AbsSDialogSingleRule(), ISDialogPushType {

    private companion object {
        const val TAG = "SDialogLiveActivityRule"
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val className = YYActivityManager.INSTANCE.getCurrentActivity()?.javaClass?.name
        // This is a substring match on the fully qualified name, so any class whose name contains
        // this text passes. With no current activity the name is null and the verdict is false.
        val verdict = className != null && className.contains("LiveTemplateActivity")
        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s",
            entity?.id,
            entity?.name,
            verdict
        )
        return verdict
    }
}
