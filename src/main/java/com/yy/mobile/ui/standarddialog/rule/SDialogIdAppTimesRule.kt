/*
 * Lets each entity id pass only until this rule instance has recorded it: onShown records the id,
 * and verdict rejects any id already recorded. The ids live only in memory, so a new instance
 * starts with none.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog

/**
 * 每次启动同一id最多展示一次
 */
internal class SDialogIdAppTimesRule : ISDialogViewRule, ISDialogTriggerType {

    private val mIds by lazy { ArrayList<Long>() }

    override fun onShown(entity: SDialogPopupEntity?) {
        // The find check keeps each id in the list only once, and null entities are ignored.
        if (entity != null && mIds.find { it == entity.id } == null) {
            mIds.add(entity.id)
        }
        MLog.info(TAG, "show id:%s", entity?.id)
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // A null entity is always rejected.
        val verdict = entity != null && !mIds.contains(entity.id)
        MLog.info(TAG, "id:%s, verdict:%s type:%s", entity?.id, verdict, type)
        return verdict
    }

    override fun onDismiss(entity: SDialogPopupEntity?) {

    }

    override val flag: String get() {
        return "none"
    }

    override val type: Int = 0

    private companion object {
        const val TAG = "SDialogIdAppTimesRule"
    }
}
