package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener

import android.view.View

/**
 * A click on a child view of the gift cell at position.
 */
interface OnItemChildClickListener {
    fun onItemChildClick(view: View, position: Int)
}
