/*
 * Caps shows per push type with the base class's in-memory counter, so the count starts at 0 for
 * each new instance and is never stored. verdict only adds logging to the base check, and type
 * comes from the constructor argument t rather than a fixed 0.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog

/**
 * 每次启动最多展示x次
 */
internal class SDialogPushTypeAppTimesRule(t: Int, times: Int, tPushType: SDialogPushType) : SDialogShowTimesRule(times),
        ISDialogTriggerType, ISDialogPushType {

    private val pushType: SDialogPushType = tPushType

    override fun getPushType() = pushType

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val verdict = super.verdict(entity)
        MLog.info(TAG, "%s name:%s, id:%s, times:%s, showTimes:%s, verdict:%s type:%s", pushType.tag, entity?.name, entity?.id, maxTimes, shownTimes, verdict, type)
        return verdict
    }

    override val type: Int = t

    private companion object {
        const val TAG = "SDialogPushTypeAppTimesRule"
    }
}
