/*
 * Holds process-wide state for the current channel: sid, ssid, template id, entry source and an
 * account-changed flag. It also keeps per-room extra info and client room info, keyed by
 * "sid-ssid". A join state counter orders the calls: joinChannel moves it from 0 to 1,
 * joinChannelSuccess from 1 to 2 and leaveChannel back to 0, and calls out of that order are
 * ignored. Each step reports to the completion-rate statistic. Joins start an asynchronous query
 * of client room info, and its reply is kept only if that room is still current.
 */
package com.yy.minlib.ath.channel

import android.text.TextUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MiniMsgCollector
import com.yy.minlib.channel.auth.ClientRoomInfo
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.hiddo.BDEntHiidoReport
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.newchndo.NewChnDoReport
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicInteger

/**
 * 维护当前频道的 sid、ssid、templateId 及进频道附加信息
 */
internal object ChannelHelper {

    private const val TAG = "ChannelHelper"

    const val ENTRANCE = "entrance"
    const val LIVEROOM = "liveroom"
    const val YY_LIB = "yylib"

    const val MORE_PANEL_SUFFIX = "--more_panel"  // 更多面板
    const val LIVEROOM_SUFFIX = "--liveroom"  // 房间
    const val OVER_TO_NEXT_SUFFIX = "--over_to_next" // 播完进入下个视频
    const val PLANE_TICKET_SUFFIX = "--plane_ticket"
    const val QUICK_BACK_SUFFIX = "--quick_back"  //快速返回
    const val DATA_CARD_LIVE_HEAD_SUFFIX = "--data_card_live_head"  //视频资料卡
    const val REC_SLIDING_WINDOW_SUFFIX = "--rec_sliding_window"
    const val EXIT_RETAIN_LIVE_CARD_SUFFIX = "--exit_retain_live_card"  //退出房间挽留
    const val JUMP_OTHER_SUFFIX = "--jump_other"

    /**
     * Extra info per room key. Entries outlive a leave until channelCacheQueue trims them, so the
     * getters still answer for recently left rooms.
     */
    private val channelExtraInfoMap = mutableMapOf<String, HashMap<String, String>?>()
    /**
     * Room keys, newest first; each leaveChannel drops at most the entry at index 3.
     */
    private val channelCacheQueue = mutableListOf<String>()
    @Volatile
    private var sid = 0L
    @Volatile
    private var ssid = 0L
    @Volatile
    private var templateId: Long = 0L
    @Volatile
    private var currentSource = ""
    /**
     * The last entry source other than "--liveroom". It is not reset on leave, so
     * getSourceOrDefault can use it.
     */
    private var lastSource = ""

    @Volatile
    private var isAccountChanged = false
    @Volatile
    private var accountChangedState: Boolean? = null

    //直播间Source
    private var liveSourceList =
        "liveroom,more_panel,data_card_live_head,exit_retain_live_card,plane_ticket,rec_sliding_window,jump_other,immermore_followlist_livehead,immermore_rec_rec,immermore_yanzhi_rec,immermore_game_rec,immermore_life_rec,immermore_shopping_rec,immermore_news_rec,immermore_fun_rec,immermore_outdoors_rec,immermore_search_livehead,immermore_search_livecard,h5_top_live,h5_contribution_live,h5_week_star"

    //Feed流Source
    private var feedSourceList =
        "feed,follow_head,follow_58,shoubai_guanzhu_feed,tuwen_head,shipin_head,xiaoshiping_head,minivideo_immersion,recommendfeed"

    /**
     * 0 at start and after a leave, 1 after joinChannel, 2 after joinChannelSuccess.
     */
    private var joinState = AtomicInteger(0)

    @Volatile
    private var clientRoomInfoMap = mutableMapOf<String, ClientRoomInfo>()

    fun getCurrentExtraInfo() = channelExtraInfoMap[buildRoomKey(sid, ssid)]

    fun setAccountChangedState(isChanged: Boolean?) {
        accountChangedState = isChanged
    }

