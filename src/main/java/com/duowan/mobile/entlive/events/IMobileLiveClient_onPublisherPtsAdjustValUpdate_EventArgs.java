/*
 * Carries one long adjustment value, fixed at construction and read through the public final field
 * or getPtsAdjustValue.
 */
package com.duowan.mobile.entlive.events;

public final class IMobileLiveClient_onPublisherPtsAdjustValUpdate_EventArgs {
    public final long ptsAdjustValue;

    public IMobileLiveClient_onPublisherPtsAdjustValUpdate_EventArgs(long ptsAdjustValue) {
        this.ptsAdjustValue = ptsAdjustValue;
    }

    public long getPtsAdjustValue() {
        return ptsAdjustValue;
    }
}
