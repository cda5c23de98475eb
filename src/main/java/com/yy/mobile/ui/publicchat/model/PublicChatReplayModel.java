/*
 * Feeds replay chat messages into the inherited parseManager and skips a message that repeats the
 * one parsed just before it. The event binder hands each replay event to onReceiveReplayMessage.
 * That method copies every non-null message and compares the copy with currentMessage, the last
 * copy parsed. onEventBind and onEventUnBind attach and detach the binder alongside the base
 * class's own binding.
 */
package com.yy.mobile.ui.publicchat.model;

import android.text.TextUtils;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;

import java.util.List;

public class PublicChatReplayModel extends PublicChatBaseModel implements EventCompat {

    public ChannelMessage currentMessage;
    public EventBinder eventBinder;


    public void onReceiveReplayMessage(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs args) {
        List<ChannelMessage> msgs = args.getMessages();
        for (ChannelMessage msg : msgs) {
            if (msg != null) {
                ChannelMessage newMessage = msg.getInstanceCopy();
                // Only the immediately previous message is compared: text "hi" from uid 5 sent
                // twice in a row is parsed once, but "hi", "yo", "hi" from the same uid parses all
                // three.
                if (isSameMessage(currentMessage, newMessage))
                    continue;
                // currentMessage changes only when a message is actually parsed, so a skipped
                // repeat never becomes the comparison target.
                currentMessage = newMessage;
                parseManager.parseMessage(newMessage);
            }
        }
    }

    /**
     * Only PublicChatMessage copies can count as repeats, either by identity or by equal text and
     * uid; any other message type, or a null current message, is always treated as new.
     */
    private boolean isSameMessage(ChannelMessage currentMessage, ChannelMessage newMessage) {
        if (newMessage instanceof PublicChatMessage) {
            if (currentMessage == newMessage) {
                return true;
            }
            if (currentMessage != null && newMessage != null){
                String msg1;
                if (!TextUtils.equals((msg1 = currentMessage.text), newMessage.text)){
                    return false;
                }
                long msg1Uid;
                return (msg1Uid = currentMessage.uid) == newMessage.uid;
            }
        }
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and reused across rebinds.
        if (eventBinder == null) eventBinder = new PublicChatReplayModel$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) eventBinder.unBindEvent();
    }
}
