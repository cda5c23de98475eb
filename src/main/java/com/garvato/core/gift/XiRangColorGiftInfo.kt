/*
 * Holds one color variant of a gift, whose mutable isSelect flag lets
 * XiRangGiftInfo.getSelectGiftId pick the chosen variant's id.
 */
package com.garvato.core.gift

import com.garvato.core.gift.config.bean.AmountInfo

open class XiRangColorGiftInfo(
        val giftId: Int,
        val giftName: String,
        val labelUrl: String,
        val text: String,
        var isSelect: Boolean = false,
        val amounts: List<AmountInfo>? = null
) {
    override fun toString(): String {
        return "XiRangColorGiftInfo(giftId=$giftId, giftName='$giftName', labelUrl='$labelUrl', text='$text', isSelect=$isSelect, amounts=$amounts)"
    }


}
