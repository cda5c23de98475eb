/*
 * Base rule whose flag is always "none", with the rest left to subclasses.
 */
package com.yy.mobile.ui.standarddialog.rule

abstract class AbsDialogRule : ISDialogRule {
    override val flag get() = "none"
}
