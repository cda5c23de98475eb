/*
 * Drives a panel of recommended lives shown while the current channel has no video stream,
 * reacting to bus events that the companion binder delivers. A no-stream event starts a randomly
 * delayed request for recommendations and a ban-list check. Results reach the view only if
 * checkCondition still holds, with the current channel placed first, and are followed by a
 * last-stop-time lookup, a follow check and a delayed auto-scroll. A stream event hides the panel.
 * Each async request keeps its Disposable in a field, and several use it to skip a new request
 * while one is running; onRelease disposes them and drops the view so later view calls do nothing.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.user.IUserCore
import com.bratevik.utils.FP
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Shows the recommended lives when the current channel has no video stream.
 */
class StopLivePresenter(stopLiveView: StopLiveView) : EventCompat {

    companion object {
        const val TAG = "StopLivePresenter"
    }

    /**
     * While this subscription is not disposed, tryShowRecommendLive logs and skips starting
     * another recommendation request.
     */
    private var mReqRecommendLiveDisposable: Disposable? = null
    /**
     * Written by both requestFollowResult and handleAutoScroll; only requestFollowResult disposes
     * the previous value before replacing it.
     */
    private var mFollowStatusDisposable: Disposable? = null
    /**
     * A non-disposed value makes requestLastStopTime return without sending.
     */
    private var mLastStopTimeDisposable: Disposable? = null
    /**
     * A non-disposed value makes checkBanList return before scheduling another check.
     */
    private var mBanListDisposable: Disposable? = null
    /**
     * Compared against System.currentTimeMillis() / 1000, so it is handled as seconds; 0 means
     * unknown and formats to an empty string.
     */
    private var mLastStopLiveTime: Long = 0L
    private var mView: StopLiveView? = null
    /**
     * Pending auto-scroll timer; each new schedule disposes the old one, and
     * handleAutoScrollWhenSubscribe acts only while this is not disposed.
     */
    private var mSheduledDelayTask: Disposable? = null
    private var mFirstItemTip = ""
    /**
     * Created lazily in onEventBind and kept, so later binds reuse the same binder.
     */
    private var mEventBinder: EventBinder<StopLivePresenter>? = null

    /**
     * The view is set before binding because bus events can reach the handlers as soon as
     * onEventBind runs.
     */
    init {
        mView = stopLiveView
        onEventBind()
    }

    /**
     * Builds the entry for the current channel that heads every list passed to the view; missing
     * channel info falls back to an empty name and zero sids.
     */
    private fun createChannelLivesBean(): LivesBean {
        var bean = LivesBean()
        var channelApi = ChannelApi.Factory.get()
        var curChannelInfo = channelApi?.getCurrentChannelInfo()
        bean.img = getMicCardUrl()
        var cahnnelName = curChannelInfo?.channelName ?: ""
        bean.name = cahnnelName
        bean.sid = curChannelInfo?.topSid ?: 0L
        bean.ssid = curChannelInfo?.subSid ?: 0L
        return bean
    }

    /**
     * The mic card token is used directly as the first item's image.
     */
    private fun getMicCardUrl(): String {
        val iMicCardCore = CoreFactory.getCore(IMicCardCore::class.java)
        return iMicCardCore.micCardToken
    }

    /**
     * Schedules the scroll to the first item after 1 second when the user already follows, and
     * after 5 seconds otherwise.
     */
    private fun handleAutoScroll() {
        MLog.info(TAG, "handleAutoScroll")
        mFollowStatusDisposable = StopLiveHelper.checkFollowStatus()
            .subscribe(Consumer {
                MLog.info(TAG, "handleAutoScroll: followed=$it")
                if (it) {
                    scrollToFirstLiveItemDelay(1f)
                } else {
                    scrollToFirstLiveItemDelay(5f)
                }

            }, RxUtils.errorConsumer(TAG, "handleAutoScroll error,see error below."))
    }

    private fun hasMicCardUrl(): Boolean {
        return !FP.empty(getMicCardUrl())
    }

    /**
     * Only MicQueue_Mode passes; any other mode makes checkCondition false and keeps the panel
     * hidden.
     */
    private fun isRightMicMode(): Boolean {
        val curMode = ChannelApi.Factory.get().getCurrentChannelInfo().channelMode
        MLog.info(TAG, "isRightMicMode: curMode==$curMode")
        return ChannelInfo.ChannelMode.MicQueue_Mode == curMode
    }

