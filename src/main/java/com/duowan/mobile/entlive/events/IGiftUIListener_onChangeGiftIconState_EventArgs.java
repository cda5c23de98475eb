/*
 * Immutable wrapper around one IGiftServiceApi.GiftIconState value, fixed at construction and
 * readable through the final field or getState.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;

public final class IGiftUIListener_onChangeGiftIconState_EventArgs {
    public final IGiftServiceApi.GiftIconState state;

    public IGiftUIListener_onChangeGiftIconState_EventArgs(IGiftServiceApi.GiftIconState state) {
        this.state = state;
    }

    public IGiftServiceApi.GiftIconState getState() {
        return state;
    }
}
