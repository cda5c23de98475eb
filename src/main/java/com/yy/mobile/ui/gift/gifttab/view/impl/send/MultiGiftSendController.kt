/*
 * Sends gifts to the anchor picked in the chooser and lets the current IMultiPlayerSendGiftCore
 * supplier take over a send, set the multiUserMode flag or block AR gifts. The supplier is looked
 * up again on each call, so every answer follows whichever supplier is current at that moment.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import android.content.res.Configuration
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.statistic.NewPkActivitiesStatistic

open class MultiGiftSendController constructor(context: Context, private var giftAnchorChoose: IAnchorChooseView) : BaseGiftSendController(context) {

    override val extraInfo: Map<String, String>
        get() {
            val isMultiPlayerSend = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)?.run {
                kotlin.run {
                    return@run this.isRunning()
                }
            } ?: false
            // Both branches copy the chooser's extra info and add multiUserMode "true" for
            // priority COMMON_MULTI_PERSON_SEND_GIFT; while the core is running, a missing
            // supplier also counts as that priority.
            return if (isMultiPlayerSend) {
                val infoMap = giftAnchorChoose.getExtraInfo().toMutableMap()

                val priority = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()?.run {
                    kotlin.run {
                        return@run getPriority()
                    }
                } ?: IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT
                if (priority == IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT) {
                    infoMap.put("multiUserMode", "true")
                }

                infoMap
            } else {
                // When the core is not running, the flag is added only if a supplier exists and
                // reports that priority.
                val infoMap = giftAnchorChoose.getExtraInfo().toMutableMap()
                CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()?.getPriority()
                        ?.takeIf { it == IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT }
                        ?.let {
                            infoMap.put("multiUserMode", "true")
                        }
                infoMap
            }
        }

    override fun sendGift(base: GiftConfigItemBase?, uid: Long) {
        val supplier = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()
        giftAnchorChoose.getCurrentAnchor()?.let {
            // A supplier that accepts this item for the chosen anchor takes over the send, and the
            // base send is skipped.
            if (supplier != null && supplier.accept(base, giftAnchorChoose.getCurrentAnchor()?.uid)) {
                MLog.info("送礼-GiftSendController", "sendGift supplier 拦截了点击")
                return
            }
            // Reports the anchor uid, the supplier's actId or "0", "1" for landscape or "2"
            // otherwise, and "1" or "0" for whether a supplier exists.
            NewPkActivitiesStatistic.reportEvent0011(giftAnchorChoose.getCurrentAnchor()!!.uid.toString(), supplier?.get()?.actId?.toString()
                    ?: "0", if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "1" else "2", if (supplier != null) "1" else "0")
            super.sendGift(base, uid)
        } ?: run {
            // With no anchor chosen, the supplier's anchorTips is shown if it is non-empty,
            // otherwise a fixed prompt.
            ToastSingle.showToast(supplier?.get()?.anchorTips
                    ?.takeUnless { it.isEmpty() } ?: "请选择赠送对象")
        }
    }

    override val sendUid: Long
        get() = giftAnchorChoose.getSendAnchorId()

    override fun canSendAr(): Boolean {
        // AR gifts are allowed only when a supplier exists with priority
        // COMMON_MULTI_PERSON_SEND_GIFT; no supplier or any other priority shows a toast and
        // returns false.
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()?.run {
            getPriority()
        }?.takeIf { p ->
            p == IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT
        } ?: run {
            ToastSingle.showToast("抱歉,活动中无法赠送AR礼物")
            return false
        }
        return true
    }

    override fun isMultiPlayerSend(): Boolean {
        return CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)?.getCurrentSupplier()?.get()?.isSendGiftWithoutTopMic
                ?: false
    }
}
