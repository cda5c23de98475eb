package com.yy.mobile.ui.standarddialog.entity

/**
 * @param entity
 * @param isShowing  isShowing = true 表示对应的entity在显示中。 isShowing = false表示对应的entity已关闭
 */
data class SDialogShowStatusEventArgs(
        val entity: SDialogPopupEntity?,
        val isShowing: Boolean = false
)
