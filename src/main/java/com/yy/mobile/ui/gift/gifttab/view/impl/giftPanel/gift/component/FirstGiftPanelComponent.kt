/*
 * Assembles the item list for the first gift tab and keeps its flower entry current. getGiftList
 * puts at most one free gift first, then the treasure box entry when showFirstGift is set, then
 * the category's paid gifts. Because the free gift always comes first, it sits at adapter position
 * 0 whenever the free list is non-empty. Flower updates arriving as the "UPDATE_FLOWER" payload
 * are pushed to that position. If the activity or view is not ready, they are marked pending and
 * replayed from setUserVisibleHint, and onDestroyView drops them.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.component

import com.example.configcenter.Publess
import com.yy.config.TreasureBoxConfigData
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell.FreeGiftTypeCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSourceState
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.mobilelive.IMobileLiveCore

class FirstGiftPanelComponent : GiftPanelComponent() {

    private val TAG: String = "FirstGiftPanelComponent"
    /**
     * Set once, from init, so it reflects the config and connection state at construction. It is
     * true only when the treasure box config has isShow equal to 1 and the live core is not
     * connected.
     */
    private var showFirstGift = false

    private var pendingFlowerUpdate = false

    init {
        refreshShowState()
    }

    /**
     * Acts only when the first free gift is a flower item, and does nothing when the flower state
     * is null. Otherwise it sends the state's handle as the payload to position 0, or
     * "HANDLE_FLOWER_NUM" when there is no handle.
     */
    private fun updateFlowerInfo() {
        pendingFlowerUpdate = false
        val firstGift = GiftSourceState.getFreeGifts().firstOrNull()
        if (firstGift is GiftConfigParser.FolwerFreeGiftConfigItem) {
            val flowerState = GiftSourceState.getFlowerState()
            MLog.info(TAG, "updateFlowerInfo: $flowerState")
            flowerState?.let {
                it.handle?.also {
                    getAdapter().notifyItemChanged(0, it)
                } ?: getAdapter().notifyItemChanged(0, "HANDLE_FLOWER_NUM")
            }
        }
    }

    override fun onGiftDataChanged(payload: Any?) {
        MLog.debug(TAG, "onGiftDataChanged payload:$payload")
        super.onGiftDataChanged(payload)
        if (payload == "UPDATE_FLOWER") {
            if (checkActivityValid() && isViewCreatedFlag()) {
                updateFlowerInfo()
            } else {
                pendingFlowerUpdate = true
            }
        }
    }

    private fun refreshShowState() {
        val config = Publess.of(TreasureBoxConfigData::class.java).data.isShow == 1
        showFirstGift = config && CoreFactory.getCore(IMobileLiveCore::class.java).isConnected.not()
    }

    override fun addPaidGiftCell() {
        super.addPaidGiftCell()
        registerCell(GiftConfigParser.FreeGiftConfigItem::class.java, FreeGiftTypeCell(getCategoryId()))
    }

    override fun getGiftList(): List<GiftConfigItemBase>? {
        val source = mutableListOf<GiftConfigItemBase>()
        // Only the first free gift is taken; an empty free list adds nothing here.
        GiftSourceState.getFreeGifts().takeIf { it.isEmpty().not() }?.first()?.also(source::add)
        if (showFirstGift) {
            source.add(GiftSourceState.getTreasureBoxConfig())
        }
        GiftSourceState.getPaidGifts(getCategoryId())?.forEach { gift ->
            // gifts of business 10 are only listed on a VR panel
            if (isShowLuckyBag().not() && gift?.business == 10) return@forEach
            source.add(gift)
        }
        return source
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingFlowerUpdate = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (checkActivityValid() && pendingFlowerUpdate) {
            updateFlowerInfo()
        }
    }
}
