/*
 * Connects a gift panel to the gift, flower and log-upload cores, where gift lists, flower info
 * and send results arrive later as bus events. Each request either answers at once from cached
 * data or parks its listener in a queue until the matching event arrives. Each send tags its
 * extend map with a fresh UUID and queues a SendGiftParam. The result and protocol-error handlers
 * later match that UUID, plus gift id, count or receiver and sender, to find the waiting entry,
 * invoke its callback and remove it. Combo notifications fan out to registered listeners after an
 * ordering check on a shared timestamp, and joining or leaving a channel clears all four queues
 * without calling anything in them.
 */
package com.garvato.core.gift

import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResultWithExtend_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.liveapi.gift.GiftConfigConstant
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.xrapi.YY2UnionHostInfoAction
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.ChannelState
import com.garvato.core.ent.event.IEntClient_onError_EventArgs
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.flower.FlowerProtocol
import com.garvato.core.flower.IFlowerCore
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.gift.config.bean.AmountInfo
import com.garvato.core.logupload.ILogUploadCore
import com.garvato.core.logupload.UploadRequestInfo
import com.garvato.event.gift.GiftConfigParseSuccessEvent

import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

import org.json.JSONObject

class XiRangRevenueCoreImpl : AbstractBaseCore(), IXiRangRevenueCore {

    /**
     * Result codes are compared with server results via toInt(), and getSendGiftCodeMessage maps
     * them to user text. Within this class, -2 is produced locally when the user is not logged in,
     * and -1 when a send request fails at the protocol layer.
     */
    companion object {
        const val TAG = "XiRangRevenueCoreImpl"
        /**
         * This extend-map key carries the per-send UUID. It must come back in the result or failed
         * request's extend map for the pending send to be found.
         */
        const val SEND_GIFT_UUID_KEY: String = "SEND_GIFT_UUID_KEY"
        /// 没有登陆
        val PAID_GIFT_PROPS_NO_LOGIN: Uint16 = Uint16(-2)
        /// 请求失败
        val PAID_GIFT_PROPS_ERROR: Uint16 = Uint16(-1)
        /// 正确
        val PAID_GIFT_PROPS_SUCCESSFUL: Uint16 = Uint16(0)
        /// 余额不足
        val PAID_GIFT_PROPS_NOT_ENOUCH: Uint16 = Uint16(1)
        /// 不能送给自己
        val PAID_GIFT_PROPS_SENDTOONESELF: Uint16 = Uint16(2)
        /// 对象不在首麦
        val PAID_GIFT_PROPS_NOTONFIRSTMIC: Uint16 = Uint16(3)
        /// 送月票不是给歌手的
        val PAID_GIFT_PROPS_TICKET_NOTASINGER: Uint16 = Uint16(4)
        /// 失败
        val PAID_GIFT_PROPS_FAILURE: Uint16 = Uint16(5)
        /// 礼物已下架
        val PAID_GIFT_PROPS_UNUSE: Uint16 = Uint16(6)
        /// 需要升级
        val PAID_GIFT_PROPS_NEEDUPDATE: Uint16 = Uint16(7)
        /// 需要到web上去赠送
        val PAID_GIFT_PROPS_AUTH_FORWEB: Uint16 = Uint16(8)
        /// 每轮最多投10张
        val PAID_GIFT_PROPS_EXCEED_LIMIT: Uint16 = Uint16(9)
        /// 用户操作频繁
        val PAID_GIFT_PROPS_USER_OP_FREQUENTLY: Uint16 = Uint16(10)
        /// 对象不在比赛中
        val PAID_GIFT_PROPS_USER_NOT_IN_MATCH: Uint16 = Uint16(11)
        /// 投票服务端异常
        val PAID_GIFT_PROPS_VOTESRV_ERR: Uint16 = Uint16(12)
        /// 投票已经结束
        val PAID_GIFT_PROPS_VOTE_ALREADY_END: Uint16 = Uint16(13)
        /// 投票暂停中
        val PAID_GIFT_PROPS_VOTE_PAUSE: Uint16 = Uint16(14)
        ///Y币冻结
        val PAID_GIFT_PROPS_YB_FREEZE: Uint16 = Uint16(103118)
        ///账号被冻结
        val PAID_GIFT_PROPS_ACCOUNT_FREEZE: Uint16 = Uint16(103173)
        ///设置了消费锁
        val PAID_GIFT_PROPS_LOCK_MONEY: Uint16 = Uint16(103023)
    }

