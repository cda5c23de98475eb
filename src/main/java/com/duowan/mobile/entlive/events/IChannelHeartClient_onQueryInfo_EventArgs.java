package com.duowan.mobile.entlive.events;

import com.garvato.core.channel.heart.ChannelHeartProtocol;

/**
 * The heart panel info of the current channel, as the server returned it.
 */
public final class IChannelHeartClient_onQueryInfo_EventArgs {
    public final ChannelHeartProtocol.InfoRes.InfoM info;

    public IChannelHeartClient_onQueryInfo_EventArgs(ChannelHeartProtocol.InfoRes.InfoM info) {
        this.info = info;
    }
}
