package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

/**
 * Posted for every paid gift broadcast in the channel, after the gift core has recorded it.
 */
public final class IGiftClient_onPaidGiftSendBroadcast_EventArgs {

    public final GiftProtocol.PPaidGiftBroadcastSingle broadcast;

    public IGiftClient_onPaidGiftSendBroadcast_EventArgs(GiftProtocol.PPaidGiftBroadcastSingle broadcast) {
        this.broadcast = broadcast;
    }

    public GiftProtocol.PPaidGiftBroadcastSingle getBroadcast() {
        return broadcast;
    }
}
