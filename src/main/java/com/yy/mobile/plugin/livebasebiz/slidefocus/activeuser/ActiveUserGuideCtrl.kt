/*
 * Drives an overlay guide in a live room from a remotely fetched sidebar config, a per-day display
 * counter kept in shared preferences, and the current scene and orientation. onViewCreated fetches
 * the config, shows the guide tag and listens for under-cover state changes. The config result
 * decides which item the view shows and may start a chain of Rx timers: a stay delay, then a
 * swipe-out delay, with the persisted counter bumped in between. The config lives in the companion
 * object, so every instance and the static queries read the last fetched value. onViewDestroy
 * disposes every timer and subscription.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_UnderCoverStartAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.exposure.InactiveExposureManager
import com.yy.mobile.exposure.bean.Sidebar
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * view may be null; every view call is null-safe, so the controller still tracks config and
 * counters without a view.
 */
class ActiveUserGuideCtrl(val view: IActiveUserGuideView?) {

    //已经显示多少次
    private var shownCount: Int = 0

    /**
     * Each Rx handle is disposed before it is replaced, so at most one of each timer runs;
     * onViewDestroy disposes and clears all of them.
     */
    private var swipeInTask: Disposable? = null
    private var swipeOutTask: Disposable? = null
    private var shakeAnimTask: Disposable? = null
    private var configTask: Disposable? = null

    private var underCoverTask: Disposable? = null

    /**
     * Subscribed through registerUnderCoverStateListener and given only UnderCoverStart actions;
     * on an official channel the view is sent item 8.
     */
    var stateListener: StateChangedListener2<LiveRoomDataState> = object : StateChangedListener2<LiveRoomDataState> {

        override fun getActionClasses(): MutableList<Class<out StateAction>> {
            return mutableListOf(LiveRoomDataState_UnderCoverStartAction::class.java)
        }

        override fun onStateChanged(args: StateChangedEventArgs<LiveRoomDataState>?) {
            MLog.info(TAG, "registerUnderCoverStateListener on arrive")
            if (args != null && args.state != null && args.state!!.isUnderCoverStart && isOfficialChannel) {
                view?.showItemAt(8)
            }
        }
    }

    private fun getStayDelay(): Long {
        // Seconds before the swipe-in step runs; 5 when there is no config or no stayLength.
        return (sidebarConfig?.stayLength ?: 5).toLong()
    }

    private fun getSwipeOutDelay(): Long {
        // One second is added to hideLength, so the default 4 gives a 5-second timer.
        return ((sidebarConfig?.hideLength ?: 4) + 1).toLong()
    }

    private fun isAllowAutoSwipe(): Boolean {
        val result = isConfigAllow()
        MLog.info(TAG, "isAllowAutoSwipe: isConfigAllow=$result")
        return result
    }

    /**
     * Returns false when popCount is missing or not positive. Example: with popCount 3, a stored
     * count of 2 allows the swipe and a stored count of 3 does not.
     */
    private fun isConfigAllow(): Boolean {
        var canAutoSwipe = false
        val allowAutoSwipe = sidebarConfig?.popCount
        if (allowAutoSwipe != null && allowAutoSwipe > 0) {
            // Must run before the read below, so a count last written over a day ago is zeroed
            // first.
            resetShownCountIfNotToday()

            shownCount = CommonPref.getInstance().getInt(SHOWN_COUNT_OF_DAY_KEY, 0)
            MLog.info(TAG, "alreadyShownCount=$shownCount")
            canAutoSwipe = shownCount < allowAutoSwipe
        }

        return canAutoSwipe
    }

