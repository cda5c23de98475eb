/*
 * Runs queued work on one Android HandlerThread. post wraps an object in a message that
 * TaskHandler.handle receives on that thread, while postRunnable queues plain Runnables. The
 * thread is the caller-supplied outer thread if one was set, otherwise one created and started on
 * first use. The Handler bound to its looper is built once and cached, so setOuterHandlerThread
 * only takes effect if it is called before the first post, postRunnable or clear. destroy drops
 * pending work and quits only the queue's own thread.
 */
package tv.athena.easysignal.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import tv.athena.easysignal.log.LogUtil

class TaskQueue<T>(
    private val threadName: String,
    private val taskHandler: TaskHandler<T>? = null
) {

    companion object {
        private const val TAG = "TaskQueue"
        private const val MSG_RUN_TASK = 1
    }

    private var outerThread: HandlerThread? = null
    private var ownThread: HandlerThread? = null
    private var handler: Handler? = null

    init {
        LogUtil.info(getTag(), "createThread: $threadName")
    }

    /**
     * Creates the Handler on the looper of ensureThread's thread and caches it, so a later change
     * of thread is not picked up.
     */
    private fun ensureHandler(): Handler? {
        if (handler != null) {
            return handler
        }
        val thread = ensureThread()
        return if (thread != null) {
            object : Handler(thread.looper) {
                override fun handleMessage(msg: Message?) {
                    if (msg != null && MSG_RUN_TASK == msg.what && taskHandler != null) {
                        try {
                            // Exceptions from handle are logged and swallowed, so one failing task
                            // does not stop the thread's looper.
                            taskHandler.handle(msg.obj as T)
                        } catch (e: Throwable) {
                            LogUtil.error(getTag(), "exec error: ${Log.getStackTraceString(e)}")
                        }
                    }
                }
            }.also {
                handler = it
            }
        } else {
            LogUtil.error(getTag(), "getHandler error why handlerThread is null")
            null
        }
    }

    /**
     * Prefers the outer thread; otherwise creates and starts its own thread once and reuses it
     * afterwards, even after it has been quit.
     */
    private fun ensureThread(): HandlerThread? {
        if (outerThread != null) {
            return outerThread
        }

        return (ownThread ?: HandlerThread(threadName).also {
            it.start()
            ownThread = it
        })
    }

    fun destroy() {
        LogUtil.info(getTag(), "destroy")
        // clear goes through ensureHandler, so on a queue never used this creates and starts the
        // own thread just before it is quit.
        clear()
        // An outer thread is owned by the caller and is never quit here
        val thread = ownThread
        if (thread?.isAlive == true && thread != outerThread) {
            thread.interrupt()
            // Quitting the looper discards messages still queued instead of running them.
            thread.quit()
        }
    }

    fun getTag(): String = "TaskQueue[$threadName]"

    fun post(obj: T?, delay: Long = 0) {
        // Without a TaskHandler nothing can receive the object, so the post is dropped with an
        // error log.
        if (taskHandler != null) {
            val msgHandler = ensureHandler()
            if (msgHandler != null) {
                val msg = Message.obtain(msgHandler)
                msg.obj = obj
                msg.what = MSG_RUN_TASK
                // The delay is in milliseconds from now; zero queues the message behind messages
                // already due.
                msgHandler.sendMessageDelayed(msg, delay)
            }
        } else {
            LogUtil.error(getTag(), "post: ignore, taskHandler is null")
        }
    }

    fun setOuterHandlerThread(thread: HandlerThread?) {
        LogUtil.info(getTag(), "setOuterHandlerThread: $thread, isAlive:${thread?.isAlive}")
        // A null or dead thread is ignored, and any earlier outer thread stays in use.
        if (thread?.isAlive == true) {
            outerThread = thread
        }
    }

    fun postRunnable(r: Runnable, delay: Long = 0): Boolean {
        val thread = ensureThread()
        // Checks liveness because a destroyed queue keeps its quit own thread; in that case it
        // returns false without posting.
        if (thread?.isAlive != true) {
            LogUtil.error(getTag(), "post: ignore, thread is died")
            return false
        }
        // Returns the Handler's own result, and also false when no handler could be made.
        return ensureHandler()?.postDelayed(r, delay) ?: false
    }

    fun clear() {
        LogUtil.info(getTag(), "clear")
        // A null token removes every pending callback and message on this handler.
        ensureHandler()?.removeCallbacksAndMessages(null)
    }

    /**
     * Receives posted objects through handle; run is final and empty, so passing one as a Runnable
     * does no work.
     */
    abstract class TaskHandler<T> : Runnable {
        abstract fun handle(obj: T)

        final override fun run() {}
    }
}
