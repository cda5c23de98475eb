package com.yy.mobile.ui.gift.abtest.giftbg

/**
 * 礼物背景多样性
 */
interface IGiftBgDiversity {

    /**
     * 礼物背景多样性是否开启
     */
    fun isBgDiversityEnabled(): Boolean
}
