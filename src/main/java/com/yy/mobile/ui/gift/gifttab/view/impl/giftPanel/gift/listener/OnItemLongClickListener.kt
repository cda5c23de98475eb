package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener

import android.view.View

/**
 * A long press on the gift cell at position; true when handled.
 */
interface OnItemLongClickListener {
    fun onItemLongClick(view: View, position: Int): Boolean
}
