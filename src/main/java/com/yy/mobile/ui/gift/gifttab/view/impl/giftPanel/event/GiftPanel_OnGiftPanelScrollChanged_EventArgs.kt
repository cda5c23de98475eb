/*
 * Carries no data, so only its type signals that the gift panel scrolled.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event

class GiftPanel_OnGiftPanelScrollChanged_EventArgs {
    constructor()
}
