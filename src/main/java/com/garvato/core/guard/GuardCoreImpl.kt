/*
 * Subscribes to guard broadcasts from the server and keeps one mutable GuardInfo describing the
 * logged-in user's guard state. It turns those broadcasts into UI events on PluginBus or RxBus.
 * The init block registers the protocols first and then the broadcast subscriptions, and every
 * handler runs on the Android main thread. Several paths write to the shared guardInfo: the
 * purchase, intimacy, self-update and identity handlers, and the map step of queryGuardInfo.
 * getCurrentGuardInfo hands out that same object, and reset replaces it with a zeroed one.
 */
package com.garvato.core.guard

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.guard.bean.GuardChatInfo
import com.garvato.core.guard.bean.GuardOverTimeInfo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Desc: 座驾核心类。
 */
class GuardCoreImpl : AbstractBaseCore(), IGuardCore {

    companion object {
        const val TAG = "GuardCoreImpl"
    }

    /**
     * Callers that kept a reference from getCurrentGuardInfo or queryGuardInfo see later in-place
     * updates. They do not see the fresh instance that reset installs.
     */
    private var guardInfo = GuardInfo(0, 0, 0)
    private fun postDialogMsg() {
        PluginBus.INSTANCE.get().post(GuardDialogMsgEvent())
    }

    init {
        GuardProtocol.registerProtocols()
        registerBroadcasts()
    }

