/*
 * Marks a chat message that, when checked before parsing, posts itself to the live-room bus as a
 * revenue message at plane marquee priority.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

public class ArGiftUpgradeMessage extends ChannelMessage {

    public ArGiftUpgradeMessage(){
        super();
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // The event carries this same instance, not a copy; the method then returns false, the
        // value EnterChannelMessage also returns for messages it does not intercept.
        LiveRoomRxBus.getBus().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(this, MarqueePriority.PLANE));
        return false;
    }

    public ArGiftUpgradeMessage(ArGiftUpgradeMessage message) {
        super(message);
    }

}
