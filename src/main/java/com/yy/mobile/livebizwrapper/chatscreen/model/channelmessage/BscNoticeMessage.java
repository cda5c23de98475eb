package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.ChannelMessage;

/** A room notice (live-room announcement) posted to the public screen; shown as built, never filtered. */
public class BscNoticeMessage extends ChannelMessage {
}
