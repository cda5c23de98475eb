package com.yy.mobile.ui.gift.gifttab.view

import com.garvato.core.gift.GiftConfigItemBase

interface IGiftBannerView {
    /**
     * 显示Banner
     */
    fun show()

    /**
     * 显示横幅礼物
     * @param uid 发送者UID
     * @param item 礼物
     */
    fun showGift(uid: Long, item: GiftConfigItemBase)

    /**
     * 设置Banner可视
     */
    fun setBannerVisible(visible: Boolean)

    /**
     * 隐藏Banner
     */
    fun hide()

    /**
     * 释放资源
     */
    fun release()

    /**
     * This is declared in addition to release, so implementers must provide both teardown methods.
     */
    fun destory()

    fun pause()
}