    /**
     * The binder is created lazily in onEventBind and kept after onEventUnBind, so rebinding
     * reuses the same instance.
     */
    private var mEventBinder: EventBinder<XiRangRevenueCoreImpl>? = null
    /**
     * Holds listeners waiting for gift config to be parsed; onGiftConfigParseSuccess drains this
     * queue and answers each one through getCacheGiftList.
     */
    private val loadGiftListerList: ConcurrentLinkedQueue<XiRangGiftListener<List<XiRangGiftInfo>>?> = ConcurrentLinkedQueue()
    /**
     * Holds listeners waiting for flower info; onGetFlowerInfoSuccess drains this queue.
     */
    private val loadFlowerGiftListerList: ConcurrentLinkedQueue<XiRangGiftListener<XiRangGiftInfo>?> = ConcurrentLinkedQueue()

    /**
     * Holds pending sends awaiting a result or a protocol error. Handlers remove matched entries
     * through the queue's iterator while scanning, and that iteration is weakly consistent, so an
     * entry added mid-scan may or may not be seen.
     */
    private val sendGiftListerList: ConcurrentLinkedQueue<SendGiftParam> = ConcurrentLinkedQueue()

    /**
     * Describes one in-flight send. uuid, sendUid, receiveUid, count and the gift's selected id
     * are the keys the result handlers match on, and the entry is removed right after its callback
     * runs.
     */
    class SendGiftParam(
            val uuid: String,
            val giftInfo: XiRangGiftInfo,
            val sendUid: Long,
            val receiveUid: Long,
            val count: Long,
            val callback: XiRangGiftListener<String>?
    )

    /**
     * Combo listeners. Adding ignores duplicates, and registrations last only until the next
     * channel join or leave.
     */
    private val giftComboInfoNotifyList: ConcurrentLinkedQueue<GiftComboInfoNotifyListener?> = ConcurrentLinkedQueue()

    /**
     * 礼物来源类型
     */
    private var revenueSrcType = -1

    /**
     * Binds the bus handlers at construction, so the instance receives events as soon as it
     * exists. revenueSrcType stays -1 until setRevenueSrcType is called, and sendGift reacts only
     * to the value 26.
     */
    init {
        onEventBind()
        MLog.info(TAG, "env=${EnvUriSetting.getUriSetting()},version=8.4.9223004,274")
    }

    override fun setRevenueSrcType(revenueSrcType: Int) {
        this.revenueSrcType = revenueSrcType
    }

    /**
     * Reuses one binder instance. bindEvent returns early when already bound, so repeated calls do
     * not add duplicate subscriptions.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `XiRangRevenueCoreImpl$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    /**
     * Answers synchronously when parsed config is non-empty and useCache is true. Otherwise it
     * calls flushBuffer on the gift core and queues the listener until GiftConfigParseSuccessEvent
     * arrives. For example, useCache=false with 30 cached gifts still takes the queued path.
     */
    override fun loadGiftList(useCache: Boolean, listener: XiRangGiftListener<List<XiRangGiftInfo>>?) {
        MLog.info(TAG, "loadGiftList,loginUid=${LoginUtil.getUid()},env=${EnvUriSetting.getUriSetting()}")
        val giftInfos = GiftConfigParserNew.instance.getPaidGiftsByType(GiftConfigConstant.resolveGiftType(), true)
        if (giftInfos.isNullOrEmpty() || !useCache) {
            CoreFactory.getCore(IGiftCore::class.java).flushBuffer()
            loadGiftListerList.add(listener)
        } else {
            getCacheGiftList(listener)
        }
    }

