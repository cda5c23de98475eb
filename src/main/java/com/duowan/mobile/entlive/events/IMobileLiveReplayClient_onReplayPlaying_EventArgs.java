/*
 * Carries one int state, fixed at construction; any int value is accepted without validation.
 */
package com.duowan.mobile.entlive.events;

public final class IMobileLiveReplayClient_onReplayPlaying_EventArgs {
    public final int state;

    public IMobileLiveReplayClient_onReplayPlaying_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
