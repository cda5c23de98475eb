package com.yy.mobile.ui.gift.gifttab.view

import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

/**
 * 礼物Tips
 */
interface IGiftTipsView {
    /**
     * 显示礼物Tips
     */
    fun showTips(view: View, item: GiftConfigItemBase)

    /**
     * 隐藏礼物Tips
     */
    fun hide()
}
