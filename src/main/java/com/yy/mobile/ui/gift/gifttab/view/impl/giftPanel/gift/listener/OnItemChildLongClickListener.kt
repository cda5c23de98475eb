package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener

import android.view.View

/**
 * A long press on a child view of the gift cell at position; true when handled.
 */
interface OnItemChildLongClickListener {
    fun onItemChildLongClick(view: View, position: Int): Boolean
}
