/*
 * Carries only the long-pressed view and its gift config item, with no position.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event

import android.view.View
import com.garvato.core.gift.GiftConfigItemBase

class GiftPanel_OnGiftItemLongPress_EventArgs(
    val view: View,
    val giftItem: GiftConfigItemBase,
)
