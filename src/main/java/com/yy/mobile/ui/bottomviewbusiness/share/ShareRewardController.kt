/*
 * Drives the share-reward tip and gift flow for the bottom toolbar. Construction binds the bus
 * events and tries to start a 50-second timer. When the timer fires, the tip is shown in portrait
 * if the conditions still hold; the show count in CommonPref is then raised, and a 5-second timer
 * hides the tip. A successful share of a listed type triggers a status request, whose result may
 * set the stored already-shown flag and open the gift dialog. The disposables, the two volatile
 * flags and the nullable toolbar are shared by these paths, and release unbinds events, clears the
 * flags and disposes pending work.
 */
package com.yy.mobile.ui.bottomviewbusiness.share

import android.content.res.Configuration
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.bottomviewbusiness.BottomToolbarComponent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.event.share.LiveShareResultEventArgs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 分享奖励礼物控制器
 */
class ShareRewardController(component: BottomToolbarComponent) : EventCompat {

    companion object {
        const val TAG = "ShareRewardController"
        const val ALREADY_SHOW_PREF_KEY = "SHARE_REWARD_ALREADY_SHOW"
        const val SHOW_TIMES_PREF_KEY = "FLAG_SHOW_TIMES"

        const val START_TIMER_SECONDS: Long = 50
        const val DISMISS_DELAY_SECONDS: Long = 5
    }

    /**
     * Set while the 50-second timer is pending. While it is true, matchShowTipCondition fails, so
     * tryStartJudgeTimer does not start another timer.
     */
    @Volatile
    var isTimerStarted = false
    /**
     * Tracks whether the tip is on screen. setShowing lets outside code change it, and dismissTip,
     * leaveCurrentChannel and release clear it.
     */
    @Volatile
    var isTipShowing = false

    /**
     * Each disposable is passed to RxUtils.dispose before a new subscription replaces it, and all
     * three are disposed on channel leave and on release.
     */
    var timerDisposable: Disposable? = null
    var dismissDisposable: Disposable? = null
    var requestDisposable: Disposable? = null

    /**
     * Created lazily on the first status request and set to null on release, so a later request
     * builds a new one.
     */
    var requestController: RequestController? = null

    var eventBinder: EventBinder<ShareRewardController>? = null

    /**
     * Nullable so that release can drop the reference; every later UI call goes through ?. and
     * does nothing.
     */
    var toolbarComponent: BottomToolbarComponent? = component

    /**
     * A share event can lead to a status request only when its shareType equals one of these
     * strings; a null type never matches.
     */
    val shareTypes = arrayOf(
        "00",
        "01",
        "02",
        "04",
        "05"
    )

    /**
     * Events are bound before the timer attempt. The attempt succeeds only if the user is already
     * in a channel with video; otherwise onJoinChannelSuccess tries again later.
     */
    init {
        MLog.info(TAG, "init")
        this.onEventBind()
        tryStartJudgeTimer()
    }

    /**
     * Called by the dismiss timer and on channel leave; passes true when resetting the toolbar tip
     * UI.
     */
    private fun dismissTip() {
        MLog.info(TAG, "dismissTip")
        isTipShowing = false
        toolbarComponent?.resetShareRewardTipUI(true)
    }

    private fun isAlreadyShowFlagSet(): Boolean = CommonPref.getInstance()
        .getBoolean(ALREADY_SHOW_PREF_KEY, false)

    /**
     * Stored number of tips shown, 0 when never written; it only grows, through updateShowTimes.
     */
    private fun getShowTimes(): Int = CommonPref.getInstance().getInt(SHOW_TIMES_PREF_KEY, 0)

    /**
     * 综艺赛道
     */
    private fun isEntertainmentScene(): Boolean {
        val scene: IViewScene<*>? = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
        MLog.debug(TAG, "scene=$scene")
        // True only for ENTERTAINMENT; a null scene counts as not entertainment.
        return scene == BaseViewScene.ENTERTAINMENT
    }

    /**
     * 当前已在直播间
     */
    private fun isInLiveChannel(): Boolean {
        // The audience media core's videoCodec is used as the stream count. It must be above 0 and
        // the channel state must be In_Channel; a null ChannelApi makes the state check false.
        val streamListSize: Int = (CoreFactory.getCore(IMediaCoreForAudience::class.java) as IMediaCoreForAudience).videoCodec
        val channelLinkCore = ChannelApi.Factory.get()
        MLog.debug(
            TAG,
            "isPlayVideoStatus: streamListSize=$streamListSize,channelLinkCore=${channelLinkCore?.channelState}"
        )
        return streamListSize > 0 && channelLinkCore?.channelState == ChannelState.In_Channel
    }

    /**
     * 尝试开启计时
     */
    private fun tryStartJudgeTimer() {
        if (!matchShowTipCondition()) {
            MLog.warn(TAG, "some condition is not match return.")
            return
        }
        startTimer()
    }

