/*
 * Measures how long CDN live playback takes to reach each milestone and reports every result
 * through SMHiidoReportUtil.reportReturnCode with a duration and a text code. Callers pass player
 * events to callCdnPlayerFunction and join or leave calls to setJoinYLKStatus. A start play stamps
 * a per-player start time and posts a delayed timeout message; a first frame, stop, destroy or
 * error then takes that stamp, reports the elapsed time and cancels the message. A single join
 * timestamp shared by all players is reported the same way against joinYLKUri. Timeout messages
 * are tied to players through one cached PlayerUuidWrapper per uuid.
 */
package tv.athena.live.streambase.hiidoreport

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.utils.PlayerBelongActivityRecorder
import tv.athena.live.streambase.utils.YLKAppForeBackground

internal object SMCdnPlayerReportUtil {

    private const val TAG = "SMCdnPlayerReportUtil"

    /**
     * Code reported for a successful measurement, such as a first frame, a join that reached first
     * frame, or a resume after re-enable.
     */
    private const val ZERO_CODE = "0"

    private const val LIVE_ROOM_TIMEOUT = "live_room_timeout"

    private const val LIVE_ROOM_TIMEOUT_WHEN_STOP = "live_room_timeout_when_stop"

    /**
     * Message.what of the start-play timeout; it is used with the player's wrapper both to post
     * and to remove messages.
     */
    private const val CDN_PLAY_TIMEOUT_WHAT = 2

    private const val JOIN_YLK_KEY = "hasJoinYLK"

    /**
     * Created lazily by getHandler: either the Env thread when it is alive, or a thread started
     * here.
     */
    private var handlerThread: HandlerThread? = null

    private var handler: Handler? = null

    /**
     * Only ever holds JOIN_YLK_KEY, the time of the last join call in epoch milliseconds, shared
     * by every player.
     */
    val joinYLKRecords = ConcurrentHashMap<String, Long>()

    /**
     * Built once when the object is initialised, from baseUrl(), so these URIs keep the appId that
     * Env held at that moment.
     */
    val cdnPlayUri = "${baseUrl()}/android/live/cdnplay"

    val joinYLKUri = "${baseUrl()}/android/live/ylk_join_cdnplay"

    val videoEnableResumeUri = "${baseUrl()}/android/live/video_enable_to_resume"

    val cdnPlayingFailUri = "${baseUrl()}/android/live/cdnPlayingFail"

    /**
     * Start-play time per playerUuid; an entry means a start play is still waiting for a first
     * frame, stop, destroy, error or timeout.
     */
    val cdnPlayStartTimes = ConcurrentHashMap<Int, Long>()

    /**
     * Set to true on first frame; after that recordVideoEnable overwrites the value with the
     * latest videoEnable. The presence of a key gates error reporting and re-enable timing.
     */
    val firstVideoReceived = ConcurrentHashMap<Int, Boolean>()

    /**
     * Time video was turned back on after a first frame; the next resume report uses it and then
     * removes it.
     */
    val videoEnableTimes = ConcurrentHashMap<Int, Long>()

    /**
     * Only the listener registered in observeAppForeBackground changes this; until that is called
     * it stays false and start play is never skipped for being in the background.
     */
    private var isAppOnBackground = false

    private var joinYLKTimeoutSeconds = 5

    private var cdnPlayTimeoutMillis = 1000L * 60

    private var playerUuidWrapper = PlayerUuidWrapper()

    /**
     * One wrapper per uuid, because Handler.removeMessages(what, obj) matches obj by identity and
     * so must receive the same instance that was posted; the entry is dropped on destroy.
     */
    private val playerUuidWrappers = ConcurrentHashMap<Int, PlayerUuidWrapper>()

    init {
        joinYLKTimeoutSeconds = 5
        cdnPlayTimeoutMillis = 1000L * 60
    }

