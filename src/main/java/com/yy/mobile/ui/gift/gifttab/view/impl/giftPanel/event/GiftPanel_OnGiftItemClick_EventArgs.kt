/*
 * Carries the clicked view, gift item, a position that defaults to -1 and a mutable fromClick flag
 * that defaults to false.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event

import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

class GiftPanel_OnGiftItemClick_EventArgs(val view: View, val giftItem: GiftConfigItemBase, val pos: Int = -1, var fromClick: Boolean = false)
