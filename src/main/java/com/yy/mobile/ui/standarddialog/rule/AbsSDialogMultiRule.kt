/*
 * Combines single rules into one. Subclasses supply the mutable list, the helpers edit it, and
 * verdict passes only when every rule passes.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

abstract class AbsSDialogMultiRule : ISDialogRule {

    abstract fun getRules(): MutableList<ISDialogSingleRule>

    fun addRule(rule: ISDialogSingleRule) {
        getRules().add(rule)
    }

    fun removeRule(rule: ISDialogSingleRule) {
        getRules().remove(rule)
    }

    fun addRules(ruleList: List<ISDialogSingleRule>){
        getRules().addAll(ruleList)
    }

    /**
     * Stops at the first rule that fails, and an empty list passes.
     */
    override fun verdict(entity: SDialogPopupEntity?) = getRules().firstOrNull { !it.verdict(entity) } == null

    override val flag: String get() {
       return "none"
    }
}
