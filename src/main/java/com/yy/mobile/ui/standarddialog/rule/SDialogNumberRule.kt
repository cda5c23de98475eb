/*
 * Passes while mCount is below maxNumber. Nothing here changes mCount, so with its start of 0 a
 * maxNumber of 0 rejects.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity

/**
 * 计数未达到上限时允许展示
 */
internal abstract class SDialogNumberRule(val maxNumber: Int) : ISDialogSingleRule {

    open var mCount = 0

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        return mCount < maxNumber
    }

    override val flag: String get() {
        return "none"
    }
}
