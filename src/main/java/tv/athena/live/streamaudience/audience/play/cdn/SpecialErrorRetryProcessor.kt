package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streambase.log.YLKLog

/**
 * Wrapper class for retry logic when playback errors (e.g., CDN 403) occur.
 * Handles retry counting, URL fetching, and notifying the callback of new lines.
 */
class SpecialErrorRetryProcessor constructor(private val streamLineRepo: StreamLineRepo?) {

    /**
     * The hash code tells instances apart in logs, because the retry counters are shared.
     */
    private fun buildLogTag(): String {
        return logTag + this.hashCode()
    }

    /**
     * Callback for retry operations.
     */
    interface RetryCallback {
        /**
         * Called when new StreamLineInfo is fetched after an error.
         * @param code URL query result code
         * @param lineNum Line number
         * @param streamInfo Stream info
         * @param streamLineInfo New stream line info
         * @return true if the retry was handled, false otherwise
         */
        fun onRetryLineInfoFetched(code: Int, lineNum: Int, streamInfo: StreamInfo?, streamLineInfo: StreamLineInfo?): Boolean

        /**
         * Called when retry count is exhausted.
         * @param reason Original error code that triggered retry
         */
        fun onRetryExhausted(reason: Int)
    }

    var retryCallback: RetryCallback? = null

    /**
     * reset retry count
     */
    fun resetRetryCount() {
        // This clears the counters for every instance, since they live in the companion object.
        YLKLog.info(buildLogTag(), "resetRetryCount: currentRetryCount = $currentRetryCount, customRetryCount:$customRetryCount")
        currentRetryCount = 0
        customRetryCount = 0
    }

    /**
     * Runs [block] as a custom retry unless the custom retry count has reached the maximum.
     */
    fun retryBecauseOfCustom(reason:Int, block: () -> Unit) {
        // When the limit is reached, block is skipped silently and onRetryExhausted is not called.
        if (customRetryCount >= MAX_RETRY_COUNT) {
            YLKLog.info(buildLogTag(), "retryBecauseOfCustom: customRetryCount: $customRetryCount reached max")
            return
        }
        YLKLog.info(buildLogTag(), "retryBecauseOfCustom: reason:$reason, customRetryCount:$customRetryCount")
        customRetryCount++
        block()
    }

    /**
     * Queries a new line for [streamInfo] unless the error retry count has reached the maximum.
     */
    fun retryBecauseOfError(reason:Int, streamInfo: StreamInfo?, lineNum: Int) {
        // With MAX_RETRY_COUNT = 5, at most five fetches run. The sixth call reports exhaustion
        // instead.
        if (currentRetryCount >= MAX_RETRY_COUNT) {
            YLKLog.info(buildLogTag(), "retryBecauseOfError: currentRetryCount: $currentRetryCount reached max")
            retryCallback?.onRetryExhausted(reason) // notify fail.
            return
        }
        // A null streamInfo returns without counting a retry and without any callback.
        if (null == streamInfo) {
            YLKLog.error(buildLogTag(), "retryBecauseOfError: null streamInfo")
            return
        }
        YLKLog.info(buildLogTag(), "retryBecauseOfError: reason:$reason, currentRetryCount:$currentRetryCount")
        // The count is increased before the asynchronous fetch, so a failing result that calls
        // back into this method moves toward the limit.
        currentRetryCount++
        streamLineRepo?.fetchCdnUrl(
            streamInfo,
            lineNum,
            false,
            object :OpQueryGearLineInfoV2.Completion {
                override fun onResult(
                    code: Int,
                    msg: String?,
                    streamLineInfo: StreamLineInfo?
                ) {
                    handleUrlResult(code, reason, msg, streamLineInfo, streamInfo, lineNum)
                }
            },
            false)
    }

    /**
     * handle query url result
     * @param code Query result code from opquerylineinfo
     * @param msg Message from opquerylineinfo
     * @param reason Cdn playback error id
     * @param streamLineInfo query result mapping streamLineInfo
     */
    private fun handleUrlResult(code: Int, reason: Int, msg: String?, streamLineInfo: StreamLineInfo?, streamInfo: StreamInfo?, lineNum: Int) {
        YLKLog.info(buildLogTag(), "handleUrlResult: $code, msg:$msg, reason:$reason, info:${streamLineInfo}")
        // A reset made while a fetch was pending discards its result without a callback or another
        // retry.
        if (currentRetryCount == 0) {
            YLKLog.info(logTag, "handleUrlResult: currentRetryCount is 0 do nothing")
            return
        }
        if (streamLineInfo == null) {
            YLKLog.error(buildLogTag(), "handleUrlResult: null streamLineInfo")
        }
        when (code) {
            0, 555 -> {
                // notify to change url and play.
                val retryRes = retryCallback?.onRetryLineInfoFetched(code,lineNum,streamInfo,streamLineInfo) ?: false
                YLKLog.info(buildLogTag(), "handleUrlResult: onRetryLineInfoFetched retryRes:$retryRes")
                if (!retryRes) {
                    // which means than the retry fail, try the query again
                    retryBecauseOfError(reason, streamInfo, lineNum)
                }
            }
            else -> {
                // the query failed, try the query again
                retryBecauseOfError(reason, streamInfo, lineNum)
            }
        }
    }

    companion object {
        const val logTag = "403rty==SpecialErrorRetryProcessor"
        const val MAX_RETRY_COUNT = 5
        const val ERROR_CODE_FORBIDDEN = 403 // HTTP 403 Forbidden
        const val ERROR_CODE_CUSTOM = 1005 // custom code

        /**
         * The counters are static, so all instances share one error budget and one custom budget.
         */
        @Volatile
        private var currentRetryCount = 0
        @Volatile
        private var customRetryCount = 0

    }
}
