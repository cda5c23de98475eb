/*
 * Drives the hot-chat container view from the channel's playing-info response: it caches the
 * latest response, draws the title, the anchor gift score and the seats from it, and turns
 * voice-volume events into seat highlight states. The same response chooses between an anchor
 * heartbeat and a per-seat user heartbeat. Both are Rx interval streams held in one shared
 * disposable. Bus events reach the public on* methods through
 * HotChatContainerPresenterEventBinder, which is bound in onEventBind. init creates the gift
 * executor, the optional mic manager and the operate-notify subscription, and onDestroy disposes
 * all of these.
 */
package com.yy.mobile.ui.hotchat.presenter

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.IUnionHotChatShieldDiversity
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioCaptureVolumeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioRenderVolumeInfoEventArgs
import com.yy.mobile.ui.hotchat.HotChatActionDispatcher
import com.yy.mobile.ui.hotchat.view.HotChatContainerComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.ent.IEntClient
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.hotchat.IHotChatCore
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PHeartBeatRsp
import com.garvato.core.hotchat.POperateNotify
import com.garvato.core.hotchat.PQryChnPlayingInfoRsp
import com.garvato.core.hotchat.PUserOperateReq
import com.garvato.core.hotchat.PUserOperateRsp
import com.garvato.core.hotchat.event.HotChat_POperateNotify_EventArgs
import com.garvato.core.hotchat.event.HotChat_PQryChnPlayingInfoRsp_EventArgs
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.nick.MultiFlavorNickFactory
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import tv.athena.util.kotlin.getTagName

class HotChatContainerPresenter : MvpPresenter<HotChatContainerComponent>() {

    companion object {
        const val TAG = "HotChatContainerPresenter"
    }

    /**
     * Holds the protocol subscriptions made through subscribeProto; it is disposed once, in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Captured at construction and again on each successful channel join. onLeaveChannel compares
     * it with the current state to tell whether the login changed during the stay.
     */
    private var lastLoginState: Boolean = LoginUtil.isLogined()

    private var giftExecutor: HotChatGiftExecutor? = null
    /**
     * Created in init only when isLiveReady is false, so when it is true this stays null and every
     * micManager?. call is skipped.
     */
    private var micManager: HotChatMicManager? = null

    private fun registerOperateNotify() {
        // Only notifies of OPT_TYPE_3 open the invite dialog; every other type is logged and
        // dropped. The subscription lives in disposables until onDestroy.
        subscribeProto(POperateNotify::class.java) { notify ->
            MLog.info(TAG, "receive operate notify ${notify.type}")
            when (notify.type?.toInt()) {
                OPERATE_TYPE.OPT_TYPE_3.type -> view?.showInvitedDialog(notify)
            }
        }
    }

