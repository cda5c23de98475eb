/*
 * Thread pool that counts its running tasks itself and adjusts its maximum size to the load.
 * execute increments the counter after it submits a command, and afterExecute decrements it.
 * isSaturated reads the counter to choose between workQueue.superOffer and the normal
 * ThreadPoolExecutor path. Each execute then either lowers maximumPoolSize to the core size, at
 * most once per adjustPoolSizeMillis, or restores the maximum given to the constructor.
 */
package com.yy.mobile.http.dns

import android.os.SystemClock
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class StatableThreadPoolExecutor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?, adjustPoolSizeTime: Long,
                                          adjustPoolSizeUnit: TimeUnit, val workQueue: UnifyLinkedBlockingQueue, threadFactory: ThreadFactory?, handler: RejectedExecutionHandler?) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
        workQueue, threadFactory, handler) {
    /**
     * Maximum given to the constructor. init captures it, and execute uses it to restore
     * maximumPoolSize after a shrink.
     */
    private val maxPoolSize: Int
    var lastAdjustTime: Long = 0
    private val adjustPoolSizeMillis: Long
    public val activeTasks: Int
        get() = activeCount.get()

    private val activeCount: AtomicInteger = AtomicInteger()
    override public fun afterExecute(r: Runnable, t: Throwable?) {
        activeCount.decrementAndGet()
    }

    // Saturated when idle threads exist or the pool has reached its maximum size
    public val isSaturated: Boolean
        get() {
            val poolSize = poolSize
            val activeCount = activeCount.get()
            val maxPoolSize = maximumPoolSize
            // Example: with 5 threads and 3 active, some threads are idle, so this is true. With 5
            // threads, 5 active and a maximum of 8 it is false, so super.execute may add a thread.
            return poolSize > activeCount || poolSize >= maxPoolSize
        }

    override fun execute(command: Runnable) {
        if (isSaturated!!) {
            workQueue.superOffer(command)
        } else {
            super.execute(command)
        }
        // Shrink the maximum back to the core size under low load, restore it otherwise
        val poolSize = corePoolSize
        val activeCount = activeCount.incrementAndGet()
        // Example with core 4: 1 active task (2 < 4) and 6 live threads shrink the maximum to 4
        // once the interval has passed. 3 active tasks restore the maximum, and more than 4 also
        // restart the interval.
        if (activeCount * 2 < poolSize && poolSize < getPoolSize()) {
            if (SystemClock.uptimeMillis() - lastAdjustTime > adjustPoolSizeMillis) {
                lastAdjustTime = SystemClock.uptimeMillis()
                maximumPoolSize = poolSize
            }
        } else {
            maximumPoolSize = maxPoolSize
            if (activeCount > poolSize) {
                lastAdjustTime = SystemClock.uptimeMillis()
            }
        }
    }

    init {
        maxPoolSize = maximumPoolSize
        adjustPoolSizeMillis = adjustPoolSizeUnit.toMillis(adjustPoolSizeTime)
    }
}
