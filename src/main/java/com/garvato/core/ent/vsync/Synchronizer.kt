package com.garvato.core.ent.vsync

import com.yy.mobile.util.log.MLog
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.ent.protos.PMobcli
import com.garvato.core.ent.v2.EntContextV2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * The synchronizer who synchronized specified messages(V channel) by delay times between push and video play.
 */
abstract class Synchronizer {

    /**
     * The delay information of a specified anchor channel
     */
    data class VideoDelayInfo(val anchorUid: Long, val delay: Long)

    // Message callback
    private var messageCallback: ((PMobcli.MobPacket, EntContextV2?, IEntProtocol) -> Unit)? = null
    var messageCallbackValue: ((PMobcli.MobPacket, EntContextV2?, IEntProtocol) -> Unit)?
        get() = messageCallback
        set(value) { messageCallback = value }

    var attached = false

    /**
     * Detach from event source
     */
    open fun detach() {
        attached = false
    }

    /**
     * Attach to event source
     */
    open fun attach() {
        attached = true
    }

    /**
     * Clear all[VideoDelayInfo] information.
     */
    fun clearAll() {
        MLog.infoTagged(TAG, "Clear all video delay info: %s", this)
        // Pending messages of every uid are dropped along with the delay info.
        controlBlocks.clear()
        onReset()
    }

    /**
     * Called on clear all video delay information.
     */
    open fun onReset() {
    }

    /**
     * Compute the time for [info]; the delay applies only when [reference] is positive.
     */
    abstract fun computeTime(info: VideoDelayInfo, reference: Long = 0L): Long

    /**
     * Find [VideoDelayInfo] by ant-cast push uid
     */
    open fun findDelayInfo(uid: Long): VideoDelayInfo? {
        return getDelayInfo(uid)
    }

    /**
     * Whether messages of [uid] have to be delayed for [reference].
     */
    fun isDue(uid: Long, reference: Long) =
            attached && uid > 0 && reference > 0 && getDelayInfo(uid)?.let { computeTime(it) < computeTime(it, reference) } == true

    /**
     * Append push message to expired queue.
     *
     * @param uid Ant-cast push uid
     */
    fun appendMessage(uid: Long, packet: PMobcli.MobPacket, context: EntContextV2?, message: IEntProtocol, reference: Long) {
        // Messages for a uid with no control block yet (no updateDelayInfo for it) are dropped,
        // not queued.
        val wrapper = controlBlocks[uid]
        wrapper?.let {
            // Post-increment: the first message of a block gets sequence 0.
            val sequence = it.sequence++
            val expiredTime = computeTime(it.delayInfo, reference)
            MLog.debugWithObject(TAG, "appendMessage, max.min=%d.%d, expired=%d, sequence=%d", message.maxType.toInt(), message.minType.toInt(), expiredTime - computeTime(it.delayInfo), sequence)
            it.messages.offer(MessageWrapper(sequence, packet, context, message, expiredTime))
        }
    }

    /**
     * Remove all [MessageWrapper] correspond with [maxType] / [minType]
     */
    fun removeMessages(uid: Long, maxType: Int, minType: Int) {
        controlBlocks[uid]?.messages?.removeAll { wrapper -> wrapper.message.maxType.toInt() == maxType && wrapper.message.minType.toInt() == minType }
    }

    // Video play delay info repository
    private val controlBlocks = ConcurrentHashMap<Long, SyncControlBlock>()

    /**
     * Find [VideoDelayInfo] by ant-cast push uid
     */
    fun getDelayInfo(uid: Long) = controlBlocks[uid]?.delayInfo

    /**
     * Update [VideoDelayInfo] and process messages which should be triggered.
     */
    fun updateDelayInfo(delayInfo: VideoDelayInfo) {
        // putIfAbsent returns null when it inserted the new block, so the map is read again to get
        // that block.
        var wrapper = controlBlocks.putIfAbsent(delayInfo.anchorUid, SyncControlBlock())
        if (wrapper == null) {
            wrapper = controlBlocks[delayInfo.anchorUid]
        }
        wrapper?.let { it.delayInfo = delayInfo }
        // Queued messages are fired only here, when a delay update for the uid arrives; nothing
        // else flushes the queue.
        wrapper?.flushDueMessages()
    }

    /**
     * Inner class so it can read the outer computeTime and messageCallback.
     */
    private inner class SyncControlBlock {
        var delayInfo = VideoDelayInfo(0L, 0L)
        val messages = LinkedBlockingQueue<MessageWrapper>()
        var sequence: Int = 0

        /**
         * Fire all expired messages.
         */
        fun flushDueMessages(): Int {
            var wrapper = messages.peek()
            var triggered = 0
            // The head is due once its expiredTime is at or before the current time, which
            // computeTime gives when called without a reference. Messages fire in queue order, so
            // a later message that is already due waits behind an earlier one that is not.
            while (wrapper != null && wrapper.expiredTime <= computeTime(delayInfo)) {
                messageCallback?.let { callback ->
                    MLog.debugWithObject(TAG, "Delay message fired, max.min=%d.%d, sequence=%d", wrapper.message.maxType.toInt(), wrapper.message.minType.toInt(), wrapper.sequence)
                    callback(wrapper.packet, wrapper.context, wrapper.message)
                }
                // The head is removed even when no callback is set, so with no callback due
                // messages are dropped, not kept.
                messages.poll()
                wrapper = messages.peek()
                triggered++
            }
            return triggered
        }
    }


    private class MessageWrapper(val sequence: Int, val packet: PMobcli.MobPacket, val context: EntContextV2?, val message: IEntProtocol, val expiredTime: Long)

    companion object {
        const val TAG = "Synchronizer"
    }

}
