package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftContainer;

/**
 * A stream light starts playing; gift is the item it shows.
 */
public final class IStreamLightClient_playStreamLightInfo_EventArgs {
    public final GiftContainer.GiftItem gift;

    public IStreamLightClient_playStreamLightInfo_EventArgs(GiftContainer.GiftItem gift) {
        this.gift = gift;
    }
}