    /**
     * When the first mic uid is the logged-in user, the tip is refreshed at once with no network
     * check; otherwise any earlier check is disposed and a new one started.
     */
    private fun requestFollowResult() {
        MLog.info(TAG, "requestFollowResult:")
        var topUid = StopLiveHelper.getFirstMicUid()
        // A zero uid never takes this branch, so it always goes through the follow check.
        if (topUid == LoginUtil.getCurrentUid() && topUid != 0L) {
            MLog.error(TAG, "requestFollowResult: subscriberId[${StopLiveHelper.getFirstMicUid()}] == login uid.")
            updateFirstItemTip(true)
        } else {
            RxUtils.dispose(mFollowStatusDisposable)
            mFollowStatusDisposable = StopLiveHelper.checkFollowStatus()
                .subscribe(Consumer {
                    MLog.info(TAG, "mFollowStatusDisposable: followed=$it")
                    updateFirstItemTip(it)
                }, RxUtils.errorConsumer(TAG, "mFollowStatusDisposable error,see error below."))
        }
    }

    private fun requestLastStopTime() {
        MLog.info(TAG, "requestLastStopTime: ")
        var lastTimeDisposable = mLastStopTimeDisposable
        if (lastTimeDisposable != null && lastTimeDisposable.isDisposed == false) {
            return
        }
        val request = LastLiveTimeProtocol.PQueryLastLiveTimeReq()
        // The current sub-channel id, wrapped as Uint64, is the request key, and the same value is
        // used to read the answer from lastLiveTimes.
        var subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid
        val uid = Uint64(subSid)
        request.uids = LinkedHashSet()
        request.uids.add(uid)
        mLastStopTimeDisposable = CoreFactory.getEntCore()
            .send(LastLiveTimeProtocol.PQueryLastLiveTimeRsp::class.java, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                var result = it
                MLog.info(TAG, "requestLastStopTime: response-> it={result=${result.resultCode},lastTime=${result.lastLiveTimes[uid.toLong()]}}")
                // A missing entry yields 0, which formatLastStopTime turns into an empty string.
                var lastTime = result?.lastLiveTimes?.get(uid.toLong())?.toLong() ?: 0L
                updateLastStopLiveTime(lastTime)
            }, RxUtils.errorConsumer(TAG, "requestLastStopTime error, see error below."))
    }

    /**
     * Fallback path that shows only the current channel, with no server list and no auto-scroll;
     * used when the request fails and from onResumeCheckNoLive.
     */
    private fun showDefaultRecommend() {
        MLog.info(TAG, "showDefaultRecommend: ")
        if (checkCondition()) {
            var dataList = ArrayList<LivesBean>()
            dataList.add(createChannelLivesBean())
            mView?.setRecommendLives(dataList)
            mView?.showRecommendLive()
            requestLastStopTime()
            requestFollowResult()
        }
    }

    /**
     * Sets the user flag and calls checkBanList on every call, even when a recommendation request
     * is already running.
     */
    private fun tryShowRecommendLive() {
        MLog.info(TAG, "tryShowRecommendLive: ")
        var userCore = CoreFactory.getCore(IUserCore::class.java)
        userCore.setUserFlag(ChannelApi.Factory.get().getChannelOwUid(), true)
        var disposable = mReqRecommendLiveDisposable
        if (disposable != null && disposable.isDisposed == false) {
            MLog.error(TAG, "mReqRecommendLiveDisposable is running.")
        } else {
            // The request starts after a random delay of 0 to 1999 ms.
            YYTaskExecutor.postToMainThreadDelayed(Runnable
            {
                mReqRecommendLiveDisposable = StopLiveHelper.requestRecommendLive()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        MLog.info(TAG, "result={code=${it.getCode()},data={size=${it.data?.size}}}")
                        var dataList = ArrayList<LivesBean>()
                        dataList.add(createChannelLivesBean())
                        // Each data group adds its lives in order, and groups whose getLives() is
                        // null are skipped.
                        it.data?.map {
                            if (it.getLives() != null) {
                                dataList.addAll(it.getLives())
                            }
                        }
                        // The condition is checked again on arrival because a stream may have
                        // started during the delay and the request.
                        if (checkCondition()) {
                            mView?.setRecommendLives(dataList)
                            mView?.showRecommendLive()
                            requestLastStopTime()
                            requestFollowResult()
                            handleAutoScroll()
                        }
                    }, Consumer {
                        // On error the single-item fallback list is shown before the error is
                        // logged.
                        showDefaultRecommend()
                        RxUtils.errorConsumer(TAG, "mReqRecommendLiveDisposable error,see error below.").accept(it)
                    })
            }, Random.nextInt(2000).toLong())
        }
        checkBanList()
    }

    private fun showRecommendIfNoLive() {
        var instance = NoLiveManager.getInstance()
        // Used on resume: the fallback list is shown only when NoLiveManager reports that the
        // current channel has no live.
        if (instance.isCurrentNoLive()) {
            MLog.infoTagged(TAG, "join a no video room ssid = %d", ChannelApi.Factory.get().getCurrentChannelInfo().subSid)
            showDefaultRecommend()
        }
    }

    /**
     * Like the recommendation request, this waits a random 0 to 1999 ms, and it is skipped while
     * an earlier check is running.
     */
    private fun checkBanList() {
        MLog.info(TAG, "checkBanList called")
        var disposable = mBanListDisposable
        if (disposable != null && disposable.isDisposed == false) return
        YYTaskExecutor.postToMainThreadDelayed(Runnable
        {
            mBanListDisposable = StopLiveHelper.requestBanList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    MLog.info(TAG, "checkBanList，result={code=${it.code},data={size=${it.data?.size}}}")
                    // A non-zero code or null data leaves the ban tip unchanged.
                    if (it.code == 0) {
                        MLog.info(TAG, "dataList" + it.data)
                        it.data?.let {
                            var curChannelSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                            // Matches on the top channel id, and the first match decides: the tip
                            // is shown if checkCondition holds, hidden otherwise, and the consumer
                            // returns. If nothing matches, the tip is hidden.
                            for (banChannelInfo in it) {
                                if (banChannelInfo.sid == curChannelSid) {
                                    MLog.info(TAG, "need showBanTips")
                                    if (checkCondition()) {
                                        MLog.info(TAG, "showBanTips")
                                        postBanTipsToMain(true)
                                    } else {
                                        postBanTipsToMain(false)
                                    }
                                    return@Consumer
                                }
                            }
                            postBanTipsToMain(false)
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "mReqBanListDisposable error,see error below."))
        }, Random.nextInt(2000).toLong())
    }

    /**
     * All three must hold: the audience video codec is 0 or less, which is read as no stream; the
     * client is in the channel; and the channel is in mic-queue mode.
     */
    private fun checkCondition(): Boolean {
        var codec = CoreFactory.getCore(IMediaCoreForAudience::class.java).getVideoCodec()
        var noLiveStream = codec <= 0
        var inChannel = ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel
        var micMode = isRightMicMode()
        MLog.info(TAG, "checkCondition: noLiveStream=$noLiveStream,channelState=$inChannel,isRightMicMode=$micMode")
        return noLiveStream && inChannel && micMode
    }

    fun getLastStopLiveTimeStr(): String {
        MLog.info(TAG, "getLastStopLiveTimeStr: ")
        return formatLastStopTime(mLastStopLiveTime)
    }

    /**
     * If a scroll is still pending, it is replaced with a 0.5-second one, which
     * scrollToFirstLiveItemDelay truncates to 0.
     */
    fun handleAutoScrollWhenSubscribe() {
        if (RxUtils.isDisposed(mSheduledDelayTask) == false) {
            MLog.info(TAG, "handleAutoScrollWhenSubscribe")
            scrollToFirstLiveItemDelay(0.5f)
        }
    }

    fun onResumeCheckNoLive() {
        showRecommendIfNoLive()
    }

    /**
     * Clearing mView afterwards makes any late callback skip the view.
     */
    fun onRelease() {
        MLog.info(TAG, "onRelease:")
        onEventUnBind()
        RxUtils.dispose(mReqRecommendLiveDisposable)
        RxUtils.dispose(mFollowStatusDisposable)
        RxUtils.dispose(mLastStopTimeDisposable)
        RxUtils.dispose(mBanListDisposable)
        mBanListDisposable = null
        mReqRecommendLiveDisposable = null
        mFollowStatusDisposable = null
        mLastStopTimeDisposable = null
        mView = null
    }

    private fun updateFirstItemTip(showTip: Boolean) {
        MLog.info(TAG, "updateFirstItemTip: mFirstItemTip=$mFirstItemTip")
        mView?.updateFollowStatus()
    }

    /**
     * Stores the time and pushes the formatted text straight to the view.
     */
    private fun updateLastStopLiveTime(lastStopTime: Long) {
        MLog.info(TAG, "updateLastStopLiveTime: lastStopLiveTime=$lastStopTime")
        mLastStopLiveTime = lastStopTime
        mView?.updateOfflineTime(getLastStopLiveTimeStr())
    }

    fun getFirstItemTip(): String {
        MLog.info(TAG, "getFirstItemTip: mFirstItemTip is $mFirstItemTip")
        return mFirstItemTip
    }

    fun hasVideoStreamNotify(event: HasVideoStreamEvent) {
        MLog.info(TAG, "hasVideoStreamNotify: event=$event")
        mView?.hideRecommendLive()
    }

    fun onNoVideoStreamEvent(event: NoVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamEvent: no video stream event come, try show recommend live view.")
        tryShowRecommendLive()
    }

    /**
     * Posting is needed because checkBanList observes on an io thread. mView is read only when the
     * runnable runs, so a release in between turns this into a no-op.
     */
    private fun postBanTipsToMain(banTipsVisible: Boolean) {
        YYTaskExecutor.postToMainThread(Runnable {
            MLog.info(TAG, "postToMainThread updateBanTips")
            mView?.updateBanTips(banTipsVisible)
        })
    }

    /**
     * Example: with a current time of 1000 s and a lastTime of 400, getLiveTimeString receives
     * 600; a lastTime of 0 or less yields an empty string.
     */
    private fun formatLastStopTime(lastTime: Long): String {
        MLog.info(TAG, "getLastStopTime: lastTime is $lastTime")
        var str = ""
        if (lastTime > 0) {
            var currentTime = System.currentTimeMillis() / 1000
            MLog.info(TAG, "current time is $currentTime")
            str = StopLiveHelper.getLiveTimeString(currentTime - lastTime)
        } else {
            MLog.error(TAG, "last live time is invalid, maybe cur channel never live.")
        }
        MLog.info(TAG, "str = $str")
        return str
    }

    /**
     * Updates the first item's image only while the panel conditions hold.
     */
    fun onMicCardChange(event: IMicCardClient_onQueryMicCard_EventArgs) {
        MLog.info(TAG, "hasMicCardUrl=${hasMicCardUrl()},getMicCardUrl()=${getMicCardUrl()}")
        if (checkCondition()) {
            mView?.updateFirstItemMicCard(getMicCardUrl())
        }
    }

    fun onMicQueueChange(event: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        MLog.info(TAG, "onMicQueueChange: newTopUid=${event.topUid}, oldTopUid=${event.channelId}, change=${event.micOpen}")
        // Only a mic-open change triggers a new follow check.
        if (event.micOpen) {
            requestFollowResult()
        }
    }

    /**
     * toLong() truncates the delay to whole seconds: 1f and 5f stay 1 and 5, while 0.5f becomes 0.
     */
    private fun scrollToFirstLiveItemDelay(time: Float) {
        MLog.info(TAG, "scrollToFirstLiveItemDelay delay=$time")
        RxUtils.dispose(mSheduledDelayTask)
        mSheduledDelayTask = Observable.timer(time.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(TAG, "scroll To First Live Item")
                mView?.scrollToFirstLiveItem()
            }
    }

    fun cancelDelayScrollTask() {
        MLog.info(TAG, "cancelDelayScrollTask")
        RxUtils.dispose(mSheduledDelayTask)
    }

    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        val anchorId = busEventArgs.anchorId
        val success = busEventArgs.success
        // Only results for the first mic user count, and only a successful subscribe refreshes the
        // tip.
        if (anchorId == StopLiveHelper.getFirstMicUid()) {
            MLog.info(TAG, "onSubscribeResult: anchorUid=$anchorId")
            if (success) {
                updateFirstItemTip(true)
            }
        }
    }

    /**
     * Mirrors onSubscribeResult, but checks success before the uid.
     */
    fun onUnSubscribeResult(busEventArgs: ISubscribeClient_onUnSubscribeResult_EventArgs) {
        val anchorId = busEventArgs.anchorId
        val success = busEventArgs.success
        MLog.info(TAG, "onUnSubscribeResult: busEventArgs=$busEventArgs")
        if (success) {
            if (anchorId == StopLiveHelper.getFirstMicUid()) {
                updateFirstItemTip(false)
            }
        }
    }

    /**
     * The binder is created once and reused, so binding again after unbinding goes through the
     * same instance.
     */
    override fun onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = StopLivePresenterEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }
}
