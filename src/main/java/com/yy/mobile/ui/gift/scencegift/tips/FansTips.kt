/*
 * Wraps a thread-safe blocking queue of tips: lists are added in batches, takeNext returns the
 * head without waiting (null when empty), and single or all tips can be removed.
 */
package com.yy.mobile.ui.gift.scencegift.tips

import java.util.concurrent.PriorityBlockingQueue

class FansTips {
    val queue = PriorityBlockingQueue<FansTipInfo>()

    fun addTips(list: ArrayList<FansTipInfo>) {
        queue.addAll(list)
    }

    fun takeNext(): FansTipInfo? {
        return queue.poll()
    }

    fun removeTip(tip: FansTipInfo) {
        queue.remove(tip)
    }

    fun clear() {
        queue.clear()
    }
}
