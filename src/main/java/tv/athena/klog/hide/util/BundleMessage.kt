/*
 * Pools message objects that carry one log entry between callers. obtain() takes an instance off a
 * singly linked free list guarded by the class lock, or builds a new one when the list is empty.
 * recycle() clears the entry's fields and pushes the instance back on the list while it holds
 * fewer than 50. Because a recycled instance can be handed to another caller by the next obtain(),
 * it must not be touched after recycle().
 */
package tv.athena.klog.hide.util

import tv.athena.klog.api.IKLogFlush

class BundleMessage {

    companion object {
        /**
         * Head of the free list; pooled instances are chained through their next field.
         */
        private var sPool: BundleMessage? = null
        private var sPoolSize = 0
        fun obtain(): BundleMessage {
            synchronized(BundleMessage::class.java) {
                if (sPool != null) {
                    val m = sPool!!
                    sPool = m.next
                    // Unlinks the taken instance so it does not keep the rest of the pool
                    // reachable.
                    m.next = null
                    sPoolSize--
                    return m
                }
            }
            // Built outside the lock; a new instance joins the pool count only once it is
            // recycled.
            return BundleMessage()
        }
    }

    var what: Int = 0
    var arg1: Int = 0
    var arg2: Int = 0
    var code: Int = 0
    var flags: Int = 0
    var time: Int = 0
    var flush: Boolean = false
    var pid: Int = 0
    var flushCallback: IKLogFlush? = null
    var sync: Boolean = false

    internal var next: BundleMessage? = null

    var tag: String = ""
    var threadName: String = ""
    var message: String = ""
    var fileName: String = ""
    var className: String = ""
    var methodName: String = ""
    var format: String = ""
    var suffix: String = ""
    var extra: String = ""
    var args: Array<out Any?> = arrayOf("")

    fun recycle() {
        arg1 = 0
        tag = ""
        threadName = ""
        message = ""
        fileName = ""
        arg2 = 0
        code = 0
        flags = 0
        time = 0
        flush = false
        pid = 0
        className = ""
        methodName = ""
        format = ""
        suffix = ""
        flushCallback = null
        extra = ""
        args = arrayOf("")
        sync = false
        // put this instance back into the shared pool unless the pool is full
        synchronized(BundleMessage::class.java) {
            // When 50 instances are already pooled, this one is simply left for the garbage
            // collector.
            if (sPoolSize < maxPoolSize) {
                next = sPool
                sPool = this
                sPoolSize++
            }
        }
    }


    private val initialCount = 1
    private val maxPoolSize = 50
}
