/*
 * Variant whose isEnabled is always true, named by its display string.
 */
package com.yy.mobile.ui.truelove.abtest

class TrueLoveEnableABTest() : TrueLoveABTest() {

    override fun getName(): String {
        return "开启珍爱粉丝新等级"
    }

    override val isEnabled: Boolean
        get() = true
}
