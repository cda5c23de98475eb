/*
 * Maps a popup entity's triggerRule to a trigger type, and declares objects keyed by that type.
 */
package com.yy.mobile.ui.standarddialog

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 弹窗触发类型
 *
 */
val SDialogPopupEntity.triggerType: Int
    get() = when (triggerRule) {
        // Rules 1 to 4 pass through unchanged; any other value, such as 0 or 5, yields -1.
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> -1
    }

/**
 * 按触发类型区分的规则或向量，type 为 0 时不分场景
 */
interface ISDialogTriggerType {
    val type: Int
}
