/*
 * Holds the ChannelInfo and CoreError reported when a requested channel cannot be found. Both are
 * stored as passed, without copying or null checks, and are exposed both as public final fields
 * and through getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelLinkClient# onRequestJoinChannelNoChannel}
 */
final public class IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs {

    public final ChannelInfo channelInfo;
    public final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs(ChannelInfo channelInfo, CoreError error) {

        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo(){
        return channelInfo;
    }


    public CoreError getError(){
        return error;
    }

}