    /**
     * Converts the parsed paid gifts into XiRangGiftInfo. A missing or empty list still reports
     * code 0 with an empty list, so callers see success with nothing to show rather than an error.
     */
    private fun getCacheGiftList(listener: XiRangGiftListener<List<XiRangGiftInfo>>?) {
        val paidGiftsByType = GiftConfigParserNew.instance.getPaidGiftsByType(GiftConfigConstant.resolveGiftType(), true)
        MLog.info(TAG, "putAwayGiftList: ${paidGiftsByType?.size}")
        if (paidGiftsByType.isNullOrEmpty()) {
            listener?.onResult(0, "success", mutableListOf())
        } else {
            val giftList: MutableList<XiRangGiftInfo> = ArrayList(paidGiftsByType.size)
            paidGiftsByType.forEach {
                //礼物转换
                val colorGiftInfos: MutableList<XiRangColorGiftInfo> = mutableListOf()
                // For a color gift, each display variant gets its own id, name and amount options,
                // looked up by its parsed gift id.
                if (it.isColorGift) {
                    val displayColorItem: List<GiftConfigParser.ColorGiftItem> = it.displayColorItem
                    colorGiftInfos.addAll(displayColorItem.map { item ->
                        val colorGiftId = StringUtils.safeParseInt(item.giftId)
                        val bean = GiftConfigParserNew.instance.getGiftItem(colorGiftId)
                        val amountInfos: MutableList<AmountInfo>? = GiftConfigParserNew.instance.getAmountInfos(colorGiftId)
                        XiRangColorGiftInfo(colorGiftId, bean.name, item.labelUrl, item.text, item.isSelect, amountInfos)
                    })
                    // Also marks the variant whose id matches selectColorItem as selected, on top
                    // of any isSelect copied from the item. When nothing matches, the copied flags
                    // are left as they are.
                    colorGiftInfos.firstOrNull { info -> info.giftId == StringUtils.safeParseInt(it.selectColorItem.giftId) }?.isSelect = true
                }
                val giftType = it.type
                // Amount options for the base gift are looked up by its type, the same id space
                // used for the variant lookups above.
                val amountInfos: MutableList<AmountInfo>? = GiftConfigParserNew.instance.getAmountInfos(giftType)
                val giftInfo = XiRangGiftInfo(giftType, it.name, it.iconPath, it.price, it.description, amountInfos, it.attribute, colorGiftInfos)
                giftList.add(giftInfo)
            }
            // toMutableList copies giftList, so the listener receives its own list.
            listener?.onResult(0, "success", giftList.toMutableList())
        }
    }

    /**
     * Cached flower info is returned immediately only when it is present and useCache is true.
     * Otherwise a fresh request is sent and the listener waits for onGetFlowerInfoSuccess.
     */
    override fun loadFlowerGiftInfo(useCache: Boolean, listener: XiRangGiftListener<XiRangGiftInfo>?) {
        val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
        val currentFlowerInfo = flowerCore?.flowerInfo
        MLog.info(TAG, "loadFlowerGiftInfo,currentFlowerInfo=$currentFlowerInfo,loginUid=${LoginUtil.getUid()},env=${EnvUriSetting.getUriSetting()}")
        if (currentFlowerInfo != null && useCache) {
            listener?.onResult(0, "success", transFlowerInfoToGiftInfo(currentFlowerInfo))
        } else {
            val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
            flowerCore?.requestInfo()
            loadFlowerGiftListerList.add(listener)
        }
    }

    /**
     * Builds a gift with id 0 and price 0. Its non-null flowerGiftInfo is what sendGift and the
     * flower result handlers check to recognise a flower send.
     */
    private fun transFlowerInfoToGiftInfo(info: FlowerInfo): XiRangGiftInfo {
        return XiRangGiftInfo(0, "鲜花", "", 0, "鲜花礼物，这个是通过后端自动给的礼物，需要观看一定的时长，是个免费礼物", null, null, null,
                XiRangFlowerGiftInfo(
                        info.flowerOwnedNums.toInt(),
                        info.flowerNumMax.toInt(),
                        info.flowerIncNum,
                        info.flowerIncInterval,
                        info.flowerRemainedSecs
                ))
    }

