package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener

import android.view.View

/**
 * A click on the gift cell at position.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
