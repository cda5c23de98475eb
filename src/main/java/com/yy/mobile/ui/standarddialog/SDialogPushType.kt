/*
 * Entry categories, each with a numeric id and a short tag.
 */
package com.yy.mobile.ui.standarddialog

/**
 * 入口分类
 *
 */
enum class SDialogPushType(val id: Int, val tag: String) {
    UNKNOWN(0, "unknown"),
    HOME(1, "idx"),
    LIVE(2, "live")
}
