/*
 * Result event for an invite-interconnect request, adding a wait time in seconds, an extend string
 * and a connect id to the inherited fields.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

public class LinkMicRequestInviteInterconnectEvent extends RequestBaseEvent<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq> {

    /**
     * Lists every added and inherited field, originReq included.
     */
    @Override
    public String toString() {
        return "LinkMicRequestInviteInterconnectEvent{" +
                "waitSeconds=" + waitSeconds +
                ", extend='" + extend + '\'' +
                ", connectId='" + connectId + '\'' +
                ", state=" + state +
                ", baseResp=" + baseResp +
                ", originReq=" + originReq +
                '}';
    }

    public int waitSeconds;

    public String extend;

    public String connectId;
}
