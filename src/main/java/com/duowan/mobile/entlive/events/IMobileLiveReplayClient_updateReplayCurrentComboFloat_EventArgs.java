/*
 * Holds the list by reference in a public final field, so the field cannot be reassigned but the
 * list's contents can still change.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

import java.util.List;

/**
 * The replay's combo floats at second index.
 */
public final class IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs {
    public final int index;
    public final List<GiftProtocol.ComboFloatEffectsMobBC> messages;

    public IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs(int index, List<GiftProtocol.ComboFloatEffectsMobBC> messages) {
        this.index = index;
        this.messages = messages;
    }
}
