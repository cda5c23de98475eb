/*
 * Declares the gift send control. It holds the selected gift and an account count, exposes its
 * root View and screen location, and reports account and send-button clicks through listeners
 * given a Long gift id. Sendability, landscape mode and whether the count is choosable are each
 * separate flags.
 */
package com.yy.mobile.ui.gift.gifttab.view

import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

/**
 * 礼物赠送控件
 */
interface IGiftSendView {
    fun getAccountNum(): Long

    fun setAccountNum(accountNum: Long)

    fun getOnGiftAccountClickListener(): OnSendViewClickListener?

    fun setOnGiftAccountClickListener(onGiftClickListener: OnSendViewClickListener?)

    fun getOnSendBtnClickListener(): OnSendViewClickListener?

    fun setOnSendBtnClickListener(onSendBtnClickListener: OnSendViewClickListener?)

    fun getView(): View

    fun getSelectGiftItem(): GiftConfigItemBase?

    fun setSelectGiftItem(selectGiftItem: GiftConfigItemBase?)

    fun setSendAble(sendable: Boolean)

    fun isSendable(): Boolean

    //是否显示连击
    fun setVisible(isVisible: Boolean)

    fun dispose()

    fun isLandscape(): Boolean

    fun setLandscape(landscape: Boolean)

    fun getLocation(): IntArray?

    fun isAccountChoosable(): Boolean

    fun setAccountNumCanChoose(choose: Boolean)

    /**
     * A fun interface, so lambdas convert to it directly.
     */
    fun interface OnSendViewClickListener {
        fun onClick(giftId: Long)
    }
}
