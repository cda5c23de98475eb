/*
 * Tracks one channel-viewing session at a time and reports its events: start, a heartbeat every
 * three minutes, end, going to and from the background, and clicks. Each event is sent two ways,
 * as an HTTP GET with query parameters and as a Hiido StatisContent event, and some are also
 * passed to the union audience and thunder reporters. Holder keeps the single instance; on
 * construction it registers itself with MinLibChnDoImpl and starts listening for video-count
 * changes, which fill the video fields of later reports. startChannelStatisticV2 sets the session
 * state, every doReport call reads it, and reset and endChannelStatistic clear it. The
 * state-changing methods lock on the instance, and the heartbeat coroutine takes the same lock
 * before it reads that state.
 */
package com.yy.minlib.statistics.chndo

import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils

import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.ClientRoomInfo
import com.yy.minlib.hiddo.HiddoStat
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.statistics.IReportDiversity
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.audience.IUnionThunderReport
import com.yy.minlib.statistics.chndo.diff.IChnDo
import com.yy.minlib.statistics.chndo.diff.MinLibChnDoImpl
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.ui.utils.EncryptUtils
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.MD5Utils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.api.util.StringUtils

/**
 * 频道埋点上报
 */
class ChnDoReport private constructor() {

    /**
     * 是否已开始频道埋点
     */
    private var channelStatisticStarted = false

    /**
     * Cached by getDeviceId on first successful lookup and sent encoded as y0.
     */
    private var deviceId: String? = null

    /**
     * Cached by getNetName and sent encoded as y1.
     */
    private var netName: String? = null

    /**
     * Filled on demand by reTokenInner while empty; reset sets it back to "" so the next read
     * fetches it again from chnDo.
     */
    private var reToken: String? = null

    /**
     * Sent as float_type. startLiveRoomStatistic sets it to 0, and basicStatistic stores the new
     * value after a successful report.
     */
    private var floatType = 0

    /**
     * Supplies the entry type, screen orientation, reComeType, reToken and the flag that turns on
     * video fields; setChnDo replaces it.
     */
    private var chnDo: IChnDo? = null
    /**
     * Set by onMinJoinChannelSuccess so the next non-minlib join callback is skipped once;
     * onLeaveChannel clears it.
     */
    private var minLibReported = false

    /**
     * Holds the single shared instance, built on first access to report.
     */
    object Holder {
        private val REPORT_INSTANCE = ChnDoReport()
        val report: ChnDoReport
            get() = REPORT_INSTANCE
    }

    /**
     * Each of these three lookups may give null, and every use below goes through a safe call.
     */
    private val unionAudienceReport = DartsApi.getDartsNullable(IUnionAudienceReport::class.java)

    private val unionThunderReport = DartsApi.getDartsNullable(IUnionThunderReport::class.java)

    private val quanminThunderCore = DartsApi.getDartsNullable(IQuanminThunderCore::class.java)

    /**
     * 心跳上报任务
     */
    private var heartBeatJob: Job? = null

    /**
     * 3 × 60 × 1000 = 180,000 ms between heartbeats.
     */
    private val HEARTBEAT_INTERVAL = 3 * 60 * 1000L

    /**
     * 是否退到后台
     */
    private var isBack = false

    /**
     * 频道埋点开始时间（秒）
     */
    private var sessionStartTime: Long = elapsedSeconds

    /**
     * 上次更新会话的时间（秒）
     */
    private var lastReportTime: Long = sessionStartTime

    /**
     * 默认为0
     */
    private var channelTopSid = "0"

    /**
     * 子频道
     */
    private var channelSubSid = "0"

    /**
     * totalSessid is built once per session at start; lastSessionId starts equal to it and is
     * rebuilt whenever updateInfoAndRestartTask starts a new segment.
     */
    private var totalSessid = ""
    private var lastSessionId = ""

    /**
     * Read once at construction and sent as ak and appkey.
     */
    private val appId: String = DartsApi.getDartsNullable(IAppIdCore::class.java).getAppToken()

