/*
 * A ChannelMessage subtype for subscribe notices that can be dropped before parsing when public
 * chat is muted.
 */
package com.garvato.core.channel;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class SubscribeMessage extends ChannelMessage {

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig iPublicChatConfig) {
        // True only when public chat is muted, not pinned, and this message's type is
        // SUBSCRIBE_MESSAGE_TYPE; any failing condition gives false.
        return iPublicChatConfig.isPublicChatMuted() && !iPublicChatConfig.isPublicChatPinned() && this.channelMessageType == ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
    }

    @Override
    public String toString() {
        return "SubscribeMessage{" +
                "nickname='" + super.nickname + '\'' +
                ", text='" + super.text + '\'' +
                ", uid=" + super.uid +
                ", sid=" + super.sid +
                ", nobleLevel=" + super.nobleLevel +
                ", channelMessageType=" + super.channelMessageType +
                ", gifUri=" + super.gifUri +
                ", avatarUrl = " +super.avatarUrl +
                ", spannable = " +super.spannable +
                '}';
    }

    public SubscribeMessage() {
    }

    public SubscribeMessage(SubscribeMessage subscribeMessage) {
        super(subscribeMessage);
    }
}
