/*
 * Times HTTP requests by key and reports each outcome through SMHiidoReportUtil under REPORT_CODE.
 * onRequest stores a start time in a concurrent map. onResponse removes it and reports the elapsed
 * milliseconds, with code 0 on success or -1 on failure. cleanStaleRecords empties the map once it
 * holds more than 100 unanswered keys.
 */
package tv.athena.live.streambase.hiidoreport

import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog

object SMHttpReportUtil {
    const val TAG = "SMHttpReportUtil"
    const val REPORT_CODE = 50436

    private val channelStreamsQueryUrl by lazy { "${buildAppKey()}/android/HttpChannelStreamsQuery" }

    private val requestStartTimes = ConcurrentHashMap<String, Long>()

    enum class HttpRequestType {
        HttpChannelStreamQuery
    }

    private fun buildAppKey() = Env.getInstance().appIdSet.appId.toString()

    /**
     * Only HttpChannelStreamQuery has a url code. Other types get null, which makes onRequest and
     * onResponse return without doing anything.
     */
    private fun getUrlCode(type: HttpRequestType?): String? {
        return when (type) {
            HttpRequestType.HttpChannelStreamQuery -> {
                channelStreamsQueryUrl
            }
            else -> null
        }
    }

    fun onRequest(type: HttpRequestType?, reqKey: String?) {
        if (reqKey == null || type
                == null) return
        val urlCode = getUrlCode(type) ?: return
        YLKLog.info(TAG, "onRequest reqKey:$reqKey, urlCode:$urlCode")
        // Calling this again with the same key overwrites the earlier start time.
        requestStartTimes[reqKey] = System.currentTimeMillis()
    }

    fun onResponse(success: Boolean, type: HttpRequestType?, reqKey: String?) {
        if (reqKey == null || type == null) return
        val urlCode = getUrlCode(type) ?: return
        // A response with no recorded start is dropped without a report, and so is a second
        // response for the same key.
        val start = requestStartTimes.remove(reqKey) ?: return
        val time = System.currentTimeMillis() - start
        val code = if (success) 0 else -1
        YLKLog.info(TAG, "onResponse reqKey:$reqKey, success:$success, urlCode:$urlCode, cost:$time")
        SMHiidoReportUtil.reportReturnCode(REPORT_CODE, urlCode, time, "$code")
    }

    fun cleanStaleRecords() {
        val mapSize = requestStartTimes.size
        YLKLog.info(TAG, "clean mapSize:$mapSize")
        if (mapSize > 100) {
            YLKLog.info(TAG, "clean recordMap, or will leak memory, http request maybe has problem")
            // This reports code -666 with time 0 under the channel-streams url, then discards
            // every pending start time.
            SMHiidoReportUtil.reportReturnCode(REPORT_CODE,  channelStreamsQueryUrl,  0L, "${-666}")
            requestStartTimes.clear()
        }
    }
}
