/*
 * Holds the ChannelInfo and CoreError reported when a join request times out. The constructor
 * stores both references unchanged, so a null argument comes back as null from the getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelLinkClient# onRequestJoinChannelTimeout}
 */
final public class IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs {

    public final ChannelInfo channelInfo;
    public final CoreError error;
    public IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs(ChannelInfo channelInfo, CoreError error) {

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
