/*
 * Dialog kinds, each tagged with a priority level; both current entries use level 4.
 */
package com.yy.mobile.mutually.exclusive

enum class DialogType(val level:Int) {
    ATY_ENTRY_DIALOG(4),
    ATY_ENTRY(4)
}
