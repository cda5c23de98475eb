/*
 * Declares the single action that shows a popup entity once a rule has allowed it.
 */
package com.yy.mobile.ui.standarddialog.trigger

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.ISDialogRule

interface ISDialogTrigger {

    /**
     * 触发显示动作
     */
    fun trigger(
        rule: ISDialogRule,
        entity: SDialogPopupEntity
    )
}
