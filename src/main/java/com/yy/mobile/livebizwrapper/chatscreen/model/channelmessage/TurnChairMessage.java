/*
 * Turn-chair notices in the public chat. Before parsing, every one is posted to the live-room bus
 * as a revenue message with turn-chair priority.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

@DontProguardClass
public class TurnChairMessage extends ChannelMessage {  
    
    public TurnChairMessage() {
        super();
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // The config is not checked, so this always returns false after posting.
        LiveRoomRxBus.getBus().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(this, (MarqueePriority.TURN_CHAIR)));
        return false;
    }

    public TurnChairMessage(TurnChairMessage copy) {
        super(copy);
    }
}
