/*
 * Holds up to 40 messages under a private lock. Merge-type messages are appended at the tail and
 * all others are inserted at the head. dequeue polls the head, so the newest non-merge message
 * comes out first, and merge messages come out oldest first once no non-merge message is left.
 */
package com.yy.mobile.livebizwrapper.chatscreen.queue

import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import java.util.LinkedList

class PublicMsgMergeMessageQueue {
    private val lock = Any()
    private val messages = LinkedList<ChannelMessage>()

    private var maxSize = 40

    fun enqueue(message: ChannelMessage): Boolean {
        synchronized(lock) {
            if (messages.size >= maxSize) {
                MLog.debug(logTag, "Trim result message queue")
                // At capacity the head is dropped before the insert, so the size stays at 40 at
                // most.
                messages.poll()
            }

            return  if (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == message.channelMessageType) {
                messages.offer(message)
            } else {
                messages.offerFirst(message)
            }
        }
    }

    fun dequeue(): ChannelMessage? {
        synchronized(this.lock) {
            return this.messages.poll()
        }
    }

    fun size(): Int {
        return messages.size
    }

    companion object {
        private const val logTag = "PublicMsgMergeMessageQueue"
    }
}
