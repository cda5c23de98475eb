/*
 * Event carrying a String reason and a long duration, both final and set together by the
 * constructor.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onDPunish_EventArgs {
    public final String reason;
    public final long duration;

    public IMobileLiveClient_onDPunish_EventArgs(String reason, long duration) {
        this.reason = reason;
        this.duration = duration;

    }

    public String getReason() {
        return reason;
    }

    public long getDuration() {
        return duration;
    }
}