    private fun sendCloseReq() {
        // Audience users, for whom isLiveReady is false, never send the close request.
        if (!isLiveReady()) {
            return
        }
        MLog.info(TAG, "sendCloseReq")
        val core = CoreFactory.getEntCore()
        core.send(PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_9.type)
            extendInfo["source"] = "2"
        })
    }

    /**
     * Latest response accepted by onPlayingInfoRsp. Until the first one arrives, the volume
     * handlers and sendUserOffSeatReq do nothing.
     */
    private var playingInfoRsp: PQryChnPlayingInfoRsp? = null
    private fun sendUserOffSeatReq() {
        val currentUid = LoginUtil.getCurrentUid()
        // The off-seat request goes out only if the current uid holds a seat in the cached
        // response; anchorUid is resolved at send time.
        val firstOrNull = playingInfoRsp?.seatList?.firstOrNull { it.uid == currentUid }
        if (firstOrNull == null) {
            return
        }
        MLog.info(TAG, "onlySendUserOffSeatReq uid:$currentUid, seatId: ${firstOrNull.seatIndex}")
        val core = CoreFactory.getEntCore()
        core.send(PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_18.type)
            params["targetUid"] = anchorUid.toString()
            params["seatId"] = firstOrNull.seatIndex.toString()
        })
    }

    /**
     * Shared by the anchor and user flows, so at most one heartbeat stream is held at a time;
     * onDestroy disposes it.
     */
    private var heartBeatDisposable: Disposable? = null
    private fun startAnchorHeartBeat(duration: Long) {
        // A running heartbeat is kept as it is, so a new interval from a later response takes
        // effect only after the old stream is disposed.
        if (heartBeatDisposable?.isDisposed == false) {
            MLog.info(TAG, "heartBeatAnchor start heartbeat")
            return
        }
        heartBeatDisposable?.dispose()
        heartBeatDisposable = Flowable.interval(0L, duration, TimeUnit.SECONDS).flatMap {
            // the first beat carries a 1 flag, later beats carry none
            val isFirst = if (it == 0L) 1 else null
            // Passes seat 0 and 2, where the user flow passes its own seat index and 1.
            CoreFactory.getCore(IHotChatCore::class.java).reqPHeartBeatReq(0, 2, isFirst)
        }.retryWhen {
            it.flatMap {
                MLog.info(TAG, "anchor heartbeat error")
                Flowable.timer(2, TimeUnit.SECONDS)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(TAG, "anchor heartbeat " + it.result)
        }, RxUtils.errorConsumer("HotChatContainerPresenter-anchor heartbeat error"))
    }

    val anchorUid: Long
        get() {
            // Uses anchorId from the cached response. With no response, or a value of 0 or less,
            // it falls back to the current top-mic uid: for example, anchorId 0 returns
            // getCurrentTopMicId().
            val anchorId = playingInfoRsp?.anchorId?.toLong() ?: 0L
            if (anchorId <= 0L) {
                return ChannelApi.Factory.get().getCurrentTopMicId()
            } else {
                MLog.info(TAG, "getAnchorUid $anchorId")
            }
            return anchorId
        }

    override fun onDestroy() {
        super.onDestroy()
        // upperSeatDisposable and heartBeatDisposable sit outside disposables, so each one is
        // disposed here separately.
        upperSeatDisposable?.dispose()
        micManager?.onEventUnBind()
        disposables.dispose()
        giftExecutor?.onDestroy()
        heartBeatDisposable?.dispose()
    }

    fun onJoinChannelSuccess(joinChannel: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        lastLoginState = LoginUtil.isLogined()
        MLog.info(
            TAG,
            "onJoinChannelSuccess->currentLoginState:$lastLoginState, lastLoginState:$lastLoginState"
        )
        view?.setLiveRoomBg()
    }

    fun isLiveReady(): Boolean {
        // True only for a logged-in user while the mobile-live core reports connected. It selects
        // the anchor heartbeat, gates the close request and suppresses the mic manager.
        return LoginUtil.isLogined() && CoreFactory.getCore(IMobileLiveCore::class.java)?.isConnected == true
    }

    fun init() {
        giftExecutor = HotChatGiftExecutor().also {
            it.onCreate()
        }

        if (!isLiveReady()) {
            micManager = HotChatMicManager(view?.activity).also {
                it.onEventBind()
            }
        }

        registerOperateNotify()

        // A cached response is replayed through onPlayingInfoRsp with isNotify false, so the view
        // is drawn at once. With no cached response, the core's cache is cleared.
        val rspPlayingInfo = CoreFactory.getCore(IHotChatCore::class.java)?.getChnPlayingInfo()
        if (rspPlayingInfo != null) {
            MLog.info(TAG, "rspPlayingInfo not null")
            onPlayingInfoRsp(HotChat_PQryChnPlayingInfoRsp_EventArgs(rspPlayingInfo, false))
        } else {
            CoreFactory.getCore(IHotChatCore::class.java)?.clearCache()
        }

    }

    fun onPlayingInfoRsp(event: HotChat_PQryChnPlayingInfoRsp_EventArgs) {
        MLog.info(getTagName(), "onPQryChnPlayingInfoRspEvent？ ${event.infoRsp} isNotify:${event.isNotify}")
        // Any status other than 1, null included, closes the plugin and leaves the cached response
        // and the heartbeat untouched.
        if (event.infoRsp.status?.toInt() != 1) {
            HotChatActionDispatcher.closePlugin()
            return
        }
        micManager?.syncMicState(event.infoRsp)

        view?.setHotChatTitle(event.infoRsp.topic ?: "")
        val anchorScores = StringUtils.safeParseLong(event.infoRsp.extendInfo["anchorScores"])
        view?.showAnchorGift(anchorScores)

        for (seat in event.infoRsp.seatList) {
            // Seat gifts are allowed when allowUserGift is 1 or absent; a value of 0 disables
            // them.
            view?.updateSeat(seat.seatIndex, seat, (event.infoRsp.allowUserGift?.toInt() ?: 1) == 1)
        }

        // The heartbeat starts before the new response is cached, so startUserHeartBeat reads
        // seats from its argument, not from playingInfoRsp.
        startHeartBeat(event.infoRsp)
        playingInfoRsp = event.infoRsp
    }

    fun onOtherAudioRenderVolumeInfo(eventArgs: AudioRenderVolumeInfoEventArgs) {
        val rsp = playingInfoRsp
        // A uid of 0, or a uid with no seat, changes nothing; a seated speaker is highlighted
        // while their volume is above 0.
        if (rsp == null || eventArgs.uid == 0L) {
            MLog.info(TAG, "mPlayingInfoRsp = null")
            return
        }
        val firstOrNull = rsp.seatList.firstOrNull { eventArgs.uid == it.uid }
        if (firstOrNull != null) {
            view?.updateSeatState(firstOrNull.seatIndex, eventArgs.volume > 0)
        }
    }

    fun onMineAudioCaptureVolume(eventArgs: AudioCaptureVolumeEventArgs) {
        val rsp = playingInfoRsp
        if (rsp == null) {
            MLog.info(TAG, "onMineAudioRenderVolumeInfo mPlayingInfoRsp = null ?")
            return
        }
        // The local capture volume is matched against the current login uid instead of an event
        // uid.
        val firstOrNull = rsp.seatList.firstOrNull { it.uid == LoginUtil.getCurrentUid() }
        if (firstOrNull != null) {
            view?.updateSeatState(firstOrNull.seatIndex, eventArgs.totalVolume > 0)
        }
    }

    fun onOperateNotify(event: HotChat_POperateNotify_EventArgs) {
        // Logged-out users get no operate toasts at all.
        if (!LoginUtil.isLogined()) {
            MLog.info(TAG, "is not login")
            return
        }
        val info = event.info
        // Only types 4, 5 and 6 with a non-empty msgInfo and a targetUid in extendInfo produce a
        // toast.
        if (info.type != OPERATE_TYPE.OPT_TYPE_4.type && info.type != OPERATE_TYPE.OPT_TYPE_5.type && info.type != OPERATE_TYPE.OPT_TYPE_6.type) {
            return
        }
        if (info.msgInfo.isNullOrEmpty()) {
            return
        }
        val targetUidText = info.extendInfo?.get("targetUid") ?: return
        val targetUid = StringUtils.safeParseLong(targetUidText)
        MLog.info(TAG, "targetUid:$targetUid")
        // When connected, the toast text is built from the notify's msgInfo used as a nick
        // template for the target uid. Otherwise msgInfo is shown only when the current user is
        // the target.
        if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected) {
            if (info.extendInfo == null) {
                return
            }
            // Writes into the notify's own extendInfo map.
            info.extendInfo!!.put("nickTpl", info.msgInfo!!)
            val nick = MultiFlavorNickFactory.buildNickFromInfo(targetUid, info.extendInfo!!)
            if (nick.isNotEmpty()) {
                SingleToastUtil.showToast(nick)
            } else {
                MLog.info(TAG, "msg is empty")
            }
        } else {
            if (targetUid == LoginUtil.getCurrentUid()) {
                SingleToastUtil.showToast(info.msgInfo!!)
            } else {
                MLog.info(TAG, "opt other $targetUid")
            }
        }
    }

    private fun startHeartBeat(rsp: PQryChnPlayingInfoRsp) {
        // For example, heartBeatSecs "10" gives 10-second beats, while 0 or a negative value gives
        // 5.
        var secs = StringUtils.safeParseLong(rsp.extendInfo["heartBeatSecs"])
        // fall back to 5 seconds when no valid interval is given
        if (secs <= 0L) {
            secs = 5L
        }
        // The anchor flow runs when isLiveReady holds; everyone else follows the user flow.
        if (isLiveReady()) {
            startAnchorHeartBeat(secs)
            return
        }
        startUserHeartBeat(rsp, secs)
    }

    private fun startUserHeartBeat(rsp: PQryChnPlayingInfoRsp, secs: Long) {
        // Seats with status 0 do not count. When the current uid holds no other seat, the
        // heartbeat is disposed, so leaving a seat stops it at the next response.
        val seat = rsp.seatList.firstOrNull { it.uid == LoginUtil.getCurrentUid() && it.status != 0 } ?: run {
            MLog.info(TAG, "stop heartbeat")
            heartBeatDisposable?.dispose()
            return
        }
        if (heartBeatDisposable?.isDisposed == false) {
            MLog.info(TAG, "has start heartbeat")
            return
        }
        heartBeatDisposable?.dispose()
        // The seat captured here stays fixed for the life of the stream. Each tick checks that the
        // same uid is still logged in and fails with UserErrorException otherwise.
        heartBeatDisposable = Flowable.interval(0L, secs, TimeUnit.SECONDS).flatMap {
            if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == seat.uid) {
                val isFirst = if (it == 0L) 1 else null
                CoreFactory.getCore(IHotChatCore::class.java).reqPHeartBeatReq(seat.seatIndex, 1, isFirst)
            } else {
                Flowable.error<PHeartBeatRsp>(UserErrorException())
            }
        }.retryWhen {
            it.flatMap { err ->
                MLog.info(TAG, "user heartbeat error")
                // a user who left the seat or logged out stops the heartbeat instead of retrying
                if (err is UserErrorException) {
                    Flowable.error<Long>(err)
                } else {
                    // Other errors retry from a fresh interval after 2 seconds, which sends the
                    // first flag again.
                    Flowable.timer(2, TimeUnit.SECONDS)
                }
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(TAG, "user heartbeat " + it.result)
        }, RxUtils.errorConsumer("HotChatContainerPresenter-user heartbeat error"))
    }

    /**
     * Marks the user heartbeat's stop condition so that retryWhen can tell it apart from request
     * errors.
     */
    class UserErrorException : Exception()

    private fun <T : IEntProtocol> subscribeProto(c: Class<T>, function: (T) -> Unit) {
        /**
         * Ties each protocol callback's disposable to disposables, so all callbacks end together
         * in onDestroy.
         */
        disposables.add(CoreFactory.getCore(IHotChatCore::class.java).subscribeProtocol(c, function))
    }

    private var upperSeatDisposable: Disposable? = null
    fun userUpperSeat(seatIndex: Int, showDialogCallback: (Long, String) -> Unit) {
        val diversity = CoreFactory.getCore(IUnionHotChatShieldDiversity::class.java)
        // Continues only when the shield core is absent or isHotChatShielded returns true.
        if (diversity?.isHotChatShielded() == false) {
            MLog.info(TAG, "current flavor not support")
            return
        }
        // While a request is in flight, further taps are ignored until its single response or its
        // error arrives.
        if (upperSeatDisposable?.isDisposed == false) {
            MLog.info(TAG, "userUpperSeat request has send")
            return
        }
        val req = PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_14.type)
            params["targetUid"] = anchorUid.toString()
            params["seatId"] = seatIndex.toString()
        }
        MLog.info(TAG, "userUpperSeat req:${req}")
        // Only the first response is used. A null result is read as -1, and any non-zero result
        // without errMsg gets the fallback text.
        upperSeatDisposable = CoreFactory.getEntCore().sendRequest(PUserOperateRsp::class.java, req)
            .firstOrError().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "userUpperSeat $rsp")
                val result = rsp.result?.toInt() ?: -1
                val errMsg = if (result == 0) {
                    rsp.extendInfo["errMsg"]
                } else {
                    rsp.extendInfo["errMsg"] ?: "上座失败，请稍后重试"
                }
                MLog.info(TAG, "userUpperReq complete $result $errMsg")
                // Result 2 hands the caller the anchorId from the response (falling back to
                // anchorUid when it is 0 or less) plus the logo. Result 3 opens the treasure view
                // and shows errMsg. Any other result toasts errMsg only if it is present.
                if (result == 2) {
                    val anchorId = StringUtils.safeParseLong(rsp.extendInfo["anchorId"])
                    val targetAnchorUid = if (anchorId <= 0L) anchorUid else anchorId
                    val anchorLogo = rsp.extendInfo["anchorLogo"] ?: ""
                    showDialogCallback(targetAnchorUid, anchorLogo)
                } else if (result == 3) {
                    view?.openTreasure()
                    SingleToastUtil.showToast(errMsg!!)
                } else if (!errMsg.isNullOrEmpty()) {
                    SingleToastUtil.showToast(errMsg)
                }
            }, {
                // Both a request error and an empty stream (from firstOrError) end here with the
                // fallback toast.
                MLog.errorWithThrowableTag(TAG, "userUpperSeat fail", it)
                SingleToastUtil.showToast("上座失败，请稍后重试")
            })
    }

    fun onLeaveChannel(leaveChannel: ReadyLeaveChannelEvent) {
        val currentLoginState = LoginUtil.isLogined()
        MLog.info(TAG, "onLeaveChannel->currentLoginState:${currentLoginState}, lastLoginState:${lastLoginState}")
        // If the login state is unchanged since the join, a logged-in user leaves their seat and
        // the plugin closes. If it changed, both steps are skipped.
        if (currentLoginState == lastLoginState) {
            if (lastLoginState) {
                sendUserOffSeatReq()
            }
            HotChatActionDispatcher.closePlugin()
        }
        // Runs in every case; sendCloseReq applies its own isLiveReady gate.
        sendCloseReq()
    }

    fun onSvcConnectChange(busEventArgs: IEntClient_onSvcConnectChange_EventArgs) {
        // Every other connection state is ignored.
        if (busEventArgs.state == IEntClient.SvcConnectState.STATE_READY) {
            MLog.info(TAG, "onSvcConnect ready")
            CoreFactory.getCore(IHotChatCore::class.java)?.clearCache()
        }
    }

    private var eventBinder: HotChatContainerPresenterEventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind cycles.
        eventBinder = eventBinder ?: HotChatContainerPresenterEventBinder()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
