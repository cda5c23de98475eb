/*
 * Process-wide log settings. Each ILogConfig setter returns this object so calls chain, and apply
 * pushes the settings to FileWriter and starts KLog.
 */
package tv.athena.klog.hide.impl

import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.KLog
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.util.LogManager
import tv.athena.klog.hide.writer.FileWriter

/**
 * 日志配置；[apply] 打开日志文件并启用 KLog
 */
object LogConfig : ILogConfig {
    /**
     * The default is 3 (info), so verbose and debug messages are dropped until this is lowered.
     */
    var level = LogLevel.LEVEL_INFO
    var logcat = true
    var logDir = ""
    var processTag = "logs"
    var publicKey = ""
    /**
     * 100 MiB, which is 104,857,600 bytes.
     */
    var maxLogSize = 100L * 1024 * 1024
    var enableMajor = false
    var majorLogDir = ""
    var majorMaxLogSize = 30L * 1024 * 1024
    var enableYaLog = false
    /** 内存日志目录，keepMemory 时与 logDir 一同清理 */
    var keepMemory = false
    var memoryLogDir = ""
    var memoryMaxLogSize = 30L * 1024 * 1024

    /**
     * The lambda form resolves to Kotlin's scope function apply, not the no-argument override
     * below, and returns LogConfig for chaining.
     */
    override fun logLevel(level: Int) = apply { this.level = level }

    override fun logcat(enable: Boolean) = apply { logcat = enable }

    override fun logCacheMaxSiz(size: Long) = apply { maxLogSize = size }

    override fun enableMajorLog(enable: Boolean) = apply { enableMajor = enable }

    override fun majorLogPath(path: String) = apply { majorLogDir = path }

    override fun majorLogCacheMaxSiz(size: Long) = apply { majorMaxLogSize = size }

    override fun processTag(tag: String) = apply { processTag = tag }

    override fun publicKey(key: String) = apply { publicKey = key }

    /**
     * A null path becomes empty, which keeps file logging off in apply.
     */
    override fun logPath(path: String?) = apply { logDir = path ?: "" }

    override fun enableYaLog(enable: Boolean) = apply { enableYaLog = enable }

    override fun apply() {
        if (logDir.isNotEmpty()) {
            FileWriter.initLog(false)
            FileWriter.openLog(logDir, logDir, processTag, 0, publicKey)
        }
        FileWriter.setLevel(level)
        FileWriter.setConsoleLog(logcat)
        // Only the first apply creates the LogImpl and starts clearing. Later calls just reopen
        // the file and update the level and console settings.
        if (KLog.mLogImpl == null) {
            LogManager.initLogImpl()
            if (logDir.isNotEmpty()) {
                LogManager.startClearing()
            }
        }
    }
}
