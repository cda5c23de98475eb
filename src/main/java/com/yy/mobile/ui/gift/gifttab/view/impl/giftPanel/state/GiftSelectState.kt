/*
 * Holds the gift panel's current selection as process-wide mutable singleton state; reset()
 * returns every field to empty or zero.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state

object GiftSelectState {

    /**
     * 已选择的礼物数量
     */
    val selectedGiftCounts = mutableMapOf<Int, Int>()

    /**
     * 已选择的礼物 id
     */
    var selectedGiftId = 0

    /**
     * 选择数量
     */
    var selectedCount = 0

    /**
     * 选择的索引
     */
    var selectedIndex = 0

    fun reset() {
        selectedGiftCounts.clear()
        selectedGiftId = 0
        selectedCount = 0
        selectedIndex = 0
    }
}
