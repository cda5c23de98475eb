/*
 * Share notices in the public chat. They are checked against the chat config before parsing, and
 * toString logs the inherited display fields, including the built spannable.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

@DontProguardClass
public class ShareMessage extends ChannelMessage {   
    
    public ShareMessage(){
        super();
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // Returns true only when chat is muted and also not enabled. The other three combinations
        // (muted but enabled, unmuted and disabled, unmuted and enabled) all return false.
        if (config.isPublicChatMuted() && !config.isPublicChatEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ShareMessage{")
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
     * Adds no state of its own, so copying is left entirely to the base copy constructor.
     */
    public ShareMessage(ShareMessage copy) {
        super(copy);
    }
}
