/*
 * A free-gift config passed into the gift module: its count, countdown, price, availability,
 * business id, order and freeze message, on top of the config type the caller supplies.
 */
package com.yy.mobile.liveapi.gift;

import com.garvato.core.gift.GiftConfigType;

public class ExternalFreeGiftConfig extends ExternalGiftConfig {
    public Long num;
    public Integer countDown;
    public boolean isCountDown;
    public Integer price;
    public boolean isAvaliable;
    /** Business service id, as GiftConfigParser.FreeGiftConfigItem.Business.get maps it. */
    public int business;
    public int orderId;
    public String freezeMsg;

    public ExternalFreeGiftConfig(GiftConfigType type) {
        super(type);
    }
}
