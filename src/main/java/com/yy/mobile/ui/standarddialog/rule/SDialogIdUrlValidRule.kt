/*
 * Allows an entity only when it is non-null and its linkCmd is neither null nor empty.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

internal class SDialogIdUrlValidRule : ISDialogSingleRule {
    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        return !entity?.linkCmd.isNullOrEmpty()
    }

    override val flag: String get() {
        return "none"
    }
}
