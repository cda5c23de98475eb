/*
 * Manages Android HandlerThreads for background work. Callers can create named threads, which are
 * tracked in a set, or share one lazily started default thread and its Handler. A Handler on the
 * main looper is also exposed. Reading handler triggers creation of the default thread, and that
 * creation assigns handler, so the two getters depend on each other.
 */
package com.yy.booster.base.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.yy.booster.base.log.BoosterLog

object BoosterHandlerThread {
    var DEFAULT_THREAD_NAME: String = "default_booster_thread"

    var TAG: String = "Bosster.HandlerThread"

    var debug: Boolean = false
    /**
     * Tracks the created threads so createHandlerThread can prune dead ones. The set itself is not
     * synchronized.
     */
    val handlerThreads: HashSet<HandlerThread> = HashSet<HandlerThread>()

    /**
     * Built when the object is first loaded, and bound to the main looper.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun createHandlerThread(name: String): HandlerThread {
        // Sweeps out threads that have exited before adding the new one, so the size logged below
        // counts the threads alive at the sweep plus the new thread.
        val iterator = handlerThreads.iterator()
        while (iterator.hasNext()) {
            val thread = iterator.next()
            if (!thread.isAlive()) {
                iterator.remove()
                BoosterLog.error(TAG, String.format("warning: remove dead handler thread with name %s", name))
            }
        }
        // Every call starts a new thread, even when one with the same name already exists, because
        // names are not used as keys.
        val handlerThread: HandlerThread = HandlerThread(name)
        handlerThread.start()
        handlerThreads.add(handlerThread)
        BoosterLog.error(
            TAG,
            String.format(
                "warning: create new handler thread with name %s, alive thread size:%d",
                name,
                handlerThreads.size
            )
        )
        return handlerThread
    }

    // Lazily creates the shared default thread and its handler
    @Volatile
    var handlerThread: HandlerThread? = null
        get() {
            // Locking on the class means only one default thread is ever created, even when
            // several threads read this property at the same moment.
            synchronized(BoosterHandlerThread::class.java) {
                if (field == null) {
                    field = HandlerThread(DEFAULT_THREAD_NAME)
                    field!!.start()
                    // The handler is assigned here, inside the lock, and this is the only place
                    // the handler getter gets its value from.
                    handler = Handler(field!!.getLooper())
                    BoosterLog.error(
                        TAG,
                        String.format(
                            "create default handler thread, we should use these thread normal, isDebug:%s",
                            debug
                        )
                    )
                }

                return field
            }
        }
        private set

    @Volatile
    var handler: Handler? = null
        get() {
            // handlerThread is read only for its side effect: it starts the default thread and
            // sets this field. The returned value is discarded.
            if (field == null) {
                handlerThread
            }
            return field
        }
        private set
}
