/*
 * Implements IAssistantCore by building a protobuf request for each call and sending it through
 * the shared ApiCore instance; most Boolean results come from mapping the reply to a success flag.
 * Calling release() sets up the live listeners: auto-barrage notices of type 1 are kept in
 * notifyBarrageMsg, which getNotifyBarrageMsg returns until reset() clears it. In the same call,
 * BubbleCast pushes become PushMsgEvent posts and illegal-message broadcasts feed
 * IChatEmotionCore. Channel entry requests go out from release() when a channel is already joined,
 * and from onJoinChannelSuccess, which the event binder created in init calls. Both entry paths
 * and the bubble filter skip channels that isNewEntTpl accepts.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.core

import android.text.TextUtils
import android.util.Log
import com.zenlefen.pb.chnbase.nano.PublicChannelEnter
import com.zenlefen.pb.common.nano.CommonPb
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.illegalmsgcast.domain.nano.illegalmsgcast
import com.yy.live.livetemplate.BDBroadcastCacheData
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.ApiCore
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events.PushMsgEvent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.ChannelState
import com.garvato.core.ent.pluginSvc.IPluginSvcService
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import valrelin.virtual_barrage.nano.AutoDanmu.*

class AssistantCoreImpl : AbstractBaseCore(), IAssistantCore {

    // Latest type-1 notice captured by the release() subscription; it stays null until such a
    // notice arrives.
    private var notifyBarrageMsg: NotifyBarrageMsgV2? = null
    // Only changed through setPushMsgEvent; the BubbleCast handler builds its own local
    // PushMsgEvent and never writes this field.
    private var pushMsgEvent: PushMsgEvent? = null

    override fun onEventBind() {
        super.onEventBind()
        // Creates the binder only once, so repeated onEventBind calls reuse the same instance; the
        // binder itself ignores bindEvent calls after the first.
        if (eventBinder == null) {
            eventBinder = AssistantCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Null-safe because eventBinder is only set after onEventBind has run.
        eventBinder?.unBindEvent()
    }

    // These handles let each register step dispose its earlier subscription before making a new
    // one, so repeated calls do not stack duplicate listeners.
    private var barrageSubscription: Disposable? = null
    private var illegalMsgSubscription: Disposable? = null
    var eventBinder: EventBinder<AssistantCoreImpl>? = null

    private val apiCore = ApiCore()

    // Property initializers and init blocks run in source order. This block must stay below the
    // eventBinder declaration: placed above it, the null initializer would run afterwards and wipe
    // the binder that onEventBind just created.
    init {
        onEventBind()
    }

    // Recomputed on each read: with the product URI setting it is 10277, and with any other
    // setting it is 61299.
    private val bizId: Int
        get() = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) productBizId else testBizId

    // Subscribes to the plugin service under the current bizId; if the service core is absent, the
    // safe call skips the subscription.
    private fun registerNewTplService() {
        CoreFactory.getCore(IPluginSvcService::class.java)?.subscribeListener(bizId,
            object : OnDateReceiveListener {
                override fun onChannelState(status: Int) {
                }

                override fun onDateReceive(serviceType: Int, header: ByteArray?, data: ByteArray?) {
                }

                override fun onServiceApIp(message: String?) {
                }
            })
    }

    private var bubbleCastSubscription: Disposable? = null

    private fun registerPushMsgBubbleUnitCast() {
        // Disposing the previous subscription first keeps a single listener even if release() runs
        // more than once.
        RxUtils.dispose(bubbleCastSubscription)
        bubbleCastSubscription = CoreFactory.getCore(IPluginSvcService::class.java)
            ?.subscribe(bizId, CommonPb.BubbleCast::class.java)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { bubbleCast ->
                MLog.info(
                    coreName,
                    "[registerPushMsgBubbleUnitCast] bizId:${bubbleCast?.content}"
                )
                // The top sid is read when each cast is delivered, not when the subscription is
                // made, so a cast arriving after a channel switch is judged against the new
                // channel.
                val currentSid = ChannelApi.Factory.get().currentChannelInfo?.topSid
                // Casts are dropped when no channel info is available or when isNewEntTpl accepts
                // the sid; only the remaining channels produce a PushMsgEvent.
                if (currentSid == null || isNewEntTpl(currentSid)) {
                    MLog.info(
                        coreName,
                        "[registerPushMsgBubbleUnitCast] currentSid:$currentSid illegal"
                    )
                } else {
                    val pushMsgEvent = PushMsgEvent(bubbleCast)
                        // The event is both appended to the shared broadcast cache and posted on
                        // RxBus with the argument 3500L.
                        BDBroadcastCacheData.broadcastCache.add(pushMsgEvent)
                    RxBus.getDefault().post(pushMsgEvent, 3500L)
                }},
                Consumer { throwable ->
                    MLog.info(coreName, "[registerPushMsgBubbleUnitCast] throwable ${throwable.message}")
                })
    }

    // True when the template id equals either of the two fixed strings, or when the sid lies in
    // the closed range 1537166786..1537266786. For example, sid 1537200000 gives true whatever the
    // template, while sid 5 depends only on the template id.
    private fun isNewEntTpl(sid: Long): Boolean {
        val templateId = ChannelApi.Factory.get().templateId
        val isNewEntTpl = templateId == "33554533" || templateId == "33554534" ||
                (1537166786 <= sid && 1537266786 >= sid)
        MLog.debug(coreName, "isNewEntTpl: sid=$sid, tpl=$templateId, isNew=$isNewEntTpl")
        return isNewEntTpl
    }

    override fun queryAutoBcSettingFlow(
        userId: Long,
        roomId: Long
    ): Flowable<QueryAutoBcSettingRsp> {
        // Copies the ids straight into the request, and the ApiCore Flowable is returned unmapped.
        val req = QueryAutoBcSettingReq()
        req.userId = userId
        req.roomId = roomId
        return apiCore.queryAutoBcSetting(req)
    }

    override fun getNotifyBarrageMsg(): NotifyBarrageMsgV2? {
        return notifyBarrageMsg
    }
    /**
     * 网络不可用时提示并返回false
     */
    fun checkNetwork(): Boolean {
        // Shows the toast as a side effect and returns whether the network is available.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
            SingleToastUtil.showToastDefault("网络异常")
            return false
        }
        return true
    }

    /**更新虚拟弹幕设置开关
     */
    override fun switchVirtualBarrage(
        type: Boolean,
        uid: Int
    ): Flowable<PVirtualBarrageSwitchRsp> {
        checkNetwork()
        val request = PVirtualBarrageSwitchReq()
        MLog.info("switchForMaster", "switchForMaster add extend")
        // Each call gets a fresh extras map carrying newVersion=1.
        request.extras = HashMap()
        request.extras["newVersion"] = "1"
        request.uid = uid
        // The Boolean is sent as an int: true becomes 1 and false becomes 0.
        val switchState = if (type) 1 else 0
        request.switchState = switchState
        return apiCore.switchVirtualBarrage(request)
    }

    /**返回推送消息事件，可能为null
     */
    fun getPushMsgEvent(): PushMsgEvent? {
        return pushMsgEvent
    }

    fun registerIllegalMsgCast() {
        RxUtils.dispose(illegalMsgSubscription)
        // The previous subscription was disposed just above, so only one illegal-message listener
        // exists at a time.
        illegalMsgSubscription =
            CoreFactory.getEntCore().registerBroadcast(illegalmsgcast.IllegalMsgCast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { illegalMsgCast ->
                        val illegalMsg = illegalMsgCast.message
                        MLog.info(coreName, "registerIllegalMsgCast illegalMsg = $illegalMsg")
                        // Null or empty messages are logged but not forwarded, so the emotion core
                        // keeps its previous extend param.
                        if (illegalMsg != null && illegalMsg.isNotEmpty()) {
                            CoreFactory.getCore(IChatEmotionCore::class.java)
                                .setExtendParam(illegalMsg)
                        }
                    },
                    Consumer { throwable ->
                        MLog.info(coreName, "registerIllegalMsgCast throwable ${throwable.message}")
                    })

    }

    override fun checkBarrageEnabled(type: Int): Flowable<Boolean> {
        val request = PVirtualBarrageManageReq()
        request.action = 1 // 0 add 1 delete 2 modify
        val info = VirtualBarrageInfo()

        // The array holds the same info object that is filled in below, so setting its items
        // afterwards still reaches the request.
        request.barrages = arrayOf(info)
        info.items =  arrayOf(VirtualBarrageItem())
        info.items[0].type =  type
        // Emits true only when the response status is 0; any other status gives false.
        return apiCore.manageVirtualBarrage(request).map { it.status == 0 }
    }


    override fun sendVirtualBarrageManage(request: PVirtualBarrageManageReq): Flowable<Boolean> {
        // Sends the caller's request unchanged and applies the same status-0 mapping as
        // checkBarrageEnabled.
        return apiCore.manageVirtualBarrage(request).map { it.status == 0 }
    }

    override fun queryBarrageState(
        code: Long,
        sequence: Long,
        flags: Long
    ): Flowable<Boolean> {
        val req = DeleteAutoBcTextReq()
        req.flags = flags
        req.code = code
        req.sequence = sequence
        // TextUtils.equals treats null as unequal, so a missing payload maps to false; only the
        // exact string "1" maps to true.
        return apiCore.deleteAutoBcText(req).map { TextUtils.equals(it.data?.data, "1") }
    }

    /**
     * 获取所有的文字弹幕
     */
    override fun getAllAutoBcText(
        userId: Long,
        roomId: Long
    ): Flowable<GetAllAutoBcTextRsp> {
        val req = GetAllAutoBcTextReq()
        // The user id is carried in the request's sequenceNo field.
        req.sequenceNo = userId
        req.roomId = roomId
        return apiCore.getAllAutoBcText(req)
    }

    /**
     * 监听自动弹幕
     */
    override fun observeBarrageMsg(): Flowable<NotifyBarrageMsgV2> {
        // Each call returns a new broadcast stream with no type filter, unlike the listener set up
        // in release().
        return registerBroadcast(NotifyBarrageMsgV2::class.java)
    }

    // Registers the core's listeners in turn. It disposes and replaces the barrage subscription,
    // then sets up the plugin listener, the channel entry request, the bubble casts and the
    // illegal-message casts.
    override fun release() {
        MLog.info(coreName, "register assist listener ")
        RxUtils.dispose(barrageSubscription)
        barrageSubscription =
            registerBroadcast(NotifyBarrageMsgV2::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { notice ->
                    if (notice.type == 1) {

                        MLog.info(
                            coreName,
                            "assist Content: $notice"
                        )
                        // Only type-1 notices are stored; other types leave the previous value in
                        // place.
                        notifyBarrageMsg = notice
                    }
                },
                Consumer { throwable ->
                    MLog.info(coreName, "")
                })

        registerNewTplService()

        // A null ChannelApi instance counts as not being in a channel.
        val channelState = ChannelApi.Factory.get()?.channelState ?: ChannelState.No_Channel
        // Covers a channel joined before this runs; joins that happen later reach reqEnterData
        // through onJoinChannelSuccess.
        if (channelState == ChannelState.In_Channel) {
            val topSid = ChannelApi.Factory.get().currentChannelInfo?.topSid
            val subSid = ChannelApi.Factory.get().currentChannelInfo?.subSid
            MLog.info(coreName, "Already in channel $topSid, do enter request")
            reqEnterData(topSid, subSid)
        }

        registerPushMsgBubbleUnitCast()
        registerIllegalMsgCast()
    }

    // Called by AssistantCoreImplEventBinder for each join event. Missing event args give a null
    // topSid, which reqEnterData then ignores.
    fun onJoinChannelSuccess(busEventArgs: OnJoinChannelSuccessForBaseMedia) {
        MLog.info(
            coreName,
            "onJoinChannelSuccess: ${busEventArgs.eventArgs?.channelInfo}"
        )
        val topSid = busEventArgs.eventArgs?.channelInfo?.topSid
        val subSid = busEventArgs.eventArgs?.channelInfo?.subSid
        reqEnterData(topSid, subSid)
    }

    override fun reset() {
        // Clears only the captured notice; subscriptions and pushMsgEvent are left as they are.
        notifyBarrageMsg = null
    }

    fun setPushMsgEvent(pushMsgEvent: PushMsgEvent?) {
        this.pushMsgEvent = pushMsgEvent
    }

    override fun checkVirtualBarrageIllegalFlow(
        secondId: Long,
        thirdId: Long
    ): Flowable<PVirtualBarrageIsIllegalRsp> {
        val req = PVirtualBarrageIsIllegalReq()
        // The first id always comes from the logged-in user, not from the caller.
        req.firstId = LoginUtil.getCurrentUid()
        req.secondId = secondId
        req.thirdId = thirdId
        return apiCore.checkVirtualBarrageIllegal(req)
    }

    override fun manageVirtualBarrageFlow(count: Int): Flowable<PVirtualBarrageManageRsp> {
        val addBarrage = PVirtualBarrageManageReq()
        addBarrage.action = 3
        val barrages = VirtualBarrageInfo()
        barrages.count = count
        // Array(1) builds a one-element array holding this info object.
        addBarrage.barrages = Array(1) { barrages }
        // seq carries the current user id.
        addBarrage.seq = LoginUtil.getCurrentUid()
        return apiCore.manageVirtualBarrage(addBarrage)
    }

    override fun updateBarrageEnabled(
        chick: Boolean,
        firstId: Long,
        secondId: Long
    ): Flowable<Boolean> {
        // true sends an open request and false sends a close request, both with the same ids and
        // the same check for "1" on the reply.
        if (chick) {
            val req = OpenAutoBcReq()
            req.firstId = firstId
            req.secondId = secondId
            return apiCore.openAutoBc(req).map { TextUtils.equals(it.data?.data, "1") }
        }
        val req = CloseAutoBcReq()
        req.firstId = firstId
        req.secondId = secondId
        return apiCore.closeAutoBc(req).map { TextUtils.equals(it.data?.data, "1") }
    }

    override fun requestVirtualBarrageSelfSeen(checked: Boolean, ownerId: Int):
            Flowable<PVirtualBarrageSelfSeenRsp> {
        checkNetwork()

        val request = PVirtualBarrageSelfSeenReq()
        // ownerId is sent in viewerCount, and checked becomes mode 1 or 0.
        request.viewerCount = ownerId
        request.mode = if (checked) 1 else 0
        return apiCore.requestVirtualBarrageSelfSeen(request)
    }

    override fun updateBarrageState(
        selectedTipsId: Int,
        firstId: Long,
        secondId: Long
    ): Flowable<Boolean> {
        val req = ModifyAutoBcExpireTimeReq()
        req.firstId = firstId
        req.secondId = secondId
        // The selected tips id is sent in the count field.
        req.count = selectedTipsId
        return apiCore.modifyAutoBcExpireTime(req).map { TextUtils.equals(it.data?.data, "1") }
    }

    override fun addBarrageText(
        flags: Long,
        code: Long,
        sequence: Long,
        content: String
    ): Flowable<Boolean> {
        val req = ModifyAutoBcTextReq()
        req.code = code
        req.sequence = sequence
        req.flags = flags
        req.text = content
        return apiCore.modifyAutoBcText(req).map { TextUtils.equals(it.data?.data, "1") }
    }

    override fun updateBarrageSwitch(
        switchType: Int,
        firstId: Long,
        secondId: Long
    ): Flowable<Boolean> {
        val req = ModifyAutoBcIntervalReq()
        // firstId is sent as sequenceNo, secondId as roomId and switchType as the interval value;
        // the reply is read from dataInfo, not data.
        req.sequenceNo = firstId
        req.roomId = secondId
        req.intervalValue = switchType
        return apiCore.modifyAutoBcInterval(req)
            .map { TextUtils.equals(it.dataInfo?.data, "1") }
    }

    override fun modifyBarrageText(flags: Long, code: Long, content: String): Flowable<Boolean> {
        val req = AddAutoBcTextReq()
        // flags is sent as sequenceNo and code as roomId.
        req.sequenceNo = flags
        req.roomId = code
        req.textContent = content
        return apiCore.addAutoBcText(req).map { TextUtils.equals(it.dataInfo?.data, "1") }
    }

    override fun updateVirtualBarrageItem(
        itemConfig: VirtualBarrageItem,
        count: Int
    ): Flowable<Int> {
        val req = PVirtualBarrageManageReq()
        req.action = 2 // 0 add 1 delete 2 modify
        val info = VirtualBarrageInfo()
        info.items = arrayOf(itemConfig)
        info.count = count
        req.barrages = arrayOf(info)
        // Returns the raw status, so callers can tell the codes apart; the Boolean methods treat 0
        // as success.
        return apiCore.manageVirtualBarrage(req).map { it.status }
    }
    
    override fun addVirtualBarrageItem(itemConfig: VirtualBarrageItem, count: Int): Flowable<Int> {
        val addBarrage = PVirtualBarrageManageReq()
        // Action 0 means add, per the action comment in checkBarrageEnabled; the caller's item and
        // count go into a single info entry.
        addBarrage.action = 0
        val barrages = VirtualBarrageInfo()
        addBarrage.barrages = arrayOf(barrages)
        barrages.count = count
        barrages.items = arrayOf(itemConfig)
        return apiCore.manageVirtualBarrage(addBarrage).map { it.status }
    }

    override fun removeBarrageText(mode: String, code: Long, sequence: Long): Flowable<Boolean> {
        val req = ModifyAutoBcMethodReq()
        // code is sent as sequenceNo and sequence as roomId, with an empty DataRsp attached.
        req.sequenceNo = code
        req.roomId = sequence
        req.dataInfo = DataRsp()
        return apiCore.modifyAutoBcMethod(req).map { TextUtils.equals(it.dataInfo?.data, "1") }
    }

    companion object {
        /**
         * The bizId getter picks one of these two values according to the environment URI setting.
         */
        const val productBizId = 10277
        const val testBizId = 61299
    }

    // Exposes the single ApiCore instance that every request method here also uses.
    override fun getApiCore(): ApiCore {
        return apiCore
    }

    // Skips the request when topSid is null, subSid is exactly 0, or isNewEntTpl accepts topSid. A
    // null subSid passes this check and is sent as 0; for example, topSid 100 with subSid null
    // yields startId 100 and pageSize 0.
    private fun reqEnterData(topSid: Long? = 0L, subSid: Long? = 0L) {
        MLog.info(coreName, "[reqEnterData], topSid:$topSid, subSid:$subSid")
        if (topSid == null || subSid == 0L || isNewEntTpl(topSid)) {
            MLog.info(coreName, "[reqEnterData] : ignore $topSid  ")
            return
        }
        // A fresh random UUID is made for each request and used as the token and in the log, tying
        // the log lines to that request.
        val reqUUID = UUID.randomUUID().toString()
        MLog.info(coreName, "[reqEnterData], reqUUID:$reqUUID")
        val enterReq = PublicChannelEnter.EnterReq()
        enterReq.startId = topSid
        enterReq.pageSize = subSid ?: 0L
        enterReq.flags = LoginUtil.getCurrentUid()
        enterReq.params = mutableMapOf()

        ChannelApi.Factory.get()?.run {
            val info = extendInfo
            // Copies only the "from" entry of the channel's extend info; every other entry is left
            // out of params.
            if (info != null && info.containsKey("from")) {
                MLog.info(coreName, "enter from ${info["from"]}")
                enterReq.params["from"] = info["from"]
            }
        }
        enterReq.token = reqUUID
        // The request is sent on the io scheduler and its reply is handled on the main thread. The
        // reply is only logged, and errors are logged with their stack trace.
        CoreFactory.getCore(IPluginSvcService::class.java)
            ?.subscribeRequestWithHeaders(bizId, PublicChannelEnter.EnterResp::class.java, enterReq, HashMap())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { resp ->
                resp?.run {
                    MLog.info(
                        coreName,
                        "[reqEnterData]: result=${result?.code}, " +
                                "ownerId=$message, serverTime=$count"
                    )
                }
            },
                Consumer { throwable ->
                    MLog.info(
                        coreName,
                        "[reqEnterData] occurs exception : ${Log.getStackTraceString(throwable)}"
                    )
                })
    }

}
