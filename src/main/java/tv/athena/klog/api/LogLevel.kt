/*
 * Severity rises with the number, and LogImpl drops anything below LogConfig.level.
 */
package tv.athena.klog.api

object LogLevel {
    val LEVEL_VERBOSE = 1
    val LEVEL_DEBUG = 2
    val LEVEL_INFO = 3
    val LEVEL_WARN = 4
    val LEVEL_ERROR = 5
}
