/*
 * Variant whose flag is always false, the counterpart of variant 1.
 */
package com.yy.mobile.abtest.guideenterchannel

class NoInteractionGiftABTest2 : NoInteractionGiftABTest() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
