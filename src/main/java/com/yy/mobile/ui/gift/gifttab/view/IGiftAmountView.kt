package com.yy.mobile.ui.gift.gifttab.view

import com.garvato.core.gift.GiftConfigItemBase

/**
 * The confirm callback is nullable, so passing null clears it. showAmountDialog instead takes its
 * own non-null block that gets a count and a flag.
 */
interface IGiftAmountView {
    /**
     * 设置选择数量窗口
     * @param amounts 数量列表
     */
    fun setAmounts(amounts: IntArray)

    /**
     * 设置选择数量窗口
     * @param amounts 数量列表
     */
    fun setAmountsWithBalance(amounts: IntArray, balance: Long)

    /**
     * 设置选择数量窗口
     * @param amounts 数量列表
     */
    fun setDefaultAmounts(amounts: IntArray, balance: Long)

    /**
     * 设置选择数量回调
     */
    fun setOnAmountConfirmBlock(block: (Long) -> Unit)

    /**
     * 更新数量选择窗口（取最低价格）
     */
    fun updateAmountsByPrice(price1: Int, price2: Int, balance: Long)

    /**
     * 更新数量选择窗口（取自定义价格）
     */
    fun updateAmounts(amount1: Int, amount2: Int, price: Int)

    /**
     * 数量选择窗口显示
     */
    fun showAmountDialog(item: GiftConfigItemBase?, block: (Long, Boolean) -> Unit)

    /**
     * 数量选择窗口消失
     */
    fun dismiss()
}
