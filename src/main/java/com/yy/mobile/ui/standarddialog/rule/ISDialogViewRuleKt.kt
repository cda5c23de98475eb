/*
 * Routes show and hide events to a rule: a view rule gets them directly, a multi rule forwards
 * them to its direct view-rule children, and other rules ignore them.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

fun ISDialogRule.onViewCreate(entity: SDialogPopupEntity?) {
    if (this is ISDialogViewRule) {
        this.onShown(entity)
    } else if (this is AbsSDialogMultiRule) {
        // Only direct children are visited; nested multi rules are not descended.
        getRules().forEach {
            (it as? ISDialogViewRule)?.onShown(entity)
        }
    }
}


fun  ISDialogRule.onViewDestroy(entity: SDialogPopupEntity?) {
    if (this is ISDialogViewRule) {
        this.onDismiss(entity)
    } else if (this is AbsSDialogMultiRule) {
        getRules().forEach {
            (it as? ISDialogViewRule)?.onDismiss(entity)
        }
    }
}
