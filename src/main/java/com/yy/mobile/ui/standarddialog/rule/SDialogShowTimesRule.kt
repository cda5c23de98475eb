package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 总共最多展示指定n次
 */
internal abstract class SDialogShowTimesRule(val maxTimes: Int) : ISDialogViewRule {

    /**
     * Open so subclasses can back it with storage. onShown increments through this property, so
     * their setters run.
     */
    open var shownTimes = 0

    override fun onShown(entity: SDialogPopupEntity?) {
        ++shownTimes
    }

    override fun shouldShow(entity: SDialogPopupEntity?): Boolean {
        // When maxTimes is 0 or less, nothing is ever shown.
        return shownTimes < maxTimes
    }

    override fun onDismiss(entity: SDialogPopupEntity?) {

    }

    override fun getFlag(): String {
        return "none"
    }

}
