/*
 * Runs onRulePassed only when the rule's verdict, taken without an entity, is true.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.rule.ISDialogRule

abstract class AbsSDialogRuleVector(val rule: ISDialogRule) : ISDialogTriggerVector {
    override fun execute() {
        if (rule.verdict()) {
            onRulePassed()
        }
    }

    abstract fun onRulePassed()
}
