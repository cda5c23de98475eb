/*
 * Groups several trigger vectors and runs each of them, in list order, on execute.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.ISDialogRule
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger

abstract class AbsSDialogMultiVector() : ISDialogTriggerVector {
    /**
     * Each read returns a new trigger that does nothing; the child vectors do the actual showing.
     */
    override val trigger: ISDialogTrigger
        get() = object : ISDialogTrigger {
            override fun trigger(rule: ISDialogRule, entity: SDialogPopupEntity) {
            }
        }

    abstract val vectors: List<ISDialogTriggerVector>

    override fun execute() {
        for (vector in vectors) {
            vector.execute()
        }
    }
}
