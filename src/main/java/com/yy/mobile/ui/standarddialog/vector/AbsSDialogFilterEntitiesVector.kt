/*
 * Narrows the given popup entities to those matching this vector's push type id and trigger type
 * whose rule also accepts them. On execute it hands that list to the subclass's triggerEntities.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.triggerType
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule

/**
 * 包含对毛参数，从中过滤出满足条件的、同时是某个类型的参数，对过滤结果操作
 */
abstract class AbsSDialogFilterEntitiesVector(
    val pushTypeRule: AbsSDialogPushTypeRule,
    val entities: List<SDialogPopupEntity>,
) : ISDialogTriggerVector {

    /**
     * Computed once on first access and then cached, so repeated execute calls reuse the same
     * result.
     */
    open val filterEntities: List<SDialogPopupEntity> by lazy {
        val result = arrayListOf<SDialogPopupEntity>()
        for (entity in entities) {
            if (entity.pushType == getPushType().id && entity.triggerType == type) {
                // Uses findRule rather than the nullable lookup, so every entity that matches both
                // types is expected to have a rule.
                val rule = pushTypeRule.findRule(entity)
                if (rule.verdict(entity)) {
                    result.add(entity)
                }
            }
        }
        result
    }


    override fun execute() {
        triggerEntities(filterEntities)
    }

    abstract fun triggerEntities(entities: List<SDialogPopupEntity>)

}
