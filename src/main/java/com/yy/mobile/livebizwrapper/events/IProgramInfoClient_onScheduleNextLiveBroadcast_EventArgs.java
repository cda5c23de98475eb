/*
 * Event payload with one final NextLiveInfo reference. The constructor sets it once and nothing
 * replaces it afterwards.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.mobile.livebizwrapper.programinfo.data.NextLiveInfo;

public final class IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs {
    public final NextLiveInfo nextLiveInfo;

    public IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs(NextLiveInfo nextLiveInfo) {
        this.nextLiveInfo = nextLiveInfo;
    }
}
