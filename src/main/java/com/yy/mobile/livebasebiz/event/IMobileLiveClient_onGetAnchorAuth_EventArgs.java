/*
 * Immutable start-permission data: seven public final fields set by the constructor, each also
 * exposed through a getter that returns it unchanged.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The anchor may start: the channel, live id, title and location chosen before the live config arrived.
 */
public final class IMobileLiveClient_onGetAnchorAuth_EventArgs {
    public final long cid;
    public final long subcid;
    public final String liveId;
    public final String title;
    public final String location;
    /**
     * bizType and flag are plain ints with no constants here; their meanings come from the code
     * that posts the event.
     */
    public final int bizType;
    public final int flag;

    /**
     * Both channel ids come first (cid then subcid), then three Strings in the order liveId,
     * title, location; same-typed arguments swapped would still compile.
     */
    public IMobileLiveClient_onGetAnchorAuth_EventArgs(long cid, long subcid, String liveId, String title, String location, int bizType, int flag) {
        this.cid = cid;
        this.subcid = subcid;
        this.liveId = liveId;
        this.title = title;
        this.location = location;
        this.bizType = bizType;
        this.flag = flag;
    }

    public long getCid() {
        return cid;
    }

    public long getSubcid() {
        return subcid;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public int getBizType() {
        return bizType;
    }

    public int getFlag() {
        return flag;
    }
}
