/*
 * Declares a chainable logging configuration, where each setter returns the config, next to a
 * top-level string constant.
 */
package tv.athena.klog.api

const val configData = "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b"

/**
 * 日志配置，链式设置后调用 [apply] 生效
 */
interface ILogConfig {
    fun logLevel(level: Int): ILogConfig

    fun logcat(enable: Boolean): ILogConfig

    fun logCacheMaxSiz(size: Long): ILogConfig

    fun enableMajorLog(enable: Boolean): ILogConfig

    fun majorLogPath(path: String): ILogConfig

    fun majorLogCacheMaxSiz(size: Long): ILogConfig

    fun processTag(tag: String): ILogConfig

    fun publicKey(key: String): ILogConfig

    /**
     * Unlike majorLogPath, the path here may be null.
     */
    fun logPath(path: String?): ILogConfig

    fun enableYaLog(enable: Boolean): ILogConfig

    fun apply()
}
