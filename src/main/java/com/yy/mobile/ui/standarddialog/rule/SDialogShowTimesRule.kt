/*
 * Base for count caps: verdict passes while shownTimes is below maxTimes, and onShown increments
 * through the open property so that subclasses can store the count.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 总共最多展示指定n次
 */
abstract class SDialogShowTimesRule(val maxTimes: Int) : ISDialogViewRule {

    open var shownTimes = 0

    override fun onShown(entity: SDialogPopupEntity?) {
        ++shownTimes
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        return shownTimes < maxTimes
    }

    override fun onDismiss(entity: SDialogPopupEntity?) {

    }

    override val flag: String get() {
        return "none"
    }

}
