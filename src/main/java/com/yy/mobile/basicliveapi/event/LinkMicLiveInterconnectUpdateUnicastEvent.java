/*
 * Event object carrying a LiveInterconnectUpdateUnicast message in a public field set by the
 * constructor.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicLiveInterconnectUpdateUnicastEvent {

    public LinkMicLiveInterconnectUpdateUnicastEvent(Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast updateUnicast) {
        this.updateUnicast = updateUnicast;
    }

    public Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast updateUnicast;

}
