/*
 * Runs one endless consumer loop that drains the queue filled by FileWriter, turning each
 * BundleMessage into the matching FileLog call in queue order. When the queue is empty it waits on
 * FileWriter's shared lock and condition until enqueue signals. An exception raised while handling
 * a message is logged, and the loop goes on to the next one.
 */
package tv.athena.klog.hide.writer

import android.os.Process
import android.util.Log
import tv.athena.klog.hide.util.BundleMessage
import tv.athena.klog.hide.writer.FileWriter.TYPE_CLOSE
import tv.athena.klog.hide.writer.FileWriter.TYPE_CONSOLE
import tv.athena.klog.hide.writer.FileWriter.TYPE_FLUSH
import tv.athena.klog.hide.writer.FileWriter.TYPE_LEVEL
import tv.athena.klog.hide.writer.FileWriter.TYPE_MAX_SIZE
import tv.athena.klog.hide.writer.FileWriter.TYPE_OPEN
import tv.athena.klog.hide.writer.FileWriter.TYPE_WRITE
import tv.athena.klog.hide.writer.FileWriter.TYPE_WRITE_FORMAT
import tv.athena.util.extension.formatCompat
import java.util.Queue

class WriteLogThread(private val queue: Queue<BundleMessage>) : Thread() {

    val tag = "WriteLogThread"

    override fun run() {
        // Sets the Linux thread priority as well, in addition to the Thread.priority that
        // FileWriter.initLog sets.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND)
        while (true) {

            try {
                if (queue.isNotEmpty()) {
                    val bundle = queue.poll()
                    processMessage(bundle)
                } else {
                    // queue drained: sleep until FileWriter signals a new message
                    if (FileWriter.lock.tryLock()) {
                        try {
                            // Rechecked under the lock so that a message offered between the
                            // isNotEmpty test and taking the lock is not left waiting for the next
                            // signal.
                            if (queue.isEmpty()) {
                                FileWriter.condition.await()
                            }
                        } finally {
                            FileWriter.lock.unlock()
                        }
                    } else {
                        // The lock is held elsewhere, so the loop goes around again at once
                        // instead of waiting.
                        noop()
                    }
                }
            } catch (e: Exception) {
                Log.w(tag, e.message ?: "")
            }
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun noop() {

    }

    /**
     * A null msg matches no branch, and the safe call skips recycle.
     */
    fun processMessage(msg: BundleMessage?) {
        try {
            when (msg?.what) {
                TYPE_OPEN -> {
                    // Any namePrefix containing "major" marks the file as the major log; the other
                    // arguments come from the slots that FileWriter.openLog filled.
                    val isMajorLogFile = msg.className.contains("major")
                    FileLog.open(
                        msg.methodName,
                        msg.suffix,
                        msg.className,
                        msg.arg1,
                        0,
                        msg.format,
                        isMajorLogFile
                    )
                }
                TYPE_FLUSH -> {
                    FileLog.flush(true)
                    msg?.flushCallback?.callback(true)
                }
                TYPE_CLOSE -> FileLog.close()
                TYPE_LEVEL -> FileLog.level(msg.arg1)
                TYPE_CONSOLE -> FileLog.useConsoleLog(msg.flush)
                TYPE_MAX_SIZE -> FileLog.fileMaxSize(msg.pid)
                TYPE_WRITE -> {
                    // When extra is empty, the text is taken from fileName, where enqueueLog
                    // stores it. Otherwise extra holds the format from enqueueLogArgs and is
                    // formatted with args here, on this thread.
                    if (msg.extra == "") {
                        FileLog.logWrite(
                            msg.arg1, msg.tag, msg.threadName, msg.message,
                            msg.arg2, msg.code, msg.flags, msg.time, msg.fileName, false
                        )
                    } else {
                        val formatExtra = msg.extra.formatCompat(*msg.args)
                        FileLog.logWrite(
                            msg.arg1, msg.tag, msg.threadName, msg.message,
                            msg.arg2, msg.code, msg.flags, msg.time, formatExtra, false
                        )
                    }
                }
                TYPE_WRITE_FORMAT -> {
                    FileLog.logWrite(
                        msg.arg1, msg.tag, msg.threadName, msg.message,
                        msg.arg2, msg.code, msg.flags, msg.time, msg.fileName, true
                    )
                }
            }
            // The message returns to the pool only after its FileLog call returns; an
            // UnsatisfiedLinkError jumps to the catch and skips this line.
            msg?.recycle()
        } catch (e: java.lang.UnsatisfiedLinkError) {
            Log.i(tag, e.message ?: "")
        }
    }

}
