/*
 * Base for refresh strategies: messages held back are kept in blockedMessages, and
 * flushBlockedMessages later hands them all to the parser as priority requests. Construction binds
 * events and destroy clears the list and unbinds them.
 */
package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import java.util.LinkedList

abstract class BaseRefreshStrategy(val parser: PublicChatParseManager) : IRefreshStrategy, EventCompat {
    val blockedMessages: LinkedList<ChannelMessage> = LinkedList()

    /**
     * This runs while the base class is being constructed, so a subclass override of onEventBind
     * runs before the subclass's own properties are initialized.
     */
    init {
        onEventBind()
    }

    fun flushBlockedMessages() {
        MLog.info(TAG, "notifyBlock, mBlockedChannelMessages.size = ${blockedMessages.size}")
        // The early return only skips the loop; pollLast on an empty list would return null
        // anyway.
        if (blockedMessages.isEmpty()) return
        do {
            blockedMessages.pollLast()?.also { msg ->
                parser.addPriorityRequest(msg)
            }
        } while (blockedMessages.peekLast() != null) // hands the blocked messages to the parser, newest first
    }

    override fun destroy() {
        blockedMessages.clear()
        onEventUnBind()
    }

    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }

}
