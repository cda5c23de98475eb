/*
 * Wraps a PrivateChatResEventArgs so it can be posted as a channel chat-authorisation event; the
 * wrapped object is shared with the sender, not copied.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs;

public final class IChannelLinkClient_onCurrentChannelChatAuth_EventArgs {
    public final PrivateChatResEventArgs chatAuthResult;

    public IChannelLinkClient_onCurrentChannelChatAuth_EventArgs(PrivateChatResEventArgs chatAuthResult) {
        this.chatAuthResult = chatAuthResult;
    }

    public PrivateChatResEventArgs getChatAuthResult() {
        return chatAuthResult;
    }
}
