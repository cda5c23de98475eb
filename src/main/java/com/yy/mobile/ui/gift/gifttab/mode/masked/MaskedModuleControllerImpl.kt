/*
 * Plugs masked mode into BaseModuleControllerImpl, creating a MaskedHingeView and, on first
 * visibility, passing an anchor id to setTimeLimit.
 */
package com.yy.mobile.ui.gift.gifttab.mode.masked

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.mode.BaseModuleControllerImpl
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory

class MaskedModuleControllerImpl(
        context: Context,
        parentComponent: Fragment,
        parentView: ViewGroup) : BaseModuleControllerImpl(
        context,
        parentComponent,
        parentView) {

    private fun getSendGiftSupplier(): IMultiPlayerSendGiftCore.Supplier? {
        // Nullable; the caller turns a missing supplier or player list into null.
        return CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()
    }

    override fun createHingeView(): BaseHingeView =
            MaskedHingeView(context)

    override fun onViewFirstVisible() {
        super.onViewFirstVisible()
        val anchorId = CoreFactory.getCore(IMaskedPKCore::class.java).anchorUid
        val topMicId = ChannelApi.Factory.get().currentTopMicId
        val selectId = remainingTime
        // A known PK anchor (above zero) who holds top mic, with remainingTime zero or equal to
        // that id, passes the first supplier player's aid, or null if there is none; anything else
        // passes the top-mic id. For example, anchor 5, top mic 5 and remainingTime 0 pass
        // players[0].aid.
        if (anchorId > 0 && anchorId == topMicId && (selectId == topMicId || selectId == 0L)) {
            val sendGiftSuppliers = getSendGiftSupplier()?.get()?.players
            setTimeLimit(sendGiftSuppliers?.getOrNull(0)?.aid)
        } else {
            setTimeLimit(ChannelApi.Factory.get().currentTopMicId)
        }
    }
}
