/*
 * Turns paid gift config entries of the default gift type into GiftBean values for one requested
 * category.
 */
package com.yy.mobile.yyapi

import com.duowan.mobile.livebasebiz.api.GiftApi
import com.yy.mobile.liveapi.gift.GiftConfigConstant
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

class LiveBaseBizGiftApiImpl : GiftApi {
    override fun getGiftsByCategory(category: Int): MutableList<GiftApi.GiftBean> {
        val result = arrayListOf<GiftApi.GiftBean>()
        val gifts: List<GiftConfigParser.PaidGiftConfigItem>? = GiftConfigParserNew.getInstance().getPaidGiftsInCategory(GiftConfigConstant.DEFAULT_GIFT_TYPE)
        // A null list from the parser yields an empty result, and entries from other categories
        // are dropped.
        gifts?.filter { it.categoryId == category }
                    ?.forEach {
                        // The price passes through Int before becoming Long, so any fractional
                        // part or magnitude beyond the Int range does not survive.
                        result += GiftApi.GiftBean(it.type, it.name, it.iconPath, it.categoryId, it.business, it.price.toInt().toLong())
                    }
        return result
    }
}
