/*
 * Holds light and car image URLs, tips and car id for a channel-entry message; playMatch defaults
 * to false.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.garvato.core.channel.ChannelMessage

data class EnterChannelShowMessage(val lightUrl: String, val carUrl: String, val tips: String, val carId: Long, val playMatch: Boolean = false) :
    ChannelMessage()
