package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

/**
 * Posted for every free gift broadcast in the channel.
 */
public final class IGiftClient_onFreeGiftSendBroadcast_EventArgs {
    public final GiftProtocol.MobFreePropsBroadcastSingle broadcast;

    public IGiftClient_onFreeGiftSendBroadcast_EventArgs(GiftProtocol.MobFreePropsBroadcastSingle broadcast) {
        this.broadcast = broadcast;
    }
}
