/*
 * Keeps the client-side state of the V3 turntable and exchanges TurnTableV3Protocol messages with
 * the server. Requests for entry info, lottery draws, heart bless and heartbeat go out through
 * sendEntRequest. Replies are handled on the main thread, parsed into a cached TurnTableInfoV3 or
 * LotteryResultInfo, and announced with an event on PluginBus for the UI. Server pushes subscribed
 * at construction patch that same cached object in place, so a status notice has nothing to patch
 * until getTurnTableInfo has had a reply. The event binder hands this class its own posted events
 * plus speed-card events, which start and stop the periodic heartbeat and forward notices to the
 * chat and JS layers.
 */
package com.yy.mobile.ui.turntableV3

import android.text.TextUtils

import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.event.SpeedCardExJsEvent
import com.yy.mobile.liveapi.pk.common.event.SpeedCardSendHeartEvent
import com.yy.mobile.richtext.ChannelTicketFilter
import com.yy.mobile.ui.turntable.info.TurnTableMessageV3
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.BroadcastNoticeMob
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PDoLotteryMobReq
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PDoLotteryMobRsp
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PGetEntryInfoMobReq
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PGetEntryInfoMobRsp
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PLotteryHeartBeatMobReq
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PStatusUpdateNoticeMob
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PUseHeartBlessMobReq
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PUseHeartBlessMobRsp
import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol.PropsRedDotNotice
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_BroadcastNoticeNotify_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnQueryTurnTableInfo_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateHeartBlessNotice_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateLotteryResult_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateTurnTableCfg_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateTurnTableInfo_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateWinBcNotice_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.emoji.EmojiReader
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.gift.IGiftCore
import com.bratevik.utils.FP

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TurnTableV3CoreImpl : AbstractBaseCore(),
    ITurnTableV3Core {

    /**
     * Cached turntable state. getTurnTableInfo sets it (a parsed object on result 0, an empty
     * object otherwise), status broadcasts and doLottery patch it in place, and clear resets it to
     * null.
     */
    private var turnTableInfo: TurnTableInfoV3? = null

    /**
     * 抽奖请求返回的结果
     */
    private var lotteryResult: LotteryResultInfo? = null
    private val TAG = "[TurnTableV3CoreImpl]"

    private var eventBinder: EventBinder<TurnTableV3CoreImpl>? = null

    /**
     * Filled from the heart-bless notice's propsStyleIUrlPreMob, both while parsing entry info and
     * on status broadcasts; getTipsText returns it, and clear leaves it untouched.
     */
    private var propsStyleUrl: String = ""
    /**
     * Holds at most one interval subscription, and its size doubles as the "heartbeat running"
     * flag that startHeartBeat checks.
     */
    private val heartBeatDisposables: CompositeDisposable = CompositeDisposable()
    private fun startHeartBeat() {
        MLog.debug(TAG, "sendHeartBeat")
        // The size check turns repeated start events into a no-op instead of stacking parallel
        // timers.
        if (heartBeatDisposables.size() == 0) {
            // An initial delay of 0 sends the first heartbeat at once, then one every 2000 ms,
            // with each tick delivered on the main thread.
            heartBeatDisposables.add(
                Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer {
                            // release() is what sends PLotteryHeartBeatMobReq, so each tick issues
                            // exactly one heartbeat request.
                            release()
                        },
                        Consumer { throwable ->
                            MLog.error(
                                TAG,
                                "sendHeartBeat error :$throwable"
                            )
                        }
                    )
            )
        }
    }

    private fun stopHeartBeat() {
        // clear() disposes the timer but keeps the composite usable, so a later startHeartBeat
        // sees size 0 and can start again.
        heartBeatDisposables.clear()
    }


    init {
        // Protocol registration runs first, then the push subscriptions, then the binding that
        // routes bus events back into this instance.
        TurnTableV3Protocol.registerProtocols()
        registerBroadcasts()
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused; its own compareAndSet guard makes a second
        // bindEvent call do nothing.
        if (eventBinder == null) {
            eventBinder = TurnTableV3CoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun isLotteryEnabled(): Boolean {
        return TurnTableABTestUtils.isNewStyle()
    }

    override fun getTurnTableInfo(): Flowable<TurnTableInfoV3> {
        MLog.info(
            TAG,
            "[zhangsan][queryEntryInfo]"
        )
        return sendEntRequest(
            PGetEntryInfoMobRsp::class.java,
            PGetEntryInfoMobReq()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { rsp ->
                MLog.info(
                    TAG,
                    "[zhangsan][queryEntryInfo rsp=$rsp]"
                )
                // The cache is replaced on every reply. A non-zero result leaves an empty
                // TurnTableInfoV3 in place of the previous data, and no query event is posted.
                turnTableInfo =
                    if (rsp.result.toInt() == 0) parseEntryInfo(rsp) else createTurnTableInfo()
                if (rsp.result.toInt() == 0) {
                    PluginBus.INSTANCE.get().post(TurnTableV3_OnQueryTurnTableInfo_EventArgs())
                }
                turnTableInfo
            }
    }

    /**
     * Raw variant: it sends the extend map in extendInfo and returns the reply untouched, without
     * updating the cache or switching to the main thread.
     */
    override fun getEntryInfo(extend: Map<String, String>): Flowable<PGetEntryInfoMobRsp> {
        MLog.info(
            TAG,
            "[zhangsan][queryEntryInfoOrign]"
        )
        val req = PGetEntryInfoMobReq()
        req.extendInfo.putAll(extend)
        return sendEntRequest(
            PGetEntryInfoMobRsp::class.java,
            req
        )
    }

    override fun getCachedTurnTableInfo(): TurnTableInfoV3? {
        return turnTableInfo
    }

    override fun getTipsText(): String {
        return propsStyleUrl
    }

    override fun getCachedLotteryResult(): LotteryResultInfo? {
        return lotteryResult
    }

    /**
     * Reads the per-account "PropsRedDot" flag that TurnTableV3PropsRedDotConsumer sets on a
     * PropsRedDotNotice push; returns false when the flag was never set.
     */
    override fun isLotteryRunning(): Boolean {
        return AccountPref.getInstance(LoginUtil.getCurrentUid())
            .getBoolean("PropsRedDot", false)
    }

    override fun refreshTurnTable() {
        // Removing the key makes isLotteryRunning return false until the next PropsRedDotNotice
        // arrives.
        AccountPref.getInstance(LoginUtil.getCurrentUid()).remove("PropsRedDot")
    }

    override fun getErrorMessage(): String {
        // Returns the cached randomKey, or "" when nothing is cached.
        return turnTableInfo?.randomKey ?: ""
    }

    /**
     * Numbers go through StringUtils.safeParseInt and a missing sponsor becomes "". Null or empty
     * input gives an empty list.
     */
    private fun parseGiftItems(giftNums: List<Map<String, String>>?): MutableList<TurnTableDataMgr.GiftItem> {
        val gifts = mutableListOf<TurnTableDataMgr.GiftItem>()
        if (!giftNums.isNullOrEmpty()) {
            for (item in giftNums) {
                gifts.add(
                    TurnTableDataMgr.GiftItem(
                        giftId = StringUtils.safeParseInt(item["gift_id"]),
                        giftNum = StringUtils.safeParseInt(item["gift_num"]),
                        sponsor = item["sponsor"] ?: ""
                    )
                )
            }
        }
        return gifts
    }

    /**
     * Reads lucky_num and the lucky_cfg_new JSON, an array of rows [multiple, payCriterion, rare,
     * color]. For example, [[2,100,1,"#fff"],[5,500,0,"#f00"]] gives two items and multiplier 5,
     * the first value of the last row.
     */
    private fun parseLuckyInfos(luckyInfo: Map<String, String>?): TurnTableInfoV3.LuckyInfos {
        val luckyInfoList = mutableListOf<TurnTableInfoV3.LuckyInfoItem>()
        var multiplier = 0
        var payCriterion = 0
        if (!luckyInfo.isNullOrEmpty()) {
            val luckyPrecent = StringUtils.safeParseInt(luckyInfo["lucky_num"])
            val luckyConfJson = luckyInfo["lucky_cfg_new"]
            // Without a config string the list stays empty and multiplier stays 0, but lucky_num
            // is still returned.
            if (luckyConfJson != null && luckyConfJson.isNotEmpty()) {
                var isParsedCfgSuccessful = false
                // An unparsable config is not thrown; it ends in the parse-error log with an empty
                // list.
                val luckyConfArray = try {
                    JSONArray(luckyConfJson)
                } catch (e: JSONException) {
                    null
                }
                luckyConfArray?.let { array ->
                    isParsedCfgSuccessful = true
                    for (i in 0 until array.length()) {
                        try {
                            val luckyInfoJson: JSONArray? = array.getJSONArray(i)
                            luckyInfoJson?.let {
                                var multipleValue = 0
                                var payCriterionValue = 0
                                var rareValue = 0
                                var colorStr = ""
                                // Positions past index 3 are ignored, and missing positions keep 0
                                // or "".
                                for (j in 0 until it.length()) {
                                    when (j) {
                                        0 -> {
                                            multipleValue = it.optInt(j)
                                        }
                                        1 -> {
                                            payCriterionValue = it.optInt(j)
                                        }
                                        2 -> {
                                            rareValue = it.optInt(j)
                                        }
                                        3 -> {
                                            colorStr = it.optString(j)
                                        }
                                    }
                                    //最后一行的第一个值作为当前倍率
                                    if (i == array.length() - 1 && j == 0) {
                                        // An empty last row never reaches this, so multiplier
                                        // stays 0 in that case.
                                        multiplier = multipleValue
                                    }
                                }
                                luckyInfoList.add(
                                    TurnTableInfoV3.LuckyInfoItem(
                                        multipleValue,
                                        payCriterionValue,
                                        rareValue,
                                        colorStr
                                    )
                                )
                            }
                        } catch (e: JSONException) {
                            // A row that is not a JSON array stops parsing there. Rows already
                            // added stay in the list, and multiplier stays 0 because the last row
                            // is never read.
                            isParsedCfgSuccessful = false
                            break
                        }
                    }
                }
                if (!isParsedCfgSuccessful) {
                    MLog.info(
                        TAG,
                        "lotteryCfg parserError!"
                    )
                }
            }

            return TurnTableInfoV3.LuckyInfos(luckyPrecent, multiplier, luckyInfoList)

        }

        // Null or empty input returns all zeros and an empty list.
        return TurnTableInfoV3.LuckyInfos(payCriterion, multiplier, luckyInfoList)
    }

    /**
     * Each entry becomes a TableCfgInfo built from lottery_type, l_times and config_info.
     * config_info is a JSON array of JSON-object strings holding show_id, gift_id, gift_num and
     * tips, and empty strings are skipped. A config_info that is not valid JSON makes a
     * constructor throw out of this method; the status broadcast handler catches that.
     */
    private fun parseTableCfgs(tableCfgs: List<Map<String, String>>?): MutableList<TurnTableInfoV3.TableCfgInfo> {
        val turnTableCfg = mutableListOf<TurnTableInfoV3.TableCfgInfo>()
        if (!tableCfgs.isNullOrEmpty()) {
            for (item in tableCfgs) {
                val lotteryType = StringUtils.safeParseInt(item["lottery_type"])
                val lTimes = StringUtils.safeParseInt(item["l_times"])
                val tableInfoList = mutableListOf<TurnTableInfoV3.TableCfgItem>()
                val lotteryCfgJson = item["config_info"]
                val luckyConfArray = JSONArray(lotteryCfgJson)
                for (i in 0 until luckyConfArray.length()) {
                    val luckyCfgItem = luckyConfArray.optString(i)
                    if (luckyCfgItem.isNotEmpty()) {
                        val itemCfg = JSONObject(luckyCfgItem)
                        val id = itemCfg.optInt("show_id")
                        val giftId = itemCfg.optInt("gift_id")
                        val giftNum = itemCfg.optInt("gift_num")
                        val tips = itemCfg.optString("tips")
                        tableInfoList.add(TurnTableInfoV3.TableCfgItem(id, giftId, giftNum, tips))
                    }
                }
                turnTableCfg.add(TurnTableInfoV3.TableCfgInfo(lotteryType, lTimes, tableInfoList))
            }
        }
        return turnTableCfg
    }

    /**
     * Null or empty input gives null. As a side effect it overwrites propsStyleUrl, which
     * getTipsText returns.
     */
    private fun parseHeartBlessInfo(heartBlessNotice: Map<String, String>?): TurnTableInfoV3.HeartBlessInfo? {
        heartBlessNotice?.let {
            if (heartBlessNotice.isEmpty()) {
                return null
            }
            propsStyleUrl = heartBlessNotice["propsStyleIUrlPreMob"] ?: ""
            return TurnTableInfoV3.HeartBlessInfo(
                uniqueKey = heartBlessNotice["unique_key"] ?: "",
                desc = heartBlessNotice["desc"] ?: "",
                selfDesc = heartBlessNotice["self_desc"] ?: "",
                timeCount = StringUtils.safeParseLong(heartBlessNotice["time_count"]),
                topChid = StringUtils.safeParseLong(heartBlessNotice["top_chid"]),
                subChid = StringUtils.safeParseLong(heartBlessNotice["sub_chid"]),
                iconUrl = heartBlessNotice["icon_url"] ?: "",
                propsName = heartBlessNotice["propsName"] ?: "",
                propsId = StringUtils.safeParseInt(heartBlessNotice["propsId"]),
                propsStyleIUrlPre = heartBlessNotice["propsStyleIUrlPreMob"] ?: "",
                newIconUrl = heartBlessNotice["icon_url_new"] ?: ""
            )
        }
        return null
    }

    /**
     * Null or empty input gives a default WinBcNoticeInfo. Otherwise "[name]" in desc is replaced
     * by name cut to 14 units by truncateWithEllipsis.
     */
    private fun parseWinBcNotice(winBcNotice: Map<String, String>?): TurnTableInfoV3.WinBcNoticeInfo {
        winBcNotice?.let {
            if (winBcNotice.isEmpty()) {
                return TurnTableInfoV3.WinBcNoticeInfo()
            }
            var realDesc = winBcNotice["desc"] ?: ""
            val name: String = truncateWithEllipsis(winBcNotice["name"] ?: "", 14)
            realDesc = if (realDesc.isNotEmpty()) {
                realDesc.replace("[name]", name)
            } else {
                realDesc
            }
            return TurnTableInfoV3.WinBcNoticeInfo(
                uniqueKey = winBcNotice["unique_key"] ?: "",
                desc = realDesc
            )
        }
        return TurnTableInfoV3.WinBcNoticeInfo()
    }

    /**
     * If str is longer than limit as measured by EmojiReader, this keeps limit - 1 units and
     * appends "...". For example, limit 14 and a 20-long name give 13 units plus "...". Shorter or
     * equal strings come back as is.
     */
    fun truncateWithEllipsis(str: String, limit: Int): String {
        val result = if (EmojiReader.getLength(str) > limit) {
            EmojiReader.subString(str, limit - 1) + "..."
        } else {
            str
        }
        return result
    }

    /**
     * Subscribes to three server pushes. All are handled on the main thread, and errors are only
     * logged.
     */
    private fun registerBroadcasts() {
        //turntableV3 state update
        registerBroadcast(PStatusUpdateNoticeMob::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<PStatusUpdateNoticeMob> { respInfo ->
                    //update turn table info
                    turnTableInfo?.apply {
                        // Runs only while a TurnTableInfoV3 is cached. Lucky info is replaced on
                        // every notice; a notice without it resets it to zeros and an empty list.
                        this.luckyInfo = parseLuckyInfos(respInfo.luckyInfo)
                        // The config is reparsed only for a non-empty version that differs from
                        // the cached cfgVer. cfgVer is written only after a successful parse, so a
                        // failed parse keeps the old config, and the next notice with that version
                        // tries again.
                        if (respInfo.turnTableCfgVer != "" && respInfo.turnTableCfgVer != this.cfgVer) {
                            MLog.info(
                                TAG,
                                "[zhangsan][registerBroadcast]TurnTableV3_OnUpdateTurnTableCfg_EventArgs:$respInfo,\n turnTableCfg=$turnTableCfg"
                            )
                            try {
                                this.turnTableCfg = parseTableCfgs(respInfo.turnTableCfg)
                                this.cfgVer = respInfo.turnTableCfgVer
                                PluginBus.INSTANCE.get().post(
                                    TurnTableV3_OnUpdateTurnTableCfg_EventArgs()
                                )
                            } catch (e: Exception) {
                                MLog.error(
                                    TAG,
                                    "[zhangsan][registerBroadcast]parse turnTableCfg error: $e"
                                )
                            }
                        }
                        // A non-empty heart-bless notice with a new unique_key replaces the info
                        // and posts an event; the same key leaves it alone. An empty notice clears
                        // existing info once and posts the event.
                        val oldKey = heartBlessInfo?.uniqueKey ?: ""
                        if (!FP.empty(respInfo.heartBlessNotice)) {
                            //heartBless key 不一样，才更换展示
                            if (oldKey != respInfo.heartBlessNotice["unique_key"] ?: "") {
                                MLog.info(
                                    TAG,
                                    "[zhangsan][registerBroadcast]TurnTableV3_OnUpdateHeartBlessNotice_EventArgs:" +
                                            "${respInfo},\n heartBlessInfo=$heartBlessInfo"
                                )
                                this.heartBlessInfo =
                                    parseHeartBlessInfo(respInfo.heartBlessNotice)
                                PluginBus.INSTANCE.get().post(
                                    TurnTableV3_OnUpdateHeartBlessNotice_EventArgs()
                                )
                            }
                            // propsStyleUrl is refreshed on every non-empty notice, even when the
                            // key is unchanged.
                            propsStyleUrl = respInfo.heartBlessNotice["propsStyleIUrlPreMob"] ?: ""
                        } else if (FP.empty(respInfo.heartBlessNotice) && this.heartBlessInfo != null) {
                            MLog.info(
                                TAG,
                                "[zhangsan][registerBroadcast]TurnTableV3_OnUpdateHeartBlessNotice_EventArgs2:" +
                                        "$respInfo, \n heartBlessInfo=$heartBlessInfo"
                            )
                            this.heartBlessInfo = null
                            PluginBus.INSTANCE.get().post(
                                TurnTableV3_OnUpdateHeartBlessNotice_EventArgs()
                            )
                        }
                        // The win-broadcast notice is updated only from a non-empty map whose
                        // unique_key differs from the cached one; an empty notice never clears it.
                        val oldWinBcKey = winBcNoticeInfo?.uniqueKey ?: ""
                        if (!FP.empty(respInfo.winBcNotice) && respInfo.winBcNotice.containsKey("unique_key")) {
                            if (respInfo.winBcNotice["unique_key"] != oldWinBcKey) {
                                MLog.info(
                                    TAG,
                                    "[zhangsan][registerBroadcast]TurnTableV3_OnUpdateWinBcNotice_EventArgs:$respInfo ,\n winBcNoticeInfo=$winBcNoticeInfo"
                                )
                                this.winBcNoticeInfo = parseWinBcNotice(respInfo.winBcNotice)
                                PluginBus.INSTANCE.get().post(
                                    TurnTableV3_OnUpdateWinBcNotice_EventArgs()
                                )
                            }
                        }
                        // randomKey always follows the latest notice and becomes "" when
                        // random_key is absent.
                        randomKey = respInfo.extendInfo["random_key"] ?: ""
                        // Merges into a fresh map, with notice values winning on equal keys; old
                        // {a:1,b:2} plus notice {b:3} gives {a:1,b:3}. Replacing the map instead
                        // of mutating it leaves any map a caller already holds unchanged.
                        val newExtMap = HashMap<String, String>()
                        newExtMap.putAll(extendInfo)
                        newExtMap.putAll(respInfo.extendInfo)
                        extendInfo = newExtMap
                    }
                    // Posted for every notice, cached or not; the event binder routes it back to
                    // onUpdateTurnTableInfo.
                    PluginBus.INSTANCE.get().post(
                        TurnTableV3_OnUpdateTurnTableInfo_EventArgs(respInfo)
                    )
                },
                io.reactivex.functions.Consumer<Throwable> {
                    MLog.error(
                        TAG,
                        "[zhangsan][regBroadcast]subscribe PStatusUpdateNoticeMob.class error: $it"
                    )
                }
            )

        registerBroadcast(BroadcastNoticeMob::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<BroadcastNoticeMob> { respInfo ->
                    MLog.info(
                        TAG,
                        "BroadcastNoticeMob: $respInfo"
                    )
                    // Only notices with a non-empty desc produce an event, and needPublicScreen is
                    // true only for the exact string "1". The binder routes this event to
                    // onBroadcastNoticeNotify.
                    if (!FP.empty(respInfo.bcInfo) && !respInfo.bcInfo["desc"].isNullOrEmpty()) {
                        PluginBus.INSTANCE.get().post(
                            TurnTableV3_BroadcastNoticeNotify_EventArgs(
                                uid = respInfo.extendInfo["uid"] ?: "",
                                desc = respInfo.bcInfo["desc"] ?: "",
                                name = respInfo.displayName ?: "",
                                shortCid = respInfo.bcInfo["shortCid"] ?: "",
                                topCid = StringUtils.safeParseLong(respInfo.bcInfo["topCid"]),
                                subCid = StringUtils.safeParseLong(respInfo.bcInfo["subCid"]),
                                skipType = StringUtils.safeParseInt(respInfo.bcInfo["skipType"]),
                                skipUrl = respInfo.bcInfo["skipUrl"] ?: "",
                                needPublicScreen = TextUtils.equals(
                                    respInfo.extendInfo["needPublicScreen"],
                                    "1"
                                )
                            )
                        )
                    }
                },
                io.reactivex.functions.Consumer<Throwable> {
                    MLog.error(
                        TAG,
                        "[zhangsan][regBroadcast]subscribe BroadcastNoticeMob.class error: $it"
                    )
                }
            )

        // Red-dot pushes go to TurnTableV3PropsRedDotConsumer, which sets the flag that
        // isLotteryRunning reads.
        registerBroadcast(PropsRedDotNotice::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TurnTableV3PropsRedDotConsumer, Consumer<Throwable> {
                MLog.error(
                    TAG, "[lisi]PChannelPropsNotice error: $it"
                )
            })
    }

    /**
     * Sends the extend map in extendInfo and maps the reply to HeartBlessResultInfo; the cache is
     * not touched.
     */
    override fun heartBless(extend: Map<String, String>): Flowable<HeartBlessResultInfo> {
        MLog.info(
            TAG,
            "[zhangsan][useHeartBless]"
        )
        val req = PUseHeartBlessMobReq()
        req.extendInfo.putAll(extend)
        return sendEntRequest(
            PUseHeartBlessMobRsp::class.java,
            req
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { rsp ->
                MLog.info(
                    TAG,
                    "[zhangsan][useHeartBless rsp=$rsp]"
                )
                HeartBlessResultInfo(
                    resultCode = rsp.result.toInt(),
                    errorMsg = rsp.errorMsg,
                    extendInfo = rsp.extendInfo
                )
            }
    }

    /**
     * Builds a fresh TurnTableInfoV3. It also writes the shared TurnTableDataMgr.couponNum and
     * gifts, which doLottery reads back when a draw fails.
     */
    private fun parseEntryInfo(rsp: PGetEntryInfoMobRsp): TurnTableInfoV3 {
        val turntableInfo = TurnTableInfoV3()
        TurnTableDataMgr.couponNum = rsp.couponNum.toLong()
        turntableInfo.cfgVer = rsp.turnTableCfgVer
        TurnTableDataMgr.gifts = parseGiftItems(rsp.giftsNum)
        turntableInfo.luckyInfo = parseLuckyInfos(rsp.luckyInfo)
        turntableInfo.turnTableCfg = parseTableCfgs(rsp.turnTableCfg)

        // The banner config is set only for a non-empty map, with time_count becoming timeout.
        rsp.bannerCfg?.let { bannerCfg ->
            if (bannerCfg.isNotEmpty()) {

                val noticeUrl = bannerCfg["notice_url"] ?: ""
                val windowCfg = bannerCfg["window_cfg"] ?: ""
                turntableInfo.bannerCfg = TurnTableInfoV3.BannerInfo(
                    noticeUrl = noticeUrl,
                    windowCfg = windowCfg,
                    timeout = StringUtils.safeParseInt(bannerCfg["time_count"])
                )
            }
        }
        turntableInfo.heartBlessInfo = parseHeartBlessInfo(rsp.heartBlessNotice)
        turntableInfo.winBcNoticeInfo = parseWinBcNotice(rsp.winBcNotice)
        turntableInfo.randomKey = rsp.extendInfo["random_key"] ?: ""
        turntableInfo.alchemistRoomKeyInfo = rsp.alchemistRoomKeyInfo
        // A missing or non-JSON icon_union is logged and leaves giftIconJsonObj unset. The
        // comparison reads the fresh object's extendInfo, which is only assigned further down.
        if ((rsp.extendInfo["icon_union"] ?: "") != turntableInfo.extendInfo["icon_union"]
        ) {
            try {
                turntableInfo.giftIconJsonObj =
                    JSONObject(rsp.extendInfo["icon_union"] ?: "")
            } catch (e: Exception) {
                MLog.info(
                    TAG,
                    "[zhangsan][createTurnTableInfo e = $e,iconJsonStr=${rsp.extendInfo["icon_union"] ?: ""}]"
                )
            }
        }
        // name_union gets the same handling into giftNameJsonObj, which formatGiftNum reads.
        if ((rsp.extendInfo["name_union"] ?: "") != turntableInfo.extendInfo["name_union"]
        ) {
            try {
                turntableInfo.giftNameJsonObj =
                    JSONObject(rsp.extendInfo["name_union"] ?: "")
            } catch (e: Exception) {
                MLog.info(
                    TAG,
                    "[zhangsan][createTurnTableInfo e = $e,nameJsonStr=${rsp.extendInfo["name_union"] ?: ""}]"
                )
            }
        }
        // Copying into a new HashMap keeps the cached map separate from the reply's own map.
        val newExtMap = HashMap<String, String>()
        newExtMap.putAll(rsp.extendInfo)
        turntableInfo.extendInfo = newExtMap
        MLog.info(
            TAG,
            "[zhangsan][createTurnTableInfo]turntableInfo:$turntableInfo"
        )
        return turntableInfo
    }

    /**
     * This empty info is what gets cached when the entry request returns a non-zero result.
     */
    private fun createTurnTableInfo(): TurnTableInfoV3 {
        return TurnTableInfoV3()
    }

    /**
     * Drops both caches; propsStyleUrl, TurnTableDataMgr and a running heartbeat are left as they
     * are.
     */
    override fun clear() {
        MLog.info(
            TAG,
            "[zhangsan]clear"
        )
        turnTableInfo = null
        lotteryResult = null
    }

    override fun release() {
        // Sends one PLotteryHeartBeatMobReq with no reply handling; startHeartBeat calls this on
        // every tick.
        sendEntRequest(PLotteryHeartBeatMobReq())
    }

    /**
     * Sends lotteryType as Uint32 with the given token, config version and random key. The reply
     * becomes a LotteryResultInfo that is cached, announced by an event and returned.
     */
    override fun doLottery(
        i: Int,
        token: String,
        ver: String,
        randomKey: String
    ): Flowable<LotteryResultInfo> {
        val req = PDoLotteryMobReq()
        req.turnTableCfgVer = ver
        req.suggToken = token
        req.lotteryType = Uint32(i)
        req.extendInfo["random_key"] = randomKey
        MLog.info(
            TAG,
            "[zhangsan][doLottery] req: $req"
        )
        return sendEntRequest(
            PDoLotteryMobRsp::class.java,
            req
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .map { rsp ->
                MLog.info(
                    TAG,
                    "[zhangsan][doLottery] rsp: $rsp"
                )
                val lotteryInfo = LotteryResultInfo()
                lotteryInfo.result = rsp.result.toInt()
                // On failure the count falls back to TurnTableDataMgr.couponNum from the last
                // entry info. For example, result 5 keeps the old count, while result 0 takes
                // rsp.couponNum.
                lotteryInfo.couponNum =
                    if (lotteryInfo.result == 0) rsp.couponNum.toLong() else TurnTableDataMgr.couponNum
                lotteryInfo.showId = rsp.showId.toInt()
                lotteryInfo.errorMsg = rsp.errorMsg
                lotteryInfo.addedGiftMap = rsp.addedGiftMap
                lotteryInfo.rewardMap = rsp.rewardMap

                // luckInfo and alchemistRoomKey keep their LotteryResultInfo defaults when the
                // reply has none or has an empty lucky list.
                rsp.luckyInfos?.let { infos ->
                    val infoList = if (infos.isEmpty()) null else infos
                    if (infoList != null) {
                        lotteryInfo.luckInfo = infoList
                    }
                }

                rsp.alchemistRoomKeyInfo?.let {
                    lotteryInfo.alchemistRoomKey = it
                }

                // Insertion order follows the reply, and a repeated gift_id keeps the last
                // gift_num.
                val giftsNumMap = LinkedHashMap<Int, Int>()
                if (!FP.empty(rsp.giftsNum)) {
                    for (map in rsp.giftsNum) {
                        giftsNumMap[StringUtils.safeParseInt(map["gift_id"])] =
                            StringUtils.safeParseInt(map["gift_num"])
                    }
                }
                lotteryInfo.giftsNumMap = giftsNumMap
                lotteryInfo.extendInfo = rsp.extendInfo
                lotteryResult = lotteryInfo
                // The cached info takes the new random_key, or "" when the reply lacks one, so the
                // next draw sends that key.
                turnTableInfo?.let {
                    it.randomKey = lotteryResult?.extendInfo?.get("random_key") ?: ""
                }
                lotteryInfo.hint = lotteryInfo.extendInfo["tips_new"] ?: ""

                PluginBus.INSTANCE.get().post(
                    TurnTableV3_OnUpdateLotteryResult_EventArgs()
                )
                if (LoginUtil.isLogined()) {
                    CoreFactory.getCore(IGiftCore::class.java).stopGiftTimer()
                }
                MLog.info(
                    TAG,
                    "[zhangsan][doLottery]LotteryResultInfo: $lotteryInfo"
                )

                lotteryInfo
            }
    }

    /**
     * Raw overload. The token comes from ChannelApi getReToken only when getExtendInfo() is
     * non-null, otherwise it is "". extend is applied after random_key, so an extend entry with
     * that key wins. The reply is returned unparsed, and no cache or event is updated.
     */
    override fun doLottery(
        i: Int,
        ver: String,
        randomKey: String,
        extend: Map<String, String>
    ): Flowable<PDoLotteryMobRsp> {
        var suggToken = ""
        if (ChannelApi.Factory.get().getExtendInfo() != null) {
            suggToken = ChannelApi.Factory.get().getReToken()
        }
        val req = PDoLotteryMobReq()
        req.turnTableCfgVer = ver
        req.suggToken = suggToken
        req.lotteryType = Uint32(i)
        req.extendInfo["random_key"] = randomKey
        req.extendInfo.putAll(extend)
        MLog.info(
            TAG,
            "[zhangsan][doLottery] req: $req"
        )
        return sendEntRequest(
            PDoLotteryMobRsp::class.java,
            req
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Looks up giftNameJsonObj by the id as a string. Returns "" when nothing is cached, the
     * object is unset or the key is absent.
     */
    override fun formatGiftNum(giftId: Long): String {
        return turnTableInfo?.giftNameJsonObj?.optString(
            giftId.toString(),
            ""
        ) ?: ""
    }

    /**
     * Same lookup, on giftIconJsonObj keyed by giftNum.
     */
    override fun formatCouponNum(giftNum: Long): String {
        return turnTableInfo?.giftIconJsonObj?.optString(giftNum.toString(), "") ?: ""
    }

    /**
     * Turns a broadcast notice into a TurnTableMessageV3 for the public chat.
     */
    fun onBroadcastNoticeNotify(busEventArgs: TurnTableV3_BroadcastNoticeNotify_EventArgs) {
        MLog.info(
            TAG,
            "onBroadcastNoticeNotify:$busEventArgs"
        )
        val layoutMsg = TurnTableMessageV3().apply {
            try {
                // A non-numeric uid is logged and leaves uid at its default.
                uid = busEventArgs.uid.toLong()
            } catch (e: Exception) {
                MLog.info(
                    TAG,
                    "onBroadcastNoticeNotify parse long error ${busEventArgs.uid}"
                )
            }
            channelMessageType =
                ChannelMessage.ChannelMsgType.TURNTABLE_MESSAGE_TYPE
            // content puts name, cut to 12 units, in place of [name], while text drops [name]
            // entirely; both replace [short_chId] with shortCid. With desc "[name] won in
            // [short_chId]", name "Bob" and shortCid "88", content is "Bob won in 88" and text is
            // " won in 88".
            val name = truncateWithEllipsis(busEventArgs.name, 12)
            content = busEventArgs.desc.replace("[name]", name)
                .replace("[short_chId]", busEventArgs.shortCid)
            topSid = busEventArgs.topCid
            subSid = busEventArgs.subCid
            text = busEventArgs.desc.replace("[name]", "")
                .replace("[short_chId]", busEventArgs.shortCid)
            nickname = busEventArgs.name
            skipType = busEventArgs.skipType
            skipUrl = busEventArgs.skipUrl
            blockBroadcast = busEventArgs.needPublicScreen
        }
        // Messages whose text ChannelTicketFilter finds a ticket in get PLANE_TURN_TABLE priority;
        // the rest get TURN_TABLE.
        if (ChannelTicketFilter.containsTicket(layoutMsg.text)) {
            LiveRoomRxBus.getBus()
                .post(
                    IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(
                        layoutMsg,
                        MarqueePriority.PLANE_TURN_TABLE
                    )
                )
        } else {
            LiveRoomRxBus.getBus()
                .post(
                    IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(
                        layoutMsg,
                        MarqueePriority.TURN_TABLE
                    )
                )
        }
    }

    /**
     * run true starts the heartbeat timer and false stops it.
     */
    fun onSpeedCardSendHeart(busEventArgs: SpeedCardSendHeartEvent) {
        if (busEventArgs.run) {
            startHeartBeat()
        } else {
            stopHeartBeat()
        }
    }

    /**
     * Serialises the whole status notice with Gson and forwards it to JS as "refreshJSWithData";
     * failures are only logged.
     */
    fun onUpdateTurnTableInfo(busEventArgs: TurnTableV3_OnUpdateTurnTableInfo_EventArgs) {
        try {
            RxBus.getDefault().post(
                SpeedCardExJsEvent(
                    "refreshJSWithData",
                    Gson().toJson(busEventArgs.statusUpdateNotice)
                )
            )
        } catch (e: Exception) {
            MLog.error(
                TAG,
                "refreshJSWithData error:$e"
            )
        }
    }
}
