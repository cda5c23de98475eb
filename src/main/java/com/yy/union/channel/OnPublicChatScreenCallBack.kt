/*
 * Contract for handing a batch of channel messages to a public chat screen.
 */
package com.yy.union.channel

interface OnPublicChatScreenCallBack {
    fun appendMsg(data: List<SimpleChannelMessage>)
}