    /**
     * Filled by onMediaVideoArrive and cleared by clearVideoStatistics on leave; doReport reads it
     * only when chnDo has reporting enabled.
     */
    private val videoStatistics = VideoStatisticsData()

    /**
     * setReport runs before setChnDo. Because chnDo is still null at that point, setChnDo has no
     * previous listener to unregister.
     */
    init {
        MLog.info(TAG, "init begin")
        MinLibChnDoImpl.setReport(this)
        setChnDo(MinLibChnDoImpl)
        registerVideoCountListener()
        MLog.info(TAG, "init end")
    }

    /**
     * Only a non-null result is kept, so a null from Hiido is retried on the next call.
     */
    private fun getDeviceId(): String? {
        if (deviceId == null) {
            deviceId =
                HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().appContext)
        }
        return deviceId
    }

    /**
     * Same caching as getDeviceId: a null MAC lookup is retried next time.
     */
    private fun getNetName(): String? {
        if (netName == null) {
            netName = BaseNetworkUtils.getMac2(BasicConfig.getInstance().appContext)
        }
        return netName
    }

    /**
     * Read fresh from chnDo on every access; gives "" when chnDo is null or returns null.
     */
    private val reComeType: String
        get() {
            return (chnDo?.getReComeType() ?: "")
        }

    /**
     * An empty cached token triggers a new fetch, so the "" written by reset forces a refresh. A
     * null result comes back as "".
     */
    private val reTokenInner: String
        get() {
            if (TextUtils.isEmpty(reToken)) {
                reToken = chnDo?.getReToken()
            }

            return (reToken ?: "");
        }

    /**
     * Seconds since boot, which wall-clock changes do not affect. The integer division truncates:
     * 12,345 ms becomes 12.
     */
    private val elapsedSeconds: Long
        get() = SystemClock.elapsedRealtime() / 1000

    /**
     * 模板号，取不到或为 "3" 时返回 -1
     *
     * @return 模板号
     */
    private val validTemplateId: String
        get() {
            // Default when the id is missing, empty, equal to "3", or when the lookup throws.
            var templateId = "-1"
            try {
                val mTemplateId: String = MinLibBridgeCore.getTemplateId() ?: ""
                if (!TextUtils.isEmpty(mTemplateId) && "3" != mTemplateId) {
                    templateId = mTemplateId
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "getTemplateId: ", e)
            }
            return templateId
        }

    fun onInit() {
        MLog.info(TAG, "init called")
    }

    /**
     * The end report must go out with the old sids before reset clears them. After that, a new
     * session starts from the sids in the current core.
     */
    @Synchronized
    fun onChannelSwitch() {
        endChannelStatistic()
        reset()
        syncChannelSid()
    }

    /**
     * Passes isMinLibReport = true so its own guard does not fire. The flag stays set, and the
     * next onJoinChannel(false) is dropped once.
     */
    fun onMinJoinChannelSuccess() {
        MLog.info(TAG, "onMinJoinCChannelSuccess called")
        minLibReported = true
        onJoinChannelSuccess(false, true)
    }

    fun onReadyLeaveChannel() {
        MLog.info(TAG, "onReadyLeaveChannel")
        onLeaveChannel(false)
    }

    /**
     * Clears only the sids and the cached token and stops the heartbeat. channelStatisticStarted
     * and the session times stay as they are.
     */
    @Synchronized
    fun reset() {
        MLog.info(TAG, "reset called")
        channelTopSid = "0"
        channelSubSid = "0"
        reToken = ""
        heartBeatJob?.cancel()
    }

    /**
     * TYPE_BACKGROUND is reported only on the foreground-to-background transition, so repeated
     * calls do not report again. basicStatistic also restarts the heartbeat timer.
     */
    @Synchronized
    fun startBackgroundStatistic() {
        MLog.info(TAG, "startBackGroundStatistic isBack: $isBack")
        if (!isBack) {
            basicStatistic(floatType, TYPE_BACKGROUND)
        }
        isBack = true
    }

    /**
     * 按当前频道号开始频道埋点
     */
    fun syncChannelSid() {
        startChannelStatisticV2(
            ChannelSidCoreManager.core?.sid ?: 0L,
            ChannelSidCoreManager.core?.ssid ?: 0L
        )
    }

    /**
     * Changes only floatType and sends no report. The new value goes out with the next event.
     */
    @Synchronized
    fun startLiveRoomStatistic() {
        MLog.info(TAG, "startLiveRoomStatistic: ")
        floatType = 0
    }

    /**
     * Hands the minimize report to IReportDiversity, except in the voice-room template checked by
     * isVoiceRoom.
     */
    fun startMinimizeStatistic2() {
        MLog.info(TAG, "startMinimizeStatistic: ")
        if (isVoiceRoom()) {
            MLog.info(TAG, "startMinimizeStatistic voiceroom ignore ....")
            return
        }
        DartsApi.getDartsNullable(IReportDiversity::class.java)!!
            .startMinimizeStatistic()
    }

    private fun isVoiceRoom(): Boolean {
        return "33554530" == MinLibBridgeCore.getTemplateId()
    }

    /**
     * Sends nothing right away. It restarts the heartbeat timer, so the next heartbeat comes a
     * full interval from now.
     */
    @Synchronized
    fun manualDoReport() {
        MLog.info(TAG, "manualDoReport called")
        heartBeatJob?.cancel()
        startHeartBeatTask()
    }

    /**
     * 频道任务埋点结束
     */
    @Synchronized
    fun endChannelStatistic() {
        MLog.info(
            TAG,
            "endChannelStatistic isBack $isBack mStartChannelStatistic = $channelStatisticStarted"
        )
        if (channelStatisticStarted) {
            doReport(
                if (isBack) 1 else 0,
                TYPE_CHANNEL_END,
                floatType, lastReportTime, lastSessionId,
                channelTopSid, channelSubSid, sessionStartTime,
                totalSessid, reComeType, reTokenInner
            )
            channelStatisticStarted = false
        }
        heartBeatJob?.cancel()
    }

    /**
     * 频道任务埋点开始
     */
    @Synchronized
    fun startChannelStatisticV2(sid: Long, ssid: Long) {
        MLog.info(
            TAG,
            "startChannelStatisticV2 sid: %d, ssid: %d, channelTopSid: %s, channelSubSid: %s",
            sid, ssid, channelTopSid, channelSubSid
        )
        channelStatisticStarted = true
        sessionStartTime = elapsedSeconds
        lastReportTime = sessionStartTime
        channelTopSid = java.lang.Long.toString(sid)
        channelSubSid = ssid.toString()
        // The sids must be assigned before this line, because the session id is built from
        // channelTopSid.
        totalSessid = buildSessionId(sessionStartTime, channelTopSid)
        lastSessionId = totalSessid
        val reComeType = this.reComeType
        val reToken = reTokenInner
        // The small-window reporter is told about the entry type and the token before the start
        // event is sent.
        DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java).open(reComeType)
        DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java).begin(reToken)
        doReport(
            if (isBack) 1 else 0, TYPE_CHANNEL_START, floatType,
            lastReportTime, lastSessionId, channelTopSid, channelSubSid,
            sessionStartTime, totalSessid, reComeType, reToken
        )
        heartBeatJob?.cancel()
        startHeartBeatTask()
    }

    /**
     * Skips a join once after a minlib join has already reported. It also skips a join when the
     * core's sids match the current session: for example, channelTopSid "123" and channelSubSid
     * "456" against a core sid of 123 and ssid of 456 returns early, so no new session starts.
     */
    @Synchronized
    private fun onJoinChannelSuccess(isChangeSubChannel: Boolean, isMinLibReport: Boolean) {
        MLog.info(
            TAG,
            "onJoinChannelSuccess , isMinLibReport: %b, isChangeSubChannel: %b",
            isMinLibReport, isChangeSubChannel
        )
        if (minLibReported && !isMinLibReport) {
            minLibReported = false
            MLog.warn(TAG, "ignore JoinChannelSuccess report, min lib has report")
            return
        }
        if (isChangeSubChannel) {
            endChannelStatistic()
        }
        val sid: Long = ChannelSidCoreManager.core?.sid ?: 0L
        val ssid: Long = ChannelSidCoreManager.core?.ssid ?: 0L
        MLog.info(
            TAG,
            "startChannelStatisticV2 sid: %d, ssid: %d, channelTopSid: %s, channelSubSid: %s",
            sid, ssid, channelTopSid, channelSubSid
        )
        if (FP.equalsNullSafe(channelTopSid, "" + sid.toString()) &&
            FP.equalsNullSafe(channelSubSid, "" + ssid.toString())
        ) {
            return
        }

        // Clears the old sids and token before the union channel is set and the new session starts
        // from the core sids.
        reset()


        var channelInfo = AthRoomManager.instance.getLiveKitChannelComponentApi().channelInfo
        if (channelInfo != null) {
            unionAudienceReport?.setChannel(channelInfo.sid, channelInfo.ssid)
        }

        val tDCore = quanminThunderCore
        tDCore?.onJoinChannel()

        syncChannelSid()
    }

    /**
     * Entry point for joins that did not come from minlib, so the minLibReported guard applies
     * here.
     */
    fun onJoinChannel(isChangeSubChannel: Boolean) {
        onJoinChannelSuccess(isChangeSubChannel, false)
    }

    /**
     * 视频流数量变化回调
     * @param counts 流数量
     */
    fun onMediaVideoArrive(counts: Int) {
        MLog.info(TAG, "onMediaVideoArrive:$counts")
        ChannelHelper.setAccountChanged(counts > 0)
        videoStatistics.second = if (counts > 1) "1" else "0"
        val liveInfoList =
            AthRoomManager.instance.getLiveInfoApi().getLiveInfoList();
        val videoStreamInfoList = VideoStreamCompat.getVideoPlayInfos(liveInfoList)
        if (videoStreamInfoList != null && !videoStreamInfoList.isEmpty()) {
            for (videoStreamInfo in videoStreamInfoList) {
                val pos = videoStreamInfo.micPos
                val videoWidth = videoStreamInfo.width
                val videoHeight = videoStreamInfo.height
                val videoCodeRate = videoStreamInfo.codeRate
                try {
                    if (pos == 0) {
                        videoStatistics.resolution = "${videoWidth}_$videoHeight"
                        videoStatistics.rate =
                            String.format("%.2f", (videoCodeRate / 1000f))
                    } else if (pos == 1) {
                        videoStatistics.resolution2 = "${videoWidth}_$videoHeight"
                        videoStatistics.rate2 =
                            String.format("%.2f", (videoCodeRate / 1000f))
                    }
                } catch (e: Throwable) {
                    MLog.errorWithThrowable(TAG, e)
                }
            }
        }
    }

    /**
     * Sent as rmd. It is 2 when no chnDo is set, otherwise the chnDo entry type.
     */
    private val reportMode: Int
        get() {
            return if (chnDo == null) 2 else chnDo!!.getEntryType()
        }

    /**
     * A leave caused by an account change does nothing here. Any other leave sends the end report,
     * clears the video data, the sids and the minlib flag, and tells the union reporter.
     */
    @Synchronized
    fun onLeaveChannel(isAccountChange: Boolean) {
        MLog.info(TAG, "onLeaveChannel leaveByAccountChange: $isAccountChange")
        if (!isAccountChange) {
            endChannelStatistic()
            clearVideoStatistics()
            reset()
            minLibReported = false
            unionAudienceReport?.leaveChannel()
            DartsApi.getDartsNullable(IFakeService::class.java)
                .hideFakeActEntrance()
        }
    }

    private fun clearVideoStatistics() {
        videoStatistics.reset()
    }

    /**
     * Session ids come from the start time and the top sid, so segments of one session differ by
     * their start time.
     */
    private fun buildSessionId(startTime: Long, topSid: String): String {
        return ChndoReportInfo().buildToken(startTime, topSid)
    }

    /**
     * Maps NetworkUtils types 2→"1", 3→"2", 1→"3" and 4→"4". Any other type, or a missing app
     * context, gives "0".
     */
    private fun getNetType(): String {
        val netType = "0"
        return if (BasicConfig.getInstance().appContext == null) {
            netType
        } else
            when (NetworkUtils.getNetworkType(BasicConfig.getInstance().appContext)) {
                2 -> {
                    "1"
                }
                3 -> {
                    "2"
                }
                1 -> {
                    "3"
                }
                4 -> {
                    "4"
                }
                else -> {
                    netType
                }
            }
    }

    private fun isBasicTplType(): Boolean {
        return chnDo?.isNewGeneralHit() ?: false
    }

    /**
     * Runs on GlobalScope. After the delay it takes the instance lock and checks isActive, so a
     * job cancelled while it waited sends nothing. A heartbeat does not move lastReportTime: with
     * a start at 1000, heartbeats at 1180 and 1360 send dr 180 and 360.
     */
    @Synchronized
    private fun startHeartBeatTask() {
        heartBeatJob?.cancel()
        heartBeatJob = GlobalScope.launch {
            delay(HEARTBEAT_INTERVAL)
            synchronized(this@ChnDoReport) {
            if (!isActive) return@launch
            if (channelStatisticStarted) {
                val backType = if (isBack) 1 else 0
                MLog.info(TAG, "channelSendTask backType  = $backType")
                doReport(
                    backType,
                    TYPE_CHANNEL_JOIN,
                    floatType,
                    lastReportTime,
                    lastSessionId,
                    channelTopSid,
                    channelSubSid,
                    sessionStartTime,
                    totalSessid,
                    reComeType,
                    reTokenInner
                )
                // Schedules the next heartbeat. This call replaces heartBeatJob with a new job,
                // and cancelling the current one has no effect because it has nothing left to run.
                startHeartBeatTask()
            } else {
                MLog.info(TAG, "ignore channelSendTask, not in channel")
            }
            }
        }
    }

    /**
     * Starts a new reporting segment: later dr values count from now, and lastSessionId uses the
     * new time. totalSessid and sessionStartTime stay the same, so tdr keeps counting from the
     * session start.
     */
    @Synchronized
    private fun updateInfoAndRestartTask() {
        MLog.info(TAG, "updateInfoAndTask called")
        lastReportTime = elapsedSeconds
        lastSessionId = buildSessionId(lastReportTime, channelTopSid)
        heartBeatJob?.cancel()
        startHeartBeatTask()
    }

    /**
     * Forwards every video-count change to onMediaVideoArrive for the life of the instance.
     */
    private fun registerVideoCountListener() {
        AthRoomManager
            .instance.getLiveInfoApi().addVideoCountChangeListener(object : VideoCountChangeListener {
                override fun onVideoCountChange(count: Int) {
                    onMediaVideoArrive(count)
                }
            })
    }

    /**
     *
     * @param isBack  是否后台
     */
    @JvmOverloads
    fun doReport(
        isBack: Int,
        type: Int,
        floatType: Int,
        lastReportTime: Long,
        sessionId: String,
        sid: String,
        sbd: String,
        startTime: Long,
        totalSessid: String,
        reComeType: String,
        reToken: String,
        isReportToChannel: Boolean = true
    ) {
        val params = HashMap<String, String>()
        var screen: String
        val statisticContent = StatisContent()
        if (chnDo != null && chnDo!!.isReportEnabled()) {
            MLog.info(TAG, "mVideoStatisticsData=$videoStatistics")
            screen =
                if (chnDo?.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) "0" else "1"
            params["fs"] = screen
            val rate = videoStatistics.rate
            params["ra"] = rate
            val secondRate = videoStatistics.rate2
            params["ra2"] = secondRate
            val resolution = videoStatistics.resolution
            params["res"] = resolution
            val resolution2 = videoStatistics.resolution2
            params["rs2"] = resolution2
            val second = videoStatistics.second
            params["sc"] = second
            statisticContent.put("fs", screen)
            statisticContent.put("ra", videoStatistics.rate)
            statisticContent.put("ra2", videoStatistics.rate2)
            statisticContent.put("res", videoStatistics.resolution)
            statisticContent.put("rs2", videoStatistics.resolution2)
            statisticContent.put("sc", videoStatistics.second)
        }
        // The screen variable is reused here to hold the uid string passed on as ud and uid.
        screen = MinLibBridgeCore.getUid().toString()
        val currentSecond = elapsedSeconds
        fillReportContent(
            statisticContent,
            isBack,
            floatType,
            currentSecond,
            params,
            sessionId,
            type,
            lastReportTime,
            screen,
            sid,
            sbd,
            startTime,
            totalSessid,
            reComeType,
            reToken,
            getClientRoomInfo(sid.toLong(), sbd.toLong()).vid
        )
        MLog.info(
            TAG,
            "doReport backType: %d, type: %d, statisContent: %s",
            isBack,
            type,
            statisticContent
        )
        requestSend(params);
        HiddoStat.sendChannelStat(statisticContent)

        if (isReportToChannel) {
            // Unparseable sids fall back to 0 for the union reporters.
            var topSid: Long = StringUtils.safeParseLong(sid, 0L)
            var subSid: Long = StringUtils.safeParseLong(sbd, 0L)
            this.reportByType(isBack, type, topSid, subSid, params)
        }
    }

    /**
     * When no room info is found, all fields default to "0". Its vid is sent as bd_nid.
     */
    private fun getClientRoomInfo(sid: Long, ssid: Long): ClientRoomInfo {
        var clientRoomInfo = ChannelHelper.getClientRoomInfo(sid, ssid)
        if (clientRoomInfo == null) {
            clientRoomInfo = ClientRoomInfo("0", "0", "0", "0", "0");
        }
        return clientRoomInfo
    }

    /**
     * Heartbeat, start and end events are forwarded only in the foreground (isBack 0). Background
     * and end-of-background events are always forwarded. Other types, such as the living click,
     * are not forwarded. A start stops thunder reporting and an end starts it.
     */
    private fun reportByType(
        isBack: Int,
        type: Int,
        sid: Long,
        ssid: Long,
        params: Map<String, String>
    ) {
        when (type) {
            TYPE_CHANNEL_JOIN -> if (isBack == 0) {
                unionAudienceReport?.doHeatBeatFlow(sid, ssid, params)
                unionThunderReport?.reportThunder()
            }
            TYPE_CHANNEL_START -> if (isBack == 0) {
                unionAudienceReport?.beginFlow(sid, ssid, params)
                unionThunderReport?.stopThunder()
            }
            TYPE_CHANNEL_END -> if (isBack == 0) {
                unionAudienceReport?.endFlow(sid, ssid, params)
                unionThunderReport?.startThunder()
            }
            TYPE_BACKGROUND -> {
                unionAudienceReport?.reset()
                unionAudienceReport?.endFlow(sid, ssid, params)
                unionThunderReport?.startThunder()
            }
            TYPE_END_BACKGROUND -> {
                unionAudienceReport?.endFlow()
                unionAudienceReport?.beginFlow(sid, ssid, params)
                unionThunderReport?.stopThunder()
            }
        }
    }

    /**
     * Each map entry becomes a query parameter on REPORT_URL. The call is asynchronous; a failure
     * is only logged, and a response is closed without being read.
     */
    private fun requestSend(param: Map<String, String>) {
        MLog.info(
            TAG,
            "requestSend called with: url = [$REPORT_URL], param = [$param]"
        )
        val builder = HttpUrl.parse(REPORT_URL)?.newBuilder()
        for (key in param.keys) {
            builder?.addQueryParameter(key, param[key])
        }
        val httpUrl: HttpUrl? = builder?.build()
        val okHttpClient: OkHttpClient? = MiniOkHttpClientUtils.getOkHttpClient()
        val request = Request.Builder().url(httpUrl).build()
        okHttpClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.warn(TAG, "requestSend failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    /**
     * dr is the time since the last segment and tdr the time since the session start. With
     * lastReportTime 1000, startTime 900 and current second 1180, dr is 180 and tdr is 280. key is
     * the MD5 of sessionId, the current elapsed second and SALT.
     */
    private fun fillReportContent(
        statisticContent: StatisContent, isBack: Int, floatType: Int, currentSecond: Long,
        params: MutableMap<String, String>, sessionId: String, type: Int, lastReportTime: Long,
        uid: String, topSid: String, subSid: String, startTime: Long, tSessionId: String,
        reComeType: String, reToken: String, nodeId: String
    ) {
        val duration = currentSecond - lastReportTime
        val deviceId = getDeviceId()
        val netName = getNetName()
        val channelId =
            AppMetaDataUtil.getChannelId(BasicConfig.getInstance().appContext)
        val localIp = BaseNetworkUtils.getCachedLocalIp() ?: ""
        val localVer = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
        val versionString = localVer.versionString
        val netType = getNetType()
        // Wall-clock seconds since the epoch, sent as ot and time. The elapsed seconds above are
        // used only for durations and the key.
        val currentMillis = System.currentTimeMillis() / 1000
        val key = MD5Utils.getStringMd5(
            sessionId + currentSecond.toString() + SALT
        )
        val totalRealDuration = currentSecond - startTime
        params["ot"] = currentMillis.toString()
        params["sed"] = sessionId
        params["te"] = type.toString()
        params["ak"] = appId
        params["vr"] = versionString
        params["y0"] = EncryptUtils.encode(deviceId) ?: ""
        params["y1"] = EncryptUtils.encode(netName) ?: ""
        params["sr"] = channelId ?: ""
        params["ud"] = uid
        params["sd"] = topSid
        params["sbd"] = subSid
        params["dr"] = duration.toString()
        params["ip"] = localIp
        params["nt"] = netType
        params["in"] = "null"
        params["tdr"] = totalRealDuration.toString()
        params["tsed"] = tSessionId
        params["rt"] = reComeType
        params["key"] = key ?: ""
        params["bte"] = isBack.toString()
        params["hdid"] = HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
        params["rk"] = reToken
        params["tid"] = validTemplateId
        params["float_type"] = floatType.toString()
        params["rmd"] = reportMode.toString()
        statisticContent.put("time", currentMillis.toString())
        statisticContent.put("sessid", sessionId)
        statisticContent.put("type", type.toString())
        statisticContent.put("appkey", appId)
        statisticContent.put("ver", versionString)
        statisticContent.put("y0", EncryptUtils.encode(deviceId))
        statisticContent.put("y1", EncryptUtils.encode(netName))
        statisticContent.put("source", channelId)
        statisticContent.put("uid", uid)
        statisticContent.put("sid", topSid)
        statisticContent.put("subsid", subSid)
        statisticContent.put("dr", duration.toString())
        statisticContent.put("net", netType)
        statisticContent.put("bd_nid", nodeId)
        // info holds basic_tpl_type, plus prod_id (default 9 from prefs) for the voice-room
        // template. A JSON error sends "null" instead.
        val info = JSONObject()
        try {
            info.put("basic_tpl_type", if (isBasicTplType()) 1 else 0)
            if (isVoiceRoom()) {
                val prodId: Int = CommonPref.getInstance().getInt("key_union_prod_id", 9)
                info.put("prod_id", prodId)
            }
            statisticContent.put("info", info.toString())
        } catch (e: JSONException) {
            MLog.warn(TAG, e.toString())
            statisticContent.put("info", "null")
        }
        statisticContent.put("tdr", totalRealDuration.toString())
        statisticContent.put("tsed", tSessionId)
        statisticContent.put("rt", reComeType)
        statisticContent.put("token", key)
        statisticContent.put("btype", isBack.toString())
        statisticContent.put("rk", reToken)
        statisticContent.put("tid", validTemplateId)
        statisticContent.put("float_type", floatType.toString())
        statisticContent.put("rmd", reportMode.toString())
        statisticContent.put("host_ver", HostVersion.getVersion());
        // The union entry is added last so it sees every field already put in the content.
        if (DartsApi.getDartsNullable(IUnionHiidoSourceCore::class.java) != null) {
            DartsApi.getDartsNullable(IUnionHiidoSourceCore::class.java)!!
                .addUnionEntry(statisticContent)
        }
    }

    /**
     * Mirrors startBackgroundStatistic: it reports only on the background-to-foreground
     * transition, then clears isBack.
     */
    @Synchronized
    fun endBackgroundStatistic() {
        MLog.info(TAG, "endBackGroundStatistic: isBack： $isBack")
        if (isBack) {
            basicStatistic(floatType, TYPE_END_BACKGROUND)
        }
        isBack = false
    }

    /**
     * Reports TYPE_LIVING_CLICK with float type 0, but only when the click was not on the minimize
     * button and the user is in a channel.
     */
    fun onReceiveChannelLivingClick(
        isClickMinimize: Boolean,
        isInChannel: Boolean
    ) {
        MLog.info(
            TAG,
            "onReceiveChannelLivingClick: isVisibility = %b, isInChannel = %b",
            isClickMinimize,
            isInChannel
        )

        // 不是点击最小化按钮且在频道中时上报
        if (!isClickMinimize && isInChannel) {
            basicStatistic(0, TYPE_LIVING_CLICK)    // FloatType:0,Type:7
        }
    }

    /**
     * The event is reported with the floatType passed in, which is stored only when a session is
     * running. The segment update and heartbeat restart run even without a session; the heartbeat
     * then finds no session and sends nothing.
     */
    @Synchronized
    fun basicStatistic(floatType: Int, type: Int) {
        MLog.info(
            TAG,
            "basicStatistic, floatType from %d to %d, type: %d",
            this.floatType, floatType, type
        )
        if (channelStatisticStarted) {
            doReport(
                if (isBack) 1 else 0,
                type,
                floatType, lastReportTime, lastSessionId,
                channelTopSid, channelSubSid, sessionStartTime,
                totalSessid, reComeType, reTokenInner
            )
            this.floatType = floatType
        }
        updateInfoAndRestartTask()
    }

    /**
     * Only a previous MinLibChnDoImpl has its listener unregistered before it is replaced.
     */
    fun setChnDo(chnDo: IChnDo) {
        MLog.info(TAG, "setChnDo called with: chnDo = [$chnDo]")
        if (this.chnDo is MinLibChnDoImpl) {
            (this.chnDo as MinLibChnDoImpl).unregisterListener()
        }
        this.chnDo = chnDo
    }

    companion object {

        const val TAG = "ChnDoReport"

        /**
         * Base URL for the GET report; the parameters are added as its query.
         */
        const val REPORT_URL = "https://report.example/b.gif"

        const val TYPE_LIVE_ROOM = 0

        const val TYPE_CHANNEL_JOIN = 1 // 心跳

        const val TYPE_CHANNEL_START = 2 // 频道埋点开始

        const val TYPE_CHANNEL_END = 3 // 频道埋点结束

        /**
         * Same value as TYPE_CHANNEL_JOIN, so reportByType handles it as a heartbeat.
         */
        const val TYPE_CHANNEL_SWITCH = TYPE_CHANNEL_JOIN

        const val TYPE_BACKGROUND = 4

        const val TYPE_END_BACKGROUND = 5

        const val TYPE_MANUAL = 6

        const val TYPE_LIVING_CLICK = 7

        const val STATE_DEFAULT = 0

        const val STATE_ACTIVE = 1

        const val STATE_PAUSED = 2

        /**
         * Appended after sessionId and the current second before hashing into key and token.
         */
        const val SALT = "REPLACE_WITH_SALT"
    }
}
