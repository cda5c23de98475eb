/*
 * Wraps an InviteLiveInterconnectUnicast message in an event object. The constructor sets the
 * public field, which stays mutable.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicInviteLiveInterconnectUnicastEvent {

    public LinkMicInviteLiveInterconnectUnicastEvent(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast inviteUnicast) {
        this.inviteUnicast = inviteUnicast;
    }

    public Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast inviteUnicast;

}