    private fun subscribeConfig() {
        // Disposing first keeps a repeated onViewCreated from leaving two fetches that both write
        // sidebarConfig.
        configTask?.dispose()
        configTask = InactiveExposureManager.instance
            .fetchConditionConfig()
            .onTerminateDetach()
            .subscribe({
                sidebarConfig = it.sidebar
                MLog.info(TAG, "$sidebarConfig")

                // When the more-channel entry is available, the fetched config is replaced with a
                // newly built Sidebar, so the checks below see its values instead of the fetched
                // ones.
                if (MoreChannelEnterWrapper.isAvailable()) {
                    sidebarConfig = Sidebar()
                }

                if (isSwipeAllowed()) {
                    if (view != null) {
                        // Item 0 needs both showRecmdFlag 1 and a focus list that is currently
                        // shown; anything else, including a missing core, gives 8.
                        val i = if (sidebarConfig?.showRecmdFlag == 1 && ICoreManagerBase.getCore(ILiveSlideFocusListCore::class.java)?.isFocusListShown() == true) {
                            0
                        } else {
                            8
                        }
                        view.showItemAt(i)
                    }

                    if (sidebarConfig?.showRecmdFlag == 1) {
                        StatisticUtil.reportTopMicExposure()
                    }

                    if (isAllowAutoSwipe()) {
                        MLog.info(TAG, "allow auto swipe")
                        startDelayTaskForSwipeIn()
                    }
                }

            }, {
                MLog.info(TAG, "config fail : " + it.message)
                // Clearing the shared config makes isConfigValid false, so isSwipeAllowed and
                // isEntertainmentWithConfig fail until a later fetch succeeds.
                sidebarConfig = null
            })
    }

