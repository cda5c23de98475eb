package com.garvato.core.gift.config

import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigType
import com.garvato.core.gift.config.bean.GiftRainBean

/**
 * description：
 * 将配置信息请求封装成Coroutine方式，同步返回结果
 */
interface IGiftConfigCoroutineApi {

    /**
     * Suspending forms of the gift-config queries, so callers get results directly instead of
     * through a callback. Collection results are nullable, and callers must handle null as well as
     * empty.
     */
    suspend fun getGiftConfigItems(type: GiftConfigType?): List<GiftConfigItemBase>?
    suspend fun getGiftConfigItem(type: Int): GiftConfigItemBase?
    suspend fun getPaidGiftItems(): List<GiftConfigParser.PaidGiftConfigItem>?

    suspend fun getPaidGiftItemsById(type: Int): List<GiftConfigParser.PaidGiftConfigItem>?

    /**
     * 获取免费礼物的具体信息
     */
    suspend fun getFreeGiftItems(): List<GiftConfigParser.FreeGiftConfigItem>?
    suspend fun getFreeGiftItem(type: Int): GiftConfigParser.FreeGiftConfigItem?

    suspend fun getVrGiftItems(): List<GiftConfigParser.VRGiftConfigItem>?
    suspend fun getVrGiftItem(type: Int): GiftConfigParser.VRGiftConfigItem?

    suspend fun getAiGiftItem(type: Int): GiftConfigParser.AIGiftConfigItem?

    suspend fun getBigGiftInfos(): Map<Int, GiftConfigParser.BigGiftInfo>?
    suspend fun getBigGiftInfo(type: Int): GiftConfigParser.BigGiftInfo?

    suspend fun saveGiftConfigItems(items: List<GiftConfigItemBase>?)

    /**
     * 全民彩礼PK飘屏配置
     */
    suspend fun getGiftRainMap(type: Int): Map<String, GiftRainBean>?

    suspend fun getGiftCount(id: Int): Int
    /**
     * These per-id lookups return non-null values, so callers need no null check.
     */
    suspend fun getGiftOrder(id: Int): Int
    suspend fun getGiftIconPath(id: Int): String
    suspend fun isGiftOnline(id: Int): Boolean
    suspend fun isGiftHidden(id: Int): Boolean
    suspend fun isGiftPrepaid(id: Int): Boolean

}
