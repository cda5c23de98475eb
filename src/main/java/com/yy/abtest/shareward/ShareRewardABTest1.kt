package com.yy.abtest.shareward

/**
 * Variant with the feature and its reward both switched on.
 */
class ShareRewardABTest1 : ShareRewardABTest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun isRewardShown(): Boolean {
        return true
    }

    override val name: String
        get() = "实验组"
}