    fun getCurrentClientRoomInfo() = clientRoomInfoMap[buildRoomKey(sid, ssid)]

    /**
     * Whether the current room is live: it has a live id; null while its room info is unknown.
     */
    fun isLiveOn(): Boolean? = getCurrentClientRoomInfo()?.let { it.liveId.isNotEmpty() && it.liveId != "0" }

    fun getTemplateId() = templateId

    fun setLiveSourceList(sources: String) {
        this.liveSourceList = sources
    }

    fun getLiveSourceList() = liveSourceList

    fun setFeedSources(sources: String) {
        this.feedSourceList = sources
    }

    fun getFeedSources() = feedSourceList

    fun setSource(curSource: String) {
        MLog.info(TAG, "set source = $curSource")
        // Strips one leading "--": "--liveroom" becomes "liveroom" and "----x" becomes "--x".
        currentSource = if (curSource.startsWith("--")) {
            curSource.replaceFirst("--", "")
        } else {
            curSource
        }
    }

    fun getCurrentSource() = currentSource

    fun getSourceOrDefault() : String {
        // Falls back to "--jump_other" when no source is recorded or the source is just "--";
        // otherwise returns lastSource with its dashes kept.
        return if (TextUtils.isEmpty(lastSource) || "--" == lastSource) {
            JUMP_OTHER_SUFFIX
        } else {
            lastSource
        }
    }

    fun isAccountChanged() = isAccountChanged

    fun getAccountChangedState() = accountChangedState

    fun getEnterChannelSource(sid: Long, sssid: Long) : String? {
        var source : String? = getChannelExtraInfo(sid,sssid)?.get("ENTER_CHANNEL_SOURCE")
        // Missing, empty or bare "--" sources become "--jump_other". A source with four leading
        // dashes loses two, so "----feed" becomes "--feed".
        if (TextUtils.isEmpty(source) || "--" == source){
            source = JUMP_OTHER_SUFFIX
        } else {
            if (source!!.startsWith("----")) {
                source = source.removeRange(0, 2)
            }
        }
        return source
    }

    fun hasStreamInfo(sid: Long, ssid: Long): Boolean {
        return !getStreamInfo(sid, ssid).isNullOrBlank()
    }

    fun getStreamInfo(sid: Long, ssid: Long): String {
        return getChannelExtraInfo(sid, ssid)?.get("channel_stream_info")
            ?: ""
    }

    fun getClientRoomInfo(sid: Long, ssid: Long): ClientRoomInfo? {
        return clientRoomInfoMap[buildRoomKey(sid, ssid)]
    }

    fun getSid() = sid

    fun getSsid() = ssid

    fun getChannelExtraInfo(sid: Long, ssid: Long): HashMap<String, String>? {
        return channelExtraInfoMap[buildRoomKey(sid, ssid)]
    }

    fun isMixRoom(sid: Long, ssid: Long): Int {
        val value = getChannelExtraInfo(sid, ssid)?.get("channel_mix_room")
        // Only the exact string "1" counts; a missing key or any other value gives 0.
        if (value != null && value == "1") {
            return 1
        }
        return 0
    }

    fun isChannelFromSlide(sid: Long, ssid: Long): Int {
        val value = getChannelExtraInfo(sid, ssid)?.get("channel_from_slide")
        if (value != null && value == "1") {
            return 1
        }
        return 0
    }

    fun setAccountChanged(isAccountChanged: Boolean) {
        // True always overwrites accountChangedState, while false only fills it while it is null.
        // So false, then true, then false leaves it true until leaveChannel resets it to false.
        if (isAccountChanged) {
            accountChangedState = isAccountChanged
        } else if (accountChangedState == null) {
            accountChangedState = isAccountChanged
        }
        this.isAccountChanged = isAccountChanged
    }

