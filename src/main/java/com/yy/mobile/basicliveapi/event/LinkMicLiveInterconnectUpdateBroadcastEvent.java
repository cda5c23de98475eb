/*
 * Event object carrying a LiveInterconnectUpdateBroadcast message in a public field set by the
 * constructor.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicLiveInterconnectUpdateBroadcastEvent {

    public LinkMicLiveInterconnectUpdateBroadcastEvent(Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast updateBroadcast) {
        this.updateBroadcast = updateBroadcast;
    }

    public Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast updateBroadcast;

}
