/*
 * Variant whose isEnabled is always false, named by its display string.
 */
package com.yy.mobile.ui.truelove.abtest

class TrueLoveUnEnableABTest() : TrueLoveABTest() {

    override fun getName(): String {
        return "关闭珍爱粉丝新等级"
    }

    override val isEnabled: Boolean
        get() = false
}
