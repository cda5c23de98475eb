/*
 * Wraps an InviteLiveInterconnectResultUnicast message in an event object. Its field is public and
 * can be reassigned after construction.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicInviteLiveInterconnectResultUnicastEvent {

    public LinkMicInviteLiveInterconnectResultUnicastEvent(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast resultUnicast) {
        this.resultUnicast = resultUnicast;
    }

    public Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast resultUnicast;
}
