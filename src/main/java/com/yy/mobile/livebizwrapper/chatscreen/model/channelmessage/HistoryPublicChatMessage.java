package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.ChannelMessage;

/**
 * A public chat line from the channel's history, shown before the live messages.
 */
public class HistoryPublicChatMessage extends ChannelMessage {
}
