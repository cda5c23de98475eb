/*
 * Result event for a link-mic heartbeat request, adding connection status, business type and
 * connecting info to the inherited state, base response and original request.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicHeartBeatEvent extends RequestBaseEvent<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq> {

    /**
     * Includes originReq, so logging this prints the whole heartbeat request as well.
     */
    @Override
    public String toString() {
        return "LinkMicHeartBeatEvent{" +
                "connectStatus=" + connectStatus +
                ", interconnectBzType=" + interconnectBzType +
                ", connectingInfo=" + connectingInfo +
                ", state=" + state +
                ", baseResp=" + baseResp +
                ", originReq=" + originReq +
                '}';
    }

    public int connectStatus;

    public int interconnectBzType;

    public Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo connectingInfo;
}
