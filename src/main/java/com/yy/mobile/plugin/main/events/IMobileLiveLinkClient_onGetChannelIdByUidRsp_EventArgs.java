/*
 * Immutable holder of an int result with a channel id and a short channel id, each readable as a
 * field or getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IMobileLiveLinkClient.java interface onGetChannelIdByUidRsp() method's arguments; shortChannelId is 0 when the response has none
 */
public final class IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs {

    public final int result;
    public final long channelId;
    public final long shortChannelId;

    /**
     * channelId and shortChannelId are both long and adjacent; the constructor keeps whatever
     * values arrive.
     */
    public IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs(int result, long channelId, long shortChannelId) {
        this.result = result;
        this.channelId = channelId;
        this.shortChannelId = shortChannelId;
    }

    public int getResult() {
        return result;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getShortChannelId() {
        return shortChannelId;
    }
}
