/*
 * Reports channel-presence statistics to Hiido. Joining a channel sends a start event, then a
 * heartbeat every heartBeatInterval ms while started stays true, and leaving or switching sends an
 * end event. startJoinChannelStatistic sets the session fields (sids, start time, session id) that
 * the heartbeat and end reports reuse, while endChannelStatistic and reset clear them and cancel
 * the heartbeat job. doReport gathers video figures from the IChnDo hook plus device, network and
 * template data and an MD5 token into a StatisContent, which sendContent passes to HiidoSDK under
 * one event id. The single instance lives in Holder, and its init links it with NewChnDoImpl in
 * both directions.
 */
package com.yy.minlib.statistics.newchndo

import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.auth.ClientRoomInfo
import com.yy.minlib.statistics.chndo.ChndoReportInfo
import com.yy.minlib.statistics.chndo.IUnionHiidoSourceCore
import com.yy.minlib.statistics.chndo.VideoStatisticsData
import com.yy.minlib.statistics.chndo.diff.IChnDo
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.ui.utils.EncryptUtils
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.MD5Utils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class NewChnDoReport private constructor() {

    /**
     * Top sid of the last join. startJoinChannelStatistic ignores a join for the same id, and
     * endChannelStatistic sets it back to 0 so a rejoin of that channel is reported again.
     */
    var channelId: Long = 0

    companion object {
        const val TAG = "ChnDoReportNew"
        /**
         * Event codes below are sent as "te" and "type". TYPE_NONE is also the rmd fallback when
         * no IChnDo is set.
         */
        const val BACK_TYPE_DEFAULT = 0
        const val TYPE_NONE = 0
        const val TYPE_HEARTBEAT = 1 //心跳
        const val TYPE_START = 2 //开始
        const val TYPE_END = 3 //结束

        /**
         * Appended to the session id and the elapsed-seconds time before hashing the "key"/"token"
         * field in fillReportContent.
         */
        const val KEY_SALT = "YOUR_REPORT_SALT"
    }

    //心跳间隔 毫秒
    private var heartBeatInterval: Long = 60 * 1000

    /**
     * Sent as "bte"/"btype" in every report. This class assigns it only here.
     */
    private var backType = BACK_TYPE_DEFAULT

    /**
     * True between a start report and endChannelStatistic. Heartbeats and end reports are sent
     * only while it is set.
     */
    private var started = false

    /**
     * Both values are fetched lazily and cached. Null means not loaded yet, so a null lookup
     * result is retried on the next report.
     */
    private var deviceId: String? = null
    private var networkType: String? = null

    /**
     * Sent as "float_type". This class keeps it at 0.
     */
    private var channelType = 0
    /**
     * Empty means getReToken asks chnDo again. reset empties it so the next session fetches a
     * fresh value.
     */
    private var reToken: String? = null

    private var chnDo: IChnDo? = null


    /**
     * At most one pending heartbeat is tracked here. Every path that starts or ends a session
     * cancels it first.
     */
    private var heartBeatJob: Job? = null
    //开始时间
    private var startTime: Long = elapsedRealtimeSeconds()
    /**
     * Both are elapsed-realtime seconds and are set together only at join. Heartbeats do not move
     * lastReportTime, so "dr" and "tdr" both count from the join.
     */
    private var lastReportTime: Long = startTime

    /**
     * "0" means no active channel. reset and endChannelStatistic restore this value.
     */
    private var channelTopSid = "0"
    private var channelSubSid = "0"

    /**
     * Set equal to sessionId at each join and sent as "tsed".
     */
    private var totalSessid = ""
    //当次通行证
    private var sessionId = ""

    /**
     * Read once at construction and sent as "ak"/"appkey" in every report.
     */
    private val appKey: String = DartsApi.getDartsNullable(IAppIdCore::class.java).getAppToken()


    private val hiidoEventId = "sjyychndotmp"

    private val videoStatisticsData: VideoStatisticsData = VideoStatisticsData()

    /**
     * Registers this report with NewChnDoImpl and uses it as the IChnDo. setChnDo can replace it
     * later.
     */
    init {
        NewChnDoImpl.setChnDoReport(this)
        setChnDo(NewChnDoImpl)
    }

    /**
     * Boot-relative seconds, so durations are unaffected by wall-clock changes.
     */
    private fun elapsedRealtimeSeconds(): Long {
        return SystemClock.elapsedRealtime() / 1000
    }


    /**
     * Returns "-1" when the template id is null, empty, "3", or the lookup throws. For example,
     * "3" gives "-1" and "42" gives "42".
     */
    private fun getSafeTemplateId(): String {
        var tid = "-1"
        try {
            val templateId = MinLibBridgeCore.getTemplateId() ?: ""
            if (!TextUtils.isEmpty(templateId) && "3" != templateId) {
                tid = templateId
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "getTemplateId: ", e)
        }
        return tid
    }

    private fun isBasicTemplate(): Boolean {
        return chnDo?.isNewGeneralHit() ?: false
    }

    private fun isUnionTemplate(): Boolean {
        return "33554530" == MinLibBridgeCore.getTemplateId()
    }


    private fun resetVideoStatistics() {
        videoStatisticsData.reset()
    }

    /**
     * Holder's object initialization creates the single instance on first access, which also runs
     * the init block above.
     */
    object Holder {
        val instance = NewChnDoReport()
    }


    /**
     * Each job waits one interval on the main dispatcher and reports a heartbeat with the current
     * session fields if still started. It then chains the next job by calling this method again.
     * When started is false the chain stops without rescheduling.
     */
    private fun startHeartBeat() {
        heartBeatJob?.cancel()
        heartBeatJob = GlobalScope.launch(Dispatchers.Main) {
            delay(heartBeatInterval)
            if (started) {
                MLog.info(TAG, "channelSendTask heartbeat  = $backType")
                doReport(
                    backType,
                    TYPE_HEARTBEAT,
                    channelType,
                    lastReportTime,
                    sessionId,
                    channelTopSid,
                    channelSubSid,
                    startTime,
                    totalSessid,
                    getReComeType(),
                    getReToken()
                )
                // The new job replaces heartBeatJob, so reset and endChannelStatistic always
                // cancel the latest link of the chain.
                startHeartBeat()
            } else {
                MLog.info(TAG, "ignore channelSendTask, not in channel")
            }
        }
    }




    private fun getChnDoType(): Int {
        return chnDo?.getEntryType() ?: TYPE_NONE
    }

    /**
     * The id is looked up via HiidoSDK with the app context, then encrypted into "y0".
     */
    private fun getDeviceId(): String? {
        if (deviceId == null) {
            deviceId = HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().appContext)
        }
        return deviceId
    }

    /**
     * The BaseNetworkUtils.getMac2 result is cached under this name and encrypted into "y1".
     */
    private fun getNetworkType(): String? {
        if (networkType == null) {
            networkType = BaseNetworkUtils.getMac2(BasicConfig.getInstance().appContext)
        }
        return networkType
    }

    /**
     * Maps NetworkUtils codes to report codes: 1→"3", 2→"1", 3→"2", 4→"4". Any other code, or a
     * missing app context, gives "0".
     */
    private fun getNetworkTypeCode(): String {
        var netType = "0"
        if (BasicConfig.getInstance().appContext != null) {
            when (NetworkUtils.getNetworkType(BasicConfig.getInstance().appContext)) {
                1 -> netType = "3"
                2 -> netType = "1"
                3 -> netType = "2"
                4 -> netType = "4"
                else -> {
                }
            }
        }
        return netType
    }

    private fun getReComeType(): String {
        return chnDo?.getReComeType() ?: ""
    }

    /**
     * The token is cached until reset empties it. If chnDo is null or returns null, "" is sent and
     * the lookup repeats on the next call.
     */
    private fun getReToken(): String {
        if (TextUtils.isEmpty(reToken)) {
            reToken = chnDo?.getReToken()
        }
        return reToken ?: ""
    }


    /**
     * 离开频道之前需要调用
     */
    fun onReadyLeaveChannel() {
        // Passes false so the end report, the video statistics reset and reset all run.
        MLog.info(TAG, "onReadyLeaveChannel")
        onLeaveChannel(false)
    }

    fun reset() {
        // Clears sids and token and stops heartbeats, but leaves started and channelId. The end
        // report therefore has to be sent first, as onLeaveChannel and resetChannel do.
        MLog.info(TAG, "reset called")
        channelTopSid = "0"
        channelSubSid = "0"
        this@NewChnDoReport.reToken = ""
        heartBeatJob?.cancel()
    }

    fun startCurrentChannelStatistic() {
        startJoinChannelStatistic(
            AthChannel.getSid(),
            AthChannel.getSsid()
        )
    }

    fun resetChannel() {
        // Order matters: the end report uses the old session, then the fields are cleared.
        // endChannelStatistic also zeroes channelId, so the restart for the current AthChannel ids
        // is not skipped as a duplicate.
        endChannelStatistic()
        reset()
        startCurrentChannelStatistic()
    }

    fun init() {
        MLog.info(TAG, "init called")
    }

    private fun getRoomInfo(sid: Long, ssid: Long): ClientRoomInfo {
        // If ChannelHelper has no room info, a ClientRoomInfo built from five "0" strings is used,
        // so doReport can still read vid.
        val info = ChannelHelper.getClientRoomInfo(sid, ssid)
        return info ?: ClientRoomInfo("0", "0", "0", "0", "0")
    }


    /**
     * 房间信息更新
     */
    fun onChannelInfoUpdate(appTopsid: String?, livingsid: Long, appSubsid: Long) {
        // Updates with appTopsid "1" are ignored. Otherwise the session restarts only when
        // livingsid differs from NewChnDoImpl's stored value and the visible activity is a
        // live-template one. The new session uses livingsid as its top sid.
        if (appTopsid != "1") {
            if (NewChnDoImpl.getLiveTemplateStartTime().toInt() != livingsid.toInt() && NewChnDoImpl.isLiveTemplateActivity(YYActivityManager.INSTANCE.visibleActivityName)) {
                endChannelStatistic()
                NewChnDoImpl.setLiveTemplateStartTime(livingsid)
                NewChnDoImpl.resetLiveTemplateEndTime(appSubsid)
                startJoinChannelStatistic(livingsid.toLong(), appSubsid)
            }
        }
    }

    fun startJoinChannelStatistic(sid: Long, subsid: Long) {
        // Compared after toInt, so only the low 32 bits decide whether this is the same channel.
        if (sid.toInt() == channelId.toInt()) {
            return
        }
        channelId = sid
        MLog.infoTagged(
            TAG,
            "startJoinChannelStatisticV2 sid: %d, ssid: %d, channelTopSid: %s, channelSubSid: %s",
            sid,
            subsid,
            channelTopSid,
            channelSubSid
        )
        // Example: sid 123 and subsid 0 give channelTopSid "123" and channelSubSid "123". The
        // start report then has dr and tdr near 0, since doReport's now matches lastReportTime.
        started = true
        lastReportTime = elapsedRealtimeSeconds()
        startTime = lastReportTime
        this@NewChnDoReport.channelTopSid = sid.toString()
        this@NewChnDoReport.channelSubSid = if (subsid.toInt() == 0) sid.toString() else subsid.toString()
        // A fresh session id per join. totalSessid mirrors it for "tsed".
        sessionId = buildSessionId(startTime, this@NewChnDoReport.channelTopSid)
        totalSessid = sessionId
        val reComeType = getReComeType()
        val reTokenValue: String =
            getReToken()
        doReport(
            backType, TYPE_START, channelType,
            lastReportTime,
            sessionId, this@NewChnDoReport.channelTopSid, this@NewChnDoReport.channelSubSid, startTime, totalSessid,
            reComeType, reTokenValue
        )
        heartBeatJob?.cancel()
        // The first heartbeat fires one interval after the start report.
        startHeartBeat()
    }

    /**
     * The end report goes out only if a session is started. channelId is cleared and the heartbeat
     * cancelled in every case, so repeated calls send one end report.
     */
    fun endChannelStatistic() {
        if (started) {
            MLog.info(TAG, "endChannelStatistic currentBackType ${backType} mStartChannelStatistic = $started")
            doReport(
                backType, TYPE_END, channelType,
                lastReportTime,
                sessionId, channelTopSid, channelSubSid, startTime, totalSessid,
                getReComeType(), getReToken()
            )
            started = false
            channelTopSid = "0"
            channelSubSid = "0"
        }
        channelId = 0
        heartBeatJob?.cancel()
    }



    fun onLeaveChannel(leaveByAccountChange: Boolean) {
        MLog.info(TAG, "onLeaveChannel leaveByAccountChange: $leaveByAccountChange")
        // An account change returns early, keeping started, the session fields and the heartbeat
        // running.
        if (leaveByAccountChange) {
            return
        }
        endChannelStatistic()
        resetVideoStatistics()
        reset()
    }

    /**
     * A new ChndoReportInfo builds the token from start time and top sid.
     */
    private fun buildSessionId(startTime: Long, channelTopSid: String): String {
        val info = ChndoReportInfo()
        return info.buildToken(startTime, channelTopSid)
    }

    /**
     * Fills the same fields into map and content. doReport sends only content.
     */
    private fun fillReportContent(
        content: StatisContent, backType: Int, channelType: Int, now: Long, map: MutableMap<String, String>, sessionId: String,
        type: Int,
        lastReportTime: Long,
        uid: String?,
        sid: String,
        sbd: String,
        startTime: Long,
        totalSessid: String,
        reComeType: String,
        reToken: String,
        bd_nid: String?
    ) {
        // Elapsed seconds since lastReportTime. Example: joined at 1000 with now 1180 gives dr
        // 180, and tdr is also 180 because startTime equals lastReportTime.
        val dr = now - lastReportTime
        val deviceId = getDeviceId()
        val networkType = getNetworkType()
        val source =
            AppMetaDataUtil.getChannelId(BasicConfig.getInstance().appContext)
        val ip = BaseNetworkUtils.getCachedLocalIp() ?: ""
        val version =
            VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString
        val net =
            getNetworkTypeCode()
        // Wall-clock seconds, unlike now, which is boot-relative.
        val time = System.currentTimeMillis() / 1000
        val md5Key = MD5Utils.getStringMd5(sessionId + now.toString() + KEY_SALT)
        val tdr = now - startTime

        map["ot"] = time.toString() // 秒
        map["sed"] = sessionId
        map["te"] = type.toString()
        map["ak"] = appKey
        map["vr"] = version ?: ""
        map["y0"] = EncryptUtils.encode(deviceId) ?: ""
        map["y1"] = EncryptUtils.encode(networkType) ?: ""
        map["sr"] = source ?: ""
        map["ud"] = uid ?: ""
        map["sd"] = sid
        map["sbd"] = sbd
        map["dr"] = dr.toString()
        map["ip"] = ip
        map["nt"] = net
        map["in"] = "null"
        map["tdr"] = tdr.toString()
        map["tsed"] = totalSessid
        map["rt"] = reComeType
        map["key"] = md5Key
        map["bte"] = backType.toString()

        map["hdid"] = HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
        map["rk"] = reToken

        map["tid"] = getSafeTemplateId()
        map["float_type"] = channelType.toString()

        map["rmd"] = getChnDoType().toString()

        content.put("time", time.toString())
        content.put("sessid", sessionId) // 通行证
        content.put("type", type.toString()) // 事件类型，2进房，1心跳，3离房
        content.put("appkey", appKey)
        content.put("ver", version)
        content.put("y0", EncryptUtils.encode(deviceId))
        content.put("y1", EncryptUtils.encode(networkType))
        content.put("source", source) // 客户端划分的渠道
        content.put("uid", uid)
        content.put("sid", sid) // 频道id
        content.put("subsid", sbd) // 子频道id
        content.put("dr", dr.toString()) // 这次时长
        content.put("net", net) // 网络接入方式
        content.put("bd_nid", bd_nid)
        // basic_tpl_type is 1 when chnDo reports a new general hit. prod_id comes from CommonPref
        // with default 9 and is added only for the union template. A JSONException sends "null".
        val info = JSONObject()
        try {
            info.put("basic_tpl_type", if (isBasicTemplate()) 1 else 0) //0:不展示基础模板 ，1:基础模板
            if (isUnionTemplate()) {
                info.put("prod_id", CommonPref.getInstance().getInt("key_union_prod_id", 9))
            }
            content.put("info", info.toString())
        } catch (e: JSONException) {
            MLog.warn(TAG, e.toString())
            content.put("info", "null")
        }
        content.put("tdr", tdr.toString()) // 总时长
        content.put("tsed", totalSessid)
        content.put("rt", reComeType)
        content.put("token", md5Key)
        content.put("btype", backType.toString())
        content.put("rk", reToken)
        content.put("tid", getSafeTemplateId())
        content.put("float_type", channelType.toString())
        content.put("rmd", getChnDoType().toString())

        content.put("host_ver", HostVersion.getVersion())
        // Runs last, so the union source core sees every field already placed in content.
        DartsApi.getDartsNullable(IUnionHiidoSourceCore::class.java)?.addUnionEntry(content)
    }

    /**
     * sid and sbd must be numeric strings because they are parsed with toLong for the room lookup.
     * The stored sids are always "0" or a Long's text.
     */
    fun doReport(backType: Int, type: Int, channelType: Int, lastReportTime: Long, sessionId: String, sid: String, sbd: String, startTime: Long, totalSessid: String, reComeType: String, reToken: String) {
        val now = elapsedRealtimeSeconds()
        val map = hashMapOf<String, String>()
        val content = StatisContent()
        // The local copy lets the null check smart-cast for the calls below.
        val chnDo = chnDo
        if (chnDo != null && chnDo.isReportEnabled()) {
            MLog.info(TAG, "mVideoStatisticsData=$videoStatisticsData")
            // Video fields are added only when a hook exists and isReportEnabled is true. fs is
            // "0" for portrait and "1" for any other orientation.
            val fs = if (chnDo.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) "0" else "1"
            map["fs"] = fs // 播放流是否为横屏 0 不是，1是
            map["ra"] = videoStatisticsData.rate
            map["ra2"] = videoStatisticsData.rate2
            map["res"] = videoStatisticsData.resolution
            map["rs2"] = videoStatisticsData.resolution2
            map["sc"] = videoStatisticsData.second

            content.put("fs", fs) // 播放流是否为横屏 0 不是，1是
            content.put("ra", videoStatisticsData.rate)
            content.put("ra2", videoStatisticsData.rate2)
            content.put("res", videoStatisticsData.resolution)
            content.put("rs2", videoStatisticsData.resolution2)
            content.put("sc", videoStatisticsData.second)
        }
        // bd_nid passed below is the room's vid for this sid/sbd pair.
        val uid = MinLibBridgeCore.getUid().toString()
        fillReportContent(
            content,
            backType,
            channelType,
            now,
            map,
            sessionId,
            type,
            lastReportTime,
            uid,
            sid,
            sbd,
            startTime,
            totalSessid,
            reComeType,
            reToken,
            getRoomInfo(sid.toLong(), sbd.toLong()).vid
        )
        MLog.infoTagged(TAG, "doReport backType: %d, type: %d, statisContent: %s", backType, type, content)
        sendContent(content)
    }

    /**
     * Catches any Throwable from the SDK, so a failed send is logged and never reaches the session
     * logic. Content that is not a StatisContent is logged and dropped.
     */
    private fun sendContent(content: Any?) {
        try {
            if (content is StatisContent) {
                MLog.info(TAG, "sendNewChannelDo content:" + content.content)
                HiidoSDK.instance().reportStatisticContent(hiidoEventId, content)

            } else {
                MLog.error(TAG, "sendNewChannelDo: content error:$content")
            }
        } catch (e: Throwable) {
            MLog.error(TAG, "HiidoSDK sendNewChannelDo failed $e")
        }
    }

    /**
     * Replaces the hook used for entry type, tokens and video gating. The cached reToken is kept
     * until reset.
     */
    fun setChnDo(chnDo: IChnDo) {
        MLog.info(TAG, "setChnDo called with: chnDo = [$chnDo]")
        this.chnDo = chnDo
    }

}
