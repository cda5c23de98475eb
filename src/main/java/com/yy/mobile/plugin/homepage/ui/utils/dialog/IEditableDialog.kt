/*
 * Extends IBaseDialog with one read-only isEditable flag.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog

interface IEditableDialog: IBaseDialog {
    val isEditable: Boolean
}