    /**
     * Builds the handler once and returns the cached one afterwards; returns null when the chosen
     * thread gives no looper.
     */
    private fun getHandler(): Handler? {
        if (handler != null) {
            return handler
        }
        if (handlerThread == null) {
            val outerHandlerThread = Env.getInstance().getHandlerThread()
            // Reuses the shared thread when it is alive, so no extra thread is started.
            if (outerHandlerThread != null && outerHandlerThread.isAlive) {
                YLKLog.info(TAG, "getHandler use outerHandlerThread")
                handlerThread = outerHandlerThread
            } else {
                YLKLog.info(TAG, "getHandler use self handlerThread")
                handlerThread = HandlerThread(TAG).apply { start() }
            }
        }
        handler = handlerThread?.looper?.let {
            object : Handler(it) {
                // Fires when no first frame arrived within the timeout after start play
                override fun handleMessage(msg: Message) {
                    when {
                        msg?.what == CDN_PLAY_TIMEOUT_WHAT -> {
                            val wrapper = msg.obj as? PlayerUuidWrapper
                            // Falls back to -1 when obj is not a wrapper, so the start-time branch
                            // below only runs if -1 was itself used as a uuid.
                            val playerUuid = wrapper?.playerUuid ?: -1
                            YLKLog.info(TAG, "handleMessage ${msg.what} - $playerUuid")
                            val isActivityExistAndStopped =
                                PlayerBelongActivityRecorder.isActivityStopped(playerUuid)
                            // Reports only if the start time is still present, since the other
                            // events remove it and cancel this message. Example: start at 10,000
                            // ms with no further event gives, at 70,000 ms, spendTime 60,000 with
                            // live_room_timeout, or live_room_timeout_when_stop if the activity is
                            // stopped.
                            cdnPlayStartTimes[playerUuid]?.let {
                                val spendTime = System.currentTimeMillis() - it
                                val code = if (isActivityExistAndStopped) LIVE_ROOM_TIMEOUT_WHEN_STOP
                                else LIVE_ROOM_TIMEOUT
                                SMHiidoReportUtil.reportReturnCode(50333, cdnPlayUri, spendTime, code)
                                cdnPlayStartTimes.remove(playerUuid)
                                YLKLog.info(
                                    TAG,
                                    "handleMessage cdnPlayTimeOut [uriCode : $cdnPlayUri] [spendTime: $spendTime] [isActivityExistAndStopped=$isActivityExistAndStopped]"
                                )
                            }
                            // The join record is not per player, so any player's timeout reports
                            // and clears it, with a fixed spend time of 60 instead of a measured
                            // value.
                            if (joinYLKRecords.containsKey(JOIN_YLK_KEY)) {
                                val joinCode = if (isActivityExistAndStopped)
                                    LIVE_ROOM_TIMEOUT_WHEN_STOP else LIVE_ROOM_TIMEOUT
                                SMHiidoReportUtil.reportReturnCode(
                                    50333,
                                    joinYLKUri,
                                    60L,
                                    joinCode
                                )
                                joinYLKRecords.remove(JOIN_YLK_KEY)
                                YLKLog.info(
                                    TAG,
                                    "handleMessage joinYLK to cdnPlayTimeOut [uriCode: $joinYLKUri] [spendTime: 60] [isActivityExistAndStopped=$isActivityExistAndStopped]"
                                )
                            }
                        }
                    }
                }
            }
        }
        return handler
    }

    private fun wrapperFor(playerUuid: Int): PlayerUuidWrapper =
        playerUuidWrappers.getOrPut(playerUuid) {
            PlayerUuidWrapper().apply { this.playerUuid = playerUuid }
        }

    private fun baseUrl(): String {
        return "${Env.getInstance().getAppIdSet().appId}"
    }

    fun observeAppForeBackground() {
        YLKAppForeBackground
            .addListener(object : YLKAppForeBackground.AppForeOrBackgroundListener {
                override fun onAppForeground() {
                    isAppOnBackground = false
                    YLKLog.info(TAG, "AppForeOrBackgroundListener mIsOnBackground : $isAppOnBackground")
                }

                override fun onAppBackground() {
                    isAppOnBackground = true
                    YLKLog.info(TAG, "AppForeOrBackgroundListener mIsOnBackground : $isAppOnBackground")
                }
            })
    }