    fun joinChannel(
        sid: Long,
        ssid: Long,
        templateId: String?,
        channelExtraInfo: HashMap<String, String>?,
        errLogFrom: String
    ) {
        val mixRoom = channelExtraInfo?.get("channel_mix_room")
        MLog.info(
            TAG, "joinChannel# $sid, $ssid, $templateId, $errLogFrom, " +
                    "source=${channelExtraInfo?.get("ENTER_CHANNEL_SOURCE")}," +
                    " isMix=${mixRoom}"
        )
        // Only the first join after a leave goes ahead. A second joinChannel before leaveChannel
        // is ignored, including its extra info.
        if (joinState.compareAndSet(0, 1)) {
            channelExtraInfo?.run {
                get("ENTER_CHANNEL_SOURCE")?.let {
                    // currentSource gets the source with its dashes stripped, while lastSource
                    // keeps them.
                    setSource(it)
                    setLastSource(channelExtraInfo, it)
                }
            }
            this.sid = sid
            this.ssid = ssid
            // An unparsable template id is swallowed and leaves the previous value, which is 0
            // after a leave.
            try {
                this.templateId = templateId?.toLong() ?: 0L
            } catch (e: Exception) {

            }
            val key = buildRoomKey(this.sid, this.ssid)
            channelExtraInfoMap[key] = channelExtraInfo
            // Moves the key to the front, so a rejoined room counts as newest and is not the next
            // to be trimmed.
            if (channelCacheQueue.contains(key)) {
                channelCacheQueue.remove(key)
            }
            channelCacheQueue.add(0, key)
            // Runs after the ids and extra info are stored, because reportChannelJoin reads them
            // from the fields and the map.
            reportChannelJoin(errLogFrom)
            NewChnDoReport.Holder.instance
                .onChannelInfoUpdate(mixRoom, this.sid, this.ssid)
            BDEntHiidoReport.report(sid,ssid,templateId)
        }
    }

    /**
     * 加入场服成功
     */
    fun joinChannelSuccessSimple(
        sid: Long,
        ssid: Long,
        templateId: String?,
        enableCache: Boolean,
        errLogFrom: String
    ) {
        joinChannelSuccess(sid, ssid, templateId, enableCache, null, errLogFrom)
    }

    fun joinChannelSuccess(
        sid: Long,
        ssid: Long,
        templateId: String?,
        enableCache: Boolean,
        cacheWarehouse: Int?,
        errLogFrom: String
    ) {
        MLog.info(
            TAG,
            "joinChannelSuccess# $sid, $ssid, $templateId, $enableCache ," +
                    "$cacheWarehouse, $errLogFrom"
        )
        if (joinState.compareAndSet(1, 2)) {
            // If the confirmed ids differ from the requested ones, the requested room's extra info
            // is copied under the confirmed key. The confirmed room becomes current and its client
            // room info is fetched again.
            if (isDifferentChannel(sid, ssid)) {
                MLog.info(TAG, "joinChannelSuccess# change sid、ssid、extend info")
                channelExtraInfoMap[buildRoomKey(sid, ssid)] =
                    channelExtraInfoMap[buildRoomKey(this.sid, this.ssid)]
                channelCacheQueue.add(0, buildRoomKey(sid, ssid))
                //房间号变化了才去更新
                this.sid = sid
                this.ssid = ssid
                queryClientRoomIdInfo(this.sid, this.ssid)
            }
            try {
                // A parse failure keeps the template id that joinChannel set.
                this.templateId = templateId?.toLong() ?: 0L
            } catch (e: Exception) {
            }
            reportJoinSuccess(enableCache, cacheWarehouse, errLogFrom)
        }
    }

