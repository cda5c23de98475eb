/*
 * Keeps the current channel (top and sub channel ids, anchor uid, template id) and publishes its
 * business data through ObservableData holders. requestBizInfo is the entry point: on a channel
 * change it clears every holder, stores the new ids and starts async fetches for channel config,
 * anchor info and online audience, which record their elapsed time as a cost tag. joinChannel runs
 * requestBizInfo and then asks the channel processor to join, while leaveChannel clears the data
 * and restores the default ids. A generation counter drops anchor-info responses that belong to an
 * earlier channel.
 */
package com.yy.minlib.fake

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.fake.audience.IFakeAudienceService
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.channelcfg.IFakeChannelCfgService
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg
import com.yy.minlib.fake.observable.ObservableData
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.anchorarea.IAnchorAreaCore
import com.yy.mobile.anchorarea.MinAnchorInfo
import com.yy.mobile.util.log.MLog

object FakeDataManager {

    private val logTag = "FakeDataManager"

    /**
     * The services are looked up once, when the object is first initialised, and a null service
     * turns the matching fetch into a no-op.
     */
    private val channelCfgService: IFakeChannelCfgService? = DartsApi.getDartsNullable(IFakeChannelCfgService::class.java)
    private val channelProcessor: IMiniChannelProcessor? = DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)
    private val audienceService: IFakeAudienceService? = DartsApi.getDartsNullable(IFakeAudienceService::class.java)
    private val anchorAreaCore: IAnchorAreaCore? = DartsApi.getDartsNullable(IAnchorAreaCore::class.java)

    /**
     * Zero means no channel, and the anchor-info and follow-status requests return early when
     * topSid is not positive.
     */
    var topSid: Long = 0

    var subSid: Long = 0

    var anchorUid: Long = 0

    const val DEFAULT_TEMPLATE_ID = "16777217"

    var templateId: String = DEFAULT_TEMPLATE_ID

    val channelCfgData = ObservableData<MiniLibChannelCfg>()

    val anchorInfoData = ObservableData<MinAnchorInfo>()

    /**
     * resetData bumps this value, and an anchor-info callback dispatches only if the value still
     * equals the one captured when the request was sent.
     */
    private var anchorInfoGeneration = 0

    val audienceData = ObservableData<List<MiniLibAudience>>()

    val anchorFollowData = ObservableData<Boolean>()

    val joinChannelData = ObservableData<RspJoinChannel>()

    private fun queryOnlineAudience() {
        val fetcher = audienceService
        MLog.info(logTag, "queryOnlineAudience fetcher: $fetcher")
        val beforeTime = System.currentTimeMillis()
        fetcher?.fetchAudience {
            MLog.info(logTag, "queryOnlineAudience rsp: $it")
            // A non-zero errCode is neither timed nor dispatched, so audienceData stays cleared.
            if (it.errCode == 0) {
                val tag = LinkedHashMap<String, String>()
                tag["cost"] = (System.currentTimeMillis() - beforeTime).toString()
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("onlineext", tag, null)
                audienceData.dispatchValue(it.data)
            }
        }
    }


    private fun requestLiveUserInfo() {
        if (topSid <= 0) {
            MLog.error(logTag, "requestLiveUserInfo fail topSid: $topSid")
            return
        }
        val beforeTime = System.currentTimeMillis()
        val fetcher = anchorAreaCore
        MLog.info(logTag, "requestLiveUserInfo fetcher: $fetcher")
        if (fetcher != null) {
            // The sub channel is used when it is set, otherwise the top channel: topSid 100 with
            // subSid 0 gives cid 100.
            val cid = if (subSid > 0) {
                subSid
            } else {
                topSid
            }
            val generation = anchorInfoGeneration
            // A template id that is not a number is sent as 0.
            fetcher.requestAnchorInfo(anchorUid, topSid, cid, templateId.toLongOrNull() ?: 0, {
                MLog.info(logTag, "requestLiveUserInfo rsp: $it")
                val tag = LinkedHashMap<String, String>()
                tag["cost"] = (System.currentTimeMillis() - beforeTime).toString()
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("anchorinfoext", tag, null)
                // Example: a request is sent at generation 3, the user switches channel and
                // resetData makes it 4, so the late response is logged and timed but not
                // dispatched.
                if (generation == anchorInfoGeneration) {
                    anchorInfoData.dispatchValue(it)
                }
            }, {})
        }
    }

    private fun resetData() {
        MLog.info(logTag, "resetData")
        channelCfgData.clearValue()
        // Bumping the counter before clearing means old anchor responses that are still in flight
        // cannot refill anchorInfoData.
        anchorInfoGeneration++
        anchorInfoData.clearValue()
        joinChannelData.clearValue()
        audienceData.clearValue()
        anchorFollowData.clearValue()
    }

    fun queryChannelCfg() {
        val fetcher = channelCfgService
        MLog.info(logTag, "queryChannelCfg fetcher: $fetcher")
        val beforeTime = System.currentTimeMillis()
        // The config response is dispatched whatever it contains, after its cost tag has been
        // recorded.
        fetcher?.fetchChannelCfg {
            MLog.info(logTag, "queryChannelCfg rsp: $it")
            val tag = LinkedHashMap<String, String>()
            tag["cost"] = (System.currentTimeMillis() - beforeTime).toString()
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("publicchatext", tag, null)
            setChannelCfg(it)
        }
    }

    fun leaveChannel() {
        MLog.info(logTag, "leave channel")
        resetData()
        // Because the ids are zeroed after resetData, the next join or requestBizInfo with
        // positive ids counts as a channel change.
        topSid = 0
        subSid = 0
        anchorUid = 0
        templateId = DEFAULT_TEMPLATE_ID
    }

    fun requestAnchorFollowStatus() {
        val fetcher = anchorAreaCore
        if (topSid <= 0) {
            MLog.error(logTag, "requestLiveUserInfo fail topSid: $topSid")
            return
        }
        // Unlike requestLiveUserInfo, this passes subSid unchanged even when it is 0, and its
        // second callback is empty.
        fetcher?.requestAnchorFollowStatus(anchorUid, topSid, subSid, templateId.toLongOrNull() ?: 0, {
            MLog.info(logTag, "requestAnchorFollowStatus rsp: $it")
            anchorFollowData.dispatchValue(it)
        }, {})
    }

    fun joinChannel(sid: Long, cid: Long, templateId: String?, extra: String? = null) {
        // Asking again for the same sid and cid pair does nothing: no data refresh and no join
        // request.
        if (sid != topSid || cid != subSid) {
            requestBizInfo(sid, cid, templateId)
            channelProcessor?.joinChannel(sid, cid) {
                MLog.info(logTag, "joinChannel rsp: $it")
                joinChannelData.dispatchValue(it)
            }
        }
    }

    /**
     * Joins without resetting or refetching the business data, though the response still replaces
     * joinChannelData.
     */
    fun joinChannelOnly(sid: Long, cid: Long) {
        channelProcessor?.joinChannel(sid, cid) {
            MLog.info(logTag, "joinChannelOnly rsp: $it")
            joinChannelData.dispatchValue(it)
        }
    }

    fun requestBizInfo(sid: Long, cid: Long, templateId: String?, forceUpdate: Boolean = false) {
        MLog.info(logTag, "requestBizInfo sid: $sid, ssid: $cid, templateId: $templateId topSid: $topSid, subSid: $subSid")
        // forceUpdate refetches the same channel, and a null templateId falls back to
        // DEFAULT_TEMPLATE_ID.
        if (sid != topSid || cid != subSid || forceUpdate) {
            resetData()
            topSid = sid
            subSid = cid
            this.templateId = templateId ?: DEFAULT_TEMPLATE_ID
            queryChannelCfg()
            // Runs after the new ids are stored, so it reads the updated topSid and subSid.
            requestLiveUserInfo()
            queryOnlineAudience()
        }
    }

    private fun setChannelCfg(channelCfg: MiniLibChannelCfg) {
        channelCfgData.dispatchValue(channelCfg)
    }
}
