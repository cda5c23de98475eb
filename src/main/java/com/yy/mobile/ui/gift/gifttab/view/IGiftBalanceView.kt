/*
 * Declares a balance display with two optional click callbacks and one switch that shows or hides
 * the balance and buttons.
 */
package com.yy.mobile.ui.gift.gifttab.view

interface IGiftBalanceView {
    /**
     * 设置余额
     */
    fun setBalance(balance: Long)

    /**
     * 设置按钮点击回调 两个
     */
    fun setOnClickBlock(clickBlock: (() -> Unit)? = null, secondClickBlock: (() -> Unit)? = null)

    /**
     * 显示或隐藏余额，按钮
     */
    fun setIsVisible(isVisible: Boolean)
}
