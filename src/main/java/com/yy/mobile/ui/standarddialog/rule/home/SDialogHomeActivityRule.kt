/*
 * Passes only when the current activity equals the main activity, and reports the HOME push type
 * through ISDialogPushType.
 */
package com.yy.mobile.ui.standarddialog.rule.home

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

/**
 * 首页弹窗规则
 */
class SDialogHomeActivityRule : ISDialogSingleRule, ISDialogPushType {

    private companion object {
        const val TAG = "SDialogHomeActivityRule"
    }

    /**
     * Exposed to Java as a plain field, and getPushType returns this same value.
     */
    @JvmField
    val type = SDialogPushType.HOME

    override fun getPushType(): SDialogPushType {
        return type
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // Kotlin == is null-aware, so if both the current and the main activity are null the
        // verdict is true.
        val verdict = YYActivityManager.INSTANCE.getCurrentActivity() == YYActivityManager.INSTANCE.getMainActivity()
        MLog.info(
            TAG,
            "name:%s, id:%s, verdict:%s",
            entity?.name,
            entity?.id,
            verdict
        )
        return verdict
    }

    override val flag: String get() {
        return "none"
    }
}
