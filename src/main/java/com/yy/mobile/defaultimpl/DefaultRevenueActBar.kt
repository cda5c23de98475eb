package com.yy.mobile.defaultimpl

import com.yy.mobile.ui.revenueact.IRevenueActBarDiversity

class DefaultRevenueActBar : IRevenueActBarDiversity {
    /**
     * Both sizes come straight from the interface defaults, unchanged.
     */
    override fun getBarHeight(): Int {
        return super.getBarHeight()
    }

    override fun getTopOffset(): Int {
        return super.getTopOffset()
    }
}
