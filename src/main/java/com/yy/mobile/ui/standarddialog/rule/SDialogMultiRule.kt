/*
 * Holds a copy of the given rules; getRules returns that mutable copy itself.
 */
package com.yy.mobile.ui.standarddialog.rule

internal class SDialogMultiRule(list: List<ISDialogSingleRule>) : AbsSDialogMultiRule() {
    private val rules = list.toMutableList()
    override fun getRules(): MutableList<ISDialogSingleRule> {
        return rules
    }
}
