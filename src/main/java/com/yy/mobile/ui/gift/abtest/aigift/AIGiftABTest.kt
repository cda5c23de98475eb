package com.yy.mobile.ui.gift.abtest.aigift

import com.duowan.mobile.main.kinds.Kind

/**
 * AI礼物 AB 实验
 */
abstract class AIGiftABTest : Kind {

    /**
     * 是否启用AI礼物
     */
    abstract fun isEnabled(): Boolean

}
