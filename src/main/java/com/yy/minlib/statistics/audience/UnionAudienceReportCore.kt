/*
 * Turns room events into JSON statistics and hands them to the YY2UnionStatisticAction bridge API.
 * It keeps two playtime flows, normal and float-window, chosen by float_type, plus one stay-time
 * flow, all as opaque handles. The three-argument beginFlow opens a playtime flow, and each
 * heartbeat closes the current playtime and stay flows and opens new ones. The three-argument
 * endFlow closes a playtime flow, and reset closes the stay flow. One-shot click and read events
 * (message, follow, share, gift, enter channel, custom) send their payloads with shared fields
 * from addBaseFields and fillFlowFields. Missing, unconsumed or over-long flows are sent as time
 * errors through HiddoStat.
 */
package com.yy.minlib.statistics.audience

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.auth.ClientRoomInfo
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.hiddo.HiddoStat
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionNotifyAction
import com.yy.mobile.internal.yy2union.YY2UnionSourceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import com.yy.mobile.util.Log
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import java.util.Date
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

class UnionAudienceReportCore : IUnionAudienceReport {
    /**
     * Stay-time flow handle. It is opened by the no-argument endFlow and by each heartbeat, and
     * ended by heartbeats and by reset.
     */
    private var stayFlow: Any? = null
    /**
     * Normal playtime flow handle; null when no flow is open. createFlow sends code 100 if it is
     * still set when a new flow starts.
     */
    private var channelFlow: Any? = null
    private var floatWindowChannelFlow: Any? = null
    /**
     * Uid of the last follow event actually sent. Together with lastSubscribeTime it suppresses a
     * repeat within subscribeIntervalMs.
     */
    var anchorUid: Long = 0
    /**
     * Key left out of the extLog copy that goes into union_mtr_info for 1559 events.
     */
    private val excludeKey = "sid_shiyan"

    val defaultHeartbeat = 12
    val subscribeIntervalMs = 1000

    /**
     * Starts at construction time, so a follow for uid 0 (the anchorUid default) within one second
     * of construction is suppressed.
     */
    var lastSubscribeTime = Date().time
    /**
     * Message text for the next msg_send event. It is set through setAppKey and cleared after each
     * send.
     */
    var fastkeyMsg: String = ""
    var heartbeat = defaultHeartbeat
    private var source: String = ""

    private val TAG = "UnionAudienceReportCore"

    /**
     * msgType starts as manual and returns to manual after each message send. subscribeType starts
     * as other and returns to it after each follow that is sent.
     */
    override var msgType: MsgType? = MsgType.MSG_TYPE_MANUAL
        private set
    override var subscribeType: SubscribeType? = SubscribeType.SUBSCRIBE_OTHER
        private set

    override fun setMsgType(msgType: MsgType?) {
        this.msgType = msgType
    }

    override fun setSubscribeType(type: SubscribeType?) {
        subscribeType = type
    }

    /**
     * Start times in milliseconds of the two playtime flows; -1 means reportFlowDuration has
     * already read that duration.
     */
    private var channelStartTime = -1L
    private var floatWindowStartTime = -1L

    // Float-window playback is flagged by float_type == "1"
    private fun isFloatWindow(params: Map<String, String>?) =
        params?.get("float_type") == "1"

    /**
     * Returns the vid of the cached room info, or an empty string when none is cached.
     */
    override fun getSessionId(): String = HttpChannelProcessor.currentRoomInfo?.vid ?: ""

    /**
     * Closes only the stay-time flow, using room info for the current AthChannel IDs or the
     * all-"0" fallback; playtime flows stay open.
     */
    override fun reset() {
        MLog.info(TAG, "endStayFlow")
        endStayFlowReport(AthChannel.sid.getRoomInfo(AthChannel.ssid))
        stayFlow = null
    }

    /**
     * Only clears HttpChannelProcessor's cached room info; no flow is closed here.
     */
    override fun leaveChannel() {
        HttpChannelProcessor.clearCurrentRoomInfo()
    }

    /**
     * Forwards to the notify bridge; when no implementation is registered, only the log line
     * remains.
     */
    override fun notifyEvent(event: Int, data: String?) {
        MLog.info(TAG, "notifyEvent, event:$event,data:$data")
        InternalApiBridge.getApi(YY2UnionNotifyAction::class.java)?.notifyEvent(event, data)
    }

