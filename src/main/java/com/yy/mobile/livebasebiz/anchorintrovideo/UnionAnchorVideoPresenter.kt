/*
 * Decides when to show an anchor intro video preview in a live room, and hides it when other play
 * modes start. registerAnchorData combines the latest video orientation, taken from decoder size
 * callbacks, with the intro data stream. When the video is portrait, the response code is 0, the
 * screen isn't landscape and no team PK, undercover, masked king or parkour mode is live, it picks
 * a preview URL and passes it to the view. pickAnchorVideoUrl sets anchorKey, which the countdown,
 * the close flag and the play activity all reuse, so it must run before them. Bus events bound
 * through PresenterEventBinder, plus mix-live deselect, hide the component.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import android.app.Activity
import android.content.Intent

import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.basemedia.watchlive.newslide.event.ValreLinDeSelectEvent
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.mixlive.IMixLiveDeselect
import com.yy.minlib.mixlive.MixLiveDeselectHandler
import com.yy.minlib.utils.LocalTimeUnit
import com.yy.minlib.utils.LocalTimesHelper
import com.yy.mobile.RxBus
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroData
import com.yy.mobile.livebasebiz.anchorintro.AnchorVideo
import com.yy.mobile.livebasebiz.anchorintro.IAnchorIntroCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.CountDownTimer
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import tv.athena.util.common.ScreenUtils

class UnionAnchorVideoPresenter : MvpPresenter<IUnionAnchorVideoView>() {
    private val logTag = "UnionAnchorVideoPresenter"

    //开关
    private var anchorKey: String = ""
    //数据
    private var anchorIntroCore: IAnchorIntroCore? = null
    /**
     * Entry chosen by the latest pickAnchorVideoUrl call; openPlayActivity reads its videoUrl.
     */
    private var anchorVideo: AnchorVideo? = null
    /**
     * Kept after a successful emission so showPendingComponent can pick a URL again without new
     * data.
     */
    private var introData: AnchorIntroData? = null
    //展示时机
    private var portraitSubject = BehaviorSubject.create<Boolean>()
    /**
     * Disposed in onDestroy to stop the combined subscription.
     */
    private var dataDisposable: Disposable? = null

    fun registerAnchorData() {
        //初始化数据
        registerVideoListeners()
        anchorIntroCore = DartsApi.getDartsNullable(IAnchorIntroCore::class.java)
        // combineLatest emits again whenever either source emits, so each new orientation after
        // data has arrived repeats the check below and may call showComponent again.
        dataDisposable = Observable.combineLatest(
                portraitSubject,
                anchorIntroCore?.getAnchorIntroData(),
                BiFunction<Boolean, BaseNetData<AnchorIntroData>, AnchorPostData> { portrait, anchorIntro -> AnchorPostData(portrait, anchorIntro) }
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AnchorPostData> {
                    override fun accept(anchorPostData: AnchorPostData) {
                        MLog.info(logTag, "anchorPostData  $anchorPostData")
                        // Example: the decoder reports 720x1280, so portrait is true; with code 0,
                        // a portrait screen and none of the four modes live, the preview URL goes
                        // to the view. If any check fails, nothing is shown and introData keeps
                        // its earlier value.
                        if (anchorPostData.isPortrait && anchorPostData.anchorIntro.code == 0
                                && !ScreenUtils.isLandscape() && !TeamPKLiveInfoManager.isTeamPKLive()
                                && !UnderCoverLiveInfoManager.isUnderCover() && !MaskedKingLiveInfoManager.isMaskedKing()
                                && !ParkourLiveInfoManager.isParkour()
                        ) {
                            introData = anchorPostData.anchorIntro.data
                            view?.showComponent(pickAnchorVideoUrl(introData?.videoList))
                        }
                    }

                })
    }

    private var countDownTimer: CountDownTimer? = null
    private var awaitingReturn = false

    private fun pickAnchorVideoUrl(list: List<AnchorVideo?>?): String {
        // The key is per channel, e.g. sid 123 gives "anchor_video_123", so counts and the close
        // flag apply to one channel only.
        anchorKey = ANCHOR_VIDEO_PREFIX + AthChannel.getSid()

        // Uses the same Once recorder that startCountDown and openPlayActivity record into,
        // checked against a limit of 2.
        val hasReachedMax = LocalTimesHelper.getRecorder(LocalTimeUnit.Once).hasReached(anchorKey, 2)
        // Set by markClosedToday for this key.
        val closed = CommonPref.getInstance().getBoolean(anchorKey + "close", false)
        if (hasReachedMax || closed) {
            return ""
        }
        // The recorded count chooses the list index: count 0 picks the first video, count 1 the
        // second. An index past the end, or a null list, gives null and so an empty URL.
        anchorVideo = list?.getOrNull(LocalTimesHelper.getRecorder(LocalTimeUnit.Once).getTimes(anchorKey))
        return anchorVideo?.previewUrl ?: ""
    }

    /**
     * Cancels any running timer first so only one countdown is ever pending. anchorKey must
     * already be set by pickAnchorVideoUrl, because onFinish records under it.
     */
    fun startCountDown() {
        MLog.info(logTag, "startCountDown")
        countDownTimer?.run {
            cancel()
            countDownTimer = null
        }
        // Runs 15000 ms in total with 1000 ms ticks; only the finish matters.
        countDownTimer = object : CountDownTimer(15 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                //nothing
            }

            override fun onFinish() {
                //展示开关
                LocalTimesHelper.getRecorder(LocalTimeUnit.Once).record(anchorKey)
                view?.setShow(true)
                // The event id is sent through reportStatistic.
                reportStatistic("0130")
            }

        }
        countDownTimer?.start()
    }

    /**
     * Clearing the field lets startCountDown skip the cancel step next time.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun registerVideoListeners() {
        //横竖屏监听
        AudienceVideoSizeChangeEventHandler.getInstance().addVideoSizeChangeListener(object : VideoSizeChangeListener {
            override fun onVideoSizeChanged(videoSize: VideoSizeInfo) {
                // Size changes from other sources are ignored; only decoded frames reflect the
                // stream's real shape.
                if (videoSize.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_DECODE) {
                    //解码回来视频大小通知才有用
                    val portrait = videoSize.height >= videoSize.width
                    portraitSubject.onNext(portrait)
                }
            }
        })
        //混合分发离开频道时隐藏
        MixLiveDeselectHandler.addListener(object : IMixLiveDeselect {
            // Hides without touching counts or flags, so a later emission can show the component
            // again.
            override fun onDeselect() {
                MLog.info(logTag, "混合分发离开频道隐藏控件")
                view?.hideComponent();
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only the data subscription is released here; the timer is stopped through
        // cancelCountDown.
        dataDisposable?.dispose()
    }

    /**
     * The flag is stored in CommonPref under this channel's key, and pickAnchorVideoUrl returns an
     * empty URL for that channel once it is set.
     */
    fun markClosedToday() {
        //记录 key+'close' 为 true，之后不再显示
        CommonPref.getInstance().putBoolean(anchorKey + "close", true)
    }

    fun openPlayActivity(activity: Activity) {
        val intent = Intent(activity, UnionAnchorVideoPlayActivity::class.java)
        // The extra is null when no video has been picked yet.
        intent.putExtra("anchor_play_url", anchorVideo?.videoUrl)
        activity.startActivity(intent)
        val recorder = LocalTimesHelper.getRecorder(LocalTimeUnit.Once)
        // Opening the player counts as one view, so the next pick uses the following list index.
        recorder.record(anchorKey)
        // Lets showPendingComponent redisplay once the user returns from the player.
        awaitingReturn = true
    }

    /**
     * Always uses act "51001", with the first live uid as "aid" and the caller's event id.
     */
    fun reportStatistic(eventId: String) {
        val property = Property()
        property.putString("aid", "${VideoStreamCompat.getFirstLiveUid()}")
        val hiidoStatisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
        hiidoStatisticCore.sendEventStatistic("51001", eventId, property)
    }


    //=================================== event bind ===================================

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind/unbind cycles.
        if (eventBinder == null) {
            eventBinder = PresenterEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private var eventBinder: EventBinder<UnionAnchorVideoPresenter>? = null


    /**
     * Subscribes one shared consumer to eight bus event types and sends each event to the matching
     * presenter method. The compareAndSet on invoke prevents a second bind from subscribing twice.
     */
    class PresenterEventBinder : EventProxy<UnionAnchorVideoPresenter>() {
        override fun bindEvent(target: UnionAnchorVideoPresenter) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(
                        RxBus.getDefault().register(TeamPKEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(IPKClient_onPKStart_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(ParkourEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(MaskedKingEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(UnderCoverEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(ValreLinDeSelectEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        /**
         * Events are handled only while invoke is true. Each handler runs in its own try block, so
         * a throw is reported through BusEventErrorHandler instead of reaching the bus.
         */
        override fun projectEventConsume(pEventArgs: Any?) {
            if (invoke.get()) {
                if (pEventArgs is TeamPKEvent) {
                    try {
                        target.teamPKStart(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "teamPKStart", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is IPKClient_onPKStart_EventArgs) {
                    try {
                        target.onPKStart(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onPKStart", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target.leaveCurrentChannel(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "leaveCurrentChannel", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is ParkourEvent) {
                    try {
                        target.parkOurStart(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "parkOurStart", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is MaskedKingEvent) {
                    try {
                        target.maskedKing(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "maskedKing", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is UnderCoverEvent) {
                    try {
                        target.underCover(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "underCover", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is ValreLinDeSelectEvent) {
                    try {
                        target.onValreLinDeselect(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onValreLinDeselect", pEventArgs, throwable)
                    }
                }
                if (pEventArgs is ITouchComponentClient_onSwipeVertical_EventArgs) {
                    try {
                        target.onVerticalSwipe(pEventArgs)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onVerticalSwipe", pEventArgs, throwable)
                    }
                }
            }
        }

    }

    fun teamPKStart(event: TeamPKEvent) {
        // Only events that report team PK as active hide the video; events reporting it as
        // inactive do nothing.
        if (event.isTeamPK) {
            MLog.info(logTag, "PK 隐藏视频")
            view?.hideComponent()
        }
    }

    /**
     * Hides on every PK start, whatever the event contents.
     */
    fun onPKStart(event: IPKClient_onPKStart_EventArgs) {
        MLog.info(logTag, "欢乐斗 隐藏视频")
        view?.hideComponent()
    }

    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving because the account changed keeps the component visible; any other leave hides
        // it.
        if (!event.isLeaveByAccountChange) {
            MLog.info(logTag, "离开频道 隐藏视频")
            view?.hideComponent();
        }
    }

    fun parkOurStart(event: ParkourEvent) {
        // Hides only when the event reports parkour as active.
        if (event.isParkour()) {
            MLog.info(logTag, "跑酷 隐藏视频")
            view?.hideComponent()
        }
    }

    fun maskedKing(event: MaskedKingEvent) {
        // Hides only when the event reports masked king as active.
        if (event.isMaskedKing()) {
            MLog.info(logTag, "蒙面派对 隐藏视频")
            view?.hideComponent();
        }
    }

    /**
     * Hides on every undercover event, with no state check.
     */
    fun underCover(event: UnderCoverEvent) {
        MLog.info(logTag, "卧底玩法 隐藏视频")
        view?.hideComponent();
    }

    /**
     * Hides on every deselect event.
     */
    fun onValreLinDeselect(event: ValreLinDeSelectEvent) {
        MLog.info(logTag, "非混合开发 隐藏视频")
        view?.hideComponent();
    }

    /**
     * Any vertical swipe hides the component.
     */
    fun onVerticalSwipe(event: ITouchComponentClient_onSwipeVertical_EventArgs) {
        MLog.info(logTag, "上下滑隐藏视频")
        view?.hideComponent();
    }

    /**
     * Does nothing unless openPlayActivity ran first. Because that call recorded a view, the pick
     * moves on, e.g. count 0 becomes 1 and the second video's URL is shown; the result is an empty
     * URL once the recorder reaches its limit.
     */
    fun showPendingComponent() {
        //从视频播放页返回后，再次显示一遍
        if (awaitingReturn) {
            view?.showComponent(pickAnchorVideoUrl(introData?.videoList))
            awaitingReturn = false
        }
    }

}
