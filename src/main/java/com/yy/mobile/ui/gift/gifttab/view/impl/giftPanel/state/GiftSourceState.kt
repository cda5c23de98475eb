/*
 * Caches the gift panel's source data in a singleton that implements IGiftState: flower state,
 * free gifts, and paid gift lists grouped by int key. Setters clear the stored data first and then
 * copy entries in. The getters for free gifts and for the whole paid-group array return fresh
 * containers, but the item lists inside them are shared with the cache. clear() drops all three.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.garvato.core.gift.GiftConfigParser.FreeGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.PaidGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.TreasureBoxConfigItem

object GiftSourceState : IGiftState {

    private var flowerState: IGiftState.FlowerState? = null

    // 某个tab下的paid gift
    private val paidGiftGroups = SparseArray<List<PaidGiftConfigItem>>()

    private val freeGifts = mutableListOf<FreeGiftConfigItem>()

    override fun setFlowerState(state: IGiftState.FlowerState?) {
        flowerState = state
    }

    /**
     * Has the same effect as setFlowerState, but is reachable without going through the interface.
     */
    fun replaceFlowerState(state: IGiftState.FlowerState?) {
        flowerState = state
    }

    override fun getFreeGifts(): MutableList<FreeGiftConfigItem> {
        val list = mutableListOf<FreeGiftConfigItem>()
        list.addAll(freeGifts)
        return list
    }

    override fun clear() {
        flowerState = null
        freeGifts.clear()
        paidGiftGroups.clear()
    }

    fun getFlowerState(): IGiftState.FlowerState? {
        return flowerState
    }

    /**
     * Builds a new default TreasureBoxConfigItem on every call, so nothing stored here affects it.
     */
    override fun getTreasureBoxConfig(): TreasureBoxConfigItem {
        return TreasureBoxConfigItem()
    }

    override fun setPaidGiftGroups(groupList: SparseArray<List<PaidGiftConfigItem>>) {
        // Clearing first means a key missing from groupList is removed rather than left with its
        // old list.
        paidGiftGroups.clear()
        groupList.keyIterator().forEach {
            paidGiftGroups.put(it, groupList.get(it))
        }
    }

    override fun getPaidGiftGroups(): SparseArray<List<PaidGiftConfigItem>> {
        val array = SparseArray<List<PaidGiftConfigItem>>()
        paidGiftGroups.keyIterator().forEach {
            array.put(it, paidGiftGroups.get(it))
        }

        return array
    }

    override fun getPaidGifts(index: Int): List<PaidGiftConfigItem>? {
        // Returns the stored list itself rather than a copy, or null when no group has that key.
        return paidGiftGroups.get(index)
    }

    override fun setFreeGifts(list: List<FreeGiftConfigItem>) {
        freeGifts.clear()
        freeGifts.addAll(list)
    }
}