    /**
     * Returns the flow for the slot float_type picks. First it runs checkFlowNull, which also
     * reads and resets that slot's start time, so every call consumes the duration, even one that
     * finds a null flow.
     */
    private fun selectFlow(params: Map<String, String>?) =
        isFloatWindow(params).let { isFloatWindow ->
            checkFlowNull(isFloatWindow)
            if (isFloatWindow) {
                floatWindowChannelFlow
            } else {
                channelFlow
            }
        }

    /**
     * Opens a new playtime flow under 1559 in the slot chosen by float_type, after sending code
     * 100 or 101 if that slot was not cleared; the old handle is overwritten without being ended.
     */
    private fun createFlow(params: Map<String, String>?) {
        val isFw = isFloatWindow(params)
        checkFlowConsumed(isFw)
        if (isFw) {
            // apply is called without a safe call, so the start time is recorded and logged even
            // when the bridge API is missing and the stored flow is null.
            floatWindowChannelFlow =
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1559")
                    .apply {
                        floatWindowStartTime = System.currentTimeMillis()
                        MLog.info(TAG, "beginFlow create floatWindowChannelFlow ${this?.hashCode()}")
                    }
        } else {
            channelFlow =
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1559")
                    .apply {
                        channelStartTime = System.currentTimeMillis()
                        MLog.info(TAG, "beginFlow create channelFlow ${this?.hashCode()}")
                    }
        }
    }

    /**
     * Computes elapsed milliseconds from the slot's start time and resets that start time to -1.
     * Inside apply the receiver is the old value, so the subtraction uses the time read before the
     * reset. Example: start 1,000 and now 190,000 give 189,000, above the 185,000 limit, so code
     * 300 (301 for the float window) is sent with that duration. If the start is already -1, the
     * duration is now + 1, which exceeds the limit.
     */
    private fun reportFlowDuration(isFloatWindow: Boolean) {
        val current = System.currentTimeMillis()
        val duration = when (isFloatWindow) {
            true ->
                current - floatWindowStartTime.apply { floatWindowStartTime = -1 }
            else ->
                current - channelStartTime.apply { channelStartTime = -1 }
        }
        MLog.info(TAG, "flow duration $duration s")
        // Flows lasting longer than 185 s are reported as errors
        if (duration > 180 * 1000 + 5 * 1000) {
            when (isFloatWindow) {
                true ->
                    HiddoStat.sendTimeError(
                        buildErrorJson(
                            "heartbeat floatWindowChannelFlow is larger than require startTime",
                            301,
                            duration
                        )
                    )
                else ->
                    HiddoStat.sendTimeError(
                        buildErrorJson(
                            "heartbeat channelFlow is larger than require startTime",
                            300,
                            duration
                        )
                    )
            }
        }
    }


    /**
     * Sends a click event with value msg_send under 1395 for the current channel. loc and status
     * come from msgType: fastkey gives loc fastkey and status in, barrage and manual set only loc,
     * and null leaves both empty. The message state is reset only after the send inside the
     * room-info callback.
     */
    override fun beginFlow() {
        MLog.info(TAG, "sendMsg")
        // The try covers the getClientRoomInfo call; exceptions from the callback are caught only
        // if the callback runs before that call returns.
        try {
            val topSid = AthChannel.sid
            val subSid = AthChannel.ssid
            HttpChannelProcessor.getClientRoomInfo(
                topSid, subSid
            ) {
                val jsonObject = JSONObject()

                addBaseFields(jsonObject, null)
                jsonObject.put("type", "click")
                jsonObject.put("value", "msg_send")

                val extValue = JSONObject()

                extValue.put("vid", it.vid)

                var locTag = ""
                var statusTag = ""
                when (msgType) {
                    null -> {}
                    MsgType.MSG_TYPE_FASTKEY -> {
                        locTag = "fastkey"
                        statusTag = "in"
                    }
                    MsgType.MSG_TYPE_BARRAGE -> {
                        locTag = "barrage"
                    }
                    MsgType.MSG_TYPE_MANUAL -> {
                        locTag = "manual"
                    }
                }
                extValue.put("loc", locTag)
                extValue.put("subpage", "")
                extValue.put("p1", "")
                extValue.put("status", statusTag)
                extValue.put("msg", fastkeyMsg)

                fillFlowFields("1395", extValue, it, topSid, subSid)
                jsonObject.put("ext", extValue)
                MLog.info(TAG, "sendMsg json data : $jsonObject")
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                    ?.onEvent("1395", jsonObject)
                // Sets msgType back to manual, heartbeat to its default and the message text to
                // empty, so a set message applies to one send only.
                resetMsgState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, "sendMsg json data failure with exception $e")
        }
    }

