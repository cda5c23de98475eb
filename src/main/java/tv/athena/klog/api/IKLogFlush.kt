/*
 * Receives the outcome of a log flush; LogService.flushBlocking waits on it.
 */
package tv.athena.klog.api

interface IKLogFlush {
    fun callback(isSuccess: Boolean)
}
