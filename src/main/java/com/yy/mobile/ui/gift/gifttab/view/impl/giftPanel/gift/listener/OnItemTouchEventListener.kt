package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener

import android.view.View
import android.view.MotionEvent

/**
 * A touch on the gift cell at position; true when consumed.
 */
interface OnItemTouchEventListener {
    fun onItemTouchEvent(view: View, motionEvent: MotionEvent, position: Int): Boolean
}