    private fun resetMsgState() {
        msgType = MsgType.MSG_TYPE_MANUAL
        heartbeat = defaultHeartbeat
        fastkeyMsg = ""
    }

    /**
     * Stores the text that the next msg_send event puts in its msg field.
     */
    override fun setAppKey(fastkeyMsg: String) {
        MLog.info(TAG, "setSendMsg  $fastkeyMsg")
        this.fastkeyMsg = fastkeyMsg
    }

    /**
     * Sends a follow click event under 1395. Its loc comes from subscribeType; null or unlisted
     * types map to other. The uid is used only to suppress repeats: uid 5 sent at t and again at t
     * + 400 ms is skipped, while uid 6 at t + 400 ms is sent.
     */
    override fun setUserId(uid: Long) {
        MLog.info(TAG, "begin subscribe")
        try {
            val topSid = AthChannel.sid
            val subSid = AthChannel.ssid
            HttpChannelProcessor.getClientRoomInfo(
                topSid, subSid
            ) {
                val jsonObject = JSONObject()
                addBaseFields(jsonObject, null)
                jsonObject.put("type", "click")
                jsonObject.put("value", "follow")
                val extValue = JSONObject()

                MLog.info(TAG, "subscribeType : $subscribeType")
                val subscribeTypeStr = when (subscribeType) {
                    SubscribeType.SUBSCRIBE_LEFT_HEAD -> {
                        "lefthead"
                    }
                    SubscribeType.SUBSCRIBE_AUTHOR_FLOAT -> {
                        "authorfloat"
                    }
                    SubscribeType.SUBSCRIBE_LEAVE_GUIDE -> {
                        "leaveguide"
                    }
                    SubscribeType.SUBSCRIBE_BARGUIDE -> {
                        "barguide"
                    }
                    else -> {
                        "other"
                    }
                }

                extValue.put("vid", it.vid)
                extValue.put("loc", subscribeTypeStr)
                extValue.put("subpage", "")
                extValue.put("p1", "")
                extValue.put("status", "")

                fillFlowFields("1395", extValue, it, topSid, subSid)
                jsonObject.put("ext", extValue)
                MLog.info(TAG, "subscribe json data : $jsonObject")

                // abs keeps the window symmetric if the clock moves backwards. A skipped send
                // leaves subscribeType and lastSubscribeTime unchanged.
                if (abs(lastSubscribeTime - Date().time) < subscribeIntervalMs && uid == anchorUid) {
                    MLog.info(TAG, "do not send subscribe")
                } else {
                    recordSubscribe(uid)
                    InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                        ?.onEvent("1395", jsonObject)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, "subscribe json data failure with exception $e")
        }
    }

    /**
     * Runs only when the event is sent: it records uid and time and sets subscribeType back to
     * other for the next follow.
     */
    private fun recordSubscribe(uid: Long) {
        anchorUid = uid
        subscribeType = SubscribeType.SUBSCRIBE_OTHER
        lastSubscribeTime = Date().time
    }

    /**
     * Updates the session order first, then sends the enter-channel event. It sends at once when
     * the cached room info has non-blank liveId, roomId and vid; otherwise it sends after querying
     * room info for sid and ssid.
     */
    override fun setChannel(sid: Long, ssid: Long) {
        DartsApi.getDartsNullable(ISessionDiversity::class.java)
            ?.updateSessionOrder()
        val clientRoomInfo = HttpChannelProcessor.currentRoomInfo
        if (clientRoomInfo?.liveId.isNullOrBlank()
            || clientRoomInfo?.roomId.isNullOrBlank()
            || clientRoomInfo?.vid.isNullOrBlank()
        ) {
            HttpChannelProcessor.queryClientRoomInfo(
                sid, ssid
            ) {
                sendEnterChannel(sid, ssid, it)
            }
        } else {
            // This branch is reached only when all blank checks passed, and isNullOrBlank is true
            // for null, so clientRoomInfo is non-null here.
            sendEnterChannel(sid, ssid, clientRoomInfo!!)
        }
    }

    /**
     * If the visible activity is neither of the two listed activity classes, this sends error 400
     * with the activity name and ts 0, then starts ChnDoReport's background statistic.
     */
    private fun reportVisibleActivity() {
        val activityName = YYActivityManager.INSTANCE.visibleActivityName
        if (activityName != "com.unity3d.player.XRMainActivity" && activityName != "com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity") {
            HiddoStat.sendTimeError(
                buildErrorJson(
                    activityName,
                    400,
                    0
                )
            )
            ChnDoReport.Holder.report.startBackgroundStatistic()
        }
    }

    /**
     * Sends error 201 or 200 when the chosen slot is null, then runs reportFlowDuration for that
     * slot in both cases.
     */
    private fun checkFlowNull(isFloatWindow: Boolean) {
        if (isFloatWindow && floatWindowChannelFlow == null) {
            HiddoStat.sendTimeError(
                buildErrorJson(
                    "floatWindowChannelFlow is null!",
                    201,
                    0
                )
            )
        } else if (!isFloatWindow && channelFlow == null) {
            HiddoStat.sendTimeError(
                buildErrorJson(
                    "channelFlow is null!",
                    200,
                    0
                )
            )
        }
        reportFlowDuration(isFloatWindow)
    }

    /**
     * Clears only the slot float_type selects; the other slot keeps its flow.
     */
    private fun clearFlow(params: Map<String, String>?) {
        if (isFloatWindow(params)) {
            floatWindowChannelFlow = null
        } else {
            channelFlow = null
        }
    }

    private fun checkFlowConsumed(isFloatWindow: Boolean) {
        if (!isFloatWindow && channelFlow != null) {
            HiddoStat.sendTimeError(
                buildErrorJson(
                    "channelFlow is not consumed!",
                    100,
                    0
                )
            )
        } else if (isFloatWindow && floatWindowChannelFlow != null) {
            HiddoStat.sendTimeError(
                buildErrorJson(
                    "floatWindowChannelFlow is not consumed!",
                    101,
                    0
                )
            )
        }
    }

    /**
     * Opens a playtime flow for the slot params select; its event is sent later, when a heartbeat
     * or endFlow closes it.
     */
    override fun beginFlow(sid: Long, ssid: Long, params: Map<String, String>?) {
        MLog.info(TAG, "beginFlow")
        createFlow(params)
    }

    /**
     * Opens a stay-time flow under 1397 and stores it, replacing any earlier handle without ending
     * it.
     */
    override fun endFlow() {
        stayFlow =
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.beginFlow("1397")
        MLog.info(TAG, "beginStayFlow create stayFlow ${stayFlow?.hashCode()}")
    }

    /**
     * Looks up room info for this top channel ID and ssid. If none is found, it falls back to an
     * object whose five fields are all "0" so reports can still be built.
     */
    private fun Long.getRoomInfo(ssid: Long): ClientRoomInfo =
        ChannelHelper.getClientRoomInfo(this, ssid)
            ?: ClientRoomInfo(
                "0",
                "0",
                "0",
                "0",
                "0"
            )

    override fun endFlow(sid: Long, ssid: Long, params: Map<String, String>?) {
        endFlowReport(sid.getRoomInfo(ssid), sid, ssid, params)
    }

    /**
     * Parses the channel's extLog JSON string and returns the string at key. Missing extra info, a
     * blank extLog, bad JSON or a missing key all yield an empty string.
     */
    private fun getExtLogValue(topSid: Long, subSid: Long, key: String): String {
        ChannelHelper.getChannelExtraInfo(topSid, subSid)?.let { channelExtraInfo ->
            channelExtraInfo["extLog"]?.takeIf { it.isNotBlank() }
                ?.let {
                    try {
                        return@getExtLogValue JSONObject(it).getString(key)
                    } catch (e: Exception) {
                        //no-op
                    }
                }
        }
        return ""
    }

    /**
     * Sends a shareto click event under 1395 for the current channel; unlike the three-argument
     * form, it opens and closes no flow.
     */
    override fun doHeatBeatFlow() {
        MLog.info(TAG, "shareSuccess")
        try {
            val topSid = AthChannel.sid
            val subSid = AthChannel.ssid
            HttpChannelProcessor.getClientRoomInfo(
                topSid, subSid
            ) {
                val statisticJson = JSONObject().apply {
                    addBaseFields(this, null)
                    put("type", "click")
                    put("value", "shareto")
                    val extValue = JSONObject().apply {
                        put("loc", "")
                        put("subpage", "")
                        put("p1", "")
                        put("status", "")
                    }
                    fillFlowFields("1395", extValue, it, topSid, subSid)
                    put("ext", extValue)
                }
                MLog.info(TAG, "shareSuccess json data : $statisticJson")
                val eventId = "1395"
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                    ?.onEvent(eventId, statisticJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, "shareSuccess json data failure")
        }
    }

    /**
     * ts carries the flow duration from reportFlowDuration and 0 from every other caller.
     */
    private fun buildErrorJson(msg: String, errorCode: Int, ts: Long): JSONObject = JSONObject().apply {
        put("msg", msg)
        put("ts", ts)
        put("errorCode", errorCode)
    }

    /**
     * Returns the parsed extLog object for this top channel ID and ssid. When extLog is absent,
     * blank or invalid, it returns a new empty object; parse errors are logged.
     */
    private fun Long.getEntireExtLog(ssid: Long): JSONObject {
        ChannelHelper.getChannelExtraInfo(this, ssid)?.let { channelExtraInfo ->
            channelExtraInfo["extLog"]?.takeIf { it.isNotBlank() }?.let {
                try {
                    return@getEntireExtLog JSONObject(it).also { json ->
                        MLog.info(TAG, "[getEntireExtLog]: $json")
                    }
                } catch (e: Exception) {
                    MLog.error(TAG, "[getEntireExtLog] occurs exception: ${Log.getStackTraceString(e)}")
                }
            }
        }
        return JSONObject()
    }

    /**
     * Closes the selected playtime flow with a playtime notice. The sends sit in finally, so after
     * a JSON error part way through, the partly built payload is still attached and the flow
     * ended. The slot is cleared afterwards in every case, even when it was already null.
     */
    private fun endFlowReport(roomInfo: ClientRoomInfo, sid: Long, ssid: Long, params: Map<String, String>?) {
        val currentFlow = selectFlow(params)
        currentFlow?.run {
            MLog.info(TAG, "endFlow send flow ${this.hashCode()}")
            val statisticJson = JSONObject()
            try {
                addBaseFields(statisticJson, params)
                statisticJson.put("type", "notice")
                statisticJson.put("value", "playtime")
                val extValue = JSONObject()
                val eventId = "1559"
                fillFlowFields(eventId, extValue, roomInfo, sid, ssid, params)
                statisticJson.put("ext", extValue)
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.info(TAG, "endFlow json data failure")
            } finally {
                MLog.info(TAG, "endFlow json data : $statisticJson")

                // This check only logs; with no implementation, the calls below do nothing.
                if (InternalApiBridge.getApi(YY2UnionStatisticAction::class.java) == null) {
                    MLog.error(TAG, "YY2UnionStatisticAction impl is null")
                }
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                    ?.flowSetValueWithDuration(currentFlow, statisticJson.toString())
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                    ?.flowEnd(currentFlow)
                // The same payload also goes to FixDiffReport under 1559.
                FixDiffReport().reportDiffData(1559, statisticJson.toString())
            }
        }
        clearFlow(params)
    }

    /**
     * A heartbeat rolls both flows over, then checks which activity is visible.
     */
    override fun doHeatBeatFlow(sid: Long, ssid: Long, params: Map<String, String>?) {
        MLog.info(TAG, "doHeatBeatFlow")
        heartbeatSend(
            sid.getRoomInfo(ssid),
            sid,
            ssid,
            params
        )
        reportVisibleActivity()
    }

    /**
     * Sends a gift click event under 1395 for the current channel. giftType 0 maps to
     * freegift_send, 1 to paygift_send and anything else to errorType. The other arguments fill
     * gift_id, gift_value, gift_num and gift_name.
     */
    override fun reportCustomEvent(giftType: Int, giftId: Int, price: String, giftNum: Long, giftName: String) {
        MLog.infoTagged(TAG, "sendGift do giftType:%d", giftType)
        try {
            val topSid = AthChannel.sid
            val subSid = AthChannel.ssid
            HttpChannelProcessor.getClientRoomInfo(
                topSid, subSid
            ) {
                val statisticJson = JSONObject().apply {
                    addBaseFields(this, null)
                    put("from", "yy_live")
                    put("type", "click")
                    put(
                        "value", when (giftType) {
                            0 -> "freegift_send"
                            1 -> "paygift_send"
                            else -> "errorType"
                        }
                    )
                    val extValue = JSONObject().apply {
                        put("vid", it.vid)
                        put("loc", "")
                        put("subpage", "")
                        put("p1", "")
                        put("status", "")
                        put("gift_id", giftId)
                        put("gift_value", price)
                        put("gift_num", giftNum)
                        put("gift_name", giftName)
                    }
                    fillFlowFields("1395", extValue, it, topSid, subSid)
                    put("ext", extValue)
                }
                MLog.info(TAG, "sendGift json data : $statisticJson")
                val eventId = "1395"
                InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                    ?.onEvent(eventId, statisticJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, "sendGift json data failure with exception $e")
        }
    }

    /**
     * contentMap entries go in first, so addBaseFields then overwrites any from, page or source
     * key. params go into ext, and fillFlowFields overwrites any key it also sets, except pos,
     * which it sets only when absent. page is always liveroom here, and with no bridge API the
     * event is dropped with an error log.
     */
    override fun onEvent(eventId: String, contentMap: MutableMap<String, String>, params: Map<String, String>?) {
        val topSid = AthChannel.sid
        val subSid = AthChannel.ssid
        HttpChannelProcessor.getClientRoomInfo(
            topSid, subSid
        ) { roomInfo ->
            val api = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
            if (api != null) {
                val statisticJson = JSONObject().apply {
                    contentMap.forEach {
                        put(it.key, it.value)
                    }
                    addBaseFields(this, null)
                    val extValue = JSONObject().apply {
                        params?.forEach { entry ->
                            put(entry.key, entry.value)
                        }
                    }
                    fillFlowFields(eventId, extValue, roomInfo, topSid, subSid)
                    put("ext", extValue)
                }
                MLog.info(TAG, "onEvent: $eventId, params: $statisticJson")
                api.onEvent(eventId, statisticJson)
            } else {
                MLog.error(TAG, "YY2UnionStatisticAction don't exist implementation.")
            }
        }
    }

    /**
     * Closes the selected playtime flow with the same payload as endFlowReport, clears the slot
     * and opens a new flow, so playtime is sent in segments between heartbeats. Clearing before
     * createFlow keeps checkFlowConsumed from reporting. It then ends any stay flow, built with
     * AthChannel IDs rather than sid and ssid, and opens a fresh stay flow.
     */
    private fun heartbeatSend(roomInfo: ClientRoomInfo, sid: Long, ssid: Long, params: Map<String, String>?) {
        selectFlow(params)?.run {
            MLog.info(TAG, "doHeatBeatFlow send flow ${this.hashCode()}")
            val statisticJson = JSONObject()
            try {
                addBaseFields(statisticJson, params)
                statisticJson.put("type", "notice")
                statisticJson.put("value", "playtime")
                val extValue = JSONObject()
                val eventId = "1559"
                fillFlowFields(eventId, extValue, roomInfo, sid, ssid, params)
                statisticJson.put("ext", extValue)
                MLog.info(TAG, "doHeatBeatFlow-endFlow json data : $statisticJson")
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.info(TAG, "doHeatBeatFlow-endFlow json data failure")
            }

            // These sends are outside the try, yet they still run after a JSON failure because the
            // catch only logs.
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowSetValueWithDuration(this, statisticJson.toString())
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowEnd(this)
            FixDiffReport().reportDiffData(1559, statisticJson.toString())
        }
        clearFlow(params)
        createFlow(params)
        stayFlow?.run {
            val statisticJson = JSONObject()
            try {
                addBaseFields(statisticJson, null)
                statisticJson.put("type", "notice")
                statisticJson.put("value", "staytime")
                val extValue = JSONObject()
                val eventId = "1397"
                fillFlowFields(
                    eventId,
                    extValue,
                    roomInfo,
                    AthChannel.sid,
                    AthChannel.ssid
                )
                statisticJson.put("ext", extValue)
                MLog.info(TAG, "doHeatBeatFlow-endStayFlow json data : $statisticJson")
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.info(TAG, "doHeatBeatFlow-endStayFlow json data failure")
            }
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowSetValueWithDuration(this, statisticJson.toString())
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowEnd(this)
            FixDiffReport().reportDiffData(1397, statisticJson.toString())
        }

        stayFlow = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
            ?.beginFlow("1397")
        MLog.info(TAG, "doHeatBeatFlow stayFlow ${stayFlow?.hashCode()}")
    }

    /**
     * Returns the object stored at key in extLog, or an empty object when the key is absent or its
     * value is not an object.
     */
    private fun Long.getExtJsonObjectByKey(
        sid: Long,
        key: String
    ): JSONObject {
        try {
            getEntireExtLog(sid).optJSONObject(key)?.let {
                return@getExtJsonObjectByKey it
            }
        } catch (e: Exception) {
            MLog.error(TAG, "[getExtJsonObjectByKey] occurs exception: ${Log.getStackTraceString(e)}")
        }
        return JSONObject()
    }

    /**
     * Sends and ends the stay flow with a staytime notice if one exists; stayFlow is not cleared
     * here, reset does that.
     */
    private fun endStayFlowReport(roomInfo: ClientRoomInfo) {
        stayFlow?.run {
            val statisticJson = JSONObject()
            try {
                addBaseFields(statisticJson, null)
                statisticJson.put("type", "notice")
                statisticJson.put("value", "staytime")
                val extValue = JSONObject()
                val eventId = "1397"
                fillFlowFields(
                    eventId,
                    extValue,
                    roomInfo,
                    AthChannel.sid,
                    AthChannel.ssid
                )
                statisticJson.put("ext", extValue)
                MLog.info(TAG, "endStayFlow json data : $statisticJson")
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.info(TAG, "endStayFlow json data failure")
            }
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowSetValueWithDuration(this, statisticJson.toString())
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.flowEnd(this)
            FixDiffReport().reportDiffData(1397, statisticJson.toString())
        }
    }

    /**
     * Sends a read event under 1391 and the same payload to FixDiffReport. Everything is inside
     * the try, so a failure while building the JSON sends nothing.
     */
    private fun sendEnterChannel(
        sid: Long,
        ssid: Long,
        roomInfo: ClientRoomInfo
    ) {
        MLog.info(TAG, "roomInfo = $roomInfo")
        val statisticJson = JSONObject()
        try {
            addBaseFields(statisticJson, null)
            statisticJson.put("type", "read")
            statisticJson.put("value", "")
            val extValue = JSONObject()
            extValue.put("loc", "")
            extValue.put("subpage", "")
            extValue.put("p1", "")
            extValue.put("status", "")
            fillFlowFields("1391", extValue, roomInfo, sid, ssid)
            statisticJson.put("ext", extValue)
            MLog.info(TAG, "enterChannel json data : $statisticJson")
            val eventId = "1391"
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)
                ?.onEvent(eventId, statisticJson)
            FixDiffReport().reportDiffData(1391, statisticJson.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, "enterChannel json data failure")
        }
    }

    /**
     * page is window for a float-window call and liveroom otherwise, including when params is
     * null.
     */
    private fun addBaseFields(statisticJson: JSONObject, params: Map<String, String>?) {
        statisticJson.put("from", "yy_live")
        if (isFloatWindow(params)) {
            statisticJson.put("page", "window")
        } else {
            statisticJson.put("page", "liveroom")
        }
        statisticJson.put("source", resolveSource())
    }

    // The source is fetched once and cached until it is non-empty
    private fun resolveSource(): String {
        // An empty result is not kept, so the bridge is asked again on the next call.
        if (source.isEmpty()) {
            source = InternalApiBridge.getApi(YY2UnionSourceInfoAction::class.java)
                ?.sourceInfo?.source ?: ""
        }
        return source
    }

    /**
     * Adds the fields shared by all events to extValue, reading channel data for sid and ssid, and
     * finally passes extValue to ISessionDiversity when one exists. Existing keys are overwritten,
     * except pos, which gets 0 only when absent.
     */
    private fun fillFlowFields(
        eventId: String,
        extValue: JSONObject,
        roomInfo: ClientRoomInfo,
        sid: Long,
        ssid: Long,
        params: Map<String, String>? = null
    ) {
        val pageInfo = getExtLogValue(sid, ssid, "page")
        val mixRoom = ChannelHelper.isMixRoom(sid, ssid)

        extValue.put("live_id", roomInfo.liveId)
        extValue.put("id", "live_${roomInfo.vid}")
        extValue.put("room_id", roomInfo.roomId)
        extValue.put("vid", roomInfo.vid)
        extValue.put("entry", ChannelHelper.getEnterChannelSource(sid, ssid))
        extValue.put(
            "hdid",
            HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
        )
        extValue.put("livesdk", UnionVersion.version)
        if (!extValue.has("pos")) {
            extValue.put("pos", 0)
        }
        extValue.put("isMix", mixRoom)
        extValue.put("obj_page", pageInfo)
        extValue.put("first_jump_source", ChannelHelper.getCurrentSource())
        extValue.put("yysid", sid)
        extValue.put("yyssid", ssid)
        extValue.put("author_id", roomInfo.anchorId)
        extValue.put("tpl_id", roomInfo.tplId)
        extValue.put("slide", ChannelHelper.isChannelFromSlide(sid, ssid))
        extValue.put("entry_src", ChannelHelper.getSourceOrDefault())
        // With org.json, put with a null value removes the key, so a missing tdr, dr, tsed or sed
        // entry is simply left out. sed is stored as sessid.
        if (eventId == "1559") {
            if (params != null) {
                extValue.put("tdr", params["tdr"])
                extValue.put("dr", params["dr"])
                extValue.put("tsed", params["tsed"])
                extValue.put("sessid", params["sed"])
            }
            extValue.put("union_mtr_info", sid.excludeExtJsonObjectByKey(ssid, excludeKey))
        }
        val grExt = JSONObject()
        // gr_ext is always included; live_ext is added only for 1395 and 1559.
        grExt.put("gr_ext", sid.getExtJsonObjectByKey(ssid, "gr_ext"))
        if (eventId == "1395" || eventId == "1559") {
            grExt.put("live_ext", sid.getExtJsonObjectByKey(ssid, "live_ext"))
        }
        // For 4798 the ext object is wrapped in a one-element item array with id and pos. pos is
        // read back as a string, so the default 0 becomes "0".
        if (eventId == "4798") {
            val itemArr = JSONArray()
            val itemObj = JSONObject()
            itemObj.put("id", "live_${roomInfo.vid}")
            itemObj.put("ext", grExt)
            itemObj.put("pos", extValue.optString("pos", "0"))
            itemArr.put(itemObj)
            extValue.put("item", itemArr)
        } else {
            extValue.put("ext", grExt)
        }
        DartsApi.getDartsNullable(ISessionDiversity::class.java)
            ?.reportEvent(eventId, extValue)
    }

    /**
     * Copies the top-level entries of extLog, except key, into a new object, putting nested values
     * as they are. Without an extLog it returns an empty object.
     */
    private fun Long.excludeExtJsonObjectByKey(
        ssid: Long,
        key: String
    ): JSONObject {
        val joName = JSONObject()
        try {
            getEntireExtLog(ssid).let { joExtLog ->
                val itForeExtLog = joExtLog.keys()
                while (itForeExtLog.hasNext()) {
                    val keyForeExtLog = itForeExtLog.next()
                    if (key != keyForeExtLog) {
                        joName.put(keyForeExtLog, joExtLog.opt(keyForeExtLog))
                    }
                }
            }
        } catch (e: Exception) {
            MLog.error(TAG, "[excludeExtJsonObjectByKey] occurs exception: ${Log.getStackTraceString(e)}")
        }
        return joName
    }
}

/**
 * 心跳包上报时间间隔
 */
const val heartbeatIntervalMs: Long = 185000
