package com.yy.mobile.ui.gift.gifttab.view

import com.garvato.core.gift.GiftConfigItemBase

/**
 * 礼物限制等Tips
 */
interface ITopTipsView {
    /**
     * 显示礼物限制tips
     *
     */
    fun show(item: GiftConfigItemBase)

    /**
     * 隐藏礼物限制tips
     */
    fun hide()

    /**
     * 释放资源
     */
    fun release()
}