    /**
     * Resolves the receiver, builds the extend map, dispatches to flower, free or paid sending,
     * then queues a SendGiftParam so the later result reaches listener. Not being logged in (-2)
     * and a flower send returning false (-3) are answered at once and queue nothing.
     */
    override fun sendGift(giftInfo: XiRangGiftInfo, toUid: Long, amount: Long, extend: Map<String, String>?, listener: XiRangGiftListener<String>?) {
        // A non-positive toUid sends to the current top-mic user instead.
        val receiveUid = if (toUid > 0) {
            toUid
        } else {
            val channelApi: ChannelApi = ChannelApi.Factory.get()
            channelApi.getCurrentTopMicId()
        }
        MLog.info(TAG, "sendGift,giftId=${giftInfo.giftId},toUid=$toUid,receiveUid=$receiveUid,amount=$amount,loginUid=${LoginUtil.getUid()},env=${EnvUriSetting.getUriSetting()}")
        if (!LoginUtil.isLogined()) {
            listener?.onResult(PAID_GIFT_PROPS_NO_LOGIN.toInt(), getSendGiftCodeMessage(PAID_GIFT_PROPS_NO_LOGIN.toInt(), hashMapOf()), "")
            return
        }
        val giftItem = GiftConfigParserNew.instance.getGiftItem(giftInfo.giftId)
        // The LinkedHashMap keeps caller keys first. The keys written below overwrite any caller
        // value under the same name, including SEND_GIFT_UUID_KEY.
        val extendMap = LinkedHashMap<String, String>()
        if (extend != null && extend.isNotEmpty()) {
            extendMap.putAll(extend)
        }
        // This is written after the caller's keys are copied, so it replaces any caller value for
        // key "4".
        if (revenueSrcType == 26) {
            extendMap["4"] = "7"
        }
        extendMap["viewsource"] = "1"
        // A fresh UUID per send lets the result handlers tell apart repeated sends of the same
        // gift to the same user.
        val uuid: String = UUID.randomUUID().toString()
        extendMap[SEND_GIFT_UUID_KEY] = uuid
        val userInfoApi = InternalApiBridge.getApi(YY2UnionHostInfoAction::class.java)
        extendMap["XiRangNickName"] = userInfoApi?.getUserName() ?: ""
        // Non-positive amounts are sent as 1; for example, amount=0 gives countValue=1.
        val countValue = if (amount <= 0) {
            1L
        } else {
            amount
        }
        if (giftInfo.flowerGiftInfo != null) {
            MLog.info(TAG, "flowerGiftInfo=${giftInfo.flowerGiftInfo}")
            val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
            val result = flowerCore?.sendFlower(receiveUid, countValue.toInt(), extendMap)
            // Only an explicit false from sendFlower is reported here, and it returns before
            // anything is queued. The count is narrowed to Int for the flower call.
            if (false == result) {
                listener?.onResult(-3, getSendFlowerGiftCodeMessage(-3), "")
                return
            }
        } else {
            // Color gifts send the selected variant's id, and processSendGiftResult and
            // onPaidGiftSendFail match results against this same id.
            val sendGiftId = giftInfo.getSelectGiftId()
            MLog.info(TAG, "sendGiftId=$sendGiftId,giftType=${giftItem.type}")
            // The free-versus-paid choice uses the config item for giftInfo.giftId, not the
            // selected variant id.
            if (giftItem.getType() == GiftConfigType.FreeGift) {
                val giftCore: IGiftCore? = CoreFactory.getCore(IGiftCore::class.java)
                giftCore?.sendGiftWithExtras(sendGiftId, receiveUid, countValue, extendMap)
            } else {
                val giftCore: IGiftCore? = CoreFactory.getCore(IGiftCore::class.java)
                giftCore?.sendGiftWithParams(sendGiftId, receiveUid, countValue, 1, extendMap)
            }
        }
        // The entry stores countValue, the count actually sent. processSendGiftResult compares
        // this count with the returned gift count.
        sendGiftListerList.add(SendGiftParam(uuid, giftInfo, LoginUtil.getUid(), receiveUid, countValue, listener))
    }

    /**
     * The contains check keeps one registration per listener, so a listener is not notified twice
     * for one combo event.
     */
    override fun addGiftComboInfoNotifyListener(listener: GiftComboInfoNotifyListener?) {
        MLog.info(TAG, "addGiftComboInfoNotifyListener,listener=$listener")
        if (!giftComboInfoNotifyList.contains(listener)) {
            giftComboInfoNotifyList.add(listener)
        }
    }

    /**
     * Removal is by equality; the listener gets no further combo notifications after this.
     */
    override fun removeGiftComboInfoNotifyListener(listener: GiftComboInfoNotifyListener?) {
        MLog.info(TAG, "removeGiftComboInfoNotifyListener,listener=$listener")
        giftComboInfoNotifyList.remove(listener)
    }

    /**
     * Queues a log upload that carries the message and contact info, stamped with the formatted
     * current time. Nothing is queued when no log-upload core is available.
     */
    override fun sendFeedBack(feedbackMsg: String, contactInfo: String) {
        val currentTime = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day hour:min:sec")
        MLog.info(TAG, "showFeedBack,feedbackMsg=$feedbackMsg,contactInfo=$contactInfo,currentTime=$currentTime")
        val logUploadCore: ILogUploadCore? = CoreFactory.getCore(ILogUploadCore::class.java)
        if (logUploadCore != null) {
            val uploadRequest = UploadRequestInfo(currentTime, "", true, feedbackMsg ?: "Nova日志反馈", "", currentTime, contactInfo ?: "", "")
            logUploadCore.addUploadRequest(uploadRequest)
        }
    }

