/*
 * Chat-screen message type that adds no fields or behaviour to ChannelMessage.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.garvato.core.channel.ChannelMessage

class MarqueeChannelMessage : ChannelMessage() {
}
