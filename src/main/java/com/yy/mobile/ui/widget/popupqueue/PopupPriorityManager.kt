/*
 * Hands out one PopupPriorityHandler per string tag or per LifecycleOwner, creating it on first
 * request and caching it. Owner queues register an observer that, on ON_DESTROY, clears the queue
 * and drops both the queue and the observer. Tag queues live until removeQueue is called. The maps
 * are plain HashMaps with no locking.
 */
package com.yy.mobile.ui.widget.popupqueue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.yy.mobile.util.log.MLog
import java.util.HashMap

/**
 * @title PopupPriorityManager
 * @desc 这个manager仅用于管理支持优先级的弹窗
 * 弹窗管理类，多个容器，多个优先级队列，以Activity、Fragment为Key
 */
object PopupPriorityManager {

    private const val TAG = "PopupPriorityManager"

    private val queueMap: HashMap<String, PopupPriorityHandler> by lazy {
        HashMap<String, PopupPriorityHandler>()
    }

    private val mOwnerQueueMap: HashMap<LifecycleOwner, PopupPriorityHandler> by lazy {
        HashMap<LifecycleOwner, PopupPriorityHandler>()
    }

    private val mObserverMap: HashMap<Lifecycle, LifecycleObserver> by lazy {
        HashMap<Lifecycle, LifecycleObserver>()
    }

    /**
     * 获得优先级队列
     */
    fun getQueue(tag: String): PopupPriorityHandler {
        MLog.info(TAG, "getQueue tag: $tag")
        // Calling getQueue("x") twice returns the same handler, which is created with the default
        // offerOrder of true.
        val queue = if (queueMap[tag] == null) {
            MLog.info(TAG, "getQueue initQueue")
            val popupQueue = PopupPriorityHandler()
            queueMap[tag] = popupQueue
            popupQueue
        } else {
            queueMap[tag]!!
        }
        return queue
    }

    /**
     * 移除优先级队列
     */
    fun removeQueue(tag: String) {
        // clear stops the handler and dismisses its current popup before the entry is dropped; an
        // unknown tag does nothing.
        queueMap[tag]?.clear()
        queueMap.remove(tag)
    }

    /**
     * 移除优先级队列
     */
    fun removeOwnerQueue(owner: LifecycleOwner) {
        mOwnerQueueMap[owner]?.clear()
        mOwnerQueueMap.remove(owner)

        // The observer is removed through the lifecycle key it was stored under, and only if one
        // was registered.
        mObserverMap.remove(owner.lifecycle)?.apply {
            owner.lifecycle.removeObserver(this)
        }

    }

    /**
     * 获得优先级队列
     */
    fun getQueue(owner: LifecycleOwner?): PopupPriorityHandler? {
        if (owner == null) return null
        val className = owner.javaClass.simpleName
        val lifecycle = owner.lifecycle
        MLog.info(TAG, "getQueue， $className, ${lifecycle.currentState} ")

        val currentState = owner.lifecycle.currentState
        // A destroyed owner gets no queue, since ON_DESTROY has already passed and nothing would
        // ever remove the entry.
        if (currentState == Lifecycle.State.DESTROYED) {
            MLog.warn(TAG, "getQueue, Lifecycle's currentState：${currentState} must not less than State.INITIALIZED")
            return null
        }
        return if (mOwnerQueueMap[owner] == null) {
            MLog.info(TAG, "getQueue initQueue")
            val popupQueue = PopupPriorityHandler()
            mOwnerQueueMap[owner] = popupQueue

            // Each owner gets its own observer that captures that owner, so the owner stays
            // referenced by the maps until ON_DESTROY or removeOwnerQueue.
            val lifecycleObserver = object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    MLog.info(TAG, "OnLifecycleEvent: ON_DESTROY, ${owner.javaClass.simpleName} remove")
                    // This also unregisters the observer while its event is being dispatched.
                    removeOwnerQueue(owner)
                }
            }
            lifecycle.addObserver(lifecycleObserver)
            mObserverMap[lifecycle] = lifecycleObserver

            popupQueue
        } else {
            mOwnerQueueMap[owner]!!
        }
    }
}
