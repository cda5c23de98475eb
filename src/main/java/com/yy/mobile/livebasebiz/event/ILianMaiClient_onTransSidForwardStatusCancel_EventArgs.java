/*
 * Event carrying one final int, transSid, given to the constructor and returned unchanged by
 * getTransSid.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onTransSidForwardStatusCancel_EventArgs {
    public final int transSid;
    public ILianMaiClient_onTransSidForwardStatusCancel_EventArgs(int transSid) {
        this.transSid = transSid;

    }

    public int getTransSid() {
        return transSid;
    }
}
