/*
 * Chat-channel sender that takes the first mic-queue uid as recipient and allows AR gifts.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView

class ChatChannelGiftSendController(context: Context, giftAnchorChoose: IAnchorChooseView) : MultiGiftSendController(context, giftAnchorChoose) {
    /**
     * 从队列中取第一个
     */
    override val sendUid: Long
        get() = firstMicUid

    /**
     * 语言频道可以送出ar礼物
     */
    override fun canSendAr() = true

}
