// Stand-in for the native log writer (libyylog.so, loaded by FileWriter.initLog): appends the lines
// that WriteLogThread hands it to a text file in the log directory, and to logcat when console
// output is on. No encryption, no mmap cache.
package tv.athena.klog.hide.writer

import android.util.Log
import java.io.File
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date

internal object FileLog {
    private var writer: Writer? = null
    private var file: File? = null
    private var namePrefix = ""
    private var level = 1
    private var console = false
    private var maxSize = 0

    fun open(logDir: String, cacheDir: String, namePrefix: String, mode: Int, cacheDays: Int, publicKey: String, isMajor: Boolean) {
        close()
        this.namePrefix = namePrefix
        val dir = File(logDir).apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyy_MM_dd_HH_mm").format(Date())
        file = File(dir, "${namePrefix}_${android.os.Process.myPid()}_$stamp.txt").also { writer = java.io.FileWriter(it, true) }
    }

    fun flush(sync: Boolean) {
        writer?.flush()
    }

    fun close() {
        writer?.close()
        writer = null
    }

    fun level(level: Int) {
        this.level = level
    }

    fun useConsoleLog(enable: Boolean) {
        console = enable
    }

    fun fileMaxSize(size: Int) {
        maxSize = size
    }

    fun logWrite(level: Int, tag: String, threadName: String, funcName: String, line: Int,
                 pid: Int, tid: Int, mainTid: Int, msg: String, formatted: Boolean) {
        if (level < this.level) return
        if (console) Log.println(level + 1, tag, msg)
        val out = writer ?: return
        out.write("${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())} $pid:$tid $level/$tag: $msg\n")
        val current = file
        if (maxSize > 0 && current != null && current.length() > maxSize) {
            open(current.parent ?: return, "", namePrefix, 0, 0, "", false)
        }
    }
}
