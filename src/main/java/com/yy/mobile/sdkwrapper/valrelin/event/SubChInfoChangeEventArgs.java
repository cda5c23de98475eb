/*
 * Carries changed channel information as a list of ChannelStructInfo entries, with the channel
 * identity held by BaseChannelInfo.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * [EventBus] <br>
 * 通知客户端频道信息有变化 <br>
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class SubChInfoChangeEventArgs extends BaseChannelInfo {
    public final List<ChannelStructInfo> subChannels = new ArrayList<>();

    public SubChInfoChangeEventArgs(long topSid, long subSid, String originChannel, List<ChannelStructInfo> channelStructs) {
        super(topSid, subSid, originChannel);
        // Entries are copied into this object's own list, so later additions or removals on the
        // passed list do not show here. A null list leaves subChannels empty.
        if (channelStructs != null) {
            this.subChannels.addAll(channelStructs);
        }
    }

    public List<ChannelStructInfo> getSubChannels() {
        return subChannels;
    }

}
