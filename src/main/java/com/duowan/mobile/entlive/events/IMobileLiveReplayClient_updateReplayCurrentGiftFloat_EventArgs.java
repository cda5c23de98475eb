/*
 * Both fields are public final; the list of merged paid gift broadcasts is kept by reference, so a
 * listener sees any later changes to it.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

import java.util.List;

/**
 * The replay's gift floats at second index.
 */
public final class IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs {
    public final int index;
    public final List<GiftProtocol.PPaidGiftBroadcastMerge> messages;

    public IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs(int index, List<GiftProtocol.PPaidGiftBroadcastMerge> messages) {
        this.index = index;
        this.messages = messages;
    }
}
