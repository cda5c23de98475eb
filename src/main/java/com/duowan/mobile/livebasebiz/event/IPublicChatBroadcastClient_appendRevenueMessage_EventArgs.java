/*
 * Carries a ChannelMessage and its MarqueePriority for appending a revenue message; both are
 * public final fields without getters.
 */
package com.duowan.mobile.livebasebiz.event;

import com.garvato.core.channel.ChannelMessage;

public final class IPublicChatBroadcastClient_appendRevenueMessage_EventArgs  {

    public final ChannelMessage message;
    public final MarqueePriority priority;

    public IPublicChatBroadcastClient_appendRevenueMessage_EventArgs (com.garvato.core.channel.ChannelMessage message, MarqueePriority priority) {
        this.message = message;
        this.priority = priority;
    }

}
