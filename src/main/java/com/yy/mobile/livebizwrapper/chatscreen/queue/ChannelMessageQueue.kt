/*
 * Sets the contract for the chat-screen message queues: adding, removing and counting single
 * messages, plus batch removal and a list of the current contents.
 */
package com.yy.mobile.livebizwrapper.chatscreen.queue

import com.garvato.core.channel.ChannelMessage

interface ChannelMessageQueue {
    fun push(msg: ChannelMessage)

    fun offer(msg: ChannelMessage): Boolean

    fun clear()

    @Throws(InterruptedException::class)
    operator fun next(): ChannelMessage?

    fun size(): Int

    fun snapshot(): List<ChannelMessage>

    fun takeBatch(): List<ChannelMessage>
}
