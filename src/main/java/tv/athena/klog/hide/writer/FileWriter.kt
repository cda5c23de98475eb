/*
 * Turns log calls and control requests into BundleMessage objects and hands them to a single
 * WriteLogThread, which makes the FileLog calls off the caller's thread. initLog must run first,
 * because it starts that thread and sets the initialized flag. Until then every other public
 * method except setPaused returns without enqueuing anything. Each request fills slots of a pooled
 * BundleMessage, is tagged with a TYPE_ code, and passes through enqueue. enqueue offers it to the
 * shared queue and wakes the writer through lock and condition. While paused, enqueue discards
 * messages instead of queuing them.
 */
package tv.athena.klog.hide.writer

import android.os.Process
import android.util.Log
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.util.BundleMessage
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal object FileWriter {

    /**
     * Created and started by initLog, and consumes queue for the life of the process.
     */
    private var writeThread: WriteLogThread? = null

    /**
     * Codes stored in BundleMessage.what; WriteLogThread.processMessage switches on them to choose
     * the FileLog call.
     */
    const val TYPE_OPEN = 1
    const val TYPE_FLUSH = 2
    const val TYPE_CLOSE = 3
    const val TYPE_LEVEL = 4
    const val TYPE_MAX_SIZE = 5
    const val TYPE_CONSOLE = 6
    const val TYPE_WRITE = 7
    const val TYPE_WRITE_FORMAT = 8

    const val THREAD_NAME = "writer_klog"

    /**
     * Captured by openLog and stamped on every later log message as code and time; messages logged
     * before openLog carry 0.
     */
    private var pid: Int = 0
    private var tid: Int = 0

    private var initialized = AtomicBoolean(false)
    /**
     * Shared with WriteLogThread: callers offer messages here and the writer thread polls them in
     * FIFO order.
     */
    private var queue: Queue<BundleMessage> = LinkedBlockingQueue<BundleMessage>()
    /**
     * When set, enqueue discards new messages; anything already in the queue is still processed.
     */
    private var paused = AtomicBoolean(false)
    /**
     * Set from showInfoOnForce in initLog and checked only by the infoForced guards.
     */
    private var infoEnabled = false

    /**
     * Public so that WriteLogThread waits on the same condition that enqueue signals.
     */
    val lock: Lock = ReentrantLock()
    val condition: Condition = lock.newCondition()

    fun initLog(showInfoOnForce: Boolean) {
        // A call after a completed initLog returns here without starting a second writer thread.
        if (initialized.get()) {
            return
        }
        writeThread = WriteLogThread(queue)
        writeThread?.start()
        writeThread?.priority = Thread.MAX_PRIORITY
        writeThread?.name = THREAD_NAME
        // A load failure is logged and the method still goes on to set infoEnabled and
        // initialized.
        try {
            System.loadLibrary("yylog")
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.w("FileWriter", "load yylog.so failed!!!")
            initialized.set(false)
        }
        infoEnabled = showInfoOnForce
        initialized.set(true)
    }

    fun openLog(
        logDir: String,
        mmapDir: String,
        namePrefix: String,
        mode: Int,
        publicKey: String
    ) {

        if (!initialized.get()) {
            return
        }

        // Read once here and reused by every log method below.
        pid = Process.myPid()
        tid = Process.myPid()

        // Open parameters travel in generic slots: logDir in methodName, mmapDir in suffix,
        // namePrefix in className, mode in arg1 and publicKey in format; processMessage reads them
        // back from the same slots.
        val msg = BundleMessage.obtain()
        msg.what = TYPE_OPEN
        msg.methodName = logDir
        msg.suffix = mmapDir
        msg.className = namePrefix
        msg.arg1 = mode
        msg.format = publicKey

        enqueue(msg)
    }

    fun flush() {

        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.what = TYPE_FLUSH

        enqueue(msg)

    }

    fun flushWithCallback(flushCallback: IKLogFlush) {

        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.what = TYPE_FLUSH
        // The writer thread calls this with true after FileLog.flush(true) returns, so it fires
        // only once every message queued ahead of this one has been handled.
        msg.flushCallback = flushCallback

        enqueue(msg)
    }


    fun close() {

        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.what = TYPE_CLOSE

        enqueue(msg)
    }

    fun setConsoleLog(flush: Boolean) {

        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.flush = flush
        msg.what = TYPE_CONSOLE

        enqueue(msg)
    }

    fun setLevel(level: Int) {

        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.what = TYPE_LEVEL
        msg.arg1 = level

        enqueue(msg)
    }

    /**
     * 设置写入到日志文件中的最大缓存
     */
    fun setMaxFileSize(max: Int) {
        if (!initialized.get()) {
            return
        }

        val msg = BundleMessage.obtain()
        msg.what = TYPE_MAX_SIZE
        // The size rides in the pid slot, and processMessage passes msg.pid to
        // FileLog.fileMaxSize.
        msg.pid = max
        enqueue(msg)
    }

    /**
     * Unlike the other setters, this needs no initLog and takes effect at once on the caller's
     * thread.
     */
    fun setPaused(value: Boolean) {
        paused.set(value)
    }

    /**
     * Example: verbose("T", "A.kt", "run", 12, 7, "hi") queues a TYPE_WRITE message with arg1
     * LEVEL_VERBOSE, tag "T", threadName "A.kt", message "run", fileName "hi", arg2 12, code set
     * to the stored pid, flags 7 and time set to the stored tid.
     */
    fun verbose(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        if (!initialized.get()) {
            return
        }

        enqueueLog(LogLevel.LEVEL_VERBOSE, tag, fileName, funcName, line, pid, tid, this.tid, msg)
    }

    fun warn(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        if (!initialized.get()) {
            return
        }

        enqueueLog(LogLevel.LEVEL_WARN, tag, fileName, funcName, line, pid, tid, this.tid, msg)
    }

    fun error(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        if (!initialized.get()) {
            return
        }

        enqueueLog(LogLevel.LEVEL_ERROR, tag, fileName, funcName, line, pid, tid, this.tid, msg)
    }

    fun debug(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        if (!initialized.get()) {
            return
        }

        enqueueLog(LogLevel.LEVEL_DEBUG, tag, fileName, funcName, line, pid, tid, this.tid, msg)
    }

    fun info(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        if (!initialized.get()) {
            return
        }

        enqueueLog(LogLevel.LEVEL_INFO, tag, fileName, funcName, line, pid, tid, this.tid, msg)
    }

    fun infoForced(tag: String, fileName: String, funcName: String, line: Int, tid: Int, msg: String) {
        // The message is dropped only when neither flag is set; forced messages are tagged
        // TYPE_WRITE_FORMAT instead of TYPE_WRITE.
        if (!initialized.get() && !infoEnabled) {
            return
        }

        enqueueLog(LogLevel.LEVEL_INFO, tag, fileName, funcName, line, pid, tid, this.tid, msg, true)
    }


    /**
     * The vararg overloads queue the format string and args unformatted, so for non-forced calls
     * WriteLogThread does the formatCompat work instead of the caller.
     */
    fun verbose(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get()) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_VERBOSE, tag, fileName, funcName, line, pid, tid, this.tid, format, false, *args)
    }

    fun warn(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get()) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_WARN, tag, fileName, funcName, line, pid, tid, this.tid, format, false, *args)
    }

    fun error(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get()) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_ERROR, tag, fileName, funcName, line, pid, tid, this.tid, format, false, *args)
    }

    fun debug(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get()) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_DEBUG, tag, fileName, funcName, line, pid, tid, this.tid, format, false, *args)
    }

    fun info(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get()) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_INFO, tag, fileName, funcName, line, pid, tid, this.tid, format, false, *args)
    }

    fun infoForced(tag: String, fileName: String, funcName: String, line: Int, tid: Int, format: String, vararg args: Any?) {
        if (!initialized.get() && !infoEnabled) {
            return
        }

        enqueueLogArgs(LogLevel.LEVEL_INFO, tag, fileName, funcName, line, pid, tid, this.tid, format, true, *args)
    }

    /**
     * Values land in BundleMessage slots by position, not by name: methodName goes to message,
     * message to fileName, pid to code, code to flags and tid to time. WriteLogThread reads these
     * slots in the same order when it calls FileLog.logWrite.
     */
    private fun enqueueLog(
        level: Int, tag: String, threadName: String, methodName: String,
        line: Int, pid: Int, code: Int, tid: Int, message: String,
        formatFile: Boolean = false
    ) {

        val bundle = BundleMessage.obtain()
        bundle.what = if (formatFile) TYPE_WRITE_FORMAT else TYPE_WRITE
        bundle.arg1 = level
        bundle.tag = tag
        bundle.threadName = threadName
        bundle.message = methodName
        bundle.fileName = message
        bundle.arg2 = line
        bundle.code = pid
        bundle.flags = code
        bundle.time = tid
        enqueue(bundle)
    }

    private fun enqueueLogArgs(
        level: Int, tag: String, threadName: String, methodName: String,
        line: Int, pid: Int, code: Int, tid: Int, message: String,
        formatFile: Boolean = false, vararg args: Any?
    ) {

        val bundle = BundleMessage.obtain()
        bundle.what = if (formatFile) TYPE_WRITE_FORMAT else TYPE_WRITE
        bundle.arg1 = level
        bundle.tag = tag
        bundle.threadName = threadName
        bundle.message = methodName
        // Unlike enqueueLog, the format string goes into extra and the text slot fileName is left
        // unset.
        bundle.extra = message
        bundle.args = args
        bundle.arg2 = line
        bundle.code = pid
        bundle.flags = code
        bundle.time = tid
        enqueue(bundle)
    }

    private fun enqueue(msg: BundleMessage) {

        // Dropped messages never reach the queue, and this includes open, flush and close
        // requests.
        if (paused.get()) {
            return
        }

        queue.offer(msg)
        try {
            // tryLock never blocks the logging caller. If the writer thread holds the lock, the
            // signal is skipped, and the writer rechecks the queue under that lock before it
            // waits.
            if (lock.tryLock()) {
                try {
                    condition.signal()
                } finally {
                    lock.unlock()
                }
            }
        } catch (e: Exception) {
            // An exception here is only logged; the message was already offered and stays queued.
            Log.w("postMessage", e.message ?: "")
        }
    }

}
