/*
 * A paid-gift config passed into the gift module; its constructor always fixes the type to
 * GiftConfigType.PaidGift.
 */
package com.yy.mobile.liveapi.gift;

import com.garvato.core.gift.GiftConfigType;

public class ExternalPaidGiftConfig extends ExternalGiftConfig {
    public Integer price;
    public boolean isBig;
    public boolean isLuckyBag;
    public boolean isFastSend;

    public ExternalPaidGiftConfig() {
        super(GiftConfigType.PaidGift);
    }
}
