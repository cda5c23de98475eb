/*
 * Variant that turns both flags on and returns a fixed display name from getName.
 */
package com.yy.abtest.shareward

class ShareRewardABTest1 : ShareRewardABTest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun isRewardShown(): Boolean {
        return true
    }

    override fun getName(): String = "实验组"
}
