/*
 * Drives the gift-pick PK overlay in a live room. It turns start notices, pick-info responses,
 * streamed pick notices and end notices into calls on NewPkActivitiesGiftMvpView, and keeps the
 * multi-player gift panel in step through a SendGiftSupplier registered with
 * IMultiPlayerSendGiftCore. init must run first so the core and the GiftPickNotice stream exist.
 * attachView, or a pick-info response reaching detachView (also through QueryPickInfoEventArgs),
 * then subscribes to ActPickNotice broadcasts, and handleEvent tears everything down. The last
 * seen status is kept in layoutType, and a move into STATUS_RUNNING gates exposure reports and the
 * avatar-change animation, while RxBus gift events bound in setView record qualifying targets in
 * the shared sentGiftMap that the ranking dialog receives.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.imageloader.ImageUtil
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.pk.NewPkRankingComponent
import com.yy.mobile.ui.pk.intf.IActPkPresent
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.pk.utils.PullRequestsUtils
import com.yy.mobile.ui.pk.utils.SvgaUtil
import com.yy.mobile.ui.pk.utils.resolveActPickNoticeNicks
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs
import com.garvato.core.statistic.NewPkActivitiesStatistic

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * The IActPkPresent hooks take Any. attachView and detachView set isPickActive and then return
 * early unless the argument is an ActStartNotice or a PickInfoRsp. handleEvent clears the
 * background and releases state for any argument, and only an ActEndNotice adds the final ranking.
 */
class NewPkActivitiesGiftPresent : MvpPresenter<NewPkActivitiesGiftMvpView>(), IActPkPresent {

    /**
     * Resolved in init. While it is null, neither notice stream is subscribed.
     */
    private var core: INewPkActivitiesCore? = null

    /**
     * Subscription to ActPickNotice broadcasts. It is replaced on each initActPickNotice and
     * disposed by cancelPickNoticeSubscription.
     */
    private var pickNoticeDisposable: Disposable? = null

    /**
     * Per-second tick from startCountdown. It is disposed by reset and onDestroy, or by itself
     * once remainingSeconds reaches 0.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Delay of showTime seconds between the avatar-change animation and the reset when a new round
     * follows a running one.
     */
    private var timerDisposable: Disposable? = null

    /** 最新的主播抽取通知 */
    private var pickNotice: Activity.ActPickNotice? = null

    /** 主播抽取信息响应 */
    private var pickInfoRsp: Activity.PickInfoRsp? = null

    // 剩余秒数
    private var remainingSeconds: Long = 0

    /**
     * True while a round is collecting picks. reset sets it false and redraws the title to match.
     */
    var isPickStarted = false
    /**
     * 当前活动类型
     */
    var pickType: Int = 0
    /**
     * Taken from the latest response or notice, passed to statistics and the ranking dialog, and
     * zeroed by release and clearPickState.
     */
    private var actId: Long = 0

    var isPickActive = false

    var backgroundUrl = ""

    /** 最近一次的抽取状态，-1 为初始值 */
    private var layoutType = -1
    /**
     * Created on the first onEventBind and reused afterwards.
     */
    private var eventBinder: EventBinder<NewPkActivitiesGiftPresent>? = null
    //主播tips
    var choiceAnchorTips = ""
    //抽主播按钮tips
    var chimeInBtnTips = ""
    //抽主播描述tips
    var choiceAnchorDsc = ""
    /**
     * Title text used until a start notice or response carries a non-empty toast.
     */
    var toastText: String = "主播正在准备中，请稍候~"

    /**
     * Group id remembered from the last status-1 notice that carried one. A status-2 notice with
     * the same id is skipped.
     */
    private var groupId: String = ""

    /**
     * Anchor the user last chose, set by pickClick or by a choose-change event. Its giftType
     * decides which sent gifts are recorded in sentGiftMap.
     */
    private var selfPickInfo: Activity.AnchorPickInfo? = null

    private var leftPickInfo: Activity.AnchorPickInfo? = null
    private var rightPickInfo: Activity.AnchorPickInfo? = null

    /**
     * Last dialog built by showRanking. showFinalRanking updates it in place while it is showing.
     */
    private var rankingComponent: NewPkRankingComponent? = null
    /**
     * Created once, by whichever panel-update path runs first, and removed from the core in
     * onDestroy.
     */
    private var giftSupplier: SendGiftSupplier? = null // 多人送礼面板的数据提供

