/*
 * Declares gift statistic reporting hooks whose bodies default to doing nothing, so an
 * implementation overrides only the ones it needs.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGiftStatisticDiversity {
    fun setStatisticEnabled(enabled: Boolean) {}

    fun reportGiftStatistic(typeId: Int, subTypeId: Int, anchorId: Int, giftId: String, name: String, price: Int, isBatchGift: Boolean) {}

    fun reportGiftStatisticDetail(typeId: Int, subTypeId: Int, anchorId: Int, giftId: String, name: String, price: Int, isBatchGift: Boolean) {}
}
