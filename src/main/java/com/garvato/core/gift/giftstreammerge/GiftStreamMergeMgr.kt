/*
 * Holds incoming paid and free gift broadcasts that match the merge config and, after a timed
 * window, posts one combined chat message per group to the chat emotion core instead of one per
 * broadcast. handlePaidGift and handleFreeGift feed mergePaidGift and mergeFreeGift. These key
 * each gift by gift id, sender, receiver and count, store it in pendingPaidGifts or
 * pendingFreeGifts, and start a main-thread timer when a key first arrives. When the timer fires,
 * the group is removed and its size becomes the combo number of the built message. A separate
 * single-slot combo in pendingCombo is counted up and posted when a combo-finish event arrives or
 * a different gift replaces it, and joining or leaving a channel disposes all timers and drops the
 * stored groups.
 */
package com.garvato.core.gift.giftstreammerge

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChatMedalInfo
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftProtocol
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.medal.MedalCenter
import com.garvato.core.medal.parser.json.MedalJsonGiftParse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object GiftStreamMergeMgr : EmptyEventCompat() {
    /**
     * Created once in onEventBind and reused afterwards; unbinding keeps the same instance.
     */
    private var eventBinder: EventBinder<GiftStreamMergeMgr>? = null

    private var TAG = "GiftStreamMergeMgr"
    /**
     * The first broadcast of the current combo, paired with how many matching broadcasts have been
     * counted; null when no combo is pending.
     */
    private var pendingCombo: Entry<GiftProtocol.PPaidGiftBroadcastSingle, Int>? = null
    /**
     * Merge key to every paid broadcast received for it within the open window; a key is present
     * only while its timer is pending, and the list size becomes the combo number.
     */
    private val pendingPaidGifts = mutableMapOf<String, MutableList<GiftProtocol.PPaidGiftBroadcastSingle>>()
    private val pendingFreeGifts = mutableMapOf<String, MutableList<GiftProtocol.MobFreePropsBroadcastSingle>>()
    /**
     * Holds the window timers so clearPendingGifts can dispose them; each timer removes itself
     * from here once it completes.
     */
    private val disposables = CompositeDisposable()

    init {
        // Binding in the initializer subscribes the channel and combo events as soon as the object
        // is first accessed.
        onEventBind()
    }

    /**
     * Returns null for a null or empty string and when parsing throws, so callers must treat null
     * as no medals.
     */
    private fun parseMedals(medalsJson: String?): List<ChatMedalInfo>? {
        return if (!FP.isNullOrEmpty(medalsJson)) try {
            JsonParser.parseList(medalsJson, ChatMedalInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.errorWithThrowable(TAG, e)
            null
        } else null
    }

    /**
     * 清空缓存的礼物消息
     */
    private fun clearPendingGifts() {
        // The timers are disposed before the maps are cleared, so groups dropped here never post
        // their message.
        disposables.clear()
        pendingPaidGifts.clear()
        pendingFreeGifts.clear()
    }

    //发出暂存的连击礼物消息
    private fun flushPendingPaidGift() {
        pendingCombo?.let {
            val comboCount = it.value
            val single = it.key
            // The stored broadcast's count is the per-send number and the counted arrivals are the
            // combo; for example, num 10 seen 3 times gives 10X3.
            val message = buildPaidGiftMessage(single.num.toInt(), comboCount, single)
            CoreFactory.getCore(IChatEmotionCore::class.java).handleChannelMessage(message)
            // Clearing the slot lets the next accumulated gift start a fresh combo at 1.
            pendingCombo = null
        }
    }

    //检查当前业务模板，结果只打印日志，目前始终允许合并
    private fun isTemplateSupported(): Boolean {
        val supported = ChannelApi.Factory.get().businessId == "entertainment" ||
                ChannelApi.Factory.get().businessId == "anchor"
        MLog.info(TAG, "isTemplateSupported=$supported")
        return true
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Drops groups collected before the join, so they are not posted after the switch.
        clearPendingGifts()
    }

    private fun mergeFreeGift(single: GiftProtocol.MobFreePropsBroadcastSingle): Boolean {
        // The merge config is looked up again for each gift rather than cached in this object.
        val configMergeFreeGift = Publess.of(ChatMergeOptionConfig::class.java).data.isMergeFreeGift
        val configGiftIdList = Publess.of(ChatMergeOptionConfig::class.java).data.giftIdList
        val configOtherGiftPriceList = Publess.of(ChatMergeOptionConfig::class.java).data.giftPriceList
        val configTime = Publess.of(ChatMergeOptionConfig::class.java).data.time
        val giftId = single.type.toInt()
        val fromUid = single.fromId.toLong()
        val toUid = single.toId.toLong()
        val num: Int = single.num.toInt()
        // Free gifts carry a fixed price string, so the price rule matches only when the price
        // list contains "0".
        val price = "0"

        /**
         * 3种条件符合其一即可合并
         *
         * 1. 当前全局合并人气礼物字段开启
         * 2. 当前gift id在独立配置的合并礼物id白名单中
         * 3. 当前gift price在独立配置的合并礼物价格白名单中
         */
        if (isTemplateSupported()) {
            if (configMergeFreeGift || configGiftIdList.contains(giftId) || isPriceInList(price, configOtherGiftPriceList)) {
                // 检查配置中的合并时间是否有效，要大于0
                if (configTime > 0) {
                    // Gifts merge only with others of the same id, sender, receiver and per-send
                    // count; different counts form separate groups.
                    val mergeKey = buildMergeKey(giftId, fromUid, toUid, num)


                    //合并暂存
                    if (!pendingFreeGifts.containsKey(mergeKey)) {
                        // The first gift for a key opens the group and its timer; later gifts
                        // within configTime seconds only append.
                        pendingFreeGifts[mergeKey] = mutableListOf()
                        //到时刷出消息
                        var r: Disposable? = null
                        // r is assigned when subscribe returns and is read only in the completion
                        // callback, which runs after the delay, so the timer can remove itself
                        // from disposables.
                        r = Observable.timer(configTime.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .doOnComplete { r?.let { disposables.delete(it) } }
                                .subscribe({
                                    val list = pendingFreeGifts[mergeKey]
                                    // Removing the key before posting lets the next identical gift
                                    // open a new window instead of joining a finished one.
                                    pendingFreeGifts.remove(mergeKey)
                                    val count = list?.size ?: 0
                                    if (list?.lastOrNull() != null && count > 0) {
                                        //发出合并后的消息
                                        val message: GiftChannelMessage = buildFreeGiftMessage(single.num.toInt(), count, single)
                                        CoreFactory.getCore(IChatEmotionCore::class.java).handleChannelMessage(message)
                                    }
                                }, { e -> MLog.error(TAG, "doMerge error:$e") })
                        r?.let { disposables.add(it) }
                    }
                    // The opening gift is added here too, so a group of one posts with combo
                    // number 1.
                    pendingFreeGifts[mergeKey]?.add(single)//有则获取然后在List中添加礼物Item

                    // true means the gift was stored in a pending group and will be posted when
                    // its window ends.
                    return true
                }
            }
        }
        // false means no rule matched or configTime is not positive, and nothing was stored.
        return false
    }

    private fun mergePaidGift(single: GiftProtocol.PPaidGiftBroadcastSingle): Boolean {
        val configMergePaidGift = Publess.of(ChatMergeOptionConfig::class.java).data.isMergePaidGift
        val configGiftIdList = Publess.of(ChatMergeOptionConfig::class.java).data.giftIdList
        val configOtherGiftPriceList = Publess.of(ChatMergeOptionConfig::class.java).data.giftPriceList
        val configTime = Publess.of(ChatMergeOptionConfig::class.java).data.time


        val giftId = single.type.toInt()
        val fromUid = single.fromId.toLong()
        val toUid = single.toId.toLong()
        val num = single.num.toInt()
        // Unlike free gifts, the price is taken from the gift config, so the price list can match
        // paid gifts by their configured price.
        val price = GiftConfigParserNew.getInstance().getGiftPrice(giftId).toString()


        /**
         * 3种条件符合其一即可合并
         *
         * 1. 当前全局合并付费礼物字段开启
         * 2. 当前gift id在独立配置的合并礼物id白名单中
         * 3. 当前gift price在独立配置的合并礼物价格白名单中
         */
        if (isTemplateSupported()) {
            if (configMergePaidGift || configGiftIdList.contains(giftId) || isPriceInList(price, configOtherGiftPriceList)) {
                if(configTime > 0){
                    val mergeKey = buildMergeKey(giftId, fromUid, toUid, num)
                    //合并暂存
                    if(!pendingPaidGifts.containsKey(mergeKey)){
                        pendingPaidGifts[mergeKey] = mutableListOf()
                        var r: Disposable? = null
                        r = Observable.timer(configTime.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .doOnComplete { r?.let { disposables.delete(it) } }
                                .subscribe({
                                    val list = pendingPaidGifts[mergeKey]
                                    pendingPaidGifts.remove(mergeKey)
                                    val  count = if (list.isNullOrEmpty()) {
                                        0
                                    } else {
                                        list.size
                                    }
                                    if (list?.lastOrNull() != null && count > 0) {
                                        //发出合并后的消息
                                        val message: GiftChannelMessage = buildPaidGiftMessage(single.num.toInt(), count, single)
                                        CoreFactory.getCore(IChatEmotionCore::class.java).handleChannelMessage(message)
                                    }
                                }, { e -> MLog.error(TAG, "doMerge error:$e") })
                        r?.let { disposables.add(it) }
                    }
                    pendingPaidGifts[mergeKey]?.add(single)//有则获取然后在List中添加礼物Item

                    return true
                }
            }
        }
        return false
    }

    /**
     * Uid 0 never counts as the current user, even if the login uid is also 0.
     */
    private fun isSelfUid(uid: Long) = uid != 0L && uid == LoginUtil.getCurrentUid()

    fun handlePaidGift(msg: GiftProtocol.PPaidGiftBroadcastSingle): Boolean {
        val uid = msg.fromId.toLong()
        // The current user's own broadcasts are not merged unless extend marks them with
        // isGlobalGift "1"; false hands them back to the caller unmerged.
        return if(isSelfUid(uid) && msg.extend["isGlobalGift"] != "1"){
            false
        } else {
            mergePaidGift(msg)
        }
    }

    fun handleFreeGift(msg: GiftProtocol.MobFreePropsBroadcastSingle): Boolean {
        return mergeFreeGift(msg)
    }

    private fun buildFreeGiftMessage(comboCount: Int, combotimes: Int, grascCenter: GiftProtocol.MobFreePropsBroadcastSingle): GiftChannelMessage {
        val giftId = grascCenter.type.toInt()
        val giftInfo = GiftConfigParser.getConfigApi().getGiftItem(giftId)
        val giftName = if (giftInfo != null) giftInfo!!.name else ""
        var strContent: String
        // When both counts exceed 1, the grouped form is used: 10 and 3 give "送10X3组", then the
        // name and the id in braces. Otherwise a single total is shown: 1 and 5 give 5.
        if (comboCount > 1 && combotimes > 1) {
            strContent = String.format("送%dX%d组%s{%d}", comboCount, combotimes, giftName, giftId)
        } else {
            // Devices with phoneType below 2 use the low format resource, which is not passed the
            // gift id.
            if (BasicConfig.getInstance().phoneType < 2) {
                strContent = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format_low, comboCount * combotimes, giftName)
            } else {
                strContent = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format, comboCount * combotimes, giftName, giftId)
            }
        }

        val medalUrl = grascCenter.extend["medalUrl"]
        val info = MedalCenter.getInstance().parsePenetrateInfo(grascCenter.extend)
        val params = CoreFactory.getCore(IGiftCore::class.java).filterGiftParams(grascCenter.extend)
        return GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift, medalUrl) //在构造器中传入勋章的Url
                .apply {
                    giftTypeId = giftId
                    this.giftName = giftName
                    nickname = grascCenter.fromName
                    uid = grascCenter.fromId.toLong()
                    text = strContent
                    toName = grascCenter.toName
                    additional = params
                    toId = grascCenter.toId.toLong()
                    userAvatarUrl = FaceHelperFactory.getFaceUrl(info.iconUrl, info.iconIndex)
                    val medalConfigs = MedalJsonGiftParse.parseExtendInfo(grascCenter.extend)
                    MedalCenter.getInstance().createMedalEntries(this, medalConfigs)
                }
    }


    /**
     * Counts repeated paid broadcasts into pendingCombo under the same config rules as
     * mergePaidGift. A broadcast differing in id, sender, receiver or count first posts the
     * pending combo and then starts a new one at 1. A continuing combo is only counted here;
     * onComboFinish or the next differing gift posts it.
     */
    private fun accumulatePaidGiftCombo(grascCenter: GiftProtocol.PPaidGiftBroadcastSingle): Boolean {
        val configMergePaidGift = Publess.of(ChatMergeOptionConfig::class.java).data.isMergePaidGift
        val configGiftIdList = Publess.of(ChatMergeOptionConfig::class.java).data.giftIdList
        val configOtherGiftPriceList = Publess.of(ChatMergeOptionConfig::class.java).data.giftPriceList
        val configTime = Publess.of(ChatMergeOptionConfig::class.java).data.time
        val giftId = grascCenter.type.toInt()
        val priceStr = GiftConfigParserNew.getInstance().getGiftPrice(giftId).toString()

        //相同礼物id、送礼人、收礼人和数量，收到一次 combo就+1，作为一次消息

        if (isTemplateSupported()) {
            if (configMergePaidGift || configGiftIdList.contains(giftId) || isPriceInList(priceStr, configOtherGiftPriceList)) {
                //如果时间配置<=0，不合并
                if (configTime > 0) {
                    val cur = pendingCombo
                    if (cur != null) {
                        val curKey = cur.key
                        val ckGiftId = grascCenter.type.toInt()
                        val ckFrom = grascCenter.fromId.toLong()
                        val ckToId = grascCenter.toId.toLong()
                        val ckNum = grascCenter.num.toInt()

                        if (curKey.type.toInt() != ckGiftId ||
                                curKey.fromId.toLong() != ckFrom ||
                                curKey.toId.toLong() != ckToId ||
                                curKey.num.toInt() != ckNum) {
                            // After flushing, pendingCombo is null, so the check below starts a
                            // new entry.
                            flushPendingPaidGift()
                        }
                    }

                    if (pendingCombo == null) {
                        pendingCombo = Entry(grascCenter, 1)
                    } else {
                        pendingCombo!!.value += 1
                    }
                    return true
                }
            }
        }
        return false


    }

    // combo结束后才发出
    fun onComboFinish(event: IGiftComboClient_onComboFinish_EventArgs) {
        MLog.info(TAG, "onComboFinish")
        // Posts whatever combo is pending; with none pending, nothing happens.
        flushPendingPaidGift()
    }

    /**
     * number is the per-send count and comboNumber the number of sends; the text shows their
     * product except when both exceed 1.
     */
    private fun buildPaidGiftMessage(number: Int, comboNumber: Int, grasccenter: GiftProtocol.PPaidGiftBroadcastSingle): GiftChannelMessage {
        val giftId = grasccenter.type.toInt()
        val giftInfo = GiftConfigParser.getConfigApi().getGiftItem(giftId)

        val giftName = if (giftInfo != null) giftInfo!!.name else ""
        val maps = CoreFactory.getCore(IGiftCore::class.java).filterGiftParams(grasccenter.extend)
        val info = MedalCenter.getInstance().parsePenetrateInfo(grasccenter.extend)

        val medalUrl = grasccenter.extend["medalUrl"]
        val comMedalsJson = grasccenter.extend["common_medals_json_key"]  // 所有勋章
        val comMedalsList = parseMedals(comMedalsJson)

        val content = StringBuilder()

        // The neighbor biz type puts "通过友邻" in front of the count text.
        if (maps.containsKey("client_biz_type")) {
            val type = maps["client_biz_type"]
            if (type == "neighbor") {
                content.append("通过友邻")
            }
        }

        if(number > 1 && comboNumber > 1){
            val desc = String.format("送%dX%d组%s{%d}", number, comboNumber, giftName, giftId)
            content.append(desc)
        } else if (BasicConfig.getInstance().phoneType < 2) {
            val desc = String.format("送%d个%s", number * comboNumber, giftName)
            content.append(desc)
        } else{
            val desc = String.format("送%d个%s{%d}", number * comboNumber, giftName, giftId)
            content.append(desc)
        }
        val str = content.toString()

        val message = GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl)
                .apply {
                    giftTypeId = giftId
                    this.giftName = giftName
                    nickname = grasccenter.fromName
                    uid = grasccenter.fromId.toLong()
                    toName = grasccenter.toName
                    toId = grasccenter.toId.toLong()
                    additional = maps
                    giftNumber = number
                    giftComboNumber = comboNumber
                    text = str

                    // commonMedals is assigned only for a non-empty parsed list, so an empty or
                    // failed parse leaves its default.
                    if (comMedalsList != null && !comMedalsList.isEmpty()) {
                        commonMedals = comMedalsList
                    }
                    userAvatarUrl = FaceHelperFactory.getFaceUrl(info.iconUrl, info.iconIndex)
                    val medalConfigs = MedalJsonGiftParse.parseExtendInfo(grasccenter.extend)
                    MedalCenter.getInstance().createMedalEntries(this, medalConfigs)

                }

        // The sender's parsed medal info is cached by uid after each paid message; the free gift
        // builder does not do this.
        MedalCenter.getInstance().cacheEntry(grasccenter.fromId.toLong(), info)
        return message
    }

    /**
     * For example, gift 123 from 1001 to 2002 with num 10 gives "123_1001_2002_10".
     */
    private fun buildMergeKey(giftId: Int, fromUid: Long, toUid: Long, num: Int) = "${giftId}_${fromUid}_${toUid}_${num}"

    /**
     * Uses exact string comparison; an empty price never matches, even if the list holds an empty
     * entry.
     */
    private fun isPriceInList(price: String, others: List<String>): Boolean {
        val invalidPrice = StringUtils.isEmpty(price)
        if (invalidPrice) return false

        for (s in others) {
            if (s == price) return true
        }
        return false
    }

    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving posts nothing for groups still inside their window.
        clearPendingGifts()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created only once; repeat bindEvent calls are then ignored by the binder's
        // own compareAndSet guard.
        if (eventBinder == null) {
            eventBinder = GiftStreamMergeMgrEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }


    /**
     * The mutable value lets the combo count be bumped in place.
     */
    private class Entry<K, V>(val key: K, var value: V)

}
