/*
 * An immutable event that pairs a user id with that user's AdminInfo and a direction flag. Unlike
 * the sibling events, its fields are private, so only the three getters read them.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.AdminInfo;

/**
 * A user's channel role was raised (isUp) or lowered.
 */
public final class IChannelLinkClient_onChannelRolesChange_EventArgs {
    private final long uid;
    private final AdminInfo adminInfo;
    private final boolean isUp;

    public IChannelLinkClient_onChannelRolesChange_EventArgs(long uid, AdminInfo adminInfo, boolean isUp) {
        this.uid = uid;
        this.adminInfo = adminInfo;
        this.isUp = isUp;
    }

    public long getUid() {
        return uid;
    }

    public AdminInfo getAdminInfo() {
        return adminInfo;
    }

    public boolean isUp() {
        return isUp;
    }
}
