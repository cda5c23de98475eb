/*
 * Exposes the revenue activity bar height and top offset straight from the interface defaults,
 * adding no values of its own.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.ui.revenueact.IRevenueActBarDiversity

class DefaultRevenueActBar : IRevenueActBarDiversity {
    override val barHeight: Int
        get() = super.barHeight

    override val topOffset: Int
        get() = super.topOffset
}
