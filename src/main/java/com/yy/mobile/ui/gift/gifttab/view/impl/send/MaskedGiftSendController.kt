/*
 * Passes sends on only while an anchor is chosen, takes its extra info from the anchor chooser,
 * and after each send checks the masked PK state of the receiving anchor.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import tv.athena.util.toast.ToastUtil

class MaskedGiftSendController constructor(context: Context, private var giftAnchorChoose: IAnchorChooseView) : BaseGiftSendController(context) {

    override fun sendGift(base: GiftConfigItemBase?, uid: Long) {
        // With no current anchor the send is dropped with no message.
        if (giftAnchorChoose.getCurrentAnchor() == null) return
        super.sendGift(base, uid)
    }

    override fun sendGiftTo(uid: Long, selectGiftItem: GiftConfigItemBase, num: Long) {
        super.sendGiftTo(uid, selectGiftItem, num)
        val pkUid = giftAnchorChoose.getSendAnchorId()
        CoreFactory.getCore(IMaskedPKCore::class.java).takeIf { it.pkEnabled }?.apply {
            getAnchorByUid(pkUid)?.apply {
                // An anchor in state 2 with showWin 0 produces a toast, and pkEnabled is turned
                // off, so later sends skip this check.
                if (this.state == 2 && this.showWin == 0) {
                    ToastUtil.showToast("该主播在本玩法场次中已经没有加票机会了哦~")
                    pkEnabled = false
                }
            }
        }
    }

    override val extraInfo: Map<String, String>
        get() = giftAnchorChoose.getExtraInfo()

    override fun isMultiPlayerSend(): Boolean {
        return CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)?.getCurrentSupplier()?.get()?.isSendGiftWithoutTopMic
                ?: false
    }
}
