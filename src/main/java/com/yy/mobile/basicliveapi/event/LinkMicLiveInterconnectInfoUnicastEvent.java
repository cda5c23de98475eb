/*
 * Event object carrying a LiveInterconnectInfosUnicast message in a public field set by the
 * constructor.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicLiveInterconnectInfoUnicastEvent {

    public LinkMicLiveInterconnectInfoUnicastEvent(Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast infosUnicast) {
        this.infosUnicast = infosUnicast;
    }

    public Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast infosUnicast;

}
