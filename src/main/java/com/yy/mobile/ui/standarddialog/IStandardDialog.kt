/*
 * Contract for a dialog extension that shows or hides a given popup entity.
 */
package com.yy.mobile.ui.standarddialog

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 标准化弹窗扩展类型
 *
 */
interface IStandardDialog {
    fun showPopup(popupEntity: SDialogPopupEntity)
    fun hidePopup(popupEntity: SDialogPopupEntity)
}
