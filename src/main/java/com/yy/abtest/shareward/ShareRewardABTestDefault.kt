/*
 * Variant that turns both flags off and returns its own fixed display name from getName.
 */
package com.yy.abtest.shareward

class ShareRewardABTestDefault : ShareRewardABTest() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun isRewardShown(): Boolean {
        return false
    }

    override fun getName(): String = "对照组"
}
