package com.yy.mobile.sdkwrapper.servicespi;

/**
 * A channel joined for group service data: top sid and sub sid.
 */
public class ChannelId {
    public final long sid;
    public final long ssid;

    public ChannelId(long sid, long ssid) {
        this.sid = sid;
        this.ssid = ssid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelId)) {
            return false;
        }
        ChannelId other = (ChannelId) o;
        return sid == other.sid && ssid == other.ssid;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(sid) + Long.hashCode(ssid);
    }
}
