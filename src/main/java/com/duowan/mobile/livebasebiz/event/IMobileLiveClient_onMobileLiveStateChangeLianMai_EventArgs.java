/*
 * Carries the lianMaiOn flag for a live-state change event; the value is fixed at construction.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IMobileLiveClient_onMobileLiveStateChangeLianMai_EventArgs  {

    public final boolean lianMaiOn;

    public IMobileLiveClient_onMobileLiveStateChangeLianMai_EventArgs (boolean lianMaiOn) {
        this.lianMaiOn = lianMaiOn;
    }

    public boolean getLianMaiOn() {
        return this.lianMaiOn;
    }

}
