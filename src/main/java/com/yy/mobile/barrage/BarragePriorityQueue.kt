/*
 * Implements BarrageQueue as a first-in first-out LinkedBlockingQueue bounded at 120 messages:
 * enqueue uses offer, returning false instead of blocking when full, while next uses take and
 * blocks until a message arrives.
 */
package com.yy.mobile.barrage

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class BarragePriorityQueue : BarrageQueue {

    private var queue: BlockingQueue<BarrageMessage> = LinkedBlockingQueue(120)

    override fun enqueue(msg: BarrageMessage): Boolean {
        return queue.offer(msg)
    }

    override fun clear() {
        queue.clear()
    }

    @Throws(InterruptedException::class)
    override fun next(): BarrageMessage {
        return queue.take()
    }

    override fun size(): Int {
        return queue.size
    }

    override val messages: Collection<BarrageMessage>
        get() = queue
}
