/*
 * Implemented by LogService, whose config returns the LogConfig object.
 */
package tv.athena.klog.api

import java.io.File

/**
 * 日志服务，通过 Axis.getService(ILogService::class.java) 获取
 */
interface ILogService {
    fun config(): ILogConfig

    fun flush()

    fun flushBlocking(timeoutMillis: Long)

    fun fileLogList(): Array<File>

    fun cleanLog()
}
