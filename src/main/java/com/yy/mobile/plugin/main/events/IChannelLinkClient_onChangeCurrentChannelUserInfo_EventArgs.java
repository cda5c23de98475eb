package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelUserInfo;

/**
 * <p>
 * event for ChannelLink Client Current ChannelUserInfo
 * </p>
 */
public final class IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs {
    public final ChannelUserInfo channelUserInfo;

    /**
     * The user info is kept by reference, so later changes by the sender are visible to receivers.
     */
    public IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs(ChannelUserInfo channelUserInfo) {
        this.channelUserInfo = channelUserInfo;
    }

    /**
     * @return the channelUserInfo
     */
    public ChannelUserInfo getChannelUserInfo() {
        return channelUserInfo;
    }
}
