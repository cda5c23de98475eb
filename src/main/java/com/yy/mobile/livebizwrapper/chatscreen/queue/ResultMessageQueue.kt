/*
 * Buffers public-screen chat messages under one lock and hands them out in batches whose size
 * comes from remote config. offer picks its insertion policy from an experiment flag. One policy
 * trims the queue at 300. The other applies a configured cap, evicts another user's message and
 * puts the user's own live messages first. Under both policies a merge-type message at the tail
 * stays last, and takeBatch also returns it when it is left at the tail after a batch.
 */
package com.yy.mobile.livebizwrapper.chatscreen.queue

import com.example.configcenter.Publess
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.bean.EnterRuleNoticeMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractiveOpt
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import java.util.LinkedList

class ResultMessageQueue : ChannelMessageQueue {
    private val lock = Any()
    private val messages = LinkedList<ChannelMessage>()

    //有限队列
    private fun enqueueLimited(channelMessage: ChannelMessage): Boolean {
        // A configured limit of zero or less turns off the eviction below.
        val cfgCount = Publess.of(HistoryMsgConfig::class.java)
            .data.configWaitLimitCountCount
        if (cfgCount > 0 && messages.size >= cfgCount) {

            MLog.info(logTag, "publicMsgInteractive-addMsg getConfigWaitLimitCountCount= " + cfgCount)
            // Scans from the head and removes only the first message whose uid is positive and not
            // the logged-in user's; if no message qualifies, nothing is removed.
            val listIterator = messages.listIterator()
            while (listIterator.hasNext()) {
                val channerlMsg = listIterator.next()
                MLog.info(logTag, "publicMsgInteractive-addMsg item: " + channerlMsg + " ")
                if (channerlMsg.uid > 0 && channerlMsg.uid != LoginUtil.getCurrentUid()) {
                    listIterator.remove()
                    break
                }
            }
        }

        // The user's own non-history message goes to the head, so the next takeBatch returns it
        // first.
        if (LoginUtil.isLogined() && channelMessage.uid == LoginUtil.getCurrentUid() && channelMessage !is HistoryPublicChatMessage) {
            MLog.info(logTag, "publicMsgInteractive-addMsg offerFirst msg= " + channelMessage)
            messages.offerFirst(channelMessage)
        } else {
            // we will insert the message to the second last of the message queue.
            if (messages.isNotEmpty()) {
                val msg = messages.lastOrNull()
                if (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == msg?.channelMessageType) {
                    // For example, [A, B, M] with M a merge message becomes [A, B, C, M] when C is
                    // added.
                    val index = messages.size - 1
                    if (index >= 0) {
                        messages.add(index, channelMessage)
                        return true
                    }
                }
            }
            messages.offer(channelMessage)
        }
        return true
    }


    override fun push(msg: ChannelMessage) {
        this.messages.push(msg)
    }

    override fun offer(msg: ChannelMessage): Boolean {
        synchronized(this.lock) {
            // When the experiment is not hit, the fixed 300 cap applies; otherwise enqueueLimited
            // places the message.
            if (!PublicScreenInteractiveOpt.isHitInteractionV2) {
                // Drop the oldest 100 messages once the queue holds 300.
                if (messages.size >= 300) {
                    MLog.debug(logTag, "Trim result message queue")
                    // For example, 300 queued messages drop to 200, and after the insert 201
                    // remain.
                    messages.subList(0, 100).clear()
                }

                // we will insert the message to the second last of the message queue.
                if (messages.isNotEmpty()) {
                    val message = messages.lastOrNull()
                    if (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == message?.channelMessageType) {
                        val index = messages.size - 1
                        if (index >= 0) {
                            messages.add(index, msg)
                            return true
                        }
                    }
                }

                return this.messages.offer(msg)
            } else {
                return enqueueLimited(msg)
            }

        }
    }

    override fun clear() {
        synchronized(this.lock) {
            this.messages.clear()
        }
    }

    /**
     * Returns null on an empty queue instead of blocking.
     */
    override fun next(): ChannelMessage? {
        synchronized(this.lock) {
            return this.messages.poll()
        }
    }

    override fun size(): Int {
        return this.messages.size
    }

    override fun takeBatch(): List<ChannelMessage> {
        val msgList = ArrayList<ChannelMessage>()
        synchronized(this.lock) {
            if (messages.isNotEmpty()) {
                var count = 0
                val size = messages.size
                // The refresh count is looked up for the current queue length; a missing entry or
                // a count of zero or less falls back to one message.
                var cfgInfo: HistoryMsgConfig.RefreshCfgInfo? = Publess.of(HistoryMsgConfig::class.java).data.getRefreshCfgInfo(size)
                var msgNumber = if (cfgInfo?.refreshCount ?: 0 > 0) {
                    cfgInfo?.refreshCount ?: 1
                } else {
                    1
                }

                val last = messages.lastOrNull()
                // If the newest message is an enter-rule notice or a history message, the whole
                // queue is drained in one batch.
                if (last is EnterRuleNoticeMessage || last is HistoryPublicChatMessage) {
                    msgNumber = size
                }
                // The do-while runs at least once and counts only non-null polls, so without this
                // clamp it would never reach a count larger than the queue.
                if (msgNumber > size) msgNumber = size

                do {
                    val message = messages.poll()
                    message?.run {
                        count++
                        msgList.add(message)
                    }
                } while (count < msgNumber)

                // A merge message left at the tail is taken as well: [A, B, C, D, M] with a count
                // of 3 yields [A, B, C, M] and leaves [D].
                messages.lastOrNull()?.run {
                    if (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == channelMessageType) {
                        messages.pollLast()?.run {
                            msgList.add(this)
                        }
                    }
                }
                MLog.debug(logTag, "publicMsgInteractive-takeMsg() size == " + size
                        + " count == " + msgNumber + " " + " cfgInfo == " + cfgInfo
                        + " queue size == " + messages.size + " "
                        + "msgList.size == " + msgList.size + " msgList==" + msgList)
            }
        }
        return msgList
    }

    override fun snapshot(): List<ChannelMessage> {
        synchronized(this.lock) {
            // Returns a copy, so the caller can iterate it while the queue changes.
            return this.messages.toList()
        }
    }

    companion object {
        private const val logTag = "ResultMessageQueue"
    }
}
