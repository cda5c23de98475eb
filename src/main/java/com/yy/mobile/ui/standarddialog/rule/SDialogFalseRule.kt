/*
 * Always returns false for any entity, null included, with flag "none".
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

internal class SDialogFalseRule : ISDialogSingleRule {
    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        return false
    }

    override val flag: String get() {
        return "none"
    }
}
