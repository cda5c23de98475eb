package com.duowan.mobile.basemedia.api.channel;

/**
 * Channel chat: the receiver of the current channel's messages.
 */
public interface ChannelChatApi {
    class Factory {
        public static ChannelChatApi get() {
            return ApiManager.INSTANCE.getChannelChatApi();
        }
    }

    IChannelMessageReceiver getChannelMessageReceiver();
}
