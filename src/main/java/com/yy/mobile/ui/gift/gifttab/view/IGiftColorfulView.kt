package com.yy.mobile.ui.gift.gifttab.view

import com.yy.mobile.ui.gift.gifttab.view.impl.colorful.ColorGiftAdapter
import com.garvato.core.gift.GiftConfigParser

/**
 * 彩色跑道Panel
 */
interface IGiftColorfulView {
    /**
     * 设置礼物
     * @param giftItem 礼物Item
     */
    fun setGiftItem(giftItem: GiftConfigParser.PaidGiftConfigItem)

    /**
     * 设置可视
     */
    fun setPanelVisible(visible: Boolean)

    /**
     * 设置Item点击
     */
    fun setOnItemClickListener(listener: ColorGiftAdapter.OnItemClickListener)

    /**
     * 释放
     */
    fun destroy()
}
