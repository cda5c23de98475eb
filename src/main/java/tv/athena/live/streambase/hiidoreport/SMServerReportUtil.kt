/*
 * Times stream-manager requests and reports a return code and elapsed time for each one through
 * SMHiidoReportUtil.reportReturnCode under REPORT_APP_ID. Callers call recordRequestStart when a
 * request goes out, keyed by an operation id and the expected response class. They then call
 * reportSuccess with the decoded response, or reportFailed with the failure. Each outcome goes to
 * a generic per-URI report, plus extra reports for stream query, stream update and gear line-info
 * query. Start times, per-type retry counts and line-address flags are shared state, cleared
 * whenever the latest YLKLive reports a join success or a leave.
 */
package tv.athena.live.streambase.hiidoreport

import android.util.SparseArray
import com.google.protobuf.nano.MessageNano
import protocol.stream_manager.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.base.LaunchFailure

/**
 * StreamManager服务信息上报工具
 */
object SMServerReportUtil {
    const val TAG = "SMServerReportUtil"

    const val REPORT_APP_ID = 50436
    /**
     * Sent in place of a response code when a request ends with LaunchFailure.RequestTimeout.
     */
    const val TIMEOUT_RET_CODE = "7000100"

    /**
     * Keys of the map built by buildReportParams: the URI under which a response type is reported,
     * and that response's code as text.
     */
    const val URI_CODE_KEY = "uriCode"
    const val REPORT_RET_CODE_KEY = "report_ret_code"

    private var isJoined = false
    /**
     * Channel from the last join success; updateBackUpLineState compares against its topStr and
     * subStr.
     */
    private var currentChannel: Channel? = null
    /**
     * Read by reportFetchLineAddrFailed to add or substitute return code 2 for -1.
     */
    private var hasReceiveBackUpLine = false
    /**
     * Chooses between the user-click and broadcast line-address URIs in the line-address reports.
     */
    private var isUserSelectStreamLine = false
    /**
     * Keeps the join-channel line-address report to at most once per join, whether that report
     * comes from a success or a failure.
     */
    private var hasReportedLineAddr = false

    /**
     * The YLKLive whose events reset this state; replaced each time a new one is created.
     */
    private var _ylkLive: YLKLive? = null
    /**
     * Start time in milliseconds by operation id, written by recordRequestStart and removed by
     * reportSuccess.
     */
    private val recordTime = SparseArray<Long>()
    /**
     * Retry count by response class name: 0 on the first start of a type, plus one for each
     * further start before a success or failure removes the entry.
     */
    private val requestCountByType = hashMapOf<String, Long>()
    private val liveEventHandler = object : LiveEventHandler {
        override fun onJoinSuccess(channel: Channel?) {
            YLKLog.info(TAG, "onJoinSuccess($channel)")
            // Both callbacks reset the same fields so counts, start times and one-shot flags from
            // an earlier channel never reach reports for the next one.
            currentChannel = channel
            isJoined = true
            hasReportedLineAddr = false
            hasReceiveBackUpLine = false
            isUserSelectStreamLine = false
            recordTime.clear()
            requestCountByType.clear()
        }

        override fun onLeave() {
            YLKLog.info(TAG, "onLeave()")
            currentChannel = null
            isJoined = false
            hasReportedLineAddr = false
            hasReceiveBackUpLine = false
            isUserSelectStreamLine = false
            recordTime.clear()
            requestCountByType.clear()
        }

        // Joining and join failure leave the state untouched.
        override fun onJoining(channel: Channel?) {
        }

        override fun onJoinFailed(statusCode: Int, message: String?) {
        }
    }

    /**
     * The app id as text; the URL fields below append a path to it, e.g. app id 123 gives
     * 123/android/StartStream.
     */
    private val baseUrl: String get() = Env.getInstance().appIdSet.appId.toString()

