package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.garvato.core.channel.PublicChatMessage;

/**
 * A public chat line replayed from the channel's history when the user joins, not sent live.
 */
public class HistoryPublicChatMessage extends PublicChatMessage {
}
