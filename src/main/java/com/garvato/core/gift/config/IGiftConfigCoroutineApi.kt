/*
 * Declares suspend lookups over the gift configuration: lists per gift category, single items by
 * integer type id, big-gift infos, rain attribute maps and scalar properties of one gift. Most
 * results are nullable, so callers must handle missing configuration, while price and grade return
 * a plain Int and the checks return Boolean.
 */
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

    suspend fun getGiftConfigsByType(giftConfigType: GiftConfigType?): List<GiftConfigItemBase>?
    suspend fun getGiftConfigItemByType(type: Int): GiftConfigItemBase?
    suspend fun getPutAwayGiftList(): List<GiftConfigParser.PaidGiftConfigItem>?

    suspend fun getPutAwayGiftList(tempID: Int): List<GiftConfigParser.PaidGiftConfigItem>?

    /**
     * 获取免费礼物的具体信息
     */
    suspend fun getFreePropsList(): List<GiftConfigParser.FreeGiftConfigItem>?
    suspend fun getFreeGiftConfigByType(type: Int): GiftConfigParser.FreeGiftConfigItem?

    suspend fun getVrPropsList(): List<GiftConfigParser.VRGiftConfigItem>?
    suspend fun getVrGiftItemByType(type: Int): GiftConfigParser.VRGiftConfigItem?

    suspend fun getAIGiftConfigById(type: Int): GiftConfigParser.AIGiftConfigItem?

    suspend fun getBigGiftInfos(): Map<Int, GiftConfigParser.BigGiftInfo>?
    suspend fun getBigGiftInfoByType(type: Int): GiftConfigParser.BigGiftInfo?

    suspend fun addExternalGiftConfig(configs: List<GiftConfigItemBase>?)

    /**
     * 全民彩礼PK飘屏配置
     */
    suspend fun getGiftRainAttrsById(type: Int): Map<String, GiftRainBean>?

    suspend fun getGiftPrice(type: Int): Int
    /**
     * Grade, like price, is a non-null Int even for an unknown type.
     */
    suspend fun getGiftGrade(type: Int): Int
    suspend fun getGiftIconPath(type: Int): String?
    suspend fun isBigGift(giftType: Int): Boolean
    /**
     * Both checks take a gift type id and answer with a non-null Boolean.
     */
    suspend fun isArGift(type: Int): Boolean
    suspend fun isAIGift(type: Int): Boolean

}