    fun leaveChannel(
        sid: Long,
        ssid: Long,
        channelExtraInfo: Boolean,
        errLogFrom: String,
        isAccountChanged: Boolean = false
    ) {
        MLog.info(
            TAG,
            "leaveChannel# $sid, $ssid, $errLogFrom, $channelExtraInfo, $isAccountChanged"
        )

        // A leave caused by an account change skips this block and does not touch joinState, so
        // the ids and state stay. Otherwise the block runs only if a join was recorded, and it
        // resets the state to 0.
        if (!isAccountChanged && joinState.getAndSet(0) != 0) {
            // Reports before the ids are cleared, so the statistic gets the room being left.
            reportLeave(channelExtraInfo, errLogFrom, isAccountChanged)
            // With more than three keys, the key at index 3 is dropped together with its extra
            // info; five keys shrink to four.
            if (channelCacheQueue.size > 3) {
                try {
                    val key = channelCacheQueue.removeAt(3)
                    channelExtraInfoMap.remove(key)
                } catch (e: Exception) {
                    MLog.error(TAG, "remove cacheQueue error", e)
                }
            }
            this.sid = 0L
            this.ssid = 0L
            this.templateId = 0L
            accountChangedState = false
        }

        if (isAccountChanged) {
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
                ?.customizeTagInfo("accountChanged", "")
        }
    }

    fun updateTemplateId(sid: Long, ssid: Long, templateId: Long) {
        // Only sid is compared, so a matching sid updates the template id whatever the ssid is.
        if (this.sid == sid) {
            MLog.info(TAG, "updateTemplateId# oldTpl=${this.templateId}, newTpl=$templateId")
            this.templateId = templateId
        }
    }

    private fun isDifferentChannel(sid: Long, ssid: Long): Boolean {
        return sid != this.sid || ssid != this.ssid
    }

    private fun buildRoomKey(sid: Long, ssid: Long): String {
        return "$sid-$ssid"
    }

    private fun setLastSource(channelExtraInfo: HashMap<String, String>, source: String) {
        if (source != LIVEROOM_SUFFIX) {
            this.lastSource = source
        }
    }

    private fun reportChannelJoin(errLogFrom: String) {
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.joinExistChannel(
            sid,
            ssid,
            templateId.toString(),
            errLogFrom,
            getChannelExtraInfo(sid, ssid)
        )
        queryClientRoomIdInfo(sid, ssid)
    }

    private fun queryClientRoomIdInfo(sid: Long, ssid: Long) {
        // Clearing first makes isLiveOn and getClientRoomInfo return null until the reply arrives.
        removeClientRoomInfo(sid, ssid)
        //获取liveid & roomid & vid
        HttpChannelProcessor.queryClientRoomInfo(sid, ssid) {
            // The reply may arrive after a leave or another join; a reply for ids that are no
            // longer current is dropped.
            if (sid == getSid() && ssid == getSsid()) {
                synchronized(clientRoomInfoMap) {
                    // A reply whose liveId, roomId and vid are all blank is stored as all-"0"
                    // values, which isLiveOn reads as not live.
                    if (it.liveId.isNullOrBlank() && it.roomId.isNullOrBlank() && it.vid.isNullOrBlank()) {
                        clientRoomInfoMap[buildRoomKey(sid, ssid)] = ClientRoomInfo("0", "0", "0", "0", "0")
                    } else {
                        clientRoomInfoMap[buildRoomKey(sid, ssid)] = it
                    }
                }
            } else {
                MLog.info(TAG, "queryClientRoomIdInfo# current sid is out date")
            }
        }
    }

    private fun removeClientRoomInfo(sid: Long, ssid: Long) {
        synchronized(clientRoomInfoMap) {
            clientRoomInfoMap.remove(buildRoomKey(sid, ssid))
        }
    }

    private fun reportJoinSuccess(enableCache: Boolean, cacheWarehouse: Int?, errLogFrom: String) {
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java).joinChannelEnd(
            sid,
            ssid,
            templateId.toString(),
            enableCache,
            cacheWarehouse,
            errLogFrom
        )
    }

    private fun reportLeave(channelExtraInfo: Boolean, errLogFrom: String, isAccountChanged: Boolean) {
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
            ?.leaveRoom(sid, ssid, channelExtraInfo, errLogFrom)
        MiniMsgCollector.clearMsgs()
    }
}
