/*
 * Chat-room sender whose recipient, extras and top-mic rule come from an anchor chooser and the
 * current supplier. sendGift stops with a toast until an anchor is chosen, then runs the base
 * checks.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.gift.GiftConfigItemBase

class ChatRoomGiftSendController(context: Context, private var anchorChooseView: IAnchorChooseView) : BaseGiftSendController(context) {

    override fun sendGift(gift: GiftConfigItemBase?, count: Long) {
        val sendGiftApi = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
        val channelChoiceInfo = sendGiftApi.getCurrentSupplier()
        if (anchorChooseView.getCurrentAnchor() == null) {
            // The toast falls back to a generic prompt when there is no supplier or its anchorTips
            // is null or empty.
            val string = if (channelChoiceInfo == null) "请选择赠送对象" else if (channelChoiceInfo.get().anchorTips == null || channelChoiceInfo.get().anchorTips?.isEmpty() == true)
                "请选择赠送对象" else
                channelChoiceInfo.get().anchorTips!!
            ToastSingle.showToast(string)
            return
        }
        super.sendGift(gift, count)
    }

    override fun isMultiPlayerSend(): Boolean {
        val sendGiftApi = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
        var choice = false
        // With no API or no current supplier this stays false, so the base top-mic check still
        // applies.
        sendGiftApi?.getCurrentSupplier()?.let {
            choice = it.get().isSendGiftWithoutTopMic
        }
        return choice
    }

    override val extraInfo: Map<String, String>
        get() = anchorChooseView.getExtraInfo()

    /**
     * 送礼对象从 [IAnchorChooseView] 中获取
     */
    override val sendUid: Long
        get() = anchorChooseView.getSendAnchorId()
}