    /**
     * 获取鲜花相关发送错误码
     * @param result 错误码
     */
    private fun getSendFlowerGiftCodeMessage(result: Int): String {
        // Maps flower results to text. -3 is the local code sendGift uses when sendFlower returns
        // false, and -1 from onFlowerGiftSendFail falls to the generic branch, which shows the
        // code.
        return when (result) {
            240007 -> {
                "频道禁止送花"
            }
            240008 -> {
                "送花对象不是首麦"
            }
            -3 -> {
                "送花失败,没有足够数量"
            }
            0 -> {
                "赠送成功"
            }
            else -> {
                "送花失败，错误码：$result"
            }
        }
    }

    /**
     * 获取礼物相关发送错误码
     *
     * @param result 错误码
     */
    private fun getSendGiftCodeMessage(result: Int, extend: Map<String, String>): String {
        // Tests the known codes in order. For any other code, it reads extend only when the map
        // has key "2" or "errDetail". PAID_GIFT_PROPS_FAILURE (5) has no branch of its own and
        // gets the generic text.
        return if (result == PAID_GIFT_PROPS_NO_LOGIN.toInt()) {
            "未登录"
        } else if (result == PAID_GIFT_PROPS_ERROR.toInt()) {
            "赠送失败($result)"
        } else if (result == PAID_GIFT_PROPS_SUCCESSFUL.toInt()) {
            "赠送成功"
        } else if (result == PAID_GIFT_PROPS_NOT_ENOUCH.toInt()) {
            "余额不足"
        } else if (result == PAID_GIFT_PROPS_SENDTOONESELF.toInt()) {
            "不能把礼物送给自己哦"
        } else if (result == PAID_GIFT_PROPS_NOTONFIRSTMIC.toInt()) {
            "你赠送的对象不在首麦"
        } else if (result == PAID_GIFT_PROPS_TICKET_NOTASINGER.toInt()) {
            "对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！"
        } else if (result == PAID_GIFT_PROPS_UNUSE.toInt()) {
            "礼物已经下架"
        } else if (result == PAID_GIFT_PROPS_NEEDUPDATE.toInt()) {
            "木有用到此错误码"
        } else if (result == PAID_GIFT_PROPS_AUTH_FORWEB.toInt()) {
            "木有用到此错误码"
        } else if (result == PAID_GIFT_PROPS_EXCEED_LIMIT.toInt()) {
            "每轮最多投10张，你可以下一轮再支持他"
        } else if (result == PAID_GIFT_PROPS_USER_OP_FREQUENTLY.toInt()) {
            "操作过于频繁"
        } else if (result == PAID_GIFT_PROPS_USER_NOT_IN_MATCH.toInt()) {
            "对象不在比赛中"
        } else if (result == PAID_GIFT_PROPS_VOTESRV_ERR.toInt()) {
            "系统错误"
        } else if (result == PAID_GIFT_PROPS_VOTE_ALREADY_END.toInt()) {
            "投票已经结束"
        } else if (result == PAID_GIFT_PROPS_VOTE_PAUSE.toInt()) {
            "投票暂停中"
        } else if (result == PAID_GIFT_PROPS_YB_FREEZE.toInt()) {
            "对不起，您的Y币支付功能已经被冻结，请解冻后再赠送礼物"
        } else if (result == PAID_GIFT_PROPS_ACCOUNT_FREEZE.toInt()) {
            "您的账号涉嫌违规已被暂停使用，请与Acme客服联系确认停用原因。"
        } else if (result == PAID_GIFT_PROPS_LOCK_MONEY.toInt()) {
            "您已经设置消费锁，请使用密保手机发送JDYB+空格+Acme号(如:JDYB 1234)到106900000000000解除锁定。"
        } else if (extend.containsKey("2") || extend.containsKey("errDetail")) {
            // This default stays when errDetail is absent or empty, for example when only key "2"
            // is present.
            var represent = "赠送失败($result)"
            val errDetail = extend["errDetail"]
            if (!TextUtils.isEmpty(errDetail)) {
                val jsonObject = JSONObject(errDetail ?: "")
                val type = jsonObject.optInt("type", 0)
                jsonObject.optInt("subType", 0)
                // description replaces the default only when it is present, and type 2 then
                // overrides both. For example, result 50 with errDetail
                // {"type":2,"description":"x"} yields the account-security text, and with
                // {"description":"x"} it yields x.
                represent = jsonObject.optString("description", represent)
                if (type == 2) {
                    represent = "您的账户存在安全风险，请您先绑定手机再消费"
                }
            }
            represent
        } else {
            "赠送失败($result)"
        }
    }

