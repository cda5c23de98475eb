/*
 * Result event for the prepare-live request. It carries a title, three cover strings, a channel
 * list, a living-terminal value and a new-anchor flag alongside the inherited fields.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;

import java.util.Arrays;

public class StartLivePrepareLiveRequestDataEvent extends RequestBaseEvent<Lpfm2ClientLivepublish.PrepareStartLiveDataReq> {

    public String title;

    public String cover;

    public String cover11;

    public String cover45;

    /**
     * Null until assigned. Arrays.toString in toString prints a null array as null and otherwise
     * prints each ChannelInfo.
     */
    public Lpfm2ClientChannel.ChannelInfo[] channelInfos;

    public long livingTerminal;

    public boolean newAnchor;

    @Override
    public String toString() {
        return "StartLivePrepareLiveRequestDataEvent{" +
                "title='" + title + '\'' +
                "cover='" + cover + '\'' +
                "cover11='" + cover11 + '\'' +
                "cover45='" + cover45 + '\'' +
                ", channelInfos=" + Arrays.toString(channelInfos) +
                ", livingTerminal=" + livingTerminal +
                ", state=" + state +
                ", baseResp=" + baseResp +
                ", newAnchor=" + newAnchor + '}';
    }
}
