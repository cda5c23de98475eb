package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.ObjectCloneUtil;
import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelLinkClient# onRequestJoinChannelExist}
 */
final public class IChannelLinkClient_onRequestJoinChannelExist_EventArgs {

    public final ChannelInfo channelInfo;
    public final CoreError error;
    public IChannelLinkClient_onRequestJoinChannelExist_EventArgs(ChannelInfo channelInfo, CoreError error) {

        // A null channel becomes an empty ChannelInfo. Otherwise the argument goes through
        // deepCopySerializable instead of being kept as passed, unlike the sibling event classes.
        if (channelInfo == null) {
            this.channelInfo = new ChannelInfo();
        } else {
            this.channelInfo = ObjectCloneUtil.deepCopySerializable(channelInfo);
        }
        this.error = error;
    }

    public ChannelInfo getChannelInfo(){
        return channelInfo;
    }


    public CoreError getError(){
        return error;
    }

}
