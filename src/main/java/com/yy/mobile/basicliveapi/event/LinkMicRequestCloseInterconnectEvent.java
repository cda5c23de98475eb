/*
 * Result event for a close-interconnect request that adds no fields. Its toString prints only
 * state and baseResp and leaves out originReq.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicRequestCloseInterconnectEvent extends RequestBaseEvent<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq> {

    @Override
    public String toString() {
        return "LinkMicRequestCloseInterconnectEvent{" +
                "state=" + state +
                ", baseResp=" + baseResp +
                '}';
    }

}
