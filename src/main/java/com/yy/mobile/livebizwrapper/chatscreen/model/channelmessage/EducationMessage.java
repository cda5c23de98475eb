/*
 * A chat message type with no behavior beyond ChannelMessage, offering empty and copy
 * constructors.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.ChannelMessage;

public class EducationMessage extends ChannelMessage {

    public EducationMessage() {}

    public EducationMessage(EducationMessage message) {
        super(message);
    }
}
