/*
 * Result event for a reply-to-invitation interconnect request, holding the returned interconnect
 * infos, a live auth token and an extend string.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;

import java.util.Arrays;

public class LinkMicRequestReplyInterconnectEvent extends RequestBaseEvent<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq> {

    /**
     * Arrays.toString prints the infos element by element, and prints a null array as null. extend
     * and originReq are left out of the output.
     */
    @Override
    public String toString() {
        return "LinkMicRequestReplyInterconnectEvent{" +
                "liveInterconnectInfos=" + Arrays.toString(interconnectInfos) +
                ", liveAuthToken='" + liveAuthToken + '\'' +
                ", state=" + state +
                ", baseResp=" + baseResp +
                '}';
    }

    public Lpfm2ClientLiveinterconnect.LiveInterconnectInfo[] interconnectInfos;

    public String liveAuthToken;

    public String extend;

}
