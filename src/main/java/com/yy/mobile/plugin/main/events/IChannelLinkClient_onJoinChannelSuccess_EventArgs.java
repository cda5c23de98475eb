package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.ObjectCloneUtil;
import com.garvato.core.channel.ChannelInfo;

public final class IChannelLinkClient_onJoinChannelSuccess_EventArgs {
    public final ChannelInfo channelInfo;
    public final boolean firstJoin;

    public IChannelLinkClient_onJoinChannelSuccess_EventArgs(ChannelInfo info,boolean isFirstJoinChannel) {
        // A null info yields a default ChannelInfo. Otherwise the copy is left to
        // ObjectCloneUtil.deepCopySerializable rather than field-by-field assignment.
        if (info == null) {
            this.channelInfo = new ChannelInfo();
        } else {
            this.channelInfo = ObjectCloneUtil.deepCopySerializable(info);
        }
        this.firstJoin = isFirstJoinChannel;
    }

    /**
     * @return the firstJoin
     */
    public boolean isFirstJoin() {
        return firstJoin;
    }

    /**
     * The producer passes whether the channel changed; some handlers read it under this name.
     */
    public boolean isChannelChanged() {
        return firstJoin;
    }

    /**
     * @return the channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
