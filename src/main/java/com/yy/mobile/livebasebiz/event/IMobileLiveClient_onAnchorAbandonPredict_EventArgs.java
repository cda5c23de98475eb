/*
 * Event carrying one final int, predictType, set by the constructor and returned by
 * getPredictType.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onAnchorAbandonPredict_EventArgs {
    public final int predictType;

    public IMobileLiveClient_onAnchorAbandonPredict_EventArgs(int predictType) {
        this.predictType = predictType;

    }

    public int getPredictType() {
        return predictType;
    }
}
