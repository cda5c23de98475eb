/*
 * Pairs the ChannelInfo of a join request with the CoreError it ended in. Both references are
 * stored unchanged, nulls included, and the getters return them as they are.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelLinkClient# onRequestJoinChannelError}
 */
public class IChannelLinkClient_onRequestJoinChannelError_EventArgs {

    /**
     * Unlike most sibling event classes this one is not final, so subclasses may add fields.
     */
    public final ChannelInfo channelInfo;
    public final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelError_EventArgs(ChannelInfo channelInfo, CoreError error) {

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