    /**
     * These are plain initialised properties, so each is built once, when the object is first
     * initialised, from the app id current at that moment; later app id changes do not reach them.
     */
    private val getStreamConfigUrl: String = "$baseUrl/android/GetStreamConfig"
    private val startStreamUrl: String = "$baseUrl/android/StartStream"
    private val stopStreamUrl: String = "$baseUrl/android/StopStream"
    private val streamHeartBeatUrl: String = "$baseUrl/android/StreamHeartBeatReq"
    private val channelStreamsQueryUrl: String = "$baseUrl/android/ChannelStreamsQuery"
    private val channelStreamsUpdateUrl: String = "$baseUrl/android/ChannelStreamsUpdate"
    private val channelGearLineInfoQueryUrl: String = "$baseUrl/android/ChannelGearLineInfoQuery"
    private val channelCdnPlayInfoReportUrl: String = "$baseUrl/android/ChannelCdnPlayInfoReport"
    private val joinChanFetchStreamsUrl: String = "$baseUrl/android/JoinChanFetchStreams"
    val broadcastFetchStreamsUrl: String = "$baseUrl/android/BroadcastFetchStreams"
    val joinChanFetchLineaddrUrl: String = "$baseUrl/android/JoinChanFetchLineaddr"
    val broadcastFetchLineaddrUrl: String = "$baseUrl/android/BroadcastFetchLineaddr"
    val userClickFetchLineaddrUrl: String = "$baseUrl/android/UserClickFetchLineaddr"
    val joinChanFetchLineFirstFrameUrl: String = "$baseUrl/android/JoinChanFetchLineFristFrame"

    /**
     * Runs on first use of the object. Each newly created YLKLive takes over the event handler and
     * the previous one loses it, so only the newest instance's join and leave events reset the
     * state.
     */
    init {
        YLKEngine.getInstance()
                .addCreateYLKLiveListener(object : YLKEngine.CreateYLKLiveListener {
                    override fun onYLKLiveCreated(ylkLive: YLKLive?) {
                        YLKLog.info(TAG, "init: on ylkLive create, cur ylkLive:$_ylkLive")
                        if (_ylkLive != null) {
                            _ylkLive?.removeEventHandler(liveEventHandler)
                        }
                        _ylkLive = ylkLive
                        _ylkLive?.addEventHandler(liveEventHandler)
                    }
                })
    }

