/*
 * Gift background diversity implementation that always reports the feature as enabled and exposes
 * a fixed UNION_NAME string.
 */
package com.yy.mobile.ui.gift.abtest.giftbg

class YYGiftBgDiversity : IGiftBgDiversity {

    companion object {
        const val UNION_NAME = "UnionGiftBgDiversity"
    }

    override fun isBgDiversityEnabled(): Boolean {
        return true
    }
}
