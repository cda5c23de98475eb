package com.duowan.mobile.basemedia.api.channel;

/**
 * Channel chat: the receiver of the current channel's messages.
 */
public interface ChannelChatApi {
    IChannelMessageReceiver getChannelMessageReceiver();
}
