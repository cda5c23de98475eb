package com.yy.mobile.livebasebiz.event;

/**
 * Posted when a web page starts (or, with status 0, ends) the year PK of a channel.
 */
public final class IWebViewClient_onStartUpYearPk_EventArgs {
    private final long sid;
    private final long ssid;
    private final int status;

    public IWebViewClient_onStartUpYearPk_EventArgs(long sid, long ssid, int status) {
        this.sid = sid;
        this.ssid = ssid;
        this.status = status;
    }

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }
}
