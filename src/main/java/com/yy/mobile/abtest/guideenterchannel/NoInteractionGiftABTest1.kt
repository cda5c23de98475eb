/*
 * Variant whose flag is always true; getName returns its fixed label.
 */
package com.yy.mobile.abtest.guideenterchannel

class NoInteractionGiftABTest1 : NoInteractionGiftABTest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组1"
    }
}
