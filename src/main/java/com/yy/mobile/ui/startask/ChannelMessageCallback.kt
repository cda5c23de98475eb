/*
 * One no-argument callback, onChannelMessage, that hands implementers no message data.
 */
package com.yy.mobile.ui.startask

//监听频道消息
interface ChannelMessageCallback {
    fun onChannelMessage()
}
