/*
 * Reports a failed channel change to handlers with the old and new channel ids, a channel info and
 * the core error. Unlike the leave and type-change events, it keeps the ChannelInfo reference
 * passed in, so handlers see later edits to that object and get null if null was passed.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * <p>
 * event for ChannelLinkClient onChangeChannelError
 * </p>
 */
public final class IChannelLinkClient_onChangeChannelError_EventArgs {
    public final long oldChannelId;
    public final long newChannelId;
    public final ChannelInfo channelInfo;
    public final CoreError error;

    public IChannelLinkClient_onChangeChannelError_EventArgs(long oldChannelId, long newChannelId, ChannelInfo channelInfo, CoreError error) {
        this.oldChannelId = oldChannelId;
        this.newChannelId = newChannelId;
        this.channelInfo = channelInfo;
        this.error = error;
    }

    /**
     * @return the channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * @return the error
     */
    public CoreError getError() {
        return error;
    }

    /**
     * @return the newChannelId
     */
    public long getNewChannelId() {
        return newChannelId;
    }

    /**
     * @return the oldChannelId
     */
    public long getOldChannelId() {
        return oldChannelId;
    }
}
