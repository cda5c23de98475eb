package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.ChannelMessage;

/** A chat message sent by a noble (nobleLevel set); shown on the danmaku layer. */
public class NobleChannelMessage extends ChannelMessage {
}
