/*
 * Carries the list of ChannelUserInfo entries for users currently online. The list reference is
 * kept as passed, so it may be null or shared with the sender.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelUserInfo;

import java.util.List;

/**
 * {@link IChannelLinkClient# onUpdateOnlineUidList}
 */
public final class IChannelLinkClient_onUpdateOnlineUidList_EventArgs {

    public final List<ChannelUserInfo> onlineUsers;
    public IChannelLinkClient_onUpdateOnlineUidList_EventArgs(List<ChannelUserInfo> onlineUsers) {

        this.onlineUsers = onlineUsers;
    }

    public List<ChannelUserInfo> getOnlineUsers(){
        return onlineUsers;
    }

}
