/*
 * Event carrying one final int, mode, set in the constructor and returned by getMode.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onLiveModeChanged_EventArgs {
    public final int mode;

    public IMobileLiveClient_onLiveModeChanged_EventArgs(int mode) {
        this.mode = mode;

    }

    public int getMode() {
        return mode;
    }
}
