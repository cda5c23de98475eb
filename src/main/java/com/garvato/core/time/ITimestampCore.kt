package com.garvato.core.time

import com.yy.mobile.annotation.ImplementationInfo

/**
 * Interface of a timestamp core, which provides current time to clients. Note that the time might be
 * different from the time provided by system, because the time from [getCurrentTimeMillis]
 * is synchronized from server.
 */
@ImplementationInfo(implClassName = "TimestampCoreImpl", pluginName = "ycloud")
interface ITimestampCore {

    /**
     * Get a time which is synchronized from server. If no time has been synchronized yet, it will use
     * the time from system.
     *
     * @return the time from server or system
     */
    fun getCurrentTimeMillis(): Long

    /**
     * Synchronize current time from server.
     */
    fun syncTime()
}
