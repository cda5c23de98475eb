/*
 * Wraps one GiftProtocol.PSendGiftPrizeToastNotify object by reference in a public mutable field,
 * for passing as event data.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

public final class IGiftClient_onFreeGift_Toast_EventArgs {
    public GiftProtocol.PSendGiftPrizeToastNotify toast;

    public IGiftClient_onFreeGift_Toast_EventArgs(GiftProtocol.PSendGiftPrizeToastNotify toast) {
        this.toast = toast;
    }
}