    /**
     * 判断是否进行请求分享状态
     */
    private fun matchGifReceiveCondition(): Boolean {
        val showTimes = getShowTimes()
        val isNoEntertainmentScene = !isEntertainmentScene()
        val isAlreadyShowFlag = isAlreadyShowFlagSet()
        // The double negation means the scene must be ENTERTAINMENT. At least one tip must have
        // been shown and the flag must be unset. Example: showTimes 2, flag false, ENTERTAINMENT
        // gives true; showTimes 0 gives false.
        val matchShowTimes: Boolean = ((showTimes > 0) && !isAlreadyShowFlag && !isNoEntertainmentScene)

        if (!matchShowTimes) {
            MLog.warn(
                TAG, "matchGifReceiveCondition: showTimes=" + showTimes
                        + ",isNoEntertainmentScene=" + isNoEntertainmentScene
                        + ",isAlreadyShowFlag=" + isAlreadyShowFlag
            )
        }

        return matchShowTimes
    }

    /**
     * 判断是否满足展示分享提示条件
     */
    private fun matchShowTipCondition(): Boolean {
        val isNoLivingRoom = !isInLiveChannel()
        val isNoEntertainmentScene = !isEntertainmentScene()
        val isAlreadyShowFlag = isAlreadyShowFlagSet()
        val showTimes = getShowTimes()

        // All five must hold: no timer pending, in a live channel, entertainment scene, flag unset
        // and fewer than 3 tips shown. Example: showTimes 2 passes, but once the third tip raises
        // it to 3, no further timer or tip is allowed.
        val matchShowTipCondition: Boolean = ((!isTimerStarted
                && !isNoLivingRoom
                && !isNoEntertainmentScene
                && !isAlreadyShowFlag
                && showTimes < 3))

        if (!matchShowTipCondition) {
            MLog.warn(
                TAG, "isStartTimer=" + isTimerStarted
                        + ",isNoLivingRoom=" + isNoLivingRoom
                        + ",isNoEntertainmentScene=" + isNoEntertainmentScene
                        + ",isAlreadyShowFlag=" + isAlreadyShowFlag
                        + ",showTimes=" + showTimes
            )
        }

        return matchShowTipCondition
    }

