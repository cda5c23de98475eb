/*
 * Carries the channel info list returned for an id request, stored as passed and read back through
 * one getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

/**
 * {@link IChannelOutClient# onReqChannelInfoListById}
 */
final public class IChannelOutClient_onReqChannelInfoListById_EventArgs {

    public final List<MyChannelInfo> channelInfoList;
    public IChannelOutClient_onReqChannelInfoListById_EventArgs(List<MyChannelInfo> channelInfoList) {

        this.channelInfoList = channelInfoList;
    }

    public List<MyChannelInfo> getChannelInfoList(){
        return channelInfoList;
    }

}
