/*
 * Carries an invite to a multi mic, called "Muti" here, sent by inviterUid in the given channel.
 * Both values are set once and read back through getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicMutiInvite();}
 */
final public class IChannelMicStateClient_channelMicMutiInvite_EventArgs {

    public final ChannelInfo channelInfo;
    public final long inviterUid;

    public IChannelMicStateClient_channelMicMutiInvite_EventArgs(ChannelInfo channelInfo,
                                                                 long inviterUid) {

        this.channelInfo = channelInfo;
        this.inviterUid = inviterUid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getInviterUid() {
        return inviterUid;
    }

}
