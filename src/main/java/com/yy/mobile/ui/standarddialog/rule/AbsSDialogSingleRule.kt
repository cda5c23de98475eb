/*
 * Base for single rules whose flag defaults to FLAG_NONE.
 */
package com.yy.mobile.ui.standarddialog.rule

abstract class AbsSDialogSingleRule : ISDialogSingleRule {
    override val flag: String
        get() = ISDialogRule.FLAG_NONE
}
