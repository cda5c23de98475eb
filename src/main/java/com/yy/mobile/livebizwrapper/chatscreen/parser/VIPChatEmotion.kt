/*
 * Adds a channel and a show window to ChatEmotion; the window has no end by default.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

class VIPChatEmotion : ChatEmotion() {
    var showChannel: Int = 0
    var showStartTime: Long = 0
    var showEndTime: Long = Long.MAX_VALUE
}
