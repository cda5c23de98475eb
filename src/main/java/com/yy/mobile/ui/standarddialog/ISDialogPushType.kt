/*
 * Lets an implementer state which entry category it belongs to.
 */
package com.yy.mobile.ui.standarddialog

/**
 * 弹窗类型分类
 *
 */
interface ISDialogPushType {
    fun getPushType(): SDialogPushType
}
