package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.ChannelMessage;

/** A notice the room assistant posts to the public screen; shown as built, never filtered. */
public class AssistMessage extends ChannelMessage {
}
