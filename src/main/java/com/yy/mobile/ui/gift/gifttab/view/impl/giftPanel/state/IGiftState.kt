/*
 * Declares how the gift panel stores and reads its source data: flower state, paid gift groups
 * looked up by index, free gifts, treasure box config, and a clear() that drops it all.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state

import android.util.SparseArray
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.gift.GiftConfigParser

interface IGiftState {

    /**
     * Pairs a FlowerInfo with an optional time that defaults to 0 and an untyped handle that
     * defaults to null.
     */
    data class FlowerState(
        val info: FlowerInfo,
        val time: Int? = 0,
        val handle: Any? = null
    )

    // 设置鲜花状态
    fun setFlowerState(state: FlowerState?)

    // 设置礼物分组
    fun setPaidGiftGroups(groupList: SparseArray<List<GiftConfigParser.PaidGiftConfigItem>>)

    // 获取付费礼物分组
    fun getPaidGiftGroups(): SparseArray<List<GiftConfigParser.PaidGiftConfigItem>>

    // 根据礼物分组索引获取对应的礼物列表
    fun getPaidGifts(index: Int): List<GiftConfigParser.PaidGiftConfigItem>?

    // 设置免费礼物数据
    fun setFreeGifts(list: List<GiftConfigParser.FreeGiftConfigItem>)

    // 获取免费礼物数据
    fun getFreeGifts(): List<GiftConfigParser.FreeGiftConfigItem>

    // 获取宝箱的数据
    fun getTreasureBoxConfig(): GiftConfigParser.TreasureBoxConfigItem

    // 清除数据
    fun clear()
}
