/*
 * Runs the client-side checks for sending a gift or a free flower in a live channel, then hands
 * the send to the gift core or the flower core. sendGift checks, in this order, login, the mobile
 * live connection, network, the top mic, that a gift is chosen and AR eligibility, then calls
 * sendGiftTo, or sendFlower for the free flower item. Subclasses supply extraInfo and may override
 * sendUid, canSendAr and isMultiPlayerSend to change the recipient and the checks. The cached
 * flowerInfo is filled lazily by sendFlower and replaced by onFlowerSendResult, which the binder
 * created in onEventBind delivers from the plugin bus.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.giftmodule.WallThumpController
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage
import com.yy.mobile.livebizwrapper.guideview.event.SendGiftBtnClickEventArgs
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.flower.IFlowerCore
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.noble.EntIdentity
import com.garvato.core.noble.EntUserNobleInfo
import com.garvato.core.noble.INNobleCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore

abstract class BaseGiftSendController(val context: Context) : EventCompat {
    protected val giftCore: IGiftCore = CoreFactory.getCore(IGiftCore::class.java)
    protected val flowerCore: IFlowerCore = CoreFactory.getCore(IFlowerCore::class.java)
    /**
     * Cached flower state: read from flowerCore on the first flower send, then replaced only by a
     * send result with code 0.
     */
    private var flowerInfo: FlowerInfo? = null
    private var eventBinder: EventBinder<BaseGiftSendController>? = null

    /**
     * Recipient uid that sendGift hands to sendGiftTo; by default the first mic-queue entry, and
     * subclasses override it.
     */
    open val sendUid: Long
        get() = firstMicUid

    /**
     * First uid in the current mic queue, or 0 when the queue is empty.
     */
    val firstMicUid: Long
        get() {
            val mics = ChannelApi.Factory.get().currentMicQueue
            if (mics.size > 0) {
                return mics[0]
            }
            return 0
        }

    open fun sendGift(gift: GiftConfigItemBase?, count: Long) {
        // Posted before any check, so the click event fires even when a check below rejects the
        // send.
        RxBus.getDefault().post(SendGiftBtnClickEventArgs())
        // Not logged in: the login dialog opens with the live-gift entrance, which needs context
        // to be an Activity or the cast throws.
        if (!LoginUtil.isLogined()) {
            val fragmentApi = CoreApiManager.getInstance()
                    .getApi(BaseFragmentApi::class.java)
            fragmentApi?.showLoginDialogWithEntrance(context as Activity, LoginEntranceType.LIVE_GIFT)
            MLog.info(LOG_TAG, "#sendGift no login")
            return
        }
        if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected) {  //不能给自己送礼物
            val dialogManager = DialogManager(context)
            val okDialog = OkDialog("礼物不能自己送给自己哦！", null, 0, false, false, true, null)
            dialogManager.showDialog(okDialog)
            MLog.info(LOG_TAG, "#sendGift can not send to self")
            return
        }
        if (ChannelApi.Factory.get().businessId != "social") {
            CoreFactory.getCore(IGiftCore::class.java).addGiftInterceptor(null)
        }
        // The statistic is reported after the login and connection checks but before the network
        // and gift checks, so sends rejected below are still counted.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50020", "0015")
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastSingle.showToast("当前网络不给力，请检查你的网络设置")
            MLog.info(LOG_TAG, "#sendGift net available")
            return
        }
        if (!checkTopMic()) {
            MLog.info(LOG_TAG, "#sendGift no people in mic")
            return
        }
        if (gift == null) {
            ToastSingle.showToast("请选择您要赠送的礼物")
            MLog.info(LOG_TAG, "#sendGift no have choice gift")
            return
        }
        // Read before the flower branch; the flower path ignores it and sends to the current top
        // mic instead.
        val sendUid = this.sendUid
        // The free flower item skips the AR check and the regular gift path.
        if (gift is GiftConfigParser.FolwerFreeGiftConfigItem) {
            sendFlower()
            return
        }
        // Gift types for which requiresBasicLive is true are blocked when canSendAr returns false.
        if (GiftConfigParser.getConfigApi().requiresBasicLive(gift.type) && !canSendAr()) {
            MLog.info(LOG_TAG, "#sendGift is ar and can not send ar")
            return
        }
        sendGiftTo(sendUid, gift, count)
    }

    /**
     * Builds the extras and sends through the gift core; paid and free items use different core
     * calls, and any other item type is dropped by the safe cast below.
     */
    open fun sendGiftTo(sendUid: Long, gift: GiftConfigItemBase, count: Long) {
        MLog.info(LOG_TAG, "[jdoe]send gift, to: %d, name: %s, type: %d, amount: %d",
                sendUid, gift.name, gift.type, count)
        WallThumpController.mWallThumpShown = true
        // Insertion-ordered map where later putAll calls overwrite earlier keys, so extraInfo can
        // replace viewsource and a paid gift's sendExtendInfo overrides both.
        val extras: MutableMap<String, String> = LinkedHashMap()
        extras["viewsource"] = "1"
        if (gift is GiftConfigParser.PaidGiftConfigItem) {
            MLog.info(LOG_TAG, "赠送付费礼物  $gift")
            extras.putAll(extraInfo)
            extras.putAll(gift.sendExtendInfo)
            CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog(LOG_TAG, "doSendGift")
            giftCore.sendGiftWithParams(gift.type, sendUid, count, 1, extras)
        } else {
            val countDown = giftCore.giftContainer.freeGiftCountDown
            val giftItem = gift as? GiftConfigParser.FreeGiftConfigItem ?: return
            // A free gift that is not itself counting down is refused while the container
            // countdown is above 0.
            if (countDown > 0 && !giftItem.isCountDown) {
                // Example: countDown 50, initialCountDown 60 and item countDown 20 give 50 - (60 -
                // 20) = 10 seconds in the toast.
                val freeGiftCountDown = countDown - (CoreFactory.getCore(IGiftCore::class.java).giftContainer.initialCountDown - giftItem.countDown)
                val string = context.resources.getString(R.string.free_gift_unvailable_tip)
                ToastSingle.showToast(String.format(string, freeGiftCountDown))
                return
            }
            CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog(LOG_TAG, "doSendGift-free")
            extras.putAll(extraInfo)
            giftCore.sendGiftWithExtras(gift.type, sendUid, count, extras)
        }
        // Posted only after a send is dispatched; each early return above skips it.
        RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
    }

    /**
     * Subclass-supplied pairs merged into the send extras of every paid or free gift.
     */
    abstract val extraInfo: Map<String, String>

    open fun canSendAr(): Boolean {
        return true
    }

    /**
     * When true, checkTopMic lets the send through even when no one is on the top mic.
     */
    open fun isMultiPlayerSend(): Boolean {
        return false
    }

    /**
     * 检查当前麦上是否有主播
     */
    private fun checkTopMic(): Boolean {
        if (!isMultiPlayerSend() && ChannelApi.Factory.get().currentTopMicId == 0L) {
            ToastSingle.showToast("当前麦上无人,请稍候再试")
            return false
        }
        return true
    }

    override fun onEventBind() {
        // The binder is created once and reused, so repeated bind calls go through the same proxy.
        if (eventBinder == null) {
            eventBinder = BaseGiftSendControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            eventBinder?.unBindEvent()
        }
    }

    /**
     * Two slots for the landscape flower message: slot 0 becomes nobleLevel and slot 1
     * vulgarLevel; both stay 0 when no branch sets them.
     */
    private val nobleLevels: IntArray
        get() {
            val nobles = intArrayOf(0, 0)
            val nobleCore = CoreFactory.getCore(INNobleCore::class.java)
            if (nobleCore != null) {
                // While renewing and isNobleActive is false, a nobleLevel of 1 or 2 fills slot 0;
                // otherwise a renew tip of 1 or 2 fills slot 1.
                if (nobleCore.isNobleRenewing) {
                    if (!EntIdentity.isNobleActive()) {
                        val nobleLevel = EntUserNobleInfo.nobleLevel
                        val nobleRecycleLv = EntUserNobleInfo.nobleRenewTip
                        if (nobleLevel == 1 || nobleLevel == 2) {
                            nobles[0] = nobleLevel
                        } else if (nobleRecycleLv == 1 || nobleRecycleLv == 2) {
                            nobles[1] = nobleRecycleLv
                        } else {
                            MLog.info(LOG_TAG, "no new noble level")
                        }
                    } else {
                        MLog.info(LOG_TAG, "is not new noble")
                    }
                } else {
                    val nobleInfoBean = nobleCore.nobleInfoBean
                    if (nobleInfoBean != null) {
                        // A type above 0 and below nobleHonourValue fills slot 0; otherwise slot 1
                        // packs type plus level * 10000, so type 3 at level 2 gives 20003.
                        if (nobleInfoBean.type > 0 && nobleInfoBean.type < nobleCore.nobleHonourValue) {
                            nobles[0] = nobleInfoBean.type
                        } else {
                            nobles[1] = nobleInfoBean.type + nobleInfoBean.level * 10000
                        }
                    }
                }
            }
            return nobles
        }

    private fun sendFlower() {
        // Fetched only while the cache is empty; later sends reuse it until onFlowerSendResult
        // replaces it.
        if (flowerInfo == null) {
            flowerInfo = flowerCore.flowerInfo
        }
        if (flowerInfo == null) {
            MLog.info(LOG_TAG, "mFlowerInfo is null")
            return
        }
        val ownedflower = flowerInfo?.flowerOwnedNums ?: 0L
        // No flowers owned: a hasIncreasedSecs of -1 triggers a fresh info request; otherwise the
        // toast shows flowerRemainedSecs.
        if (ownedflower <= 0) {
            val leftSec = flowerInfo?.hasIncreasedSecs
            if (leftSec == -1) {
                MLog.info(LOG_TAG, "sendFlower flower info query time out")
                flowerCore.requestInfo()
                ToastSingle.showToast("等待服务器数据返回")
            } else {
                MLog.info(LOG_TAG, "sendFlower 鲜花积累中，还有" + leftSec + "秒可获取一朵鲜花")
                ToastSingle.showToast(String.format("鲜花积累中，还有%d秒可获取一朵鲜花", flowerInfo?.flowerRemainedSecs))
            }
            return
        }
        //送花
        val topMicUid = ChannelApi.Factory.get().currentTopMicId
        MLog.info(LOG_TAG, "sendFlower: topMicUid = $topMicUid")
        // Flowers go to the current top mic, not to sendUid.
        if (topMicUid <= 0) {
            ToastSingle.showToast("麦上无人")
            return
        }
        //横屏
        val configuration = context.resources
                .configuration
        // Only in landscape is a local channel message with gift type id -1000 added to the front
        // of the container; without current user info, the nickname is empty and the uid is -1.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val channelMessage = GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift)
            val userCore = CoreFactory.getCore(IUserCore::class.java)
            channelMessage.nickname =
                    if (userCore.currentUserInfo != null) userCore.currentUserInfo.nickName else ""
            channelMessage.uid = if (userCore.currentUserInfo != null) userCore.currentUserInfo.userId else -1
            channelMessage.text = channelMessage.nickname + "送 {-1000} 1朵"
            channelMessage.sid = ChannelApi.Factory.get().currentChannelInfo.topSid
            channelMessage.giftTypeId = -1000
            //这里获取用户的贵族信息
            val noble = nobleLevels
            MLog.info(LOG_TAG, "noble lv ==" + noble[0] + "   " + noble[1])
            channelMessage.nobleLevel = noble[0]
            channelMessage.vulgarLevel = noble[1]
            giftCore.getGiftContainer().addFrontChannelMessage(channelMessage)
        }
        val giftConfigItem = GiftConfigParser.FolwerFreeGiftConfigItem()
        giftConfigItem.num = flowerInfo?.flowerOwnedNums
        giftConfigItem.iconPath = R.drawable.icon_hua.toString()
        WallThumpController.mWallThumpShown = true
        // Sends exactly one flower with empty extras.
        flowerCore.sendFlower(topMicUid, 1, emptyMap())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0017", Property()
                .also { property -> property.putString("aid", topMicUid.toString()) })
        RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
    }

    /**
     * Delivered by the event binder; only resultCode 0 replaces the cached flowerInfo, and other
     * codes are only logged.
     */
    fun onFlowerSendResult(busEventArgs: IFlowerClient_onFlowerSendResult_EventArgs) {
        val resultCode = busEventArgs.resultCode
        val info = busEventArgs.flowerInfo
        if (resultCode == 0) {
            flowerInfo = info
        }
        MLog.info(LOG_TAG, "send flower result===$resultCode info==$info")
    }

    companion object {
        const val LOG_TAG = "送礼-GiftSendController"
    }
}
