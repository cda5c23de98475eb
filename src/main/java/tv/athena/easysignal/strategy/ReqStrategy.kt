/*
 * Tracks how many times a request has been sent against a retry limit, and carries a fixed timeout
 * alongside the count.
 */
package tv.athena.easysignal.strategy

open class ReqStrategy(val retryTimesLimit: Int, private val timeoutMills: Long) {
    var reqTimes = 0
        private set

    /**
     * Uses <=, so with a limit of 2 this stays true at counts 0, 1 and 2.
     */
    fun isRetryAvailable(): Boolean = reqTimes <= retryTimesLimit

    fun incrementReqTimes() {
        reqTimes += 1
    }

    fun getTimeoutMills() = timeoutMills

    override fun toString(): String =
        "ReqStrategy(limit=$retryTimesLimit, timeout=$timeoutMills, reqTimes=$reqTimes)"
}
