/*
 * Matches the entity's loginStatus against the current login state from LoginUtilHomeApi.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.ui.standarddialog.StandardDialogManager
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

internal class SDialogLoginStatusRule : ISDialogSingleRule {

    private fun isLoggedIn(): Boolean {
        return LoginUtilHomeApi.isLoggedIn()
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // 0 passes in any state, and 2 passes only when logged out. 1 needs login plus a further
        // StandardDialogManager check. A null entity or any other value rejects.
        return when (entity?.loginStatus) {
            0 -> true
            1 -> {
                isLoggedIn() && StandardDialogManager.getDataTimestamp() == LoginUtilHomeApi.getValidUid()
            }
            2 -> !isLoggedIn()
            else -> false
        }
    }

    override val flag: String get() {
        return "none"
    }

}
