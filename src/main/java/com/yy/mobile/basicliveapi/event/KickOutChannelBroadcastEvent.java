/*
 * Wraps a KickOutChannelBroadcast message in an event object. The message is fixed at construction
 * and is null if the caller passes null.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd;

/**
 * 被踢广播
 */
public class KickOutChannelBroadcastEvent {

    public final Lpfm2ClientOnlineListBd.KickOutChannelBroadcast kickOutBroadcast;

    public KickOutChannelBroadcastEvent(Lpfm2ClientOnlineListBd.KickOutChannelBroadcast kickOutBroadcast) {
        this.kickOutBroadcast = kickOutBroadcast;
    }

    public Lpfm2ClientOnlineListBd.KickOutChannelBroadcast getKickOutBroadcast() {
        return kickOutBroadcast;
    }
}
