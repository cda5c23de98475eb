/*
 * Keeps log directories bounded. startClearing puts a FileObserver on the main log directory, and
 * on the memory log directory when LogConfig.keepMemory is set. Each file created in a watched
 * directory triggers clearLogs on that directory. clearLogs deletes the files shouldDelete selects
 * and zips kept ".txt" files older than a day through LogCompress. It then has deleteOverSizeLogs
 * trim the directory to the configured size limit. The watching flags allow one observer per
 * directory kind until stopWatching resets them.
 */
package tv.athena.klog.hide.util

import android.os.FileObserver

import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import tv.athena.klog.api.KLog
import tv.athena.klog.hide.impl.LogConfig
import tv.athena.klog.hide.impl.LogImpl

object LogManager {

    private const val DATE_PATTERN = "yyyy_MM_dd_HH_mm"
    private const val WEEK_MILLIS = 7L * 24L * 60L * 60L * 1000L
    private const val DAY_MILLIS = 24L * 60L * 60L * 1000L
    private const val ONE_HOUR_SECONDS = 60 * 60
    private const val TXT_SUFFIX = ".txt"
    /**
     * Matches "_", any text, "_", a four-digit year starting with 19 or 20, then five
     * underscore-separated two-digit fields.
     */
    private val LOG_FILE_PATTERN = "_.*_(19|20)\\d{2}_[0-1][0-9]_[0-9]{2}_[0-9]{2}_[0-9]{2}".toRegex()
    internal fun getLogFileRegex() = LOG_FILE_PATTERN

    /**
     * containsMatchIn accepts the pattern anywhere in the name, not only as the whole name.
     */
    fun isLogFile(file: File?) = file != null && file.isFile && LOG_FILE_PATTERN.containsMatchIn(file.name)
    private const val TAG = "LogManager"
    private var fileObserver: FileObserver? = null
    private var memoryFileObserver: FileObserver? = null
    private var isWatching = AtomicBoolean(false)
    private var isWatchingMemory = AtomicBoolean(false)
    private var clearService: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1) {
            Thread(it, "logkit")
        }

    private fun stopFileObserver() {
        try {
            fileObserver?.stopWatching()
            memoryFileObserver?.stopWatching()
        } catch (e: Exception) {
            KLog.i(TAG, "FileObserver stopWatching failed!", e)
        } finally {
            fileObserver = null
            memoryFileObserver = null
            isWatching.set(false)
            isWatchingMemory.set(false)
        }
    }

    internal fun stopWatching() {
        stopFileObserver()
    }

    internal fun initLogImpl() {
        KLog.mLogImpl = LogImpl()
    }

    internal fun startClearing() {
        startWatchFile(LogConfig.logDir, false)
        if (LogConfig.keepMemory) {
            startWatchFile(LogConfig.memoryLogDir, true)
        }
    }

    /**
     * A file older than seven days is deleted whatever its type. Among younger files, ".txt" files
     * are kept and ".zip" files are kept unless they are under 200 bytes. Any other name is
     * deleted, e.g. a ".log" file created a minute ago.
     */
    private fun shouldDelete(file: File?) = when {
        file == null -> true
        System.currentTimeMillis() - file.lastModified() > WEEK_MILLIS -> true
        file.name.endsWith(".zip") || file.name.endsWith(TXT_SUFFIX) -> {
            file.name.endsWith(".zip") && file.length() < 200
        }
        else -> true
    }

    private fun startWatchFile(dir: String, keepMemory: Boolean) {
        // Allows only one observer per directory kind at a time. The flags are cleared only by
        // stopFileObserver.
        if ((if (keepMemory) isWatchingMemory else isWatching).getAndSet(true)) return
        var observer: FileObserver? = null
        try {
            // Listens only for CREATE; the created path is ignored and the whole directory is
            // rescanned.
            observer = object : FileObserver(dir, FileObserver.CREATE) {
                override fun onEvent(event: Int, path: String) {
                    clearLogs(dir, keepMemory)
                }
            }
        } catch (e: Exception) {
            KLog.i(TAG, "FileObserver create failed!", e)
        }
        try {
            // If creation or startWatching failed, observer stays null but the flag stays true, so
            // no retry happens until stopWatching.
            observer?.startWatching()
        } catch (e: Exception) {
            KLog.i(TAG, "FileObserver startWatching failed!", e)
            observer = null
        }
        if (keepMemory) memoryFileObserver = observer else fileObserver = observer
    }

    internal fun clearLogs(path: String?, keepMemory: Boolean) {
        if (path == null) return
        File(path).let { dir ->
            if (!dir.exists()) return
            dir.listFiles()?.filterNotNull()?.let {
                for (file in it) {
                    if (file.isDirectory) continue
                    if (shouldDelete(file)) file.delete()
                    else if (System.currentTimeMillis() - file.lastModified() > DAY_MILLIS) {
                        compressOldLog(file)
                    }
                }
            }
            deleteOverSizeLogs(path, keepMemory)
        }
    }

    /** 删除超大的log */
    private fun deleteOverSizeLogs(path: String?, keepMemory: Boolean) {
        var count = 0L
        val dir = File(path ?: return)
        if (!dir.exists()) return
        // Sizes are summed in TimeComparator order, and deleted files still count toward the
        // total. Example: with a 10 MB limit and files of 4, 4 and 4 MB, the third brings the
        // total to 12 MB and is deleted, as is every file after it.
        dir.listFiles()?.also { Arrays.sort(it, TimeComparator()) }?.forEach { file ->
            if (file == null || file.isDirectory) return@forEach
            // The memory directory and the main directory use separate limits from LogConfig.
            val maxSize = if (keepMemory) LogConfig.memoryMaxLogSize else LogConfig.maxLogSize
            count += file.length()
            if (count > maxSize) {
                try {
                    KLog.i(TAG, "delete maxSize: $maxSize")
                    file.delete()
                } catch (e: Exception) {
                    KLog.w(TAG, "delete logs", e)
                }
            }
        }
    }

    private fun compressOldLog(file: File?) {
        file ?: return
        val fileName = file.name
        if (fileName.endsWith(TXT_SUFFIX)) {
            // Minute-precision stamp in the default locale; a name containing the current minute's
            // stamp is skipped as possibly still being written.
            val currentTime = SimpleDateFormat(DATE_PATTERN).format(Date())
            if (!fileName.contains(currentTime)) {
                try {
                    LogCompress.compress(file)
                    // Reached only when compress returns normally, because compressFile rethrows
                    // on failure, so the source is kept if zipping fails.
                    file.delete()
                } catch (e: Exception) {
                    KLog.w(TAG, "LogCompress", e)
                }
            }
        }
    }

    /** 删除文件夹下的所有文件 */
    internal fun clearDir(dir: String?) {
        dir ?: return
        val fileRoot = File(dir)
        if (!fileRoot.exists()) return
        // Deletes only direct children; a subdirectory that is not empty stays, since File.delete
        // fails on it.
        fileRoot.listFiles()?.forEach {
            KLog.i(TAG, "delete --> ${it.absolutePath}")
            it.delete()
        }
    }
}
