/*
 * Drives a timed hot-word rotation in the bottom toolbar of a channel. After a join it loads
 * labels from IChatEmotionCore, shows one every INTERVAL_SECONDS on the toolbar component, and
 * stops after MAX_COUNT shows. A per-day record in CommonPref, shaped as date_count, caps how many
 * rotations start each day, and it is pushed to the cap once the user's message is accepted.
 * Opening the chat input while a label is shown applies that label's text and pauses the timer,
 * and dismissing the emotion panel resumes it. Leaving the channel, a login success, an empty
 * label list and an accepted message all go through isCurrentUserChannelGuest, which clears the
 * rotation state.
 */
package com.yy.mobile.entlive.component.bottomview

import android.os.Bundle

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.login.event.LoginSuccessEventArgs
import com.yy.mobile.ui.bottomviewbusiness.BottomToolbarPresenter
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class UnionBottomToolbarPresenter : BottomToolbarPresenter() {
    /**
     * Today's date, fixed when the presenter is created; every stored record is compared against
     * this prefix.
     */
    private val currentDay: String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().time)
    private val hotWords: MutableList<Label> = mutableListOf()
    /**
     * Index into hotWords of the label on show. A value of -1 means none, so showChatInput falls
     * back to the base behaviour and the first tick picks index 0.
     */
    private var currentIndex = -1
    /**
     * Number of labels shown in the current rotation. A value of 0 means a fresh rotation, which
     * sets the start delay and decides whether labels are reloaded.
     */
    private var curCount = 0L
    private var loginDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    private var resetDisposable: Disposable? = null

    companion object {
        //热词轮播记录保存在sp中，新的一天开启新的一轮
        const val PREF_KEY_SHOW_QUICK_CHAT_REC = "show_quick_chat_rec"

        //最大展示热词数量
        const val MAX_COUNT = 12L

        //热词轮播间隔（秒）
        const val INTERVAL_SECONDS = 5L

        //每日最多轮播次数
        const val MAX_DAILY_SHOWS = 3

        const val TAG = "UnionBottomToolbarPresenter"
    }

    /**
     * Returns false only when the stored record is for today and its count has reached
     * MAX_DAILY_SHOWS. A record from another day, or no record, allows a new rotation. For
     * example, today's record ending in _3 returns false and one ending in _2 returns true.
     */
    private fun canShowQuickChatRec(): Boolean {
        //快捷聊天格式：yyyy-MM-dd_次数
        //因为新的一天要重新开启关键词展示请求，所以检查屏蔽快捷聊天FLAG（show_quick_chat_rec）是不是今天。
        val showRec = commonPref.getString(
            PREF_KEY_SHOW_QUICK_CHAT_REC,
            "${currentDay}_0"
        )
        MLog.info(TAG, "$PREF_KEY_SHOW_QUICK_CHAT_REC: $showRec")
        if (showRec.contains(currentDay)) {
            //取轮播开启第一位是今天
            val startRule = showRec.contains(currentDay)
            if (!startRule) return false
            //轮播同一天限制只能拉取3次
            if (getHasShownCount(showRec) >= MAX_DAILY_SHOWS)
                return false
        }
        return true
    }

    private val commonPref: CommonPref
        get() = CommonPref.getInstance()

    private fun cancelCountdown() {
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    private fun getToolbarComponent() = this.view as? UnionBottomToolbarComponent

    private fun startHotWordTimer() {
        cancelCountdown()
        MLog.info(TAG, "curCount = $curCount")
        // Only a fresh rotation checks the daily cap; a paused one resumes regardless.
        if (curCount == 0L && !canShowQuickChatRec()) return
        // A fresh rotation waits 10 seconds and a resumed one fires at once, then a tick comes
        // every 5 seconds, and only the remaining shows are taken. With curCount 4, eight more
        // labels are shown, starting immediately.
        countdownDisposable = Observable.interval(
            if (curCount == 0L) 10L else 0L, INTERVAL_SECONDS,
            TimeUnit.SECONDS
        )
            .take(MAX_COUNT - curCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                // Labels are loaded and the day count is raised only on the first tick of a fresh
                // rotation, so a resumed rotation keeps the same list.
                if (it == 0L && curCount == 0L) {
                    hotWords.clear()
                    hotWords.addAll(ICoreManagerBase.getCore(IChatEmotionCore::class.java).labels)
                    MLog.info(TAG, "hotWords = $hotWords")
                    // With no labels the rotation is stopped, and because that disposes the
                    // countdown, the completion action never runs.
                    if (hotWords.isEmpty()) {
                        isCurrentUserChannelGuest()
                        return@Consumer
                    } else {
                        ICoreManagerBase.getCore(IHotWordDiversity::class.java)?.bindLabels(
                            "2",
                            hotWords
                        )
                    }
                    // Counts this rotation against today's cap, so today_1 becomes today_2.
                    commonPref.putString(
                        PREF_KEY_SHOW_QUICK_CHAT_REC, "${currentDay}_" +
                                "${getHasShownCount() + 1}"
                    )
                }
                // Steps forward cyclically from the current index. Starting at -1, three labels
                // give 0, 1, 2, 0 and so on, so twelve shows cover each label four times.
                setCurrentIndex((reportChannelPkSwitchStatistic() + 1) % hotWords.size)
                getToolbarComponent()?.onLabelSelected(hotWords[reportChannelPkSwitchStatistic()])
                curCount++
                MLog.info(
                    TAG, "展示热词" + "" + curCount + "  " +
                            "" + hotWords[reportChannelPkSwitchStatistic()].text
                )

            }, RxUtils.errorConsumer(TAG), Action {
                // Five seconds after the last show, the rotation state is cleared and the quick
                // chat is reset with readyToShowHotWord. The disposable is kept so onDestroy can
                // cancel this pending reset.
                resetDisposable = AndroidSchedulers.mainThread().scheduleDirect({
                    isCurrentUserChannelGuest()
                    getToolbarComponent()?.resetQuickChat("readyToShowHotWord")
                }, 5, TimeUnit.SECONDS)
            })

    }

    fun getDialogLinkManager(): MutableList<Label> {
        return this.hotWords
    }

    /**
     * Reads the count after the underscore in a date_count record, taken from showRec or, if that
     * is empty, from CommonPref. A record that does not contain today yields 0. The date uses
     * hyphens, so the count is the second piece of the split.
     */
    private fun getHasShownCount(showRec: String = ""): Int {
        //第二位表示拉取次数，为空时读取sp中的记录
        val record = if (showRec.isEmpty()) {
            commonPref.getString(PREF_KEY_SHOW_QUICK_CHAT_REC, "${currentDay}_0")
        } else {
            showRec
        }
        return if (record.contains(currentDay)) {
            record.split("_").getOrNull(1)?.toInt() ?: 0
        } else {
            0
        }
    }

    /**
     * When a label is shown, passes its text to IChatEmotionCore.applyBoolOption and pauses the
     * countdown. curCount is kept, so onChatEmotionComponentDismiss can resume the rotation.
     */
    override fun showChatInput() {
        if (this.currentIndex >= 0) {
            var dialogManager = CoreFactory.getCore(IChatEmotionCore::class.java)
            dialogManager?.apply {
                applyBoolOption(
                    getDialogLinkManager()[this@UnionBottomToolbarPresenter.currentIndex].text, true,
                    true
                )
            }
            cancelCountdown()

        } else
            super.showChatInput()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Covers a channel joined before this presenter was created; later joins start the timer
        // in onJoinChannelSuccess.
        if (ChannelApi.Factory.get()?.channelState == ChannelState.In_Channel) startHotWordTimer()
        loginDisposable = RxBus.getDefault().register(LoginSuccessEventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<LoginSuccessEventArgs> {
                MLog.info(TAG, "LoginSuccessEventArgs")
                // A login success stops any rotation in progress.
                isCurrentUserChannelGuest()
            }, RxUtils.errorConsumer(TAG))

    }

    /**
     * Releases all three subscriptions the presenter holds, including a pending reset.
     */
    override fun onDestroy() {
        loginDisposable?.dispose()
        cancelCountdown()
        resetDisposable?.dispose()
        resetDisposable = null
        super.onDestroy()
    }

    override fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        super.onJoinChannelSuccess(busEventArgs)
        startHotWordTimer()
    }

    override fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        super.onLeaveChannel(busEventArgs)
        MLog.info(TAG, "leaveCurrentChannel")
        isCurrentUserChannelGuest()
    }

    fun onCurrentChatSendMessageFeedbackTips(args: IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
        //发言后将今日次数置为上限，不再轮播热词
        if (args.et.reason == 0) {
            isCurrentUserChannelGuest()
            commonPref.putString(
                PREF_KEY_SHOW_QUICK_CHAT_REC, "${currentDay}_" +
                        "${MAX_DAILY_SHOWS}"
            )
        }
    }

    fun onChatEmotionComponentDismiss(args: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        // Resumes only a rotation that was started and not finished, that is, one with 1 to 11
        // shows done.
        if (curCount in 1 until MAX_COUNT) {
            startHotWordTimer()
        }
    }

    /**
     * Returns currentIndex; the tick handler reads the label on show through it.
     */
    fun reportChannelPkSwitchStatistic(): Int {
        return currentIndex
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    /**
     * Stops the rotation by cancelling the countdown and resetting the index to -1 and the count
     * to 0. It also hides the hot-word bubble when the video view is visible and resets the quick
     * chat with stopShowHotWord.
     */
    fun isCurrentUserChannelGuest() {
        cancelCountdown()
        currentIndex = -1
        curCount = 0
        getToolbarComponent()?.run {
            if (isVideoViewVisible()) {
                UnionUiStoreWrapper.postHotWordBubbleAction(false)
            }
        }
        getToolbarComponent()?.updateViewingRoomScene(false)
        getToolbarComponent()?.resetQuickChat("stopShowHotWord")
    }

    private var eventBinder: UnionBottomToolbarPresenterEventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = UnionBottomToolbarPresenterEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
