package com.yy.mobile.ui.gift.abtest.giftbg

import com.duowan.mobile.main.kinds.Kind

/**
 * 背景礼物实验
 */
abstract class BgGiftAbTest : Kind {
    /**
     * 是否属于实验组
     */
    abstract fun isExperimentGroup(): Boolean
}
