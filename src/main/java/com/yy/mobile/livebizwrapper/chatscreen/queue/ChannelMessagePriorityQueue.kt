/*
 * Wraps a LinkedBlockingDeque capped at 100 messages behind ChannelMessageQueue. push inserts at
 * the head, offer appends at the tail, and next blocks until a message is available, then takes it
 * from the head.
 */
package com.yy.mobile.livebizwrapper.chatscreen.queue

import com.garvato.core.channel.ChannelMessage
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class ChannelMessagePriorityQueue : ChannelMessageQueue {
    private val messages: BlockingDeque<ChannelMessage> = LinkedBlockingDeque<ChannelMessage>(100)

    override fun push(msg: ChannelMessage) {
        // Adding to a full deque throws IllegalStateException rather than waiting.
        this.messages.push(msg)
    }

    override fun offer(msg: ChannelMessage): Boolean {
        // Returns false and adds nothing when 100 messages are already held.
        return this.messages.offer(msg)
    }

    override fun clear() {
        this.messages.clear()
    }

    override fun next(): ChannelMessage {
        return this.messages.take()
    }

    override fun size(): Int {
        return this.messages.size
    }

    override fun takeBatch(): List<ChannelMessage> {
        throw NotImplementedError("No implementation in ChannelMessagePriorityQueue")
    }

    override fun snapshot(): List<ChannelMessage> {
        throw NotImplementedError("No implementation in ChannelMessagePriorityQueue")
    }
}
