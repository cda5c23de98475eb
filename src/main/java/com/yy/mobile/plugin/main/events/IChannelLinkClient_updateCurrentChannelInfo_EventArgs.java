/*
 * Reports a change of the current channel's info by carrying both the previous and the new
 * ChannelInfo. Both references are kept as passed, and two getters lead to the same new value.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelLinkClient# updateCurrentChannelInfo}
 */
final public class IChannelLinkClient_updateCurrentChannelInfo_EventArgs {

    public final ChannelInfo oldInfo;

    public final ChannelInfo newInfo;

    public IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ChannelInfo old, ChannelInfo newInfo) {

        this.oldInfo = old;
        this.newInfo = newInfo;
    }

    public ChannelInfo getNewInfo() {
        return newInfo;
    }

    public ChannelInfo getOldInfo() {
        return oldInfo;
    }

    /**
     * Alias of getNewInfo: returns newInfo, never oldInfo, for callers that only want the current
     * state.
     */
    public ChannelInfo getChannelInfo() {
        return newInfo;
    }
}
