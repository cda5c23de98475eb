/*
 * Hands broadcast entities to dispatch one at a time on the main thread. add enqueues into a
 * QueueImplement and sends a MESSAGE_ENTITY_CODE trigger. The handler then polls one entity,
 * dispatches it, and schedules nextRunnable after that entity's time; nextRunnable clears
 * dispatching and triggers the next poll. lock pauses this loop until unlock or a timeout runs.
 * When the loop finds itself idle with an empty queue, it dispatches an end marker. Subclasses
 * supply only dispatch.
 */
package com.garvato.core.messagequeue.newqueue

import android.os.Looper
import android.os.Message
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.garvato.core.messagequeue.BroadCastEntity

/**
 * 单线程模型，
 * 需要阻塞的逻辑必须实现完 调用 unLock()
 */
abstract class BaseBroadCastQueue {
    /**
     * 分类名
     */
    var queueType = ""

    /**
     * 队列的具体实现(单线程)
     */
    private val queueImplement = QueueImplement()

    /**
     * 采用主线程通知
     */
    private var mainHandler: SafeDispatchHandler = object : SafeDispatchHandler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            MLog.info(TAG, "#mMainHandler msg.what=${msg.what}" +
                    " isBroadCastMessage:" + dispatching
                    + " isLocked:" + locked
                    + " queueNotEmpty:" + queueImplement.isNotEmpty())
            if (msg.what == MESSAGE_ENTITY_CODE) {
                if (!locked) {
                    // There are three cases: while an entity is still being shown, nothing
                    // happens; when idle with an empty queue, an end marker carrying queueType is
                    // dispatched; when idle with entries, the next entity is dispatched.
                    if (dispatching || queueImplement.isEmpty()) {
                        if (!dispatching && queueImplement.isEmpty()) {
                            val endEntity = BroadCastEntity()
                            endEntity.end = true
                            endEntity.queueType = queueType
                            dispatch(endEntity)
                        }
                    } else {
                        dispatching = true
                        val entity = queueImplement.poll()
                        if (entity != null) {
                            dispatch(entity)
                            MLog.info(TAG, "#mMainHandler handleMessage=$entity")
                            // The entity's time is how long it holds the slot: with time 3000, the
                            // next entity is polled 3000 ms later, unless unlock runs first.
                            postDelayed(nextRunnable, entity.time)
                        }
                    }
                } else {
                    // Triggers that arrive while locked are dropped; lockTimeoutRunnable or unlock
                    // sends a fresh one.
                    MLog.info(TAG, "#mMainHandler locked")
                }
            }
        }
    }

    @Volatile
    var dispatching = false

    @Volatile
    var locked = false

    /**
     * It is posted as a Runnable, so hasMessages(MESSAGE_ENTITY_CODE) does not see it; if it fires
     * while locked, it only clears dispatching.
     */
    var nextRunnable = Runnable {
        dispatching = false
        mainHandler.sendEmptyMessage(MESSAGE_ENTITY_CODE)
    }

    private val lockTimeoutRunnable = Runnable {
        locked = false
        if (!mainHandler.hasMessages(MESSAGE_ENTITY_CODE)) {
            mainHandler.sendEmptyMessage(MESSAGE_ENTITY_CODE)
            MLog.info(TAG, "#lockTimeoutRunnable send MESSAGE_ENTITY_CODE")
        } else {
            MLog.error(TAG, "#lockTimeoutRunnable no empty message")
        }
    }

    abstract fun dispatch(broadCastEntity: BroadCastEntity)

    /**
     * Calling lock again replaces the pending timeout, so the lock lasts timeout ms from the
     * latest call; the default is 16000 ms.
     */
    fun lock(timeout: Long = DEFAULT_LOCK_TIMEOUT) {
        MLog.info(TAG, "#lock send timeout:$timeout")
        locked = true
        mainHandler.removeCallbacks(lockTimeoutRunnable)
        mainHandler.postDelayed(lockTimeoutRunnable, timeout)
    }

    /**
     * Also cancels nextRunnable, which cuts short the current entity's remaining time so the next
     * one is dispatched at once.
     */
    fun unlock() {
        locked = false
        dispatching = false
        mainHandler.removeCallbacks(nextRunnable)
        mainHandler.removeCallbacks(lockTimeoutRunnable)
        if (!mainHandler.hasMessages(MESSAGE_ENTITY_CODE)) {
            mainHandler.sendEmptyMessage(MESSAGE_ENTITY_CODE)
            MLog.info(TAG, "#unLock send MESSAGE_ENTITY_CODE")
        }
    }

    fun onDestroy() {
        MLog.info(TAG, "#onDestroy")
        queueImplement.clear()
        locked = false
        dispatching = false
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Once the queue holds MAX_QUEUE_SIZE (2000) entries, new ones are dropped silently, but a
     * trigger is still sent.
     */
    fun add(entity: BroadCastEntity, toPriorityQueue: Boolean = false, toHead: Boolean = false) {
        if (queueImplement.size() < MAX_QUEUE_SIZE) {
            entity.queueType = queueType
            queueImplement.enqueue(entity, toPriorityQueue, toHead)
        }
        if (!mainHandler.hasMessages(MESSAGE_ENTITY_CODE)) {
            mainHandler.sendEmptyMessage(MESSAGE_ENTITY_CODE)
            MLog.info(TAG, "#add send MESSAGE_ENTITY_CODE")
        }
    }

    fun isQueueEmpty(): Boolean {
        return queueImplement.isEmpty()
    }

    companion object {

        const val DEFAULT_LOCK_TIMEOUT = 16 * 1000L
        const val MESSAGE_ENTITY_CODE = 0x01
        const val MAX_QUEUE_SIZE = 2000L

        const val TAG = "BaseBroadCastQueue"
    }
}