    private fun startDelayShakeAnim() {
        RxUtils.dispose(shakeAnimTask)
        shakeAnimTask = Observable.timer(60, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe {
                // The confirm listener re-enters this method, so each confirm starts a fresh
                // 60-second timer.
                view?.setOnConfirmListener { startDelayShakeAnim() }
            }
    }

    /**
     * 启动定时任务
     */
    private fun startDelayTaskForSwipeIn() {
        val j = getStayDelay()
        MLog.info(TAG, "startDelayTaskForSwipeIn delay=$j")

        RxUtils.dispose(swipeInTask)
        // The timer emits off the main thread; observeOn moves the view call onto the main thread.
        swipeInTask = Observable.timer(j, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.setOnCancelListener {
                        // The count advances only when the cancel listener fires, not when the
                        // timer ends, so an untouched guide does not use up the daily quota.
                        shownCount += 1

                        CommonPref.getInstance().putInt(SHOWN_COUNT_OF_DAY_KEY, shownCount)
                        // The timestamp written here anchors the 24-hour window that
                        // resetShownCountIfNotToday checks.
                        CommonPref.getInstance().putLong(LAST_TIME_SHOWN_OF_MILL_KEY, System.currentTimeMillis())
                        startDelayTaskForSwipeOut()
                    }
                }
    }

    /**
     * 当用户不点击上滑推荐引导时的定时任务
     */
    private fun startDelayTaskForSwipeOut() {
        val k = getSwipeOutDelay()
        MLog.info(TAG, "startDelayTaskForSwipeOut delay=$k")

        RxUtils.dispose(swipeOutTask)
        swipeOutTask = Observable.timer(k, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.dismissGuide()
                }
    }

    private fun isWithinLastDay(l: Long): Boolean {
        // A rolling 24-hour window, not a calendar day: a guide shown at 22:00 is still within the
        // window at 09:00 the next day.
        return (System.currentTimeMillis() - l) < TimeUnit.DAYS.toMillis(1)
    }

    private fun resetShownCountIfNotToday() {
        // With no stored time, the default 0 lies far outside the window, so the count resets on
        // first use.
        if (!isWithinLastDay(CommonPref.getInstance().getLong(LAST_TIME_SHOWN_OF_MILL_KEY, 0L))) {
            MLog.info(TAG, "not in today, reset shown count")
            CommonPref.getInstance().putInt(SHOWN_COUNT_OF_DAY_KEY, 0)
            shownCount = 0
        }
    }

    /**
     * The fetch result is handled in its callback, so the item it chooses can replace the one set
     * by showGuideTagWithScene.
     */
    fun onViewCreated() {
        MLog.info(TAG, "onViewCreated")
        subscribeConfig()
        showGuideTagWithScene()
        registerUnderCoverStateListener()
    }

    fun onViewDestroy() {
        MLog.info(TAG, "onViewDestroy")
        RxUtils.dispose(swipeInTask)
        RxUtils.dispose(swipeOutTask)
        RxUtils.dispose(shakeAnimTask)
        RxUtils.dispose(configTask)
        RxUtils.dispose(underCoverTask)
        swipeInTask = null
        swipeOutTask = null
        shakeAnimTask = null
        configTask = null
        underCoverTask = null
    }

    fun registerUnderCoverStateListener() {
        RxUtils.dispose(underCoverTask)
        // The returned Disposable is kept so that onViewDestroy, or a repeat registration, can
        // drop the previous subscription.
        underCoverTask = LiveRoomDataCenter.INSTANCE.subscribe2(stateListener)
    }

    fun showGuideTagWithScene() {
        val isShowGT = shouldShowGuideTag()
        if (isShowGT) {
            // Reported only when the tag is actually shown.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(),"51001","0100")

            view?.apply {
                refreshGuide()
                showItemAt(0)
                setOnConfirmListener { startDelayShakeAnim() }
            }
        }
    }

    /**
     * False when there is no current channel or topSid, or when the official-info core is absent.
     */
    val isOfficialChannel: Boolean
        get() {
            var result = false
            val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid
            if (topSid != null) {
                val official = CoreFactory.getCore(IChannelOfficialInfoCore::class.java)?.isOfficialChannel(topSid) ?: false
                if (official) {
                    result = true
                }
            }
            return result
        }

    /**
     * 取消上滑小黄条的展示与消失定时任务
     */
    fun cancelDelayTask() {
        MLog.debug(TAG, "cancel delay task")
        RxUtils.dispose(swipeInTask)
        RxUtils.dispose(swipeOutTask)
    }

    fun onOrientationChange(isLandscape: Boolean) {
        MLog.info(TAG, "onOrientationChange isLandscape=$isLandscape")

        // Pending swipe timers are dropped on every rotation and are not restarted here; the shake
        // timer keeps running.
        cancelDelayTask()

        if (isLandscape) {
            if (MoreChannelEnterWrapper.isAvailable()) {
                return
            }
            view?.showItemAt(8)
        } else {
            if (isSwipeAllowed()) {
                // In portrait both checks run in order, so when the guide tag applies, its item 0
                // wins over the swipe result.
                view?.showItemAt(if (sidebarConfig?.showRecmdFlag == 1) 0 else 8)
            }
            if (shouldShowGuideTag()) {
                view?.showItemAt(0)
            }
        }
    }

    companion object {
        const val TAG = "ActiveUserGuideCtrl"
        private const val SHOWN_COUNT_OF_DAY_KEY = "shownCountOfDayKey"
        private const val LAST_TIME_SHOWN_OF_MILL_KEY = "lastTimeShownOfMillKey"
        /**
         * Shared by all instances; written only by subscribeConfig.
         */
        private var sidebarConfig: Sidebar? = null
        fun getRuleId(): Int? {
            return sidebarConfig?.ruleId
        }

        private fun isConfigValid(): Boolean {
            // A null config makes it invalid, as does any of the three fields being equal to -1.
            return sidebarConfig != null && sidebarConfig?.showRecmdFlag != -1 && sidebarConfig?.stayLength != -1 && sidebarConfig?.popCount != -1
        }

        private fun isPortrait(): Boolean {
            return !ScreenUtil.isLandscape()
        }

        fun isSwipeAllowed(): Boolean {
            return isEntertainmentScene() && isPortrait() && isConfigValid()
        }

        fun shouldShowGuideTag(): Boolean {
            val currentScene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            val isPortrait = isPortrait()

            MLog.info(TAG, "showGuideTagWithScene currentScene: $currentScene isPortrait: $isPortrait")

            // With the more-channel entry, the tag depends only on the entertainment scene, in
            // either orientation; otherwise the scene must be general or basic and the screen
            // portrait.
            return if (MoreChannelEnterWrapper.isAvailable()) {
                BaseViewScene.ENTERTAINMENT == currentScene
            } else (BaseViewScene.GENERAL == currentScene || BaseViewScene.BASIC == currentScene) && isPortrait
        }

        fun isEntertainmentScene(): Boolean {
            val currentScene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            return currentScene == BaseViewScene.ENTERTAINMENT
        }

        fun isEntertainmentWithConfig(): Boolean {
            return isEntertainmentScene() && isConfigValid()
        }

        /** The animated (sliding) guide tag is used where the guide may swipe in and out by itself. */
        fun isAnimatedTagEnabled(): Boolean = isSwipeAllowed()

        /** The guide (and its statistics) is on where the guide tag is shown. */
        fun isGuideEnabled(): Boolean = shouldShowGuideTag()

    }
}