    /**
     * Must run before attachView or detachView, because initActPickNotice subscribes only when
     * core is set. It also replaces sentGiftMap with an empty map and starts SvgaUtil loading,
     * which onDestroy cancels.
     */
    fun init() {
        core = CoreFactory.getCore(INewPkActivitiesCore::class.java)
        sentGiftMap = LongSparseArray()

        SvgaUtil.startLoading()
        // The stream is bound to the fragment's DETACH event and observed on the main thread. With
        // no view or component nothing is subscribed, and the Disposable is not kept here.
        core?.let { c ->
            view?.let { v -> v.getComponent() }?.let { comp ->
                // 礼物PK的进度通知
                c.observeBroadcast(Activity.GiftPickNotice::class.java)
                    .compose(comp.bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<Activity.GiftPickNotice> { notice ->
                            MLog.infoFormat(
                                LOG_TAG,
                                "#GiftPickNotice giftType = %d, giftPicks = %d",
                                notice.giftType,
                                notice.giftPicks
                            )
                            // Only giftPicks reaches the view; giftType is only logged.
                            view?.updateRemaining(notice.giftPicks)
                        },
                        RxUtils.errorConsumer(LOG_TAG)
                    )
            }
        }
    }

    /**
     * Unregisters the supplier from the gift core first, then stops the notice stream, both timers
     * and SVGA loading before the base teardown.
     */
    override fun onDestroy() {
        giftSupplier?.let {
            CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java).removeSupplier(it)
        }
        PullRequestsUtils.getInstance().clear()

