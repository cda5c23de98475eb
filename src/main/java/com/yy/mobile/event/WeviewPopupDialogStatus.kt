package com.yy.mobile.event

/**
 * 是否是在展示弹框
 */
data class WeviewPopupDialogStatus(var biz: String? = "", var isShowing: Boolean, var isClickClose: Boolean = false)
