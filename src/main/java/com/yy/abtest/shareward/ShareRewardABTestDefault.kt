package com.yy.abtest.shareward

/**
 * Variant with the feature and its reward both switched off.
 */
class ShareRewardABTestDefault : ShareRewardABTest() {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun isRewardShown(): Boolean {
        return false
    }

    override val name: String
        get() = "对照组"
}
