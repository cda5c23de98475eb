/*
 * Marks a channel message as a true-love message. Before parsing, it posts a revenue-message event
 * to the live room bus at TRUE_LOVE marquee priority.
 */
package com.garvato.core.truelove;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

@DontProguardClass
public class TrueLoveMessage extends ChannelMessage {
    public TrueLoveMessage(){}
    /**
     * Copy constructor; it only delegates to ChannelMessage's copy constructor.
     */
    public TrueLoveMessage(TrueLoveMessage trueLoveMessage) {
        super(trueLoveMessage);
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // Posts the object returned by getInstanceCopy, not this instance, on every call, and
        // returns false regardless of the post.
        LiveRoomRxBus.getBus().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(getInstanceCopy(), MarqueePriority.TRUE_LOVE));
        return false;
    }
    @Override
    public String toString() {
        // Prints only fields inherited from ChannelMessage, because this class declares none of
        // its own.
        return "TrueLoveMessage{" +
                "nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", uid=" + uid +
                ", sid=" + sid +
                ", nobleLevel=" + nobleLevel +
                ", channelMessageType=" + channelMessageType +
                ", gifUri=" + gifUri +
                ", avatarUrl = " + avatarUrl +
                ", spannable = " + spannable +
                '}';
    }
}
