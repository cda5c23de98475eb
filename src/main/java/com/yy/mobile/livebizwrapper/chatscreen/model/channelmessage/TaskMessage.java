/*
 * Task notices in the public chat. Before parsing, each one is either stopped or forwarded to the
 * live-room bus as a revenue message with task priority. toString logs the inherited display
 * fields.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

@DontProguardClass
public class TaskMessage extends ChannelMessage {

    public TaskMessage(){
        super();
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // True-love typed messages return true right away, so they are never posted to the bus.
        if(channelMessageType == ChannelMsgType.TURE_LOVE_TYPE){
            return true;
        }
        // Posting happens before returning false. Every message of any other type is sent to the
        // bus with TASK priority and then reported as not intercepted.
        LiveRoomRxBus.getBus().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(this, (MarqueePriority.TASK)));
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TaskMessage{")
                .append("nickname='").append(nickname).append('\'')
                .append(", text='").append(text).append('\'')
                .append(", uid=").append(uid)
                .append(", sid=").append(sid)
                .append(", nobleLevel=").append(nobleLevel)
                .append(", channel_message_type=").append(channelMessageType)
                .append(", gifUri=").append(gifUri)
                .append(", avatarUrl = ").append(avatarUrl)
                .append(", spannable = ").append(spannable)
                .append("}");
        return builder.toString();
    }

    /**
     * Copies only the base state, since the class holds no fields of its own.
     */
    public TaskMessage(TaskMessage copy) {
        super(copy);
    }
}
