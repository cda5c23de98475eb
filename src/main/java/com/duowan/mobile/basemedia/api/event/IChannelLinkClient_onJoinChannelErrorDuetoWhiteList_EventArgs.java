package com.duowan.mobile.basemedia.api.event;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * Posted when joining a channel failed because the user is not on its white list.
 */
public final class IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs {

    public final ChannelInfo channelInfo;
    public final CoreError error;

    public IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs(ChannelInfo channelInfo, CoreError error) {
        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public CoreError getError() {
        return error;
    }
}