    fun<T: MessageNano> recordRequestStart(opId: Int, type: Class<T>) {
        try {
            // Locks on the object, as reportSuccess and reportFailed do. Must precede the outcome
            // call for the same opId and type, since the type-specific reports only fire while a
            // count for the type exists.
            synchronized(this) {
                this.recordTime.put(opId, System.currentTimeMillis())
                // Example: three starts of one type without an outcome leave the count at 0, then
                // 1, then 2; a repeated opId overwrites its start time.
                if (this.requestCountByType.containsKey(type.name)) {
                    val newCount =
                        requestCountByType[type.name]?.plus(1) ?: 0L
                    this.requestCountByType[type.name] = newCount
                    YLKLog.info(TAG, "recordTimeByOpId type name : ${type.name} -- $newCount")
                } else {
                    this.requestCountByType[type.name] = 0
                    YLKLog.info(TAG, "recordTimeByOpId type name : ${type.name} -- 0")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YLKLog.error(TAG, "recordTimeByOpId exception")
        }
    }

    fun<T: MessageNano> reportSuccess(opId: Int, t: T) {
        try {
            synchronized(this) {
                // Order matters: the type-specific reports read requestCountByType and recordTime,
                // so both entries are removed only after them. An exception in any step is caught
                // and logged, which also skips the removals.
                this.reportSingleRequest(t, opId)
                this.reportStreamQuerySuccess(opId, t.javaClass)
                this.reportStreamUpdateSuccess(opId, t.javaClass)
                this.reportFetchLineAddrSuccess(opId, t.javaClass)
                this.requestCountByType.remove(t.javaClass.name)
                this.recordTime.remove(opId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YLKLog.error(TAG, "reportSuccess exception")
        }
    }

    fun<T: MessageNano> reportFailed(failure: LaunchFailure, type: Class<T>) {
        try {
            synchronized(this) {
                // No opId reaches this path, so the start time stays in recordTime until a success
                // with the same opId, or a join or leave, clears it. The count is removed last so
                // the failure reports can still see it.
                this.handleRequestTimeout(failure, type)
                this.reportStreamQueryFailed(type)
                this.reportStreamUpdateFailed(type)
                this.reportFetchLineAddrFailed(type)
                this.requestCountByType.remove(type.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YLKLog.error(TAG, "reportFailed exception")
        }
    }

    /**
     * 上报请求超时错误
     */
    private fun <T: MessageNano> handleRequestTimeout(errorCode: LaunchFailure, type: Class<T>) {
        // Only timeouts get a generic report; other failures produce none. With nano null,
        // buildReportParams yields just the URI, and unmapped types return early.
        if (errorCode == LaunchFailure.RequestTimeout) {
            val params = this.buildReportParams(null, type)
            val uriCode = params[URI_CODE_KEY] ?: return
            val reportRetCode = "$TIMEOUT_RET_CODE"
            YLKLog.info(TAG, "reportTimeOut [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] ")
            // Elapsed time is sent as 0 for timeouts.
            SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, 0, reportRetCode)
        }
    }

    /**
     * 上报普通请求的成功值
     * @param opId Int
     */
    private fun <T: MessageNano> reportSingleRequest(nano: T, opId: Int) {
        val params = this.buildReportParams(nano, nano.javaClass)
        val uriCode = params[URI_CODE_KEY]
        var reportRetCode = "0"
        // A missing or zero code reports "0"; any other code is appended to the 9000000 prefix as
        // text, e.g. code 5 gives "90000005" and code -1 gives "9000000-1".
        if (params[REPORT_RET_CODE_KEY] != null && params[REPORT_RET_CODE_KEY] != "0") {
            reportRetCode = "9000000${params[REPORT_RET_CODE_KEY]}"
        }
        var costTime: Long = 0
        // Without a recorded start time the elapsed time is 0.
        if (this.recordTime[opId] != null) {
            costTime = System.currentTimeMillis() - (this.recordTime[opId] ?: 0)
        }
        // Response types outside the eight mapped in buildReportParams are not reported here at
        // all.
        if (uriCode == null) {
            return
        }
        YLKLog.info(TAG, "reportSingeRequest [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] [ costTime : $costTime]")
        SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, reportRetCode)
    }

    /**
     * 在这里的请求都是SM的请求
     * 构建上报参数
     * @param nano T?
     * @return HashMap<String, String>
     */
    private fun <T : MessageNano> buildReportParams(nano: T?, type: Class<T>): HashMap<String, String> {
        // Matches type by exact class equality, so a subclass gets an empty map. The URI depends
        // on type alone; the code is added only when nano is that class, so a null nano yields
        // just the URI. Stream-anchor responses use their code field, client-message responses
        // their resultCode.
        val map = hashMapOf<String, String>()
        if (type == StreamAnchor2CThunder.GetStreamConfigResp::class.java) {
            map[URI_CODE_KEY] = getStreamConfigUrl
            if (nano is StreamAnchor2CThunder.GetStreamConfigResp) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.code.toString()
            }
        } else if (type == StreamAnchor2CThunder.StartStreamResp::class.java) {
            map[URI_CODE_KEY] = startStreamUrl
            if (nano is StreamAnchor2CThunder.StartStreamResp) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.code.toString()
            }
        } else if (type == StreamAnchor2CThunder.StopStreamResp::class.java) {
            map[URI_CODE_KEY] = stopStreamUrl
            if (nano is StreamAnchor2CThunder.StopStreamResp) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.code.toString()
            }
        } else if (type == StreamAnchor2CThunder.StreamHeartBeatResp::class.java) {
            map[URI_CODE_KEY] = streamHeartBeatUrl
            if (nano is StreamAnchor2CThunder.StreamHeartBeatResp) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.code.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelStreamsQueryResponse::class.java) {
            map[URI_CODE_KEY] =  channelStreamsQueryUrl
            if (nano is StreamCliMsg2CThunder.ChannelStreamsQueryResponse) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.resultCode.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelStreamsUpdateResponse::class.java) {
            map[URI_CODE_KEY] = channelStreamsUpdateUrl
            if (nano is StreamCliMsg2CThunder.ChannelStreamsUpdateResponse) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.resultCode.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java) {
            map[URI_CODE_KEY] = channelGearLineInfoQueryUrl
            if (nano is StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.resultCode.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse::class.java) {
            map[URI_CODE_KEY] = channelCdnPlayInfoReportUrl
            if (nano is StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse) {
                val resp = nano
                map[REPORT_RET_CODE_KEY] = resp.resultCode.toString()
            }
        }
        return map
    }

    /**
     * Takes an externally measured time and always reports return code 0, with no start record
     * involved.
     */
    fun reportJoinChannelFetchLineFirstFrame(costTime: Long) {
        val uriCode = joinChanFetchLineFirstFrameUrl
        YLKLog.info(TAG, "calculateJoinChannelFetchLineFirstFrame [uri : $uriCode ][costTime : $costTime] ")
        SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, "0")
    }

    private fun<T: MessageNano> reportStreamQuerySuccess(opId: Int, type: Class<T>) {
        // Applies only to the channel-streams query response while its count exists. The start
        // time for opId must have been stored by recordRequestStart, because the subtraction below
        // uses it directly.
        if (type == StreamCliMsg2CThunder.ChannelStreamsQueryResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                val costTime = System.currentTimeMillis() - this.recordTime[opId]
                // The return code is the retry count, e.g. a success after one retry reports "1".
                val retCode = (this.requestCountByType[type.name] ?: 0).toString()
                val uriCode = this.joinChanFetchStreamsUrl
                YLKLog.info(TAG, "reportStreamQueryRequestSuccess [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime]")
                SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, retCode)
            }
        }
    }

    private fun<T: MessageNano> reportStreamQueryFailed(type: Class<T>) {
        if (type == StreamCliMsg2CThunder.ChannelStreamsQueryResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                val reportRetCode = (this.requestCountByType[type.name] ?: 0).toString()
                val uriCode = this.joinChanFetchStreamsUrl
                YLKLog.info(TAG, "reportStreamQueryRequestFailed [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] ")
                // Reports -1 with elapsed time 0; the retry count is only logged.
                SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, 0, "-1")
            }
        }
    }

    /**
     * 上报广播拉流更新请求成功，有重试时上报码为1，否则为0
     * @param opId Int
     * @param type Class<T>
     */
    fun <T : MessageNano> reportStreamUpdateSuccess(opId: Int, type: Class<T>) {
        if (type == StreamCliMsg2CThunder.ChannelStreamsUpdateResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                // Needs the start time for opId, as in reportStreamQuerySuccess.
                val costTime = System.currentTimeMillis() - this.recordTime[opId]
                // Collapses the retry count to a flag: count 0 gives "0", and any retry (count 1,
                // 2, ...) gives "1".
                val retCode =
                    if ((this.requestCountByType[type.name] ?: 0).toString() == "0") "0" else "1"
                val uriCode = this.broadcastFetchStreamsUrl
                YLKLog.info(TAG, "reportStreamUpdateRequestSuccess [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime]")
                SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, retCode)
            }
        }
    }

    private fun <T : MessageNano> reportStreamUpdateFailed(type: Class<T>) {
        if (type == StreamCliMsg2CThunder.ChannelStreamsUpdateResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                val uriCode = this.broadcastFetchStreamsUrl
                YLKLog.info(TAG, "reportStreamUpdateRequestFailed [ uriCode: $uriCode ] [ reportRetCode : -1 ")
                // Any failure while a count exists reports -1 with elapsed time 0.
                SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, 0, "-1")
            }
        }
    }

    private fun <T : MessageNano> reportFetchLineAddrSuccess(opId: Int, type: Class<T>) {
        // A line-info success can yield two reports. One goes to the join-channel URI once per
        // join. On every success another goes to either the user-click URI or the broadcast URI.
        if (type == StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                val costTime = System.currentTimeMillis() - this.recordTime[opId]
                // Retry count as text, shared by every report below.
                val retCode = (this.requestCountByType[type.name] ?: 0).toString()
                // hasReportedLineAddr is cleared only on join success or leave, so later successes
                // in the same channel skip this.
                if (!this.hasReportedLineAddr) {
                    val uriCode = this.joinChanFetchLineaddrUrl
                    YLKLog.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, retCode)
                    this.hasReportedLineAddr = true
                }
                // Example: the first success after a join with no user selection reports to the
                // join-channel and broadcast URIs, both with the retry count; the next success
                // reports to broadcast only.
                if (this.isUserSelectStreamLine) {
                    val uriCode = this.userClickFetchLineaddrUrl
                    YLKLog.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, retCode)
                } else {
                    val uriCode = this.broadcastFetchLineaddrUrl
                    YLKLog.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, costTime, retCode)
                }
            }
        }
    }

    private fun<T: MessageNano> reportFetchLineAddrFailed(type: Class<T>) {
        if (type == StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java) {
            if (this.requestCountByType.containsKey(type.name)) {
                val retryTimes = this.requestCountByType[type.name]
                YLKLog.info(TAG, "reportFetchLineAddrFailed retryTimes : $retryTimes")
                // If the first line-info outcome after a join is a failure, it reports -1 to the
                // join-channel URI. A second report with code 2 follows when a backup line has
                // been received.
                if (!this.hasReportedLineAddr) {
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, this.joinChanFetchLineaddrUrl, 0, "-1")
                    if (this.hasReceiveBackUpLine) {
                        val uriCode = this.joinChanFetchLineaddrUrl
                        YLKLog.info(TAG, "reportFetchLineAddrFailed hasReceiveBackUpLine [ uriCode: $uriCode ] [ reportRetCode : 2] ")
                        SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, 0, "2")
                    }
                    this.hasReportedLineAddr = true
                }
                // A user selection takes precedence over the backup-line case and always reports
                // -1.
                if (this.isUserSelectStreamLine) {
                    val uriCode = this.userClickFetchLineaddrUrl
                    YLKLog.info(TAG, "reportFetchLineAddrFailed isUserSelectStreamLine [ uriCode: $uriCode ] [ reportRetCode : -1] ")
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, uriCode, 0, "-1")
                } else if (this.hasReceiveBackUpLine && retryTimes == 2L) {
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, this.broadcastFetchLineaddrUrl, 0, "2")
                } else {
                    SMHiidoReportUtil.reportReturnCode(REPORT_APP_ID, this.broadcastFetchLineaddrUrl, 0, "-1")
                }
            }
        }
    }

    /**
     * 更新是否收到backUp线路
     * @param info Channel?
     */
    fun updateBackUpLineState(info: Channel?) {
        // This is true only when topStr and subStr both match the joined channel. If info
        // and currentChannel are both null, the two sides compare equal and the value is true.
        hasReceiveBackUpLine = (info?.topStr == currentChannel?.topStr && info?.subStr == currentChannel?.subStr)
    }

    /**
     * 更新是否用户选择的线路
     * @param isUserSelectStreamLine Boolean
     */
    fun setUserSelectStreamLine(isUserSelectStreamLine: Boolean) {
        // The reports never reset this, so a selection stays in effect for every later
        // line-address outcome until it is changed here or a join or leave clears it.
        this.isUserSelectStreamLine = isUserSelectStreamLine
    }
}