        cancelPickNoticeSubscription()
        RxUtils.dispose(countdownDisposable)
        RxUtils.dispose(timerDisposable)
        SvgaUtil.cancelLoading()
        super.onDestroy()
    }

    /**
     * Event binding follows view assignment and is undone in onDetach.
     */
    override fun setView(t: NewPkActivitiesGiftMvpView) {
        super.setView(t)
        MLog.info(LOG_TAG, "#attachView")
        onEventBind()
    }

    override fun attachView(any: Any) {
        // The pick background is applied before the type check, so it is set for any argument.
        // Without a host activity the background config is left untouched.
        val configInfo = ILiveBackgroundApi.ConfigInfo()
        view?.getHostActivity()?.let {
            configInfo.backgroundDrawable = ContextCompat.getDrawable(it, R.drawable.ent_pk_act_bg)
            CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_PICK, configInfo)
        }
        isPickActive = true

        if (any !is Activity.ActStartNotice) {
            return
        }
        val startNotice: Activity.ActStartNotice = any
        MLog.infoFormat(LOG_TAG, "#ActStartNotice type = %d, backgroundUrl = %s", startNotice.type, startNotice.backgroundUrl)
        pickType = startNotice.type
        choiceAnchorTips = startNotice.choiceAnchorTips
        chimeInBtnTips = startNotice.choiceAnchorBtnTips
        choiceAnchorDsc = startNotice.choiceAnchorDsc
        // Subscribes to round notices before the title is drawn, so later ActPickNotice broadcasts
        // drive the view.
        initActPickNotice()
        // Runs before showTitle so the title uses the notice's toast when it has one.
        applyToastFromStart(startNotice)
        isPickStarted = true
        view?.showTitle(toastText, true)
        // An empty backgroundUrl keeps the previous value and skips showRankText.
        if (!TextUtils.isEmpty(startNotice.backgroundUrl)) {
            backgroundUrl = startNotice.backgroundUrl

            view?.showRankText(backgroundUrl, startNotice.type)
        }

    }

    /**
     * Applies a PickInfoRsp snapshot in this order: tips, anchors and gift panel; then countdown,
     * time and toast; then the status layout. Status 1 starts picking and status 2 shows results
     * and rank. Any other status changes no layout but is still stored in layoutType.
     */
    override fun detachView(any: Any) {
        isPickActive = true

        if (any !is Activity.PickInfoRsp) {
            return
        }
        val pickInfoRsp: Activity.PickInfoRsp = any

        choiceAnchorTips = pickInfoRsp.choiceAnchorTips
        chimeInBtnTips = pickInfoRsp.choiceAnchorBtnTips
        choiceAnchorDsc = pickInfoRsp.choiceAnchorDsc
        leftPickInfo = pickInfoRsp.leftAnchor
        rightPickInfo = pickInfoRsp.rightAnchor
        // canSupportPick inside reads layoutType and pickType as they stand before this response
        // updates them, so the support icons follow the previous status and type.
        updateGiftPanelFromRsp(pickInfoRsp)

        this.pickInfoRsp = pickInfoRsp
        pickType = pickInfoRsp.type
        actId = pickInfoRsp.actId
        view?.showCountdown(pickInfoRsp.countdownInfo)
        view?.updateTime(pickInfoRsp.timeInfo)
        applyToastFromRsp(pickInfoRsp)

        // Here the URL is only stored; showRankText below draws it for statuses 1 and 2.
        if (!TextUtils.isEmpty(pickInfoRsp.backgroundUrl)) {
            backgroundUrl = pickInfoRsp.backgroundUrl
        }
        when (pickInfoRsp.status) {
            1 -> {
                initActPickNotice()
                view?.showRankText(backgroundUrl, pickInfoRsp.type)
                isPickStarted = true
                view?.showTitle(toastText, true)
            }
            2 -> {
                initActPickNotice()
                view?.showRankText(backgroundUrl, pickInfoRsp.type)
                isPickStarted = false
                view?.showTitle(toastText, false)
                view?.showEmptyState()
                view?.showRank(pickInfoRsp.type)
                view?.showPickResult(pickInfoRsp, null)
                // Reported only when the previous status was not running, so a repeated status-2
                // response does not report again.
                if (layoutType != STATUS_RUNNING) {
                    NewPkActivitiesStatistic.reportGiftPkBannerExposure(pickInfoRsp.leftAnchor.uid.toString(), pickInfoRsp.actId.toString(), getScreenTypeString())
                }
                showFirstPkHint()
            }
            else -> {
            }
        }
        // Stored last so the checks above compare against the previous status.
        layoutType = pickInfoRsp.status

    }

    /**
     * 活动结束：移除背景，必要时展示最终排行，并清除状态
     */
    override fun handleEvent(any: Any) {
        // The background is cleared and release runs whatever the argument is.
        CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_PICK, null)
        isPickActive = false
        if (any is Activity.ActEndNotice) {
            MLog.infoFormat(LOG_TAG, "#ActEndNotice type = %d, backgroundUrl = %s", any.type, any.backgroundUrl)
            if (!any.skipRanking) {
                showFinalRanking(any.pkAnchors, any.pickUsers, any.backgroundUrl)
            }
        }
        release()
    }

    /**
     * 获取屏幕类型
     * "1": 横屏
     * "2": 竖屏
     *
     * @return
     */
    private fun getScreenTypeString(): String {
        // A null view counts as portrait.
        if (view?.isLandscape() == true) {
            return "1"
        }
        return "2"
    }

    /**
     *  更改toastText
     */
    private fun applyToastFromRsp(pickInfoRsp: Activity.PickInfoRsp?) {
        pickInfoRsp?.let {
            MLog.infoFormat(LOG_TAG, "#toast = %s", it.toast)
            // An empty toast keeps the title text set earlier, so a toast from a previous notice
            // persists.
            if (!TextUtils.isEmpty(it.toast)) {
                toastText = it.toast
            }
        }
    }

    private fun applyToastFromStart(startNotice: Activity.ActStartNotice?) {
        startNotice?.let {
            MLog.infoFormat(LOG_TAG, "#toast = %s", it.toast)
            if (!TextUtils.isEmpty(it.toast)) {
                toastText = it.toast
            }
        }
    }

    /**
     * 每秒刷新一次剩余时间的倒计时
     *
     * @param actPickNotice
     */
    private fun startCountdown(actPickNotice: Activity.ActPickNotice) {
        // The full remainTime is drawn once before the interval starts. Because interval fires its
        // first tick at once, remainTime 5 shows 5 and then 4 immediately, reaches 0 after four
        // more seconds, and the next tick disposes the timer.
        view?.showScore(NewPkActivitiesUtils.formatDuration(actPickNotice.remainTime), actPickNotice.type)
        remainingSeconds = actPickNotice.remainTime
        // Stops a countdown left from an earlier notice, so two intervals never decrement the same
        // counter.
        RxUtils.dispose(countdownDisposable)
        countdownDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Long> {
                    if (remainingSeconds > 0) {
                        remainingSeconds--
                        view?.showScore(NewPkActivitiesUtils.formatDuration(remainingSeconds), actPickNotice.type)
                    } else {
                        // A remainTime of 0 or less disposes the timer on the first tick and
                        // leaves the initial value on screen.
                        RxUtils.dispose(countdownDisposable)
                    }
                },
                RxUtils.errorConsumer(LOG_TAG)
            )
    }

    /**
     * 订阅ActPickNotice
     */
    private fun initActPickNotice() {
        MLog.infoFormat(LOG_TAG, "#initActPickNotice mNewPkActivitiesCore = %s", core)
        // Cancelled first, so repeated calls from attachView and detachView keep a single
        // subscription.
        cancelPickNoticeSubscription()
        // Stays null when core, view or component is missing, which leaves round notices
        // unhandled.
        pickNoticeDisposable = core?.let { c ->
            view?.let { v -> v.getComponent() }?.let { comp ->
                c.observeBroadcast(Activity.ActPickNotice::class.java)
                    .compose(comp.bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<Activity.ActPickNotice> { actPickNotice ->
                            actPickNotice.resolveActPickNoticeNicks()
                            MLog.infoFormat(
                                LOG_TAG,
                                "#ActPickNotice type = %d, status = %d, grouId = %s",
                                actPickNotice.type,
                                actPickNotice.status,
                                actPickNotice.groupId
                            )
                            // Only type 3 is handled. Other types return before any state,
                            // layoutType included, changes.
                            if (!isGiftPickType(actPickNotice.type)) {
                                return@Consumer
                            }
                            leftPickInfo = actPickNotice.leftAnchor
                            rightPickInfo = actPickNotice.rightAnchor
                            updateGiftPanelFromNotice(actPickNotice)

                            pickNotice = actPickNotice
                            pickType = actPickNotice.type
                            actId = actPickNotice.actId
                            view?.setShowTime(actPickNotice.showTime)
                            view?.showCountdown(actPickNotice.countdownInfo)
                            view?.updateTime(actPickNotice.timeInfo)

                            when (actPickNotice.status) {
                                1 -> {
                                    if (!TextUtils.isEmpty(actPickNotice.groupId)) {
                                        groupId = actPickNotice.groupId
                                    }
                                    if (layoutType == STATUS_RUNNING) {
                                        // 上一轮进行中时，先展示头像切换，等待showTime秒后再重置
                                        view?.showAnchorPickChange(
                                            actPickNotice.leftAnchor,
                                            actPickNotice.rightAnchor,
                                            actPickNotice.type
                                        )
                                        // reset, release and clearPickState dispose this timer,
                                        // which cancels the pending reset.
                                        timerDisposable = Flowable.timer(
                                            actPickNotice.showTime.toLong(),
                                            TimeUnit.SECONDS
                                        )
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                Consumer<Long> {
                                                    view?.clearPickState()
                                                    MLog.info(LOG_TAG, "t.status =" + actPickNotice.status)
                                                    if (actPickNotice.status == 1) {
                                                        reset()
                                                        isPickStarted = true
                                                        view?.showTitle(toastText, true)
                                                    }
                                                },
                                                RxUtils.errorConsumer(
                                                    LOG_TAG
                                                )
                                            )
                                    } else {
                                        // Coming from any status other than running, the round
                                        // resets and starts at once.
                                        reset()
                                        isPickStarted = true
                                        view?.showTitle(toastText, true)
                                    }
                                }
                                2 -> {
                                    if (groupId == actPickNotice.groupId) {
                                        // 同一groupId的通知已处理过
                                        return@Consumer
                                    }
                                    // Cleared here, so only a later status-1 notice sets it again.
                                    groupId = ""

                                    // Entering running from another status hides every view and
                                    // cancels a pending avatar-change reset before the result
                                    // layout is built.
                                    if (layoutType != STATUS_RUNNING) {
                                        RxUtils.dispose(timerDisposable)
                                        view?.hideAllViews()
                                    }

                                    view?.hideGiftPanel()

                                    isPickStarted = false
                                    view?.showTitle(toastText, false)

                                    view?.showEmptyState()

                                    view?.showRank(actPickNotice.type)
                                    // pickInfoRsp is null when no response has arrived yet; it is
                                    // passed as is alongside the notice.
                                    view?.showPickResult(pickInfoRsp, actPickNotice)
                                    startCountdown(actPickNotice)
                                    view?.showAnchorPickUpdate(
                                        actPickNotice.leftAnchor,
                                        actPickNotice.rightAnchor,
                                        actPickNotice.type
                                    )
                                    view?.showAnchorPickDiff(
                                        actPickNotice.leftAnchor,
                                        actPickNotice.rightAnchor,
                                        actPickNotice.type
                                    )
                                    // This runs only when moving into running from another state.
                                    // It reports the exposure once.
                                    if (layoutType != STATUS_RUNNING) {
                                        NewPkActivitiesStatistic.reportGiftPkBannerExposure(
                                            actPickNotice.leftAnchor.uid.toString(),
                                            actPickNotice.actId.toString(),
                                            getScreenTypeString()
                                        )
                                    }

                                    showFirstPkHint()
                                }
                                else -> {
                                }
                            }
                            // Set after the branches so both compare with the previous status.
                            // Notices that leave through return@Consumer keep the old value.
                            layoutType = actPickNotice.status
                            view?.showRankText(backgroundUrl, actPickNotice.type)
                        },
                        RxUtils.errorConsumer(LOG_TAG)
                    )
            }
        }
    }

    /**
     * 第一次展示PK时的引导提示
     */
    private fun showFirstPkHint() {
        MLog.info(LOG_TAG, "isFirstShowPK== " + NewPkActivitiesUtils.getFirstShowPk())
        // The flag is turned off right after the first clear, so the view's clearPickState runs
        // here only while getFirstShowPk still returns true.
        if (NewPkActivitiesUtils.getFirstShowPk()) {
            view?.clearPickState()
            NewPkActivitiesUtils.setFirstShowPk(false)
        }
    }

    /**
     * 清除订阅和视图状态
     */
    private fun release() {
        MLog.info(LOG_TAG, "#release")
        // Stops the notice and delay streams, hides the views and resets the round, as
        // clearPickState does. Zeroing pickType also makes canSupportPick return false.
        cancelPickNoticeSubscription()
        RxUtils.dispose(timerDisposable)
        view?.hideAllViews()

        reset()
        pickType = 0
        actId = 0

    }

    fun showStageRanking() {
        MLog.info(LOG_TAG, "showStageRanking() bg = " + pickInfoRsp?.rankBackgroundUrl)
        // Passes no anchors or users and asks the dialog to refresh. The background comes from the
        // last response and is null before any response.
        showRanking(null, null, pickInfoRsp?.rankBackgroundUrl, true)

        NewPkActivitiesStatistic.reportEvent0013(actId.toString())
    }

    fun pickClick(type: Int) {
        // The login check runs only when a host activity exists. A logged-out user gets the login
        // dialog and nothing else happens.
        view?.getHostActivity()?.let {
            if (!checkLoggedIn(it)) {
                return
            }
        }
        val notice = pickNotice
        // Clicks are refused unless the last notice is running. With no notice yet, the same
        // message is shown.
        if (notice == null || notice.status != STATUS_RUNNING) {
            view?.showBossAvatar("本轮比赛已结束")
            return
        }

        MLog.infoFormat(LOG_TAG, "#pickClick mPickLayoutType = %d", type)
        // type picks the side: 1 and 4 support the right anchor, and 0, 3, 6 and 7 the left. Any
        // other value does nothing, not even the statistic.
        when (type) {
            1, 4 -> {
                NewPkActivitiesStatistic.reportPkButtonClick(
                    notice.rightAnchor?.uid.toString(),
                    notice.actId.toString(),
                    getScreenTypeString()
                )
                postShowGiftEvent(false)
            }
            0, 3, 6, 7 -> {
                NewPkActivitiesStatistic.reportPkButtonClick(
                    notice.leftAnchor?.uid.toString(),
                    notice.actId.toString(),
                    getScreenTypeString()
                )
                postShowGiftEvent(true)
            }
            else -> Unit
        }

    }

    fun reset() {
        // Disposes both timers but not the notice subscription, so the stream keeps driving later
        // rounds. release and clearPickState cancel that too.
        RxUtils.dispose(countdownDisposable)
        RxUtils.dispose(timerDisposable)

        view?.dismissPickView()

        view?.hideScoreAnim()

        view?.reset()

        isPickStarted = false
        view?.showTitle(toastText, false)
    }

    fun clearPickState() {
        cancelPickNoticeSubscription()
        RxUtils.dispose(timerDisposable)
        view?.hideAllViews()

        reset()
        pickType = 0
        actId = 0
    }

    private fun postShowGiftEvent(left: Boolean) {
        pickNotice?.let {
            // selfPickInfo takes the chosen side even when that anchor is null, and in that case
            // no event is posted.
            selfPickInfo = if (left) it.leftAnchor else it.rightAnchor
            selfPickInfo?.let { pickInfo ->
                RxBus.getDefault().post(NewPkShowGiftEvent(pickInfo))
            }
        }
    }

    fun canSupportPick(uid: Long): Boolean {
        // True only while the stored status is STATUS_RUNNING and pickType is 3. Both anchors get
        // the same answer.
        return STATUS_RUNNING == layoutType && 3 == pickType
    }

    /**
     * Type 3 is the only type this presenter acts on; notices and responses of other types are
     * dropped.
     */
    private fun isGiftPickType(type: Int): Boolean {
        return type == 3
    }

    override fun onDetach() {
        // Removes the RxBus subscriptions made in setView before the base detach.
        onEventUnBind()
        super.onDetach()
    }


    fun cancelPickNoticeSubscription() {
        RxUtils.dispose(pickNoticeDisposable)
    }

    /**
     * 判断用户是否已登录，未登录时显示登录对话框
     * @param activity Activity
     * @return true: 已登录 false: 未登录
     */
    fun checkLoggedIn(activity: android.app.Activity): Boolean {
        val isLogined = LoginUtil.isLogined()
        if (!isLogined) {
            // The dialog appears only when BaseFragmentApi is available. The return value reports
            // the login state either way.
            val baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            baseFragmentApi?.showLoginDialog(activity)
        }
        return isLogined
    }

    private fun updateGiftPanelFromRsp(pickInfoRsp: Activity.PickInfoRsp) {
        // The supplier is built once with this response's actId and tips. Later calls only replace
        // the player list, so changed tips never reach the panel.
        if (null == giftSupplier) {
            MLog.info(LOG_TAG, "updateGiftPanel PickInfoRsp")
            SendGiftSupplier(
                pickInfoRsp.actId,
                pickInfoRsp.choiceAnchorTips,
                pickInfoRsp.choiceAnchorBtnTips,
                pickInfoRsp.choiceAnchorDsc
            ).let {
                CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java).addSupplier(it)
                giftSupplier = it
            }
        }

        // 0 means no icon. A drawable id is passed as the player's visible value and drawn by
        // buildSupportText: red for left, blue for right.
        var leftVisible = 0
        if (pickInfoRsp.leftAnchor != null && canSupportPick(pickInfoRsp.leftAnchor.uid)) {
            leftVisible = R.drawable.new_pk_support_red
        }
        var rightVisible = 0
        if (pickInfoRsp.rightAnchor != null && canSupportPick(pickInfoRsp.rightAnchor.uid)) {
            rightVisible = R.drawable.new_pk_support_blue
        }
        giftSupplier?.updatePlayers(
            pickInfoRsp.leftAnchor,
            pickInfoRsp.rightAnchor,
            leftVisible,
            rightVisible
        )
    }

    private fun updateGiftPanelFromNotice(actPickNotice: Activity.ActPickNotice) {
        // Built from the tips stored by attachView or detachView, since the notice carries none of
        // its own. If neither has run, the field defaults are used.
        if (null == giftSupplier) {
            MLog.info(LOG_TAG, "updateGiftPanel ActPickNotice")
            SendGiftSupplier(
                actPickNotice.actId,
                choiceAnchorTips,
                chimeInBtnTips,
                choiceAnchorDsc
            ).let {
                CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java).addSupplier(it)
                giftSupplier = it
            }
        }

        var leftVisible = 0
        if (actPickNotice.leftAnchor != null && canSupportPick(actPickNotice.leftAnchor.uid)) {
            leftVisible = R.drawable.new_pk_support_red
        }
        var rightVisible = 0
        if (actPickNotice.rightAnchor != null && canSupportPick(actPickNotice.rightAnchor.uid)) {
            rightVisible = R.drawable.new_pk_support_blue
        }
        giftSupplier?.updatePlayers(
            actPickNotice.leftAnchor,
            actPickNotice.rightAnchor,
            leftVisible,
            rightVisible
        )
    }

    /**
     * Panel data source registered with IMultiPlayerSendGiftCore. Its tips and actId are fixed at
     * construction, and its players are rewritten by updatePlayers.
     */
    private class SendGiftSupplier(
        val actId: Long,
        var anchorTips: String,
        var anchorBtnTips: String,
        var anchorDsc: String,
        private val players: MutableList<IMultiPlayerSendGiftCore.PlayerInfo> = mutableListOf()
    ) : IMultiPlayerSendGiftCore.Supplier {

        private val priority = IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_NEW_PK
        override fun getPriority(): IMultiPlayerSendGiftCore.Priority {
            return priority
        }

        /**
         * Builds the info on every call from the current fields and player list, so the panel
         * reads whatever updatePlayers last wrote.
         */
        override fun get(): IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo {
            return IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo(
                anchorTips,
                anchorBtnTips,
                anchorDsc,
                0,
                actId,
                players,
                false
            )
        }

        fun updatePlayers(
            leftInfo: Activity.AnchorPickInfo?,
            rightInfo: Activity.AnchorPickInfo?,
            leftVisible: Int = 0,
            rightVisible: Int = 0
        ) {
            // Cleared first, so a null anchor drops out instead of keeping its old entry. Left is
            // always added before right.
            players.clear()

            MLog.infoFormat(
                LOG_TAG,
                "updateGiftPanel mLeftInfo = %s, mRightInfo = %s",
                leftInfo.toString(),
                rightInfo.toString()
            )
            if (leftInfo != null) {
                players.add(
                    IMultiPlayerSendGiftCore.PlayerInfo(
                        leftInfo.uid,
                        leftInfo.nick,
                        leftInfo.sign,
                        leftVisible,
                        0L,
                        0L,
                        "",
                        buildSupportText(
                            leftInfo.nick,
                            leftVisible
                        )
                    )
                )
            }
            if (rightInfo != null) {
                players.add(
                    IMultiPlayerSendGiftCore.PlayerInfo(
                        rightInfo.uid,
                        rightInfo.nick,
                        rightInfo.sign,
                        rightVisible,
                        0L,
                        0L,
                        "",
                        buildSupportText(
                            rightInfo.nick,
                            rightVisible
                        )
                    )
                )
            }
        }

        private fun buildSupportText(
            nick: String?,
            imgRes: Int
        ): CharSequence {
            // With nick "A" the text is " 支持 [desc]A". Indices 0 to 3 hold the leading space, the
            // two characters and the trailing space, and they take the #FFC200 color. The
            // placeholder starts at index 4, and a null nick gives an empty name.
            val text = SpannableStringBuilder(" 支持 [desc]${nick ?: ""}")
            text.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFC200")),
                0,
                4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val textStr = text.toString()
            val anchor = textStr.indexOf("[desc]")

            // With an icon, [desc] (indices 4 to 10) is covered by an image span, not removed.
            // Without one it is deleted, leaving " 支持 A".
            if (imgRes != 0) {
                // 用图标替换占位符 [desc]
                val res = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                val density = res.displayMetrics.density
                // 16 dp in pixels. At density 3.0 the icon is 48 by 48 with 12 px margins.
                val w = (16f * density).toInt()
                val h = (16f * density).toInt()
                // If the drawable cannot be loaded, the text is returned with the colored prefix
                // and the [desc] placeholder still in it.
                val drawable = ImageUtil.getScaledDrawable(w, h, imgRes) ?: run {
                    return text
                }
                drawable.setBounds(0, 0, w, h)

                val margin = (4f * density)
                val span = CustomImageSpan(
                    drawable,
                    2,
                    margin,
                    margin
                )
                text.setSpan(span, anchor, anchor + "[desc]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                text.replace(anchor, anchor + "[desc]".length, "")
            }

            return text
        }

    }

    /**
     * 送礼成功后，若礼物符合当前选中主播的礼物类型且价值大于0，记录到sentGiftMap
     */
    fun onSendPaidGiftExtendEventArgs(args: IGiftClient_onSendPaidGiftExtend_EventArgs?) {
        // Only result 0 counts. Anything else, including null args, only logs.
        if (args != null && args.result == 0) {
            selfPickInfo?.let {
                val giftType = it.giftType
                MLog.infoFormat(LOG_TAG, "#onSendPaidGiftExtendEventArgs: self giftType = %d", giftType)
                // Counts only when selfPickInfo is set and its giftType is -1 or matches the sent
                // gift id.
                if (giftType == -1L || giftType.toInt() == args.giftId) {
                    // -1代表全部礼物都满足
                    args.extend["Y_Price"]?.let { value ->
                        val giftValue = args.num * value.toLong() / 10L
                        MLog.info(LOG_TAG, "#onSendPaidGiftExtendEventArgs: value = $giftValue")
                        // Integer math: num 3 at Y_Price 25 gives 75 / 10 = 7 and records the
                        // target, while num 1 at Y_Price 5 gives 0 and records nothing. A missing
                        // Y_Price also records nothing.
                        if (giftValue > 0) {
                            sentGiftMap?.put(args.targetId, true)
                        }
                    }
                }
            }
        } else {
            MLog.info(LOG_TAG, "赠送失败")
        }
    }

    fun onSendFreeGiftEventArgs(args: IGiftClient_onSendFreeGift_EventArgs?) {
        if (args != null && args.result == 0) {
            selfPickInfo?.let {
                val giftType = it.giftType
                MLog.infoFormat(LOG_TAG, "#onSendFreeGiftEventArgs: self giftType = %d", giftType)
                // Compares against the event's giftType rather than a gift id. It records the
                // target whenever Y_Price is present, whatever its size, and the computed value is
                // only logged.
                if (giftType == -1L || giftType.toInt() == args.giftType) {
                    // -1代表全部礼物都满足
                    args.extend["Y_Price"]?.let { value ->
                        sentGiftMap?.put(args.targetId, true)
                        MLog.debug(LOG_TAG, "#onSendFreeGiftEventArgs: value = %d", args.giftCount * value.toLong() / 10L)
                    }
                }
            }
        } else {
            MLog.info(LOG_TAG, "赠送失败")
        }
    }

    fun onNewPkCurrentPersonChooseChangeEvent(event: NewPkCurrentPersonChooseChangeEvent) {
        MLog.infoFormat(LOG_TAG, "#NewPkCurrentPersonChooseChangeEvent: uid = %d", event.uid)
        pickNotice?.let {
            // Choosing left makes the view interactive and choosing right makes it
            // non-interactive. If both anchors share the uid, the right one wins.
            if (it.leftAnchor != null && event.uid == it.leftAnchor.uid) {
                view?.setInteractive(true)
                selfPickInfo = it.leftAnchor
            }
            if (it.rightAnchor != null && event.uid == it.rightAnchor.uid) {
                view?.setInteractive(false)
                selfPickInfo = it.rightAnchor
            }
        }
    }

    fun onQueryPickInfoEventArgs(busEventArgs: QueryPickInfoEventArgs) {
        busEventArgs.pickInfoRsp.let {
            MLog.debug(LOG_TAG, "#onQueryPickInfoEventArgs info = %s", it)
            // Other types are dropped; type 3 responses take the same path as a direct pick-info
            // response.
            if (!isGiftPickType(it.type)) {
                return
            }
            detachView(it)
        }
    }


    private fun showFinalRanking(pkAnchors: Array<Activity.PkAnchor>?, pickUsers: Array<Activity.PickUser>?, backgroundUrl: String?) {
        MLog.info(LOG_TAG, "showFinalRanking()")

        NewPkActivitiesStatistic.reportPkResultPopupExposure()

        // A dialog that is already showing is updated in place without refresh; otherwise a new
        // dialog is created.
        rankingComponent?.let {
            if (it.isShowing) {
                MLog.info(LOG_TAG, "mNewPkRankingComponent isShowing")
                it.setNeedRefresh(false)
                it.updateRankingData(pkAnchors, pickUsers, backgroundUrl)
                return
            }
        }

        showRanking(pkAnchors, pickUsers, backgroundUrl, false)
    }

    private fun showRanking(
        pkAnchors: Array<Activity.PkAnchor>?,
        pickUsers: Array<Activity.PickUser>?,
        backgroundUrl: String?,
        needRefresh: Boolean = false
    ) {
        // A new component is built on each call and stored even when no fragment manager is
        // available, in which case it is never shown.
        NewPkRankingComponent().let { component ->
            component.setShowUserRank(true)
            component.applyRankingType(getScreenTypeString())
            component.setActIdValue(actId)
            // Passes the shared sentGiftMap that the gift handlers fill.
            component.setCheckedMap(sentGiftMap)
            view?.getHostFragmentManager()?.let {
                component.setNeedRefresh(needRefresh)
                component.updateData(pkAnchors, pickUsers, backgroundUrl)
                component.show(it, "NewPkRankingComponent")
            }
            rankingComponent = component
        }
    }

    private class ProxyEventBinder : EventProxy<NewPkActivitiesGiftPresent>() {
        override fun bindEvent(target: NewPkActivitiesGiftPresent) {
            // compareAndSet lets only the first bindEvent subscribe, so a second onEventBind does
            // not deliver every event twice.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(
                    RxBus.getDefault()
                        .observe(IGiftClient_onSendPaidGiftExtend_EventArgs::class.java, true)
                        .subscribe(mProjectConsumer)
                )
                mSniperDisposableList.add(
                    RxBus.getDefault()
                        .observe(IGiftClient_onSendFreeGift_EventArgs::class.java, true)
                        .subscribe(mProjectConsumer)
                )
                mSniperDisposableList.add(
                    RxBus.getDefault()
                        .observe(NewPkCurrentPersonChooseChangeEvent::class.java, true)
                        .subscribe(mProjectConsumer)
                )
                mSniperDisposableList.add(
                    RxBus.getDefault()
                        .observe(QueryPickInfoEventArgs::class.java, true)
                        .subscribe(mProjectConsumer)
                )
            }
        }

        override fun projectEventConsume(event: Any?) {
            // Events that arrive while invoke is false are dropped. Each handler is wrapped, so a
            // throw in one is reported through BusEventErrorHandler instead of reaching the RxBus
            // stream.
            if (invoke.get()) {
                if (event is IGiftClient_onSendPaidGiftExtend_EventArgs) {
                    try {
                        target.onSendPaidGiftExtendEventArgs(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onSendPaidGiftExtendEventArgs", event, e)
                    }
                }
                if (event is IGiftClient_onSendFreeGift_EventArgs) {
                    try {
                        target.onSendFreeGiftEventArgs(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onSendFreeGiftEventArgs", event, e)
                    }
                }
                if (event is NewPkCurrentPersonChooseChangeEvent) {
                    try {
                        target.onNewPkCurrentPersonChooseChangeEvent(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onNewPkCurrentPersonChooseChangeEvent", event, e)
                    }
                }
                if (event is QueryPickInfoEventArgs) {
                    try {
                        target.onQueryPickInfoEventArgs(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onQueryPickInfoEventArgs", event, e)
                    }
                }
            }
        }
    }


    /**
     * The super call runs first, then the one binder is created if needed and bound to this
     * presenter.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = ProxyEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val LOG_TAG = "NewPkActivitiesGiftPresent"
        /**
         * Status 2: the phase that shows results, countdown and ranking in detachView and the
         * notice handler. layoutType is compared against it.
         */
        const val STATUS_RUNNING = 2

        /**
         * Shared by every presenter instance and replaced with an empty map on each init, so
         * entries recorded before the latest init are dropped. Keys are gift target ids.
         */
        var sentGiftMap: LongSparseArray<Boolean>? = null
    }
}
