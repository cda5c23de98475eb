/*
 * Carries the clicked view, its gift config item and a position that defaults to -1.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event

import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

class GiftPanel_OnGiftChildItemClick_EventArgs(val view: View, val giftItem: GiftConfigItemBase, val pos: Int = -1)
