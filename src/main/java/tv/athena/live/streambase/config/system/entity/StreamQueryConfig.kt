/*
 * Immutable values for a query timeout, its random millisecond range and a query count.
 */
package tv.athena.live.streambase.config.system.entity

data class StreamQueryConfig(
        val queryTimeout: Int,
        val queryTimeoutRandomMs: Int,
        val queryTimes: Int)
