package com.garvato.core.gift

import com.garvato.core.IBaseCore

/**
 * Listener parameters default to null, so callers may omit them.
 */
interface IXiRangRevenueCore : IBaseCore {
    /**
     * 拉取爱花善榜礼物列表
     * @param useCache true, 使用缓存判断是否是爱花善榜礼物
     */
    fun loadFlowerGiftInfo(useCache:Boolean = true , listener : XiRangGiftListener<XiRangGiftInfo>? = null)

    /**
     * 拉取全部礼物列表
     * @param useCache true, 使用缓存判断是否是爱花善榜礼物
     */
    fun loadGiftList(useCache:Boolean = true , listener : XiRangGiftListener<List<XiRangGiftInfo>>? = null)

    fun setRevenueSrcType(revenueSrcType: Int)

    /**
     * 发送礼物
     * @param giftInfo 礼物信息
     * @param toUid 给谁送礼物
     * @param amount 礼物数量
     * @param extend 额外参数
     */
    fun sendGift(giftInfo : XiRangGiftInfo, toUid: Long, amount: Long, extend: Map<String, String>? = null, listener: XiRangGiftListener<String>? = null)


    fun addGiftComboInfoNotifyListener(listener: GiftComboInfoNotifyListener?)


    fun removeGiftComboInfoNotifyListener(listener: GiftComboInfoNotifyListener?)


    /**
     * The defaults send a fixed feedback message with empty contact info.
     */
    fun sendFeedBack( feedbackMsg : String = "希壤日志反馈" , contactInfo : String = "" )
}