    /**
     * Identifies the failed outgoing request by its max/min type pair. A flower or paid-gift send
     * request is cast back to its type so the UUID in its extend map can locate the pending send.
     */
    override fun onProtocolError(busEventArgs: IEntClient_onError_EventArgs?) {
        super.onProtocolError(busEventArgs)
        val eventArgs: IEntClient_onError_EventArgs? = busEventArgs
        val entProtocol: IEntProtocol? = eventArgs?.protocol
        val minType: Uint32? = entProtocol?.minType
        val maxType: Uint32? = entProtocol?.maxType
        MLog.info(TAG, "onProtocolError,entProtocol=$entProtocol,{$maxType,$minType}")
        if (minType == FlowerProtocol.MsgMinType.sendReqType && maxType == FlowerProtocol.MsgMaxType.serviceType) {
            val req: FlowerProtocol.FlowerSendReq? = (entProtocol as? FlowerProtocol.FlowerSendReq?)
            if (req != null) {
                onFlowerGiftSendFail(req)
            }
        } else if (minType == GiftProtocol.MsgMinType.SEND_GIFT_REQ && maxType == GiftProtocol.MsgMaxType.PRIMARY) {
            val req: GiftProtocol.PSendGiftReq? = (entProtocol as? GiftProtocol.PSendGiftReq?)
            if (req != null) {
                onPaidGiftSendFail(req)
            }
        }
    }

    /**
     * Matches on selected gift id, sender and UUID, then reports -1 with its text. Unlike
     * processSendGiftResult, it does not compare the count.
     */
    private fun onPaidGiftSendFail(req: GiftProtocol.PSendGiftReq) {
        val uuid: String? = req.extendInfo[SEND_GIFT_UUID_KEY]
        val iterator = sendGiftListerList.iterator()
        while (iterator.hasNext()) {
            val param = iterator.next()
            if (param.giftInfo.getSelectGiftId() == req.type.toInt() && param.sendUid == req.fromId.toLong() && param.uuid == uuid) {
                param.callback?.onResult(PAID_GIFT_PROPS_ERROR.toInt(), getSendGiftCodeMessage(PAID_GIFT_PROPS_ERROR.toInt(), hashMapOf()), "")
                iterator.remove()
            }
        }
    }

    /**
     * The sender is compared with the current login uid, and receiver ids are compared as Int.
     */
    private fun onFlowerGiftSendFail(req: FlowerProtocol.FlowerSendReq) {
        val uuid: String? = req.extendInfo[SEND_GIFT_UUID_KEY]
        val iterator = sendGiftListerList.iterator()
        while (iterator.hasNext()) {
            val param = iterator.next()
            if (param.giftInfo.flowerGiftInfo != null && param.receiveUid.toInt() == req.toUid.toInt() && param.sendUid == LoginUtil.getUid() && param.uuid == uuid) {
                param.callback?.onResult(PAID_GIFT_PROPS_ERROR.toInt(), getSendFlowerGiftCodeMessage(PAID_GIFT_PROPS_ERROR.toInt()), "")
                iterator.remove()
            }
        }
    }

