/*
 * Result event for a bind-channel request, adding an opt value and the channel info.
 * requestBindChannel in the delegate returns a Flowable of this type.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;

public class StartLiveRequestBindChannelEvent extends RequestBaseEvent<Lpfm2ClientChannel.BindChannelReq> {

    public int opt;

    public Lpfm2ClientChannel.ChannelInfo channelInfo;

    /**
     * Leaves originReq out of the output.
     */
    @Override
    public String toString() {
        return "StartLiveRequestBindChannelEvent{" +
                "opt=" + opt +
                ", channelInfo=" + channelInfo +
                ", state=" + state +
                ", baseResp=" + baseResp +
                '}';
    }
}
