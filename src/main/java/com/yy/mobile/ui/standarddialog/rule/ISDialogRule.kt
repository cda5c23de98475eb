/*
 * Contract for a dialog rule: verdict judges an entity, which may be null, and flag is a string
 * tag.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

interface ISDialogRule {
    fun verdict(entity : SDialogPopupEntity? = null) : Boolean

    val flag : String

    companion object {
        const val FLAG_NONE = "none"
        const val FLAG_IDX = "idx"
        const val FLAG_ROOM = "room"
    }
}
