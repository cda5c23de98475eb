/*
 * Declares the contract for the paged gift grid. Callers push paid gift lists in a SparseArray
 * keyed by an int, optionally with an explicit order list, plus free gifts, flower state, the
 * current page and per-page data. They also drive the loading and panel-shown states and set a
 * target gift id to select after a jump. The panel reports back through registered lambdas for
 * item clicks, long presses, ACTION_DOWN touches, page changes, page scrolls and panel scrolls.
 * Child-item click and long-press blocks receive an Int with the gift, while top-level item clicks
 * receive a Boolean.
 */
package com.yy.mobile.ui.gift.gifttab.view

import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.IGiftState
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser

interface IGiftPanelView {
    /**
     * 获取父布局View（Tab）
     */
    fun getParentView(): ViewGroup

    /**
     * 显示隐藏福袋礼物
     */
    fun setLuckBagGiftVisible(isVisible: Boolean)

    /**
     * 用于跳转后选中具体ID
     */
    fun setTargetSelectGiftId(giftId: Int)

    /**
     * 设置当前页
     */
    fun setCurrentPage(page: Int)

    /**
     * 设置当前页Data
     */
    fun setPageData(page: Int, data: Any?)

    /**
     * 设置礼物数据
     */
    fun setGiftList(giftList: SparseArray<MutableList<GiftConfigParser.PaidGiftConfigItem>>)

    /**
     * 设置礼物数据
     */
    fun setGiftListWithOrder(
        giftList: SparseArray<MutableList<GiftConfigParser.PaidGiftConfigItem>>,
        order: MutableList<Int>
    )

    /**
     * Accepts null, unlike the gift list setters, so implementations must handle a missing flower
     * state.
     */
    fun setFlowerState(state: IGiftState.FlowerState?)

    /**
     * 设置免费礼物数据
     */
    fun setFreeGifts(giftList: List<GiftConfigParser.FreeGiftConfigItem>)

    /**
     * 设置加载
     */
    fun setLoading(isLoading: Boolean)

    /**
     * 设置Panel状态 是否可显示 当前是否显示
     */
    fun setPanelState(canShow: Boolean, isShowing: Boolean)

    /**
     * 释放资源
     */
    fun release()

    /**
     * 设置子礼物Item点击回调
     */
    fun setOnGiftChildItemClickBlock(block: (View, GiftConfigItemBase, Int) -> Unit)

    /**
     * 设置子礼物Item长按回调
     */
    fun setOnGiftChildItemLongPressBlock(block: (View, GiftConfigItemBase, Int) -> Unit)

    /**
     * 设置礼物Item点击回调
     */
    fun setOnGiftItemClickBlock(block: (View, GiftConfigItemBase, Boolean) -> Unit)

    /**
     * 设置礼物Item长按回调
     */
    fun setOnGiftLongPressBlock(block: (View, GiftConfigItemBase) -> Unit)

    /**
     * 设置礼物Item触摸回调（ACTION_DOWN）
     */
    fun setOnGiftItemTouchBlock(block: (View, GiftConfigItemBase, MotionEvent) -> Unit)

    /**
     * 设置PageChange后回调
     */
    fun setOnPageChangedBlock(block: (Int) -> Unit)

    /**
     * 设置滚动回调
     */
    fun setOnPageScrollBlock(block: () -> Unit)

    /**
     * 设置礼物面板滚动回调
     */
    fun setOnGiftPanelScrollBlock(block: () -> Unit)
}
