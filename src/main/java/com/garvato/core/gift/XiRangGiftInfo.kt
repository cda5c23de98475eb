/*
 * Describes a gift with its price, amounts, optional JSON attributes, color variants and flower
 * data, with helpers for the id to send and for logging.
 */
package com.garvato.core.gift

import com.yy.mobile.util.log.MLog
import com.garvato.core.gift.config.bean.AmountInfo
import org.json.JSONObject

open class XiRangGiftInfo(
        val giftId: Int,
        val giftName: String,
        val giftIcon: String,
        val price: Int,
        val description: String,
        val amounts: List<AmountInfo>? = null,
        var attribute: JSONObject? = null,
        var colorGifts: List<XiRangColorGiftInfo>? = null,
        var flowerGiftInfo: XiRangFlowerGiftInfo? = null
) {

    /**
     * Uses the first color gift with isSelect set, else the base giftId. For example, variants 5
     * (unselected) and 7 (selected) give 7, and with none selected the base id is returned.
     */
    fun getSelectGiftId(): Int {
        return if (colorGifts.isNullOrEmpty()) {
            giftId
        } else {
            //选中的颜色礼物
            val selectedColorGift = colorGifts?.find { return@find it.isSelect }
            MLog.info("XiRangGiftInfo", "selectedColorGift=$selectedColorGift")
            selectedColorGift?.giftId ?: giftId
        }
    }

    /**
     * Omits amounts, attribute and flower data, and prints only the color gift count, or null when
     * there is no list.
     */
    fun shortString(): String {
        return "XiRangGiftInfo(giftId=$giftId, giftName='$giftName', giftIcon='$giftIcon', price=$price, description='$description', colorGifts.size=${colorGifts?.size})"
    }


    override fun toString(): String {
        return "XiRangGiftInfo(giftId=$giftId, giftName='$giftName', giftIcon='$giftIcon', price=$price, description='$description', amounts=$amounts, attribute=$attribute, colorGifts=$colorGifts, flowerGiftInfo=$flowerGiftInfo)"
    }
}
