/*
 * Carries the sub-channel info list for a channel. It also has an optional ChannelInfo that the
 * constructor never sets.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;
import com.garvato.core.channel.ChannelInfo;

import java.util.List;

/**
 * 获取子频道信息；
 */
public class FetchSubChInfoEventArgs extends BaseChannelInfo {

    public final List<ChannelStructInfo> subChannelInfos;

    /**
     * Null until a handler assigns it.
     */
    public ChannelInfo channelInfo;

    public FetchSubChInfoEventArgs(long topSid, long subSid, String subSidStr, List<ChannelStructInfo> subChannelInfos) {
        super(topSid, subSid, subSidStr);
        this.subChannelInfos = subChannelInfos;
    }

    public List<ChannelStructInfo> getSubChannelInfos() {
        return subChannelInfos;
    }
}
