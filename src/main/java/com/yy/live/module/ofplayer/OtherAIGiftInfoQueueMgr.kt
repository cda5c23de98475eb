/*
 * A first-in, first-out queue of gift records. enqueue appends at the tail and rejects duplicates
 * and overflow. peek and pop read from the head, and remove deletes a record by equality.
 */
package com.yy.live.module.ofplayer

import java.util.LinkedList

class OtherAIGiftInfoQueueMgr {

    companion object {
        const val MAX_SIZE = 2048L
    }

    val giftQueue =  LinkedList<AIGiftInfo>();

    fun enqueue(giftInfo: AIGiftInfo): Boolean {
        // Because the check is size > MAX_SIZE, up to 2049 entries fit before enqueue rejects.
        // Duplicates are matched by data-class equality on all three fields.
        if ((giftQueue.size > MAX_SIZE) || giftQueue.contains(giftInfo)) {
            return false
        } else {
            giftQueue.addLast(giftInfo)
            return true
        }
    }

    fun remove(giftInfo: AIGiftInfo): Boolean {
        return giftQueue.remove(giftInfo)
    }

    fun peek(): AIGiftInfo? {
        return giftQueue.peekFirst()
    }

    /**
     * Throws NoSuchElementException on an empty queue, while peek returns null.
     */
    fun pop(): AIGiftInfo {
        return giftQueue.pop()
    }

    fun isEmpty(): Boolean {
        return giftQueue.isEmpty()
    }

    fun clear() {
        giftQueue.clear()
    }

    data class AIGiftInfo(val giftIndex:Int,val giftId:Int,val toUid:Long)
}
