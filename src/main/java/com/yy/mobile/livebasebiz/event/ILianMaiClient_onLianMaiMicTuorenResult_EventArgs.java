/*
 * Event with one final boolean success flag, set in the constructor and returned by isSuccess.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onLianMaiMicTuorenResult_EventArgs {
    public final boolean success;

    public ILianMaiClient_onLianMaiMicTuorenResult_EventArgs(boolean success) {
        this.success = success;

    }

    public boolean isSuccess() {
        return success;
    }
}
