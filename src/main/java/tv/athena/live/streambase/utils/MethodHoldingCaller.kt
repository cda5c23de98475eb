/*
 * Runs operations one at a time per key. startOp appends an OpInfo to that key's FIFO queue and
 * executes it at once only if the queue was empty, and finishOp removes the head and executes the
 * next op. Callers must call finishOp with the same key after each started op completes, or later
 * ops on that key never run. All public methods are synchronized on the object, and ops execute
 * while that lock is held.
 */
package tv.athena.live.streambase.utils

import tv.athena.live.streambase.log.YLKLog
import java.util.LinkedList
import java.util.Queue

/**
 * 按 key 排队执行操作，前一个操作完成后再执行下一个
 */
object MethodHoldingCaller {

    const val TAG = "MethodHoldingCaller"

    /**
     * 用于记录 thunder 加入频道相关方法队列的 key
     */
    var joinKey = "KEY_THUNDER_JOIN"
    /**
     * The head of each queue is the op currently running, and finishOp removes a key's entry once
     * its queue empties.
     */
    val opQueues = mutableMapOf<String, Queue<OpInfo>>()


    @Synchronized
    fun startOp(key: String, opInfo: OpInfo) {
        var opQueue = opQueues[key]
        if (opQueue == null) {
            opQueue = LinkedList()
            opQueues[key] = opQueue
        }
        YLKLog.info(TAG, "opStart: key:$key, opInfo:$opInfo")
        if (opQueue.isEmpty()) {
            opQueue.add(opInfo)
            executeOp(opInfo)
        } else {
            opQueue.add(opInfo)
        }

        YLKLog.info(TAG, "opChainMap on opStart : ${opQueues}")
    }

    @Synchronized
    fun clearOpChains() {
        YLKLog.info(TAG, "leaveChannel: clear map: ${opQueues}")
        // Queued ops are dropped without being executed, so a later finishOp for a cleared key
        // only logs an error.
        opQueues.clear()
    }

    @Synchronized
    fun finishOp(key: String, opName: String) {
        val opQueue = opQueues[key]
        if (opQueue == null || opQueue.isEmpty()) {
            YLKLog.error(TAG, "opDone: key:$key, opName:$opName should call opStart first")
            return
        }

        val doneOp = opQueue.poll()
        YLKLog.info(TAG, "opDone: opInfo:$opName, doneOp:$doneOp")
        // A name mismatch is only logged, and the head is removed regardless.
        if (opName != doneOp.opName) {
            YLKLog.error(TAG, "[bug] error: opInfo must be equals to doneOp")
        }
        // peek gives null on an empty queue, and executeOp then does nothing.
        executeOp(opQueue.peek())

        if (opQueue.isEmpty()) {
            opQueues.remove(key)
        }
        YLKLog.info(TAG, "opChainMap on opDone: ${opQueues}")
    }

    private fun executeOp(opInfo: OpInfo?) {
        YLKLog.info(TAG, "executeOp: $opInfo")
        opInfo?.op?.execute(opInfo.opName)
    }

     class OpInfo(
        val opName: String,
            val op: Op
    ) {
        /**
         * Equality and hashCode use only opName, and op is ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as OpInfo

            if (opName != other.opName) return false

            return true
        }

        override fun hashCode(): Int {
            return opName.hashCode()
        }

        override fun toString(): String {
            return "OpInfo(opName='$opName', op=$op)"
        }
    }

    interface Op {
        fun execute(opName: String)
    }
}
