/*
 * Picks one popup entity from those that pass the inherited filter and triggers it at once. Rules
 * are looked up again at trigger time, and the chosen entity is marked shown through a show-status
 * rule before the trigger runs.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.StandardDialogUtil
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.SDialogMultiRule
import com.yy.mobile.ui.standarddialog.rule.SDialogShowStatusRule
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger
import com.yy.mobile.util.log.MLog

/**
 * 从可显示的弹窗中选出一个并立即触发
 */
class SDialogImmediatelyVector(
    pushTypeRule: AbsSDialogPushTypeRule,
    entities: List<SDialogPopupEntity>,
    override val trigger: ISDialogTrigger,
    private val pushType: SDialogPushType,
) : AbsSDialogFilterEntitiesVector(pushTypeRule, entities) {

    companion object {
        private const val TAG = "SDialogImmediatelyVector"
    }

    /**
     * The inherited filter keeps only entities whose triggerType equals this value.
     */
    override val type: Int
        get() = 1

    override fun getPushType() = pushType

    override fun triggerEntities(entities: List<SDialogPopupEntity>) {
        // Example: for entities A, B and C where only B has no rule, the pairs are (A, rA), (B,
        // null), (C, rC), and B is filtered out below because a missing rule counts as false.
        val ruleList = entities.map { Pair(it, pushTypeRule.findRuleOrNull(it)) }
        val canShowEntities = entities.filter {
            val entity = it
            ruleList.firstOrNull { it.first == entity }?.second?.verdict(entity) ?: false
        }
        // Nothing is triggered when no entity is selected.
        val entity = StandardDialogUtil.selectPopupEntity(canShowEntities)
            ?: return
        val rule =
            ruleList.firstOrNull { it.first == entity }?.second
        // Only the first show-status rule inside a multi rule is told, and this happens before the
        // trigger runs.
        if (rule is SDialogMultiRule) {
            rule.getRules().firstOrNull { it is SDialogShowStatusRule }?.let {
                if (it is SDialogShowStatusRule) {
                    it.onShown(entity)
                }
            }
        }
        if (rule == null) {
            MLog.warnTagged(
                TAG, "trigger fail, could not find id:%S, name:%s rule",
                entity.id, entity.name
            )
            return
        }

        trigger.trigger(rule, entity)
    }

}
