package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelUserInfo;

import java.util.List;

/**
 * <p>
 * event for ChannelLink Client Current Channel UserInfo
 * </p>
 */
public final class IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs {
    public final List<ChannelUserInfo> channelUserInfos;

    /**
     * The list is kept by reference, not copied, and may be null or empty.
     */
    public IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs(List<ChannelUserInfo> channelUserInfos) {
        this.channelUserInfos = channelUserInfos;
    }

    /**
     * @return the channelUserInfos
     */
    public List<ChannelUserInfo> getChannelUserInfos() {
        return channelUserInfos;
    }
}
