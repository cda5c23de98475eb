/*
 * Event payload for feedback on sending one-to-one channel messages. It holds an int status, a
 * SparseArray of byte arrays as extra data, the single message concerned and a list of messages.
 * The constructor assigns all four to final public fields, and the class has no getters.
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs {

    public IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs( final int status , final android.util.SparseArray<byte[]> extraData , final com.garvato.core.channel.ChannelOneChat0neMessage message , final java.util.List<com.garvato.core.channel.ChannelOneChat0neMessage> messages ) {
        this.status = status;
        this.extraData = extraData;
        this.message = message;
        this.messages = messages;
    }

    public final int status;
    public final android.util.SparseArray<byte[]> extraData;
    public final com.garvato.core.channel.ChannelOneChat0neMessage message;
    public final java.util.List<com.garvato.core.channel.ChannelOneChat0neMessage> messages;
}
