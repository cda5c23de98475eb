/*
 * Implements ILogService over LogConfig, FileWriter and LogManager; flushBlocking turns
 * FileWriter's flush callback into a bounded wait.
 */
package tv.athena.klog.hide.impl

import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.klog.hide.util.LogManager
import tv.athena.klog.hide.writer.FileWriter
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LogService : ILogService {

    override fun config(): ILogConfig = LogConfig

    override fun flush() {
        FileWriter.flush()
    }

    override fun flushBlocking(timeoutMillis: Long) {
        // No LogImpl means apply never ran, so this returns at once instead of waiting out the
        // timeout.
        if (KLog.mLogImpl == null) {
            return
        }
        val latch = CountDownLatch(1)
        FileWriter.flushWithCallback(object : IKLogFlush {
            override fun callback(isSuccess: Boolean) {
                latch.countDown()
            }
        })
        // Returns when the callback fires or when timeoutMillis runs out, whichever comes first;
        // isSuccess is ignored.
        latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
    }

    override fun fileLogList(): Array<File> =
        File(LogConfig.logDir).listFiles()?.filter { it.isFile }?.toTypedArray() ?: emptyArray()

    override fun cleanLog() {
        LogManager.clearDir(LogConfig.logDir)
    }
}
