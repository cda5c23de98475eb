/*
 * A single rule that is also told when a popup is shown and dismissed.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

interface ISDialogViewRule : ISDialogSingleRule {
    /**
     * 弹窗显示时回调
     */
    fun onShown(entity: SDialogPopupEntity?)

    /**
     * 弹窗消失时回调
     */
    fun onDismiss(entity: SDialogPopupEntity?)

}