    /**
     * Leaving clears the per-player timing maps but keeps joinYLKRecords, the wrappers and any
     * pending timeout messages; a message that fires after leaving finds no start time and can
     * only report the join part.
     */
    fun setJoinYLKStatus(function: CdnPlayerFunction) {
        YLKLog.info(TAG, "cdn setJoinYLKStatus($function)")
        if (function == CdnPlayerFunction.CallJoinYLKRoom) {
            joinYLKRecords[JOIN_YLK_KEY] = System.currentTimeMillis()
        } else if (function == CdnPlayerFunction.CallLeaveYLKRoom) {
            cdnPlayStartTimes.clear()
            firstVideoReceived.clear()
            videoEnableTimes.clear()
        }
    }

    fun callCdnPlayerFunction(cdnPlayerFunction: CdnPlayerFunction) {
        when (cdnPlayerFunction) {
            is CdnPlayerFunction.CallCreateLivePlayer -> {
                // With no join record the timestamp is 0, so costTime becomes seconds since the
                // epoch, far over the limit, and the remove does nothing.
                val joinChannelTimestamp = joinYLKRecords[JOIN_YLK_KEY] ?: 0L
                val costTime = (System.currentTimeMillis() - joinChannelTimestamp) / 1000L
                // Whole seconds after integer division: join at t and create at t+5,900 ms gives
                // 5, so the record is kept; at t+6,100 ms it gives 6 > 5, so it is removed and a
                // later first frame reports no join latency.
                if (costTime > joinYLKTimeoutSeconds) {
                    joinYLKRecords.remove(JOIN_YLK_KEY)
                }
                YLKLog.info(TAG, "CallCreateLivePlayer costTime fromJoin to callCreateLivePlayer $costTime")
            }
            is CdnPlayerFunction.CallStartPlay -> {
                // Background, stopped activity, no video, or video disabled each return before any
                // stamp is taken or message posted.
                if (isAppOnBackground) {
                    return
                }
                if (PlayerBelongActivityRecorder.isActivityStopped(cdnPlayerFunction.playerUuid)) {
                    YLKLog.info(TAG, "callCdnPlayerFunction: ignore, cur isActivityExistAndStopped")
                    return
                }
                if (!cdnPlayerFunction.hasVideo) {
                    return
                }
                if (!cdnPlayerFunction.videoEnable) {
                    return
                }
                // A repeated start play for the same uuid overwrites the stamp and posts one more
                // message; earlier messages for that wrapper are not removed here.
                cdnPlayStartTimes[cdnPlayerFunction.playerUuid] = System.currentTimeMillis()
                YLKLog.info(TAG, "callStartPlay [playerUuid - ${cdnPlayerFunction.playerUuid}]")
                getHandler()?.apply {
                    val message = Message.obtain()
                    // Uses the cached wrapper so that later removeMessages calls for this uuid
                    // match this message.
                    playerUuidWrapper = wrapperFor(cdnPlayerFunction.playerUuid)
                    message.what = CDN_PLAY_TIMEOUT_WHAT
                    message.obj = playerUuidWrapper
                    sendMessageDelayed(message, cdnPlayTimeoutMillis)
                }
            }
            is CdnPlayerFunction.CallDestroyCdnPlayer -> {
                calculateCdnPlayerCost(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                calculateJoinYLKToCdnPlay(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                // Runs after the cost step has already cancelled the timeout with this wrapper;
                // removing the entry first would make wrapperFor create a new instance that
                // removeMessages would not match.
                playerUuidWrappers.remove(cdnPlayerFunction.playerUuid)
            }
            is CdnPlayerFunction.CdnPlayerStopPlay -> {
                // Stop reports a duration bucket for the player; calculateJoinYLKToCdnPlay has no
                // branch for stop, so the join record is left as is.
                calculateCdnPlayerCost(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                calculateJoinYLKToCdnPlay(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
            }
            is CdnPlayerFunction.CdnPlayerOnFirstVideo -> {
                calculateCdnPlayerCost(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                calculateJoinYLKToCdnPlay(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
            }
            is CdnPlayerFunction.CallPlayerOnErrorEvent -> {
                calculateCdnPlayerCost(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                calculateJoinYLKToCdnPlay(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
                // Runs after the cost step; it reports only for uuids in firstVideoReceived, which
                // only a first frame fills.
                handlePlayerOnErrorEvent(
                    cdnPlayerFunction.playerUuid,
                    cdnPlayerFunction
                )
            }
            is CdnPlayerFunction.CallSetVideoEnable -> {
                handleCallSetVideoEnable(cdnPlayerFunction)
                recordVideoEnable(cdnPlayerFunction)
            }
            is CdnPlayerFunction.CallPlayerResumePauseStatus -> {
                calculatePlayerResumeTimeCost(cdnPlayerFunction)
            }
            else -> {}
        }
    }

    /**
     * Works only after a first frame. It stores the latest value and stamps the time only on a
     * false to true change. Example: first frame gives true, disable stores false, enable stores
     * true and records the time; enabling again while true changes nothing.
     */
    private fun recordVideoEnable(callSetVideoEnable: CdnPlayerFunction.CallSetVideoEnable) {
        if (firstVideoReceived.containsKey(callSetVideoEnable.playerUuid)
        ) {
            val lastVideoEnable = firstVideoReceived[callSetVideoEnable.playerUuid] ?: false
            if (lastVideoEnable != callSetVideoEnable.videoEnable) {
                firstVideoReceived[callSetVideoEnable.playerUuid] = callSetVideoEnable.videoEnable
                if (callSetVideoEnable.videoEnable) {
                    videoEnableTimes[callSetVideoEnable.playerUuid] = System.currentTimeMillis()
                    YLKLog.info(TAG, "recordVideoEnableTime [playerUuid : ${callSetVideoEnable.playerUuid}]")
                }
            }
        }
    }

    /**
     * Measures from the shared join time. Only the first frame removes the record; destroy and
     * error report but keep it, so a later event from any player can report again.
     */
    private fun calculateJoinYLKToCdnPlay(
        playerUuid: Int,
        cdnPlayerFunction: CdnPlayerFunction
    ) {
        joinYLKRecords[JOIN_YLK_KEY]?.let {
            val spendTime = System.currentTimeMillis() - it
            when (cdnPlayerFunction) {
                is CdnPlayerFunction.CdnPlayerOnFirstVideo -> {
                    SMHiidoReportUtil.reportReturnCode(
                        50333,
                        joinYLKUri,
                        spendTime,
                        ZERO_CODE
                    )
                    YLKLog.info(
                        TAG,
                        "calculateJoinYLKToCDNPlay CdnPlayerOnFirstVideo [uriCode : $joinYLKUri] [code : $ZERO_CODE] [spendTime : $spendTime]"
                    )
                    joinYLKRecords.remove(JOIN_YLK_KEY)
                    // The same first-frame latency is also passed to SMServerReportUtil.
                    SMServerReportUtil.reportJoinChannelFetchLineFirstFrame(spendTime)
                }
                is CdnPlayerFunction.CallDestroyCdnPlayer -> {
                    // Ranges are closed and the first match wins, so boundaries fall into the
                    // lower bucket: 1,000 ms gives 1.0 and stop_cdn_player_0_1, 2,500 ms gives
                    // stop_cdn_player_2_3, and over 60 s or a negative time gives stop_cdn_60.
                    val timeSection = spendTime.toFloat() / 1000
                    val code = when {
                        timeSection in 0f..1f -> "stop_cdn_player_0_1"
                        timeSection in 1f..2f -> "stop_cdn_player_1_2"
                        timeSection in 2f..3f -> "stop_cdn_player_2_3"
                        timeSection in 3f..6f -> "stop_cdn_player_3_6"
                        timeSection in 6f..10f -> "stop_cdn_player_6_10"
                        timeSection in 10f..20f -> "stop_cdn_player_10_20"
                        timeSection in 20f..30f -> "stop_cdn_player_20_30"
                        timeSection in 30f..60f -> "stop_cdn_player_30_60"
                        else -> "stop_cdn_60"
                    }
                    SMHiidoReportUtil.reportReturnCode(50333, joinYLKUri, spendTime, code)
                    YLKLog.info(
                        TAG,
                        "calculateJoinYLKToCDNPlay CallDestroyCdnPlayer [uriCode : $joinYLKUri] [code = $code] [spendTime : $spendTime]"
                    )
                }
                is CdnPlayerFunction.CallPlayerOnErrorEvent -> {
                    val code = "error_cdn_player_${cdnPlayerFunction.errorCode}"
                    SMHiidoReportUtil.reportReturnCode(50333, joinYLKUri, spendTime, code)
                    YLKLog.info(
                        TAG,
                        "calculateJoinYLKToCDNPlay CallPlayerOnErrorEvent [uriCode: $joinYLKUri][code = $code] [spendTime : $spendTime]"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Reports a playback failure with spend time 0 only for players that already had a first
     * frame; its code prefix error_cdn_player_code_ differs from the one used by the cost reports.
     */
    private fun handlePlayerOnErrorEvent(
        playerUuid: Int,
        callPlayerOnErrorEvent: CdnPlayerFunction.CallPlayerOnErrorEvent
    ) {
        if (firstVideoReceived.containsKey(playerUuid)
        ) {
            val errorCode = callPlayerOnErrorEvent.errorCode
            val code = "error_cdn_player_code_$errorCode"
            YLKLog.info(TAG, "handlePlayerOnErrorEvent playerUuid: $playerUuid errorCode : $errorCode")
            SMHiidoReportUtil.reportReturnCode(50333, cdnPlayingFailUri, 0L, code)
        }
    }

    /**
     * Enabling while a start is pending restarts the full timeout but keeps the original start
     * time, so a later timeout or first frame measures from that first start. Disabling cancels
     * the timeout and also keeps the start time.
     */
    private fun handleCallSetVideoEnable(callSetVideoEnable: CdnPlayerFunction.CallSetVideoEnable) {
        if (callSetVideoEnable.videoEnable) {
            if (cdnPlayStartTimes.containsKey(callSetVideoEnable.playerUuid)) {
                playerUuidWrapper = wrapperFor(callSetVideoEnable.playerUuid)
                getHandler()?.removeMessages(CDN_PLAY_TIMEOUT_WHAT, playerUuidWrapper)
                getHandler()?.apply {
                    val message = Message.obtain()
                    message.what = CDN_PLAY_TIMEOUT_WHAT
                    message.obj = playerUuidWrapper
                    sendMessageDelayed(message, cdnPlayTimeoutMillis)
                }
                YLKLog.info(
                    TAG, "handleCallSetVideoEnable playerUuid: ${playerUuidWrapper.playerUuid} restart sendMessageDelay"
                )
            }
        } else {
            // Only the disable path ignores uuids of zero or below.
            if (callSetVideoEnable.playerUuid <= 0) {
                return
            }
            playerUuidWrapper = wrapperFor(callSetVideoEnable.playerUuid)
            getHandler()?.removeMessages(CDN_PLAY_TIMEOUT_WHAT, playerUuidWrapper)
            YLKLog.info(
                TAG, "handleCallSetVideoEnable removeMessages playerUuid: ${playerUuidWrapper.playerUuid}"
            )
        }
    }

    /**
     * Only a resume is acted on: it reports the time since video was re-enabled, at most once per
     * re-enable, then removes the stamp; a pause is ignored.
     */
    private fun calculatePlayerResumeTimeCost(
        callPlayerResumePauseStatus: CdnPlayerFunction.CallPlayerResumePauseStatus
    ) {
        val playerUuid = callPlayerResumePauseStatus.playerUuid

        if (callPlayerResumePauseStatus.isResume) {
            videoEnableTimes[playerUuid]?.let { videoEnableTimeStamp ->
                val spendTime = System.currentTimeMillis() - videoEnableTimeStamp
                SMHiidoReportUtil.reportReturnCode(
                    50333, videoEnableResumeUri, spendTime, ZERO_CODE
                )
                videoEnableTimes.remove(playerUuid)
                YLKLog.info(
                    TAG,
                    "calculatePlayerResumeTimeCost player: $playerUuid ; spendTime : $spendTime"
                )
            }
        }
    }

    /**
     * Does nothing without a start time. When one exists, every event type, even one with no
     * report branch, ends by cancelling the player's timeout.
     */
    private fun calculateCdnPlayerCost(
        playerUuid: Int,
        cdnPlayerFunction: CdnPlayerFunction
    ) {
        cdnPlayStartTimes[playerUuid]?.let {
            val spendTime = System.currentTimeMillis() - it
            when (cdnPlayerFunction) {
                is CdnPlayerFunction.CdnPlayerOnFirstVideo -> {
                    SMHiidoReportUtil.reportReturnCode(50333, cdnPlayUri, spendTime, ZERO_CODE)
                    YLKLog.info(
                        TAG,
                        "calculateCdnPlayerCost CdnPlayerOnFirstVideo [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code : $ZERO_CODE] [spendTime : $spendTime]"
                    )
                    cdnPlayStartTimes.remove(cdnPlayerFunction.playerUuid)
                    // Marks the first frame, which enables error reporting and re-enable tracking
                    // for this player.
                    firstVideoReceived[playerUuid] = true
                }
                is CdnPlayerFunction.CallDestroyCdnPlayer, is CdnPlayerFunction.CdnPlayerStopPlay -> {
                    // Same closed-range buckets as the join report: 1,000 ms gives
                    // stop_cdn_player_0_1, and 75,000 ms gives stop_cdn_60.
                    val timeSection = spendTime.toFloat() / 1000
                    val code = when {
                        timeSection in 0f..1f -> "stop_cdn_player_0_1"
                        timeSection in 1f..2f -> "stop_cdn_player_1_2"
                        timeSection in 2f..3f -> "stop_cdn_player_2_3"
                        timeSection in 3f..6f -> "stop_cdn_player_3_6"
                        timeSection in 6f..10f -> "stop_cdn_player_6_10"
                        timeSection in 10f..20f -> "stop_cdn_player_10_20"
                        timeSection in 20f..30f -> "stop_cdn_player_20_30"
                        timeSection in 30f..60f -> "stop_cdn_player_30_60"
                        else -> "stop_cdn_60"
                    }
                    SMHiidoReportUtil.reportReturnCode(50333, cdnPlayUri, spendTime, code)
                    cdnPlayStartTimes.remove(playerUuid)
                    YLKLog.info(
                        TAG,
                        "calculateCdnPlayerCost [cdnPlayerFunction: $cdnPlayerFunction] [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code = $code] [spendTime : $spendTime]"
                    )
                }
                is CdnPlayerFunction.CallPlayerOnErrorEvent -> {
                    val code = "error_cdn_player_${cdnPlayerFunction.errorCode}"
                    SMHiidoReportUtil.reportReturnCode(50333, cdnPlayUri, spendTime, code)
                    cdnPlayStartTimes.remove(cdnPlayerFunction.playerUuid)
                    YLKLog.info(
                        TAG,
                        "calculateCdnPlayerCost CallPlayerOnErrorEvent [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code = $code] [spendTime : $spendTime]"
                    )
                }
                else -> {}
            }
            // Runs after whichever branch was taken and reuses the cached wrapper so that
            // removeMessages matches the posted message.
            playerUuidWrapper = wrapperFor(playerUuid)
            getHandler()?.removeMessages(CDN_PLAY_TIMEOUT_WHAT, playerUuidWrapper)
            YLKLog.info(TAG, "calculateCdnPlayerCost handle removeMessage playUuid : $playerUuid")
        }
    }
}
