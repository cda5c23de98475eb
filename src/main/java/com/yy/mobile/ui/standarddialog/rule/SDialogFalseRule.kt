package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

internal class SDialogFalseRule : ISDialogSingleRule {
    /**
     * Rejects every entity, null included.
     */
    override fun shouldShow(entity: SDialogPopupEntity?): Boolean {
        return false
    }

    override fun getFlag(): String {
        return "none"
    }
}
