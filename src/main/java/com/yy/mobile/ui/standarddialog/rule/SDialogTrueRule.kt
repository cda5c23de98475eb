/*
 * A rule whose verdict always passes for any entity, including null, with flag "none".
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 直接为true的规则
 */
class SDialogTrueRule : ISDialogSingleRule {
    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        return true
    }

    override val flag: String get() {
        return "none"
    }
}
