/*
 * Holds pending entities in two lists, a priority list and a normal list, and polls the priority
 * list first. Nothing here is synchronized. Example: enqueue A and B normally, then C to the
 * priority list, then D normally with toHead; poll returns C, D, A, B, and then null once both
 * lists are empty.
 */
package com.garvato.core.messagequeue.newqueue

import com.garvato.core.messagequeue.BroadCastEntity
import java.util.LinkedList

class QueueImplement {
    private val normalQueue = LinkedList<BroadCastEntity>()
    private val priorityQueue = LinkedList<BroadCastEntity>()

    fun clear() {
        normalQueue.clear()
        priorityQueue.clear()
    }

    fun size(): Int {
        return normalQueue.size + priorityQueue.size
    }

    fun isEmpty(): Boolean {
        return normalQueue.size == 0 && priorityQueue.size == 0
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    /**
     * 单线程使用
     */
    fun poll(): BroadCastEntity? {
        //优先队列直接返回移除的实例(单线程安全)
        return priorityQueue.poll() ?: normalQueue.poll()
    }

    /**
     * 单线程入队列
     */
    fun enqueue(entity: BroadCastEntity, toPriorityQueue: Boolean = false, toHead: Boolean = false) {
        if (toPriorityQueue) {
            if (toHead) {
                priorityQueue.addFirst(entity)
            } else {
                priorityQueue.addLast(entity)
            }
        } else {
            if (toHead) {
                normalQueue.addFirst(entity)
            } else {
                normalQueue.addLast(entity)
            }
        }
    }
}
