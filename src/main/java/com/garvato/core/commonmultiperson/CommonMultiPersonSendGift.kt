/*
 * Singleton that feeds anchor lists to the multi-player gift core. updateAnchors stores the end
 * time and refreshes the supplier's player list. It registers the single supplier on the first
 * non-empty list and unregisters it once a list comes in empty, tracking this with the subscribed
 * flag. clear resets everything through that same path, with an end time of -1.
 */
package com.garvato.core.commonmultiperson

import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftProtocol

import java.util.Collections

object CommonMultiPersonSendGift {

    private const val TAG = "CommonMultiPersonSendGift"

    /**
     * Guards against adding or removing the same supplier twice.
     */
    private var subscribed = false
    private var endTime = -1L
    private val supplier = Supplier()

    fun updateAnchors(endTime: Long, anchors: List<GiftProtocol.CommonMultiPersonRsp.Anchor>) {
        MLog.info(TAG, "#update endTime=$endTime anchor=$anchors")
        this.endTime = endTime
        // Players are refreshed even while the supplier is unregistered, so a later registration
        // starts with the latest list.
        supplier.updatePlayers(anchors)
        // Example: [a,b] and then [c] adds the supplier once, and a later empty list removes it
        // once. Repeated empty lists then do nothing.
        if (anchors.isNotEmpty() && !subscribed) {
            CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)
                .addSupplier(supplier)
            subscribed = true
        } else if (anchors.isEmpty() && subscribed){
            CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)
                .removeSupplier(supplier)
            subscribed = false
        }
    }

    fun getEndTime() = endTime

    fun clear() {
        MLog.info(TAG, "#clear")
        updateAnchors(-1, Collections.emptyList())
    }

    class Supplier(
        val newPriority: IMultiPlayerSendGiftCore.Priority =
            IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT
    ): IMultiPlayerSendGiftCore.Supplier {

        private val players = mutableListOf<IMultiPlayerSendGiftCore.PlayerInfo>()
        private val priority: IMultiPlayerSendGiftCore.Priority = newPriority

        override fun getPriority() = priority

        override fun get() = IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo(
            players = players
        )

        override fun accept(base: GiftConfigItemBase?, l: Long?): Boolean {
            return super.accept(base, l)
        }

        /**
         * Replaces the list rather than merging into it. Each anchor becomes a PlayerInfo with its
         * uid, name and sign, and a last field of 0.
         */
        fun updatePlayers(input: List<GiftProtocol.CommonMultiPersonRsp.Anchor>) {
            players.clear()
            input.map { anchor ->
                IMultiPlayerSendGiftCore.PlayerInfo(
                    anchor.uid,
                    anchor.name,
                    anchor.sign,
                    0
                )
            }.forEach { p ->
                players.add(p)
            }
        }
    }
}
