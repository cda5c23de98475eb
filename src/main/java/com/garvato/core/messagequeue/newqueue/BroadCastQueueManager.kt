/*
 * Global entry point that maps six screen-area queue names to CommonBroadCastQueue instances and
 * forwards add, lock and unlock calls to them. Every call finds its queue through getQueue. An
 * unknown tag therefore yields null, and the call does nothing apart from logging.
 */
package com.garvato.core.messagequeue.newqueue

import com.yy.mobile.util.log.MLog
import com.garvato.core.messagequeue.BroadCastEntity

object BroadCastQueueManager {

    private const val TAG = "BroadCastQueueManager"
    private var factory: BroadCastQueueFactory? = null

    init {
        initQueues()
    }

    private fun initQueues() {
        factory = BroadCastQueueFactory()
        factory?.registerQueueClass("top_area_queue", CommonBroadCastQueue::class.java)
        factory?.registerQueueClass("bottom_area_queue", CommonBroadCastQueue::class.java)
        factory?.registerQueueClass("top_right_area_queue", CommonBroadCastQueue::class.java)
        factory?.registerQueueClass("full_center_area_queue", CommonBroadCastQueue::class.java)
        factory?.registerQueueClass("system_toast_area_queue", CommonBroadCastQueue::class.java)
        factory?.registerQueueClass("common_tips_area_queue", CommonBroadCastQueue::class.java)

    }


    /**
     * 添加消息到指定队列
     *
     * @param queueTag       消息队列
     */
    fun add4(entity: BroadCastEntity, queueTag: String, toPriorityQueue: Boolean = false, toHead: Boolean = false) {
        MLog.info(TAG, "add() entity=$entity queueTag=$queueTag toPriorityQueue=$toPriorityQueue toHead=$toHead")
        val queue = getQueue(queueTag)
        if (queue != null) {
            // toPriorityQueue picks the list that is polled first; toHead puts the entity at the
            // front of that list.
            queue.add(entity, toPriorityQueue, toHead)
        }
    }

    /**
     * 添加消息到指定队列的头部
     */
    fun addMsgToFirst2(entity: BroadCastEntity, queueTag: String) {
        MLog.info(TAG, "addMsgToFirst() entity=$entity queueTag=$queueTag")
        val queue = getQueue(queueTag)
        // The entity goes to the front of the normal list, so entities already in the priority
        // list still come out first.
        queue?.add(entity, toHead = true)
    }

    /**
     * 添加消息到指定队列的尾部
     */
    fun addMsgToLast2(entity: BroadCastEntity, queueTag: String) {
        MLog.info(TAG, "addMsgToLast() entity=$entity queueTag=$queueTag")
        val queue = getQueue(queueTag)
        queue?.add(entity)
    }

    /**
     * 指定队列lock  使用默认超时
     */
    fun lockQueue(queueTag: String) {
        val queue = getQueue(queueTag)
        // Uses DEFAULT_LOCK_TIMEOUT, so the queue resumes by itself after 16000 ms if unlockQueue
        // is never called.
        queue?.lock()
        MLog.debug(TAG, "lock queue :$queue tag: $queueTag")
    }

    /**
     * 指定队列lock  设置超时时间
     *
     * @param timeMillis 设置超时时间
     */
    fun lockQueueWithTimeout(queueTag: String, timeMillis: Long) {
        val queue = getQueue(queueTag)
        queue?.lock(timeMillis)
        MLog.debug(TAG, "lock queue :$queue tag: $queueTag timeout: $timeMillis")
    }

    fun unlockQueue(queueTag: String) {
        val queue = getQueue(queueTag)
        queue?.unlock()
        MLog.debug(TAG, "unlock queue :$queue tag: $queueTag")

    }

    fun getQueue(queueType: String): BaseBroadCastQueue? {
        // After removeAllQueues has nulled the factory, this rebuilds it and its registrations, so
        // later calls get new queue instances.
        if (factory == null) {
            initQueues()
        }
        return factory?.getQueueInstance(queueType)
    }

    /**
     * 移除所有消息队列,应用退出执行
     */
    @JvmStatic
    fun removeAllQueues() {
        factory?.removeAllQueues()
        // Dropping the factory makes the next getQueue run initQueues again.
        factory = null
    }

    /**
     * 移除指定的消息队列
     */
    @JvmStatic
    fun removeQueue(queueTag: String) {
        // The name stays registered, so the queue is recreated on its next use.
        factory?.removeQueue(queueTag)
    }


}
