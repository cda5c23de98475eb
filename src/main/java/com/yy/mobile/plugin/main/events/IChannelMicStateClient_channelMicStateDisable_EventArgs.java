/*
 * Immutable record of a channel, a disable-mic flag and an admin user id, each set once in the
 * constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * IChannelMicStateClient.java interface channelMicStateDisable() method's arguments
 */
public final class IChannelMicStateClient_channelMicStateDisable_EventArgs {

    /**
     * Only disableMic has a getter; channelInfo and adminUid are read as public fields.
     */
    public final ChannelInfo channelInfo;
    public final boolean disableMic;
    public final long adminUid;

    public IChannelMicStateClient_channelMicStateDisable_EventArgs(ChannelInfo channelInfo, boolean disableMic, long adminUid) {
        this.channelInfo = channelInfo;
        this.disableMic = disableMic;
        this.adminUid = adminUid;
    }

    public boolean isDisableMic() {
        return disableMic;
    }
}