    /**
     * 请求分享状态
     */
    private fun requestShareStatus() {
        MLog.info(TAG, "requestShowGifReceive")
        if (requestController == null) {
            requestController = RequestController()
        }

        // The previous request's disposable is disposed before the new subscription is stored in
        // the same field.
        RxUtils.dispose(requestDisposable)

        // 请求用户状态信息
        requestDisposable = requestController!!.requestShareResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<UserStatusResult> { response ->
                MLog.info(TAG, "requestShareResult: response = " + response)
                // Responses with any other code are only logged by the line above, and errors go
                // to the RxUtils error consumer.
                if (response.code == 0) {
                    handleUserStatusResult(response)
                }
            }, RxUtils.errorConsumer(TAG, "requestShareStatusResult error"))
    }

    /**
     * 显示分享提示UI
     */
    private fun showShareTipUI() {
        // 判断当前赛道，周年庆期间不显示新的分享tips
        val scene: BaseViewScene = BaseViewScene.PARTY
        // In the PARTY scene the method returns before showing anything, so the show count is not
        // raised.
        if (scene == ViewingRoomApi.Factory.getViewingRoomApi().currentScene) {
            MLog.warn(TAG, "annualFestive: do not show new share tip ui.")
            return
        }

        // Conditions are checked again because they may have changed during the 50 seconds. The
        // timer callback has already cleared isTimerStarted, so that flag does not block this
        // check. The count rises only when the tip is actually shown.
        if (isPortrait() && matchShowTipCondition()) {
            isTipShowing = true
            toolbarComponent?.showShareRewardTip()
            // show times
            updateShowTimes()
            startDismissTimer()
        } else {
            MLog.warn(TAG, "showShareTipUI: show condition not match, return.")
        }
    }


    /**
     * 开始隐藏分享提示的计时器
     */
    private fun startDismissTimer() {
        MLog.info(TAG, "startDismissTimer")
        // dismiss tip delay 5 sec
        RxUtils.dispose(dismissDisposable)
        // The callback is observed on the main thread because dismissTip updates the toolbar UI.
        dismissDisposable = Observable.timer(DISMISS_DELAY_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                dismissTip()
            }, RxUtils.errorConsumer(TAG, "startDismissTimer error, see error below."))
    }

    /**
     * 开始进入直播间计时器
     */
    private fun startTimer() {
        MLog.info(TAG, "startTimer $START_TIMER_SECONDS second.")

        // Set before subscribing, so a check made while the timer is pending sees it as started.
        isTimerStarted = true
        RxUtils.dispose(timerDisposable)

        timerDisposable = Observable.timer(START_TIMER_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                MLog.info(TAG, "$START_TIMER_SECONDS second already pass.")
                // Cleared before showShareTipUI, because its matchShowTipCondition call would
                // otherwise fail on this pending-timer flag.
                isTimerStarted = false
                showShareTipUI()
            }, RxUtils.errorConsumer(TAG, "startTimerJudge error,see error below"))
    }

    private fun updateShowTimes() {
        val showTimes = getShowTimes()
        MLog.info(TAG, "updateShowTimes: oldTimes=$showTimes,update:${showTimes + 1}")
        // Read, add one, write back; for example, 2 becomes 3, which then fails the showTimes < 3
        // check.
        CommonPref.getInstance().putInt(SHOW_TIMES_PREF_KEY, showTimes + 1)
    }

    /**
     * 当前界面是否是竖屏
     */
    fun isPortrait(): Boolean {
        val orientation = BasicConfig.getInstance().appContext?.resources?.configuration?.orientation
        MLog.info(TAG, "isPortrait: orientation = $orientation")
        // False when the context, resources or configuration is null, and for any orientation
        // other than portrait.
        return orientation != null && orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**===================== 释放资源 =========================*/

    /**
     * 释放资源
     */
    fun release() {
        MLog.info(TAG, "release")
        // After unbinding, no further bus events reach this controller, and with toolbarComponent
        // null any remaining UI calls do nothing.
        this.onEventUnBind()
        isTipShowing = false
        isTimerStarted = false

        requestController = null
        toolbarComponent = null
        RxUtils.dispose(timerDisposable)
        RxUtils.dispose(dismissDisposable)
        RxUtils.dispose(requestDisposable)
    }


    /**===================== event bind =========================*/
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess:")
        // Starts the attempt only when videoCodec is above 0. tryStartJudgeTimer checks that
        // again, together with the channel state and the stored conditions.
        if ((CoreFactory.getCore(IMediaCoreForAudience::class.java) as IMediaCoreForAudience).videoCodec > 0) {
            tryStartJudgeTimer()
        }
    }

    private fun updateAlreadyShowFlag(update: Boolean) {
        MLog.info(TAG, "updateAlreadyShowFlag: update=$update")
        CommonPref.getInstance().putBoolean(ALREADY_SHOW_PREF_KEY, update)
    }

    fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "leaveCurrentChannel")
        // Hides any visible tip and cancels the timers and the request, so nothing from the old
        // channel fires after leaving. The stored count and flag are kept.
        dismissTip()
        isTipShowing = false
        isTimerStarted = false
        RxUtils.dispose(timerDisposable)
        RxUtils.dispose(dismissDisposable)
        RxUtils.dispose(requestDisposable)
    }

    fun onLiveShareResultEventArgs(event: LiveShareResultEventArgs) {
        val isSuccess: Boolean = event.isSuccess
        val shareType: String? = event.shareType
        MLog.info(
            TAG,
            "onLiveShareResultEventArgs: event={isSuccess=$isSuccess,shareType=$shareType}"
        )
        // Success, a listed share type and matchGifReceiveCondition must all hold. The condition
        // is evaluated last, so failed or unlisted shares skip its preference reads.
        if (isSuccess && shareTypes.contains(shareType) && matchGifReceiveCondition()) {
            requestShareStatus()
        } else {
            MLog.warn(TAG, "onLiveShareResultEventArgs: not match condition!")
        }
    }

    private fun handleUserStatusResult(result: UserStatusResult) {
        // A missing data or status becomes -1 and falls into the unknown-code branch. Status 0 or
        // 1 sets the already-shown flag and shows the dialog; status 2 only sets the flag. In both
        // cases, later tips and status requests stop.
        val code = result.data?.status ?: -1
        if (code in 0..1) {
            // show dialog
            updateAlreadyShowFlag(true)
            val dialog: PopupComponent = GifReceiveDialog.newInstance()
            // The toolbar component serves as the fragment whose child manager hosts the dialog.
            // After release it is null and no dialog is shown, although the flag has already been
            // set.
            val fragment: RxFragment? = toolbarComponent
            if (fragment != null) {
                dialog.show(fragment.childFragmentManager, "GifReceiveDialog")
            }
        } else if (code == 2) {
            updateAlreadyShowFlag(true)
            MLog.warn(TAG, "User has already shared")
        } else {
            MLog.error(TAG, "un know code($code)")
        }
    }

    fun isShowing() = isTipShowing

    fun setShowing(showing: Boolean) {
        MLog.info(TAG, "updateIsShowing: update=$showing")
        isTipShowing = showing
    }

    override fun onEventBind() {
        // The binder is created once and reused for every later bind.
        if (eventBinder == null) {
            eventBinder = ShareRewardControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

}