    /**
     * Only combo notifications under the primary gift max type are acted on here. Send outcomes
     * reach this class through the IGiftClient result events instead.
     */
    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs?) {
        val eventArgs: IEntClient_onReceive_EventArgs? = busEventArgs
        val entProtocol: IEntProtocol? = eventArgs?.protocol
        ChannelApi.Factory.get().getTemplateId()
        if (entProtocol?.maxType == GiftProtocol.MsgMaxType.PRIMARY) {
            val minType: Uint32? = entProtocol?.minType
            if (minType == GiftProtocol.MsgMinType.SEND_GIFT_RSP ||
                    minType == GiftProtocol.MsgMinType.PSEND_FREE_GIFT_RSP ||
                    minType == GiftProtocol.MsgMinType.PAID_GIFT_BROADCAST) {
                // nothing to do for these types here
            } else if (minType == GiftProtocol.MsgMinType.MOB_GIFT_COMBO_INFO_NOTIFY) {
                onGiftComboInfoNotify(entProtocol!!)
            } else if (minType == GiftProtocol.MsgMinType.PMOB_PROP_PAID_LOG_QUERY_RSP) {
            }
        }
    }

    /**
     * Drops a notification whose timestamp is not newer than the last one accepted. That timestamp
     * is kept in a sequence field accessed through the class, so it is shared by all readers. For
     * example, with sequence 100, incoming 100 or 90 is ignored, while 101 is accepted and becomes
     * the new sequence.
     */
    private fun onGiftComboInfoNotify(entProtocol: IEntProtocol) {
        if (entProtocol is GiftProtocol.MobGiftComboInfoNotify) {
            val config: BasicConfig = BasicConfig.getInstance()
            if (config.isDebuggable) {
                MLog.infoTagged(TAG, "#onGiftComboInfoNotify :%s", entProtocol.toString())
            }
            if (entProtocol.timestamp.toLong() <= GiftProtocol.MobGiftComboInfoNotify.sequence) {
                MLog.majorLog(TAG, "onGiftComboInfoNotify() out of order! ignore")
                return
            }
            GiftProtocol.MobGiftComboInfoNotify.sequence = entProtocol.timestamp.toLong()
            var nextLevel = entProtocol.nextComboLevel.toInt()
            // A NEWBCTYPE extend entry replaces nextComboLevel with its parsed value.
            if (!entProtocol.extend.isNullOrEmpty()) {
                if (entProtocol.extend.containsKey("NEWBCTYPE")) {
                    nextLevel = StringUtils.safeParseInt(entProtocol.extend["NEWBCTYPE"])
                }
            }
            // A new GiftComboInfoNotify is built for each listener, so one listener changing its
            // fields does not affect the others. The extend map is the same reference for all of
            // them.
            giftComboInfoNotifyList.forEach {
                if (it != null) {
                    val notify = GiftComboInfoNotify().apply {
                        topch = entProtocol.topch.toLong()
                        subch = entProtocol.subch.toLong()
                        fromid = entProtocol.fromid.toLong()
                        toid = entProtocol.toid.toLong()
                        giftId = entProtocol.type.toInt()
                        num = entProtocol.num.toInt()
                        comboNums = entProtocol.comboNums.toInt()
                        nextComboNums = entProtocol.nextComboNums.toInt()
                        nextComboLevel = nextLevel
                        shouldShow = entProtocol.shouldShow.toInt()
                        timestamp = entProtocol.timestamp.toLong()
                        isSpecialBC = entProtocol.isSpecialCombo()
                        extend = entProtocol.extend
                    }
                    it.onNotify(notify)
                }
            }
        }
    }

    /**
     * Normalises free and paid result events to code, sender, gift id and count. It then resolves
     * pending sends that match all four keys plus the UUID from extend. For example, an amount-0
     * send was queued with count 1, so a result with num=1 matches it.
     */
    private fun processSendGiftResult(eventArgs: Any) {
        var resultCode = -1
        var fromUid: Long = -1
        var giftId = -1
        var giftCount = -1
        var extend = emptyMap<String, String>()
        if (eventArgs is IGiftClient_onSendPaidGiftExtend_EventArgs) {
            resultCode = eventArgs.result
            fromUid = eventArgs.fromId
            giftId = eventArgs.giftId
            giftCount = eventArgs.num
            extend = eventArgs.extend
        } else if (eventArgs is IGiftClient_onSendFreeGift_EventArgs) {
            resultCode = eventArgs.result
            fromUid = eventArgs.fromId
            giftId = eventArgs.giftType
            giftCount = eventArgs.giftCount
            extend = eventArgs.extend
        }
        MLog.debug(TAG, "resultCode :$resultCode from_id :$fromUid")
        MLog.debug(TAG, "send free result extend:$extend")
        if ((eventArgs is IGiftClient_onSendPaidGiftExtend_EventArgs) || (eventArgs is IGiftClient_onSendFreeGift_EventArgs)) {
            val uuid: String? = extend[SEND_GIFT_UUID_KEY]
            val iterator = sendGiftListerList.iterator()
            while (iterator.hasNext()) {
                val param = iterator.next()
                // An entry whose count or UUID differs stays queued for a later result or a
                // channel change.
                if (param.giftInfo.getSelectGiftId() == giftId && param.count.toInt() == giftCount && param.sendUid == fromUid && param.uuid == uuid) {
                    param.callback?.onResult(resultCode, getSendGiftCodeMessage(resultCode, extend), "")
                    iterator.remove()
                }
            }
        }
    }

    fun onPaidGiftSendBroadcast(eventArgs: IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
        MLog.info(TAG, "onPaidGiftSendBroadcast,eventArgs=$eventArgs")
        val gift = eventArgs.broadcast
        val channelApi: ChannelApi = ChannelApi.Factory.get()
        if (channelApi.getChannelState() == ChannelState.In_Channel) {
            val medalUrl = gift.extend["medalUrl"]
        }
    }

    /**
     * Answers each queued listener with the current flower info and dequeues it. If the info is
     * still null at this point, the listener is dequeued with no result.
     */
    fun onGetFlowerInfoSuccess(busEventArgs: IFlowerClient_onGetFlowerInfo_EventArgs) {
        MLog.info(TAG, "onGetFlowerInfoSuccess")
        if (!loadFlowerGiftListerList.isNullOrEmpty()) {
            val iterator: MutableIterator<XiRangGiftListener<XiRangGiftInfo>?> = loadFlowerGiftListerList.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
                    val currentFlowerInfo = flowerCore?.flowerInfo
                    if (currentFlowerInfo != null) {
                        listener.onResult(0, "success", transFlowerInfoToGiftInfo(currentFlowerInfo))
                    }
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Matches flower results by receiver, current login uid and UUID. The server result code is
     * passed through unchanged together with its mapped message.
     */
    fun onFlowerGiftSendResult(eventArgs: IFlowerClient_onFlowerSendResultWithExtend_EventArgs) {
        MLog.info(TAG, "onFlowerGiftSendResult,eventArgs=$eventArgs")
        val uuid: String? = eventArgs.mExtend[SEND_GIFT_UUID_KEY]
        val iterator = sendGiftListerList.iterator()
        while (iterator.hasNext()) {
            val param = iterator.next()
            if (param.giftInfo.flowerGiftInfo != null && param.receiveUid.toInt() == eventArgs.mToUid && param.sendUid == LoginUtil.getUid() && param.uuid == uuid) {
                param.callback?.onResult(eventArgs.mResult, getSendFlowerGiftCodeMessage(eventArgs.mResult), "")
                iterator.remove()
            }
        }
    }

    /**
     * Free-gift results share the matching logic in processSendGiftResult.
     */
    fun onSendFreeGiftResp(eventArgs: IGiftClient_onSendFreeGift_EventArgs) {
        MLog.info(TAG, "onSendFreeGiftResp,eventArgs=$eventArgs")
        processSendGiftResult(eventArgs)
    }

    /**
     * Paid-gift results share the matching logic in processSendGiftResult.
     */
    fun onSendPaidGiftExtend(eventArgs: IGiftClient_onSendPaidGiftExtend_EventArgs) {
        MLog.info(TAG, "onSendPaidGiftExtend,eventArgs=$eventArgs")
        processSendGiftResult(eventArgs)
    }

    /**
     * Now that config is parsed, each waiting listener is answered from the cache and then
     * dequeued.
     */
    fun onGiftConfigParseSuccess(busEventArgs: GiftConfigParseSuccessEvent) {
        MLog.info(TAG, "onGiftConfigParseSuccess")
        if (!loadGiftListerList.isNullOrEmpty()) {
            val iterator: MutableIterator<XiRangGiftListener<List<XiRangGiftInfo>>?> = loadGiftListerList.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    getCacheGiftList(listener)
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Requests fresh flower info and flushes the gift buffer for the new channel. It then discards
     * all queued listeners, pending sends and combo registrations, so callers waiting from before
     * the join get no result and combo listeners must register again.
     */
    fun onJoinChannelSuccess(busEventArgs: OnJoinChannelSuccessForBaseMedia) {
        MLog.info(TAG, "onJoinChannelSuccess: ${busEventArgs.eventArgs?.channelInfo}")
        val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
        flowerCore?.requestInfo()

        CoreFactory.getCore(IGiftCore::class.java).flushBuffer()
        loadGiftListerList.clear()
        loadFlowerGiftListerList.clear()
        sendGiftListerList.clear()
        giftComboInfoNotifyList.clear()
    }

    /**
     * Clears flower state and the same four queues as a join, but requests no new data.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel: ${busEventArgs.channelInfo}")
        val flowerCore: IFlowerCore? = CoreFactory.getCore(IFlowerCore::class.java)
        flowerCore?.clear()
        loadGiftListerList.clear()
        loadFlowerGiftListerList.clear()
        sendGiftListerList.clear()
        giftComboInfoNotifyList.clear()
    }

}