    /**
     * Each subscription switches to the main thread before touching guardInfo or posting events.
     * Each one routes errors to its own logging consumer, so one failing broadcast type does not
     * affect the others.
     */
    private fun registerBroadcasts() {
        // 购买|续费
        registerBroadcast(GuardProtocol.PGuardianCreateRenewBc::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardianCreateRenewBc = $it" + " ,topmic=" + ChannelApi.Factory.get()
                    .currentTopMicId + ",gu=" + LoginUtil.getCurrentUid())
                    // A purchase or renewal for an anchor other than the current top-mic user is
                    // ignored completely: no state change and no marquee.
                    if (it.aUid.toLong() == ChannelApi.Factory.get()
                    .currentTopMicId) {
                        val nameplateIcon = it.extendInfo.get("iconLamp")
                        // Local state changes only when the buyer is the logged-in user. The icon
                        // is set here because updateGuardInfo only writes the uids and gdType.
                        if (it.uid.toLong() == LoginUtil.getCurrentUid()) {
                            MLog.info(TAG, "ext:" + it.extendInfo)
                            guardInfo.icon = it.extendInfo.get("icon")
                            updateGuardInfo(ChannelApi.Factory.get().currentTopMicId, it.uid.toLong(),
                                    StringUtils.safeParseInt(it.extendInfo.get("gdType")))
                        }
                        // The marquee is shown for every buyer of the top-mic anchor, not just the
                        // local user. The level is fixed at 1 and the badge comes from the
                        // iconLamp extension.
                        showMarquee(it.buyType.toInt(), 1, it.getFormattedNick(), it.uid.toLong(), it.context, nameplateIcon)
                        RxBus.getDefault().post(GuardBugEvent())
                    }
                }, RxUtils.errorConsumer(TAG, "PGuardianCreateRenewBc error"))

        //亲密度变化更新
        registerBroadcast(GuardProtocol.PGuardianValChgUpdateBc::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardianValChgUpdateBc = $it" + ",gu=" + LoginUtil.getCurrentUid())

                    val nameplateIcon = it.extendInfo.get("iconLamp")
                    //更新亲密度
                    if (it.uid.toLong() == LoginUtil.getCurrentUid()) {
                        // When the logged-in user's suType is 1, gdType is forced to 2 with the
                        // anchor taken from the broadcast. Any other suType leaves guardInfo
                        // untouched.
                        if (it.suType.toInt() == 1) {
                            updateGuardInfo(it.aUid.toLong(), it.uid.toLong(), 2)
                        }
                    }
                    //如果是上1号麦，则这里前端展示升级的飞屏提示
                    if (it.suType.toInt() == 1) {
                        // The upgrade marquee appears for any user with suType 1, using type 2,
                        // level 99 and no context text.
                        showMarquee(2, 99, it.getFormattedNick(), it.uid.toLong(), null, nameplateIcon)
                    }
                }, RxUtils.errorConsumer(TAG, "PGuardianValChgUpdateBc error"))

        //我的座驾数据更新
        registerBroadcast(GuardProtocol.PGuardianUpdateSelf::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardianUpdateSelf = $it")
                    // Only icon and jumpWebUrl are overwritten; the uids and gdType stay as they
                    // were. The dialog event is posted after both fields are set.
                    guardInfo.icon = it.extendInfo.get("icon")
                    guardInfo.jumpWebUrl = it.extendInfo.get("jumpWebUrl")
                    postDialogMsg()
                }, RxUtils.errorConsumer(TAG, "PGuardianUpdateSelf error"))

        //守护信息变更通知
        registerBroadcast(GuardProtocol.PGuardianUnicastIdentity::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardianUnicastIdentity = $it")
                    // An identity unicast replaces all four guard fields at once, taking the
                    // anchor from firstMicUid.
                    updateFromIdentity(it)
                }, RxUtils.errorConsumer(TAG, "PGuardianUnicastIdentity error"))

        //亲密度特权礼物卡（心动卡）
        registerBroadcast(GuardProtocol.PIntimateCardNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PIntimateCardNotify = $it")
                    PluginBus.INSTANCE.get().post(GuardIntimateCardEvent(it.cardName))
                }, RxUtils.errorConsumer(TAG, "PIntimateCardNotify error"))

        //守护升级提示 预告广播
        registerBroadcast(GuardProtocol.PGuardianUpgradeTipBc::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardianUpgradeTipBc = $it")
                    handleUpgradeTip(it)
                }, RxUtils.errorConsumer(TAG, "PGuardianUpgradeTipBc error"))

        // 守护聊天消息推送
        registerBroadcast(GuardProtocol.PGuardChatBC::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardChatBC = $it")
                    // Chat and expiry pushes only forward the data as beans on RxBus and do not
                    // change guardInfo.
                    RxBus.getDefault().post(GuardChatInfo(it.uid.toLong(), it.agent.toLong(), it.getFormattedContext(), it.extendInfo))
                }, RxUtils.errorConsumer(TAG, "PGuardChatBC error"))

        //守护过期时间推送
        registerBroadcast(GuardProtocol.PGuardOverTimeBC::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "PGuardOverTimeBC = $it")
                    RxBus.getDefault().post(GuardOverTimeInfo(it.uid.toLong(), it.agent.toLong(), it.toExpireDay.toLong(), it.toADay.toLong(), it.aTimestamp.toLong(), it.extendInfo))
                }, RxUtils.errorConsumer(TAG, "PGuardOverTimeBC error"))
    }

    /**
     * 更新座驾相关数据
     *
     * @param anchorUid
     * @param myUid
     * @param gdType
     */
    private fun updateGuardInfo(anchorUid: Long, myUid: Long, gdType: Int) {
        // Icon and jumpWebUrl are left as they are. Callers that need a new icon set it
        // themselves, as the purchase handler does.
        guardInfo.anchoreUid = anchorUid
        guardInfo.myUid = myUid
        guardInfo.gdType = gdType
        MLog.info(TAG, "updateGuardInfo $anchorUid  $myUid $gdType")
    }

    /**
     * Maps the ad response into a GuardAdInfo without touching the shared guardInfo.
     */
    override fun queryGuardAdInfo(aUid: Long): Flowable<GuardAdInfo> {
        val req = GuardProtocol.PGuardianAdReq()
        req.aUid = Uint32(aUid)
        MLog.info(TAG, "queryGuardAd  $req")
        return sendEntRequest(GuardProtocol.PGuardianAdRsp::class.java, req).map {
            MLog.info(TAG, "queryGuardAd rsp = $it")
            GuardAdInfo(it.result.toInt(), it.aUid.toLong(), it.imageUrl, it.landscapeImageUrl, it.jumpUrl)
        }
    }

    override fun queryGuardInfo(uid: Long, aUid: Long): Flowable<GuardInfo> {
        val req = GuardProtocol.PQueryGardianOfAgentReq()
        req.uid = Uint32(uid)
        req.aUid = Uint32(aUid)
        MLog.info(TAG, "queryGuardEntrance  $req")
        // The map step overwrites the shared guardInfo with the response's uids, gdType and icon,
        // then emits that same instance. jumpWebUrl keeps whatever value it had before.
        return sendEntRequest(GuardProtocol.PQueryGardianOfAgentRsp::class.java, req).map {
            MLog.info(TAG, "queryGuardEntrance rsp = $it")
            guardInfo.myUid = it.uid.toLong()
            guardInfo.anchoreUid = it.aUid.toLong()
            guardInfo.gdType = StringUtils.safeParseInt(it.extendInfo["gdType"])
            guardInfo.icon = it.extendInfo["icon"]
            guardInfo
        }
    }

    /**
     * Returns the live shared object, not a copy.
     */
    override fun getCurrentGuardInfo(): GuardInfo {
        return guardInfo
    }

    /**
     * The new instance starts with uids and gdType at 0 and with null icon and jumpWebUrl.
     */
    override fun reset() {
        MLog.info(TAG, "clearData")
        guardInfo = GuardInfo(0, 0, 0)
    }

    private fun updateFromIdentity(identity: GuardProtocol.PGuardianUnicastIdentity) {
        guardInfo.anchoreUid = identity.firstMicUid.toLong()
        guardInfo.myUid = identity.uid.toLong()
        guardInfo.gdType = StringUtils.safeParseInt(identity.extendInfo["gdType"])
        guardInfo.icon = identity.extendInfo["icon"]
        MLog.info(TAG, "updateGuardInfo $identity")
    }

    /**
     * badgeText is set on the event after construction with also. Context and badge both default
     * to null when omitted, as in the intimacy marquee.
     */
    private fun showMarquee(type: Int, level: Int, name: String, suid: Long, context: String? = null, badgeText: String? = null) {
        PluginBus.INSTANCE.get().post(GuardMarqueeInfoEvent(suid, type, name, level, context = context).also { it.badgeText = badgeText })
    }

    private fun handleUpgradeTip(bc: GuardProtocol.PGuardianUpgradeTipBc) {
        // Flattens the nested notice fields into plain Ints for the event, alongside the uids and
        // extendInfo.
        PluginBus.INSTANCE.get().post(GuardUpdateTipEvent(bc.uid.toLong(), bc.aUid.toLong(), bc.notice.type.toInt(), bc.notice.style.toInt(), bc.notice.point.toInt(), bc.notice.upgradePoint.toInt(), bc.notice.oneshot.toInt(), bc.notice.keepdays.toInt(), bc.extendInfo))
    }
}
