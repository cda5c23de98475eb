/*
 * Lets implementations veto gift sends: each method returns true to block a paid or free gift, and
 * params defaults to null.
 */
package com.yy.mobile.liveapi.gift

interface ISendGiftInterceptor  {
    /**
     * 是否拦截付费礼物
     */
    fun isInterceptPaidGift(sendSource: Int, giftType: Long, giftId: Long, giftCount: Int, params: Map<String, String>? = null):Boolean

    /**
     * 是否拦截免费礼物
     */
    fun isInterceptFreeGift(sendSource: Int, counts: Long, giftId: Long, peopleCount: Int, params: Map<String, String>? = null):Boolean

}
