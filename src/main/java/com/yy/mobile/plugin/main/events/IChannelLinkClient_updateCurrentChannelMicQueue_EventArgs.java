/*
 * Describes the current channel's mic queue: the queued uids in list order, the channel id, a
 * topUid and whether the mic is open. The list reference is stored as passed; the primitives are
 * fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * {@link IChannelLinkClient# updateCurrentChannelMicQueue}
 */
final public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {

    public final List<Long> micQueue;
    public final long channelId;
    /**
     * topUid is passed in separately, so nothing here checks that it equals the first entry of
     * micQueue.
     */
    public final long topUid;
    public final boolean micOpen;
    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(List<Long> micQueue, long channelId, long topUid, boolean micOpen) {

        this.micQueue = micQueue;
        this.channelId = channelId;
        this.topUid = topUid;
        this.micOpen = micOpen;
    }

    public boolean getMicOpen(){
        return micOpen;
    }

    public List<Long> getMicQueue(){
        return micQueue;
    }

    public long getTopUid(){
        return topUid;
    }


    public long getChannelId(){
        return channelId;
    }

}
