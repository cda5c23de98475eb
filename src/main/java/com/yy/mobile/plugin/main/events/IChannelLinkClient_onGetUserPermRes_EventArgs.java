/*
 * Carries the result of a user permission query to handlers as one ChannelLoginUserPowerInfo, held
 * by reference so the sender and handlers share the same object.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelLoginUserPowerInfo;

public final class IChannelLinkClient_onGetUserPermRes_EventArgs {
    public final ChannelLoginUserPowerInfo userPowerInfo;

    public IChannelLinkClient_onGetUserPermRes_EventArgs(ChannelLoginUserPowerInfo userPowerInfo) {
        this.userPowerInfo = userPowerInfo;
    }

    /**
     * @return the userPowerInfo
     */
    public ChannelLoginUserPowerInfo getUserPowerInfo() {
        return userPowerInfo;
    }
}
