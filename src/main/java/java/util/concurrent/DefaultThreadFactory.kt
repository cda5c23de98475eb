/*
 * Creates non-daemon, normal-priority threads with names such as "io-pool2-thread5". The pool
 * number is taken once per factory from a counter shared by all instances, and the thread number
 * counts up within each factory.
 */
package java.util.concurrent

import java.util.concurrent.atomic.AtomicInteger

class DefaultThreadFactory(name: String) : ThreadFactory {
    private val group: ThreadGroup?
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    init {
        val s = System.getSecurityManager()
        // The thread group is chosen once, at construction: the security manager's group if one
        // exists, else the creating thread's group.
        group = s?.threadGroup ?: Thread.currentThread().threadGroup
        namePrefix = "$name-pool${poolNumber.getAndIncrement()}-thread"
    }

    override fun newThread(r: Runnable): Thread {
        val t = Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0)
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
        return t
    }

    companion object {
        val poolNumber = AtomicInteger(1)
    }
}
