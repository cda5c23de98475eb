/*
 * Immutable event carrying one ChannelAdminListInfo, set once in the constructor; the getter
 * returns that same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.garvato.core.channel.ChannelAdminListInfo;

public final class IChannelLinkClient_onChannelAdminRolesChange_EventArgs {

    public final ChannelAdminListInfo adminListInfo;

    public IChannelLinkClient_onChannelAdminRolesChange_EventArgs(
            ChannelAdminListInfo adminListInfo) {
        this.adminListInfo = adminListInfo;
    }

    public ChannelAdminListInfo getAdminListInfo() {
        return adminListInfo;
    }

}
