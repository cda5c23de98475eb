/*
 * Carries a touch MotionEvent, with a view and a gift item that may each be null.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event

import android.view.MotionEvent
import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

class GiftPanel_OnGiftItemTouch_EventArgs(val view: View?, val giftItem: GiftConfigItemBase?, val event: MotionEvent)
