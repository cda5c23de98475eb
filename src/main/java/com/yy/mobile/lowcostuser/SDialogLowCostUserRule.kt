/*
 * Dialog rule that lets every popup through. It holds no state, and its flag is the fixed string
 * "none".
 */
package com.yy.mobile.lowcostuser

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule

/**
 * desc: 低消用户布尔限制.
 */
class SDialogLowCostUserRule : ISDialogSingleRule {
    /**
     * The entity is never read, so a null entity and a real one both pass with true.
     */
    override fun verdict(entity: SDialogPopupEntity?): Boolean {

        return true


    }

    override val flag: String get() {
        return "none"
    }

}
