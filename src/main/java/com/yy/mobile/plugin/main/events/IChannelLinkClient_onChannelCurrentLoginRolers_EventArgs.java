/*
 * Carries the current login roles in a channel to handlers: the channel info, the user's power
 * info and whether the login is an admin login.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;

public final class IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs {
    public final ChannelInfo channelInfo;
    public final ChannelLoginUserPowerInfo userPowerInfo;
    public final boolean isAdminLogin;

    /**
     * References are stored as passed, so handlers share the sender's ChannelInfo and power-info
     * objects and see any later changes to them.
     */
    public IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(ChannelInfo channelInfo, ChannelLoginUserPowerInfo userPowerInfo, boolean isAdminLogin) {
        this.channelInfo = channelInfo;
        this.userPowerInfo = userPowerInfo;
        this.isAdminLogin = isAdminLogin;
    }

    /**
     * @return the channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * @return the userPowerInfo
     */
    public ChannelLoginUserPowerInfo getUserPowerInfo() {
        return userPowerInfo;
    }

    /**
     * @return the isAdminLogin
     */
    public boolean isAdminLogin() {
        return isAdminLogin;
    }
}
