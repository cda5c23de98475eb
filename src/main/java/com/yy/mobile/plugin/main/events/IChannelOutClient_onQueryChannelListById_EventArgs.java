/*
 * Carries the reply to a channel-list query for a uid: a result code and the list of MyChannelInfo
 * entries found.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

/**
 * {@link IChannelOutClient#onQueryChannelListById};
 */
final public class IChannelOutClient_onQueryChannelListById_EventArgs {

    /**
     * An opaque int passed through unchanged; this class does not check whether the list is valid
     * for a given code.
     */
    public final int resultCode;
    public final long uid;
    public final List<MyChannelInfo> channelList;

    public IChannelOutClient_onQueryChannelListById_EventArgs(int resultCode,
                                                              long uid,
                                                              List<MyChannelInfo> channelList) {

        this.resultCode = resultCode;
        this.uid = uid;
        // The list reference is kept as passed, so it may be null or empty, and later changes by
        // the sender show through getChannelList.
        this.channelList = channelList;
    }

    public List<MyChannelInfo> getChannelList() {
        return channelList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }

}
