/*
 * Event carrying one final long, tickTime, set in the constructor and returned by getTickTime.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onLianMaiTick_EventArgs {
    public final long tickTime;

    public ILianMaiClient_onLianMaiTick_EventArgs(long tickTime) {
        this.tickTime = tickTime;

    }

    public long getTickTime() {
        return tickTime;
    }
}
