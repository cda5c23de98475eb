/*
 * Buffer shared between message producers and the parsing thread; next may block and be
 * interrupted.
 */
package com.yy.mobile.barrage

interface BarrageQueue {

    val messages: Collection<BarrageMessage>

    fun enqueue(msg: BarrageMessage): Boolean

    fun clear()

    @Throws(InterruptedException::class)
    fun next(): BarrageMessage

    fun size(): Int
}
