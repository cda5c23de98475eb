/*
 * Event holding a single final int, predictType, assigned in the constructor and read back through
 * getPredictType.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onAnchorStartPredict_EventArgs {
    public final int predictType;

    public IMobileLiveClient_onAnchorStartPredict_EventArgs(int predictType) {
        this.predictType = predictType;

    }

    public int getPredictType() {
        return predictType;
    }
}
