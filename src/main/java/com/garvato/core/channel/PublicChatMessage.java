package com.garvato.core.channel;

/**
 * A user's line in the public chat.
 */
public class PublicChatMessage extends ChannelMessage {
}
