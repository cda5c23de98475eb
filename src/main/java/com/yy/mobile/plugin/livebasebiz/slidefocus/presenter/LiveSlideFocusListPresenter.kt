/*
 * Drives the slide-out list of followed and recommended anchors beside a live room. It reacts to
 * bus events to decide whether to show a swipe-left guide, and it switches barrage and status bar
 * styling as the list opens and closes. It also fetches anchor lists over HTTP: each fetch builds
 * a query URL from channel, login and device data inside a Flowable, posts it with RequestManager,
 * parses the JSON body into SubscribeAnchorListInfo lists and hands them to the view on the main
 * thread. Paged loading shares the mutable page counter: a pull request resets it to 1 and each
 * successful page advances it.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.AbstractUploadRequest
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.DefaultRetryPolicy
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.StringPostRequest
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.livebasebiz.slidefocus.Constants
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushBaseAdapter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideRecommendAnchorAdapter
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.UrlSettings
import com.garvato.core.channel.ChannelState
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import org.json.JSONException

/**
 * Open so variants can override the page size, guide gate, background colour, anchor uid and
 * mobile-live check. The view is read through the nullable view property at each use, so calls
 * made while the component is detached fall through without effect.
 */
open class LiveSlideFocusListPresenter : RxMvpPresenter<LiveSlideFocusListComponent>() {
    /**
     * Milliseconds before timeoutTask fires for a load-more request, so a request with no answer
     * within 10 seconds is reported to the view as a timeout.
     */
    private val refreshDelay = 10000L

    private var channelApi: ChannelApi? = null
    protected var basicFunctionCore: IBasicFunctionCore? = null
    /**
     * One-shot flag: setSidebarEntry arms it and the next reportFocusListShow reports entry "1"
     * and clears it, so later shows report "2" until it is set again.
     */
    private var sidebarEntry = false
    private var eventBinder: EventBinder<LiveSlideFocusListPresenter>? = null
    /**
     * Next page to request from the pageable endpoint; pull requests reset it to 1 and each
     * successful page adds 1.
     */
    var page = 1

    /**
     * Posted with refreshDelay when more data is requested, and handed to cancelIdleTask when a
     * result or error arrives and in onDestroy.
     */
    private val timeoutTask = Runnable { view?.onLoadMoreTimeout() }

    /**
     * Binds bus events before caching the channel and basic-function cores; a handler that reads
     * basicFunctionCore while it is still null falls back to a count of 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        channelApi = ChannelApi.Factory.get()
        basicFunctionCore = CoreFactory.getCore(IBasicFunctionCore::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        YYTaskExecutor.cancelIdleTask(timeoutTask)
        onEventUnBind()
    }

    /**
     * Feeds basicFunctionCore.maxLevel, or 0 without a core, into processShowGuide as the join
     * count once a channel is joined.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.infoTagged(TAG, "onJoinChannelSuccess busEventArgs topSid = %s", busEventArgs.getChannelInfo()?.topSid)
        val joinChannelSuccessCount = basicFunctionCore?.maxLevel ?: 0
        MLog.infoTagged(TAG, "joinChannelSuccessCount =%s", joinChannelSuccessCount)
        processShowGuide(joinChannelSuccessCount)
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed: userId=" + busEventArgs.getUid())
        // UI data is requested again after login only when isPrivateChatOpen is true.
        if (basicFunctionCore?.isPrivateChatOpen == true) {
            view?.requestUiData()
        }
    }

    /**
     * Runs the same guide check as onJoinChannelSuccess, so either event can trigger the guide.
     */
    fun onLiveComponentInit(busEventArgs: LiveComponentInitEventArgs) {
        MLog.infoTagged(TAG, "onLiveComponentInitFinish busEventArgs type = %s", busEventArgs.type)
        val joinChannelSuccessCount = basicFunctionCore?.maxLevel ?: 0
        MLog.infoTagged(TAG, "onLiveComponentInitFinish joinChannelSuccessCount =%s", joinChannelSuccessCount)
        processShowGuide(joinChannelSuccessCount)

    }

    /**
     * Gates are checked in order and the first that fails returns: an audit-failure close also
     * removes any guide, then landscape, a state other than In_Channel and a false shouldShowGuide
     * each skip it. The guide appears only outside mobile live, with a count of 2 or 3 and the
     * preference flag unset; at 3 the flag is stored, so counts 2, 3, 4 give show, show, skip.
     * onFocusListHidden also sets the flag, so opening and closing the list once stops the guide.
     */
    private fun processShowGuide(joinChannelSuccessCount: Int) {
        val channelApi = ChannelApi.Factory.get()
        if (channelApi.currentChannelInfo.closeReasonDuetoAuditFailed()) {
            MLog.info(TAG, "closeReasonDuetoAuditFailed return")
            view?.removeSlideLeftGuide()
            return
        }

        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation()) {
            return
        }
        // The store state is cast to YYState; the cast throws if the store holds another state
        // type.
        val state = YYStore.INSTANCE.state as YYState
        if (state.channelState != ChannelState.In_Channel) {
            MLog.info(TAG, "is not in channel")
            return
        }

        if (!shouldShowGuide()) {
            MLog.info(TAG, "handleShowGuide false")
            return
        }

        val showGuide = CommonPref.getInstance().getBoolean("SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE", false)
        MLog.infoTagged(TAG, "processShowGuide showGuide=%b", showGuide)
        if (!isMobileLive && joinChannelSuccessCount in 2..3 && !showGuide) {
            if (joinChannelSuccessCount == 3) {
                CommonPref.getInstance().putBoolean("SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE", true)
            }
            view?.showSlideLeftGuide()
        }

    }

    /**
     * Falls back to portrait whenever the view, its content, resources or configuration are
     * missing.
     */
    fun getOrientation(): Int {
        var orientation = Configuration.ORIENTATION_PORTRAIT
        val view = view
        if (view != null) {
            val content = view.content
            if (content != null) {
                val resources = content.resources
                if (resources != null) {
                    val configuration = resources!!.configuration
                    if (configuration != null) {
                        orientation = configuration!!.orientation
                    }
                }
            }
        }
        return orientation
    }

    open fun getPageSize(): String {
        return "15"
    }

    open fun shouldShowGuide(): Boolean {
        return true
    }

    open fun getGlobalBgColor(): Int {
        return com.yy.union.builtin.R.color.lbb_basic_function_global_bg
    }

    /**
     * Uses the current top-mic uid, and the channel owner uid when that is 0. It also refreshes
     * the cached channelApi field, and in the shown code it returns 0 rather than null when no uid
     * is found.
     */
    open fun getAnchorUid(): Long? {
        channelApi = ChannelApi.Factory.get()
        var anchorId: Long = 0
        if (channelApi != null) {
            anchorId = channelApi!!.getCurrentTopMicId()
            if (anchorId == 0L) {
                anchorId = channelApi!!.getChannelOwUid()
            }
        }
        return anchorId
    }

    /**
     * True only when an IMobileLiveCore exists and reports itself connected; a missing core counts
     * as not mobile live.
     */
    open val isMobileLive: Boolean
        get() {
            val mobilelive = CoreFactory.getCore(IMobileLiveCore::class.java)
            return mobilelive?.isConnected ?: false
        }

    // Only the completion of the countdown matters.
    private var reportShowItemsNext: Consumer<Long> = Consumer { }

    /**
     * Hides the barrage and posts a danmu switch event with true. Then, in portrait only, it makes
     * the status bar transparent with non-dark text over the list; onFocusListHidden undoes both.
     */
    fun showFocusList() {
        basicFunctionCore?.setBarrageVisible(false)
        LiveRoomRxBus.getBus().post(
            IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true)
        )
        if (Configuration.ORIENTATION_PORTRAIT != getOrientation()) {
            return
        }

        val activity = view?.activity ?: return
        if(ImmersionBar.isSupported()) {
            ImmersionBar.with(activity).statusBarDarkFont(false).transparentStatusBar().fitsSystemWindows(false).init()
        }
    }

    /**
     * Reverses showFocusList, marks the guide as seen so processShowGuide stops showing it, sends
     * the list-show statistics and restores the status bar to getGlobalBgColor.
     */
    open fun onFocusListHidden() {
        basicFunctionCore?.setBarrageVisible(true)
        LiveRoomRxBus.getBus().post(
            IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(
                false
            )
        )
        CommonPref.getInstance()
            .putBoolean("SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE", true)
        reportFocusListShow()
        updateStatusBarColor()
    }

    /**
     * Both recycler views are set up before their lists are refreshed, so each refresh runs
     * against an initialised view.
     */
    open fun refreshComponentViews() {
        view?.let {
            it.initFocusAnchorRecyclerView()
            it.initRecommendAnchorRecyclerView()
            it.refreshFocusAnchorList()
            it.refreshRecommendAnchorList()
        }

    }

    /**
     * Missing channel data is reported as 0 or an empty template. The LinkedHashMap keeps the keys
     * in insertion order for the Hiido event, and SlideFocusFunctionStatistic gets the same ids
     * plus the view's type id, or an empty one without a view.
     */
    private fun reportFocusListShow() {
        val topMicId = channelApi?.getCurrentTopMicId() ?: 0L
        val topSid = channelApi?.currentChannelInfo?.topSid ?: 0L
        val tpl = channelApi?.currentChannelInfo?.templateid ?: ""

        val reportMap = LinkedHashMap<String, String>()
        reportMap["sidebar_trgr_entry"] = if (sidebarEntry) "1" else "2"
        if (sidebarEntry) {
            sidebarEntry = false
        }
        reportMap["key1"] = topMicId.toString()
        reportMap["key2"] = topSid.toString()
        reportMap["key3"] = tpl
        reportMap["show_type"] = "740"
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51009", "0010", reportMap)
        val pageType = view?.getTypeId() ?: ""
        SlideFocusFunctionStatistic.reportFocusEntry(
            topMicId,
            topSid,
            tpl, pageType
        )
    }

    /**
     * Reports a tab show with the same channel ids as reportFocusListShow; tabName defaults to an
     * empty string.
     */
    fun reportFocusListScrollUp(tabName: String = "") {
        val topMicId = channelApi?.getCurrentTopMicId() ?: 0L
        val topSid = channelApi?.currentChannelInfo?.topSid ?: 0L
        val tpl = channelApi?.currentChannelInfo?.templateid ?: ""
        val pageType = view?.getTypeId() ?: ""
        SlideFocusFunctionStatistic.reportTabShow(topMicId, topSid, tpl, tabName, pageType)
    }

    fun reportFocusListStatistic() {
        val topMicId = channelApi?.getCurrentTopMicId() ?: 0L
        val topSid = channelApi?.currentChannelInfo?.topSid ?: 0L
        val tpl = channelApi?.currentChannelInfo?.templateid ?: ""
        SlideFocusFunctionStatistic.reportFocusShow(topMicId, topSid, tpl)
    }

    open fun requestRecommendAnchorData() {
        subscribeRecommendAnchorData()
    }

    open fun requestMoreRecommendAnchorData() {
        subscribeMoreRecommendAnchorData()
    }

    /**
     * Pull up and pull down both restart paging at page 1 and differ only in the pullDown query
     * value sent.
     */
    open fun requestPullUpRecommendAnchorData() {
        subscribePullRecommendAnchorData(false)
    }

    open fun requestPullDownRecommendAnchorData() {
        subscribePullRecommendAnchorData(true)
    }

    /**
     * Acts only in portrait, with an attached activity and ImmersionBar support; otherwise it does
     * nothing.
     */
    fun updateStatusBarColor() {
        if (Configuration.ORIENTATION_PORTRAIT != getOrientation()) {
            return
        }

        val activity = view?.activity ?: return
        if (ImmersionBar.isSupported()) {
            ImmersionBar.with(activity).statusBarColor(getGlobalBgColor()).init()
        }
    }

    fun isSidebarEntry(): Boolean {
        return sidebarEntry
    }

    fun setSidebarEntry(sidebarEntry: Boolean) {
        this.sidebarEntry = sidebarEntry
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        view?.resetSlide()
    }

    /**
     * With start 0, count 1 and initial delay 0, intervalRange emits the single value 0 at once
     * and completes right after it, so the one-second period is never reached. loadVisibleAnchors
     * then runs on the main thread, unless the presenter detaches first and the stream is
     * disposed.
     */
    fun delayReportShowItems() {
        Flowable.intervalRange(0, 1L, 0, 1, TimeUnit.SECONDS)
            .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(reportShowItemsNext, reportShowItemsError, Action {
                MLog.debug(TAG, "countTime end")
                view?.loadVisibleAnchors()
            })
    }

    private val reportShowItemsError = Consumer<Throwable> { throwable ->
        MLog.error(TAG, "delayReportShowItems error :$throwable")
    }

    // Errors of these requests are ignored.
    private val ignoreRecommendAnchorError = Consumer<Throwable> { }

    private val ignorePullRecommendAnchorError = Consumer<Throwable> { }

    /**
     * The subscribe endpoint hangs off UrlSettings.followUrl, while the paged request uses
     * Constants.getSidebarPageableUrl.
     */
    private fun buildSubscribeUrl(): String {
        return UrlSettings.followUrl + "/slip/subscribe"
    }

    /**
     * The Flowable is cold: the URL is built and the POST queued only on subscription. If the view
     * or its context is gone, the builder is null, the URL is empty and the source returns without
     * emitting. The request callbacks push the body or the error into the emitter, and map turns
     * the body into a list through parseResult.
     */
    private fun buildRecommendAnchorData(): Flowable<ArrayList<SubscribeAnchorListInfo>?> {
        MLog.info(TAG, "requestRecommendAnchorData")
        return Flowable.create(FlowableOnSubscribe<String> { emitter ->
            try {
                val builder = view?.context?.let { context ->
                    val anchorUid = getAnchorUid()
                    // Logged-out users are sent as uid 0, whatever getCurrentUid returns.
                    var uid = LoginUtil.getCurrentUid()
                    if (!LoginUtil.isLogined()) {
                        uid = 0L
                    }
                    // Null channel values are sent as the text null, because toString on a null
                    // Kotlin reference yields that.
                    val tpl = channelApi?.currentChannelInfo?.templateid
                    val topSid = channelApi?.currentChannelInfo?.topSid
                    val subSid = channelApi?.currentChannelInfo?.subSid
                    val channel: String? = AppMetaDataUtil.getChannelId(context)
                    val yyVersion: String? = VersionUtil.getLocalVer(context).versionName
                    val hdid: String? = CoreFactory.getCore(IHiidoStatisticCore::class.java).hdid
                    // The device id falls back to the hdid
                    val deviceId: String? = TelephonyUtils.getDeviceId(context) ?: hdid
                    Uri.parse(buildSubscribeUrl()).buildUpon()
                        ?.appendQueryParameter("aid", anchorUid.toString())
                        ?.appendQueryParameter("uid", uid.toString())
                        ?.appendQueryParameter("sid", topSid.toString())
                        ?.appendQueryParameter("ssid", subSid.toString())
                        ?.appendQueryParameter("tpl", tpl.toString())
                        ?.appendQueryParameter("yyVersion", yyVersion.toString())
                        ?.appendQueryParameter("hdid", hdid.toString())
                        ?.appendQueryParameter("os", "android")
                        ?.appendQueryParameter("channel", channel.toString())
                        ?.appendQueryParameter("ruleId", (view?.ruleId ?: 0).toString())
                        ?.appendQueryParameter("y0", MiscUtils.encryptText(deviceId))
                        ?.appendQueryParameter("recmdNum", getPageSize())
                }
                val url = builder?.build()?.toString()
                MLog.info(TAG, "uri =$url")
                if (TextUtils.isEmpty(url)) {
                    return@FlowableOnSubscribe
                }
                val request = StringPostRequest<String>(url, DefaultRequestParam(),
                    { response -> emitter.onNext(response) },
                    { error -> emitter.onError(error) })
                request.retryPolicy = DefaultRetryPolicy(AbstractUploadRequest.TIMEOUT_MS, 0, AbstractUploadRequest.BACKOFF_MULTIPLIER)
                RequestManager.getInstance().addRequest(request)
            } catch (e: JSONException) {
                emitter.onError(e)
                MLog.info(TAG, "requestRecommendAnchorData error", emitter)
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { t -> parseResult(t) }
    }

    /**
     * Follows the same flow as buildRecommendAnchorData against the pageable sidebar URL and adds
     * osVersion, the current page, the pullDown flag and pageSize. page is read at subscription
     * time, and parseMoreResult always unwraps the BaseNetData envelope.
     */
    private fun buildMoreRecommendAnchorData(isPullDown: Boolean = false): Flowable<ArrayList<SubscribeAnchorListInfo>?> {
        MLog.info(TAG, "requestMoreRecommendAnchorData")
        return Flowable.create(FlowableOnSubscribe<String> { emitter ->
            try {
                val builder = view?.context?.let { context ->
                    val anchorUid = getAnchorUid()
                    var uid = LoginUtil.getCurrentUid()
                    if (!LoginUtil.isLogined()) {
                        uid = 0L
                    }
                    val tpl = channelApi?.currentChannelInfo?.templateid
                    val topSid = channelApi?.currentChannelInfo?.topSid
                    val subSid = channelApi?.currentChannelInfo?.subSid
                    val channel: String? = AppMetaDataUtil.getChannelId(context)
                    val yyVersion: String? = VersionUtil.getLocalVer(context).versionName
                    val hdid: String? = CoreFactory.getCore(IHiidoStatisticCore::class.java).hdid
                    Uri.parse(Constants.getSidebarPageableUrl()).buildUpon()
                        ?.appendQueryParameter("aid", anchorUid.toString())
                        ?.appendQueryParameter("uid", uid.toString())
                        ?.appendQueryParameter("sid", topSid.toString())
                        ?.appendQueryParameter("ssid", subSid.toString())
                        ?.appendQueryParameter("tpl", tpl.toString())
                        ?.appendQueryParameter("yyVersion", yyVersion.toString())
                        ?.appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                        ?.appendQueryParameter("hdid", hdid.toString())
                        ?.appendQueryParameter("os", "android")
                        ?.appendQueryParameter("channel", channel.toString())
                        ?.appendQueryParameter("currentPage", page.toString())
                        ?.appendQueryParameter("pullDown", if (isPullDown) "1" else "0")
                        ?.appendQueryParameter("pageSize", getPageSize())
                        ?.appendQueryParameter("hitImgAb", "false")
                }
                val url = builder?.build()?.toString()
                MLog.info(TAG, "uri =$url")
                if (TextUtils.isEmpty(url)) {
                    return@FlowableOnSubscribe
                }
                val request = StringPostRequest<String>(url, DefaultRequestParam(),
                    { response -> emitter.onNext(response) },
                    { error -> emitter.onError(error) })
                request.retryPolicy = DefaultRetryPolicy(AbstractUploadRequest.TIMEOUT_MS, 0, AbstractUploadRequest.BACKOFF_MULTIPLIER)
                RequestManager.getInstance().addRequest(request)
            } catch (e: JSONException) {
                emitter.onError(e)
                MLog.info(TAG, "requestRecommendAnchorData error", emitter)
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { t -> parseMoreResult(t) }
    }

    /**
     * The timeout is armed before subscribing, so a request that never answers still ends in
     * onLoadMoreTimeout after refreshDelay. This includes one that emits nothing for lack of a
     * context.
     */
    private fun subscribeMoreRecommendAnchorData() {
        YYTaskExecutor.postToMainThreadDelayed(timeoutTask, refreshDelay)

        buildMoreRecommendAnchorData()
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer {
                MLog.debug(TAG, "requestMoreRecommendAnchorData success")
                YYTaskExecutor.cancelIdleTask(timeoutTask)
                // A null or empty page ends the refresh state; a non-empty one is appended through
                // onRecommendListUpdated and advances page. For example, after a pull leaves page
                // at 2, successful loads of pages 2 and 3 bring it to 4, which is past 3, so the
                // refresh state is reset after the third page.
                if (it.isNullOrEmpty()) {
                    view?.resetRefreshState()
                } else {
                    view?.onRecommendListUpdated(it)
                    if (view?.shouldSkipShow() == true) {
                        val anchorUids = joinAnchorUids(it)
                        StatisticUtil.reportAnchorExposure(anchorUids)
                    }

                    page++
                    if (page > 3) {
                        view?.resetRefreshState()
                    }
                }
            }, Consumer {
                YYTaskExecutor.cancelIdleTask(timeoutTask)
                // Errors reach the view as a timeout only on a weak network; otherwise they are
                // just logged.
                if (LoginProtocol.Factory.get().isWeakNetwork()) {
                    view?.onLoadMoreTimeout()
                }
                MLog.infoTagged(TAG, "requestMoreRecommendAnchorData=%s", it)
            })
    }

    /**
     * Replaces the list through updateSubscribeList, and reports anchor exposure only when the
     * view's shouldSkipShow is true. The subscription is dropped on DESTROY, and onTerminateDetach
     * releases references once it ends.
     */
    private fun subscribeRecommendAnchorData() {
        buildRecommendAnchorData()
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer {
                MLog.debug(TAG, "requestRecommendAnchorData success")
                view?.updateSubscribeList(it)

                if(view?.shouldSkipShow() == true) {
                    val anchorUids = joinAnchorUids(it)
                    StatisticUtil.reportAnchorExposure(anchorUids)
                }
            }, ignoreRecommendAnchorError)


    }

    /**
     * page is reset to 1 before building, so the request asks for page 1 and a success moves page
     * to 2 for the next load-more call. The results replace the list rather than append to it.
     */
    private fun subscribePullRecommendAnchorData(isPullDown: Boolean = false) {
        page = 1
        buildMoreRecommendAnchorData(isPullDown)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer {
                MLog.debug(TAG, "requestRecommendAnchorData success")
                view?.updateSubscribeList(it)

                if(view?.shouldSkipShow() == true) {
                    val anchorUids = joinAnchorUids(it)
                    StatisticUtil.reportAnchorExposure(anchorUids)
                }

                page++
            }, ignorePullRecommendAnchorError)


    }

    /**
     * Flattens the uids of every inner datas entry of every group into one comma-terminated
     * string. For example, groups holding uids 11, 12 and 13 give "11,12,13,", while null or empty
     * input gives an empty string.
     */
    private fun joinAnchorUids(
        datas: ArrayList<SubscribeAnchorListInfo>?
    ):String {
        var anchorUids = ""
        datas?.let {
            it.forEach { anchorListInfo->
                anchorListInfo.datas?.forEach {
                    anchorUids += "${it.uid},"
                }
            }
        }
        return anchorUids
    }

    /**
     * Both result types describe a BaseNetData whose data is a String; the anonymous TypeToken
     * subclass keeps the generic argument available at runtime.
     */
    private fun parseMoreResultType(): Type {
        return object : TypeToken<BaseNetData<String>>() {}.type
    }

    private fun parseResultType(): Type {
        return object : TypeToken<BaseNetData<String>>() {}.type
    }

    /**
     * Empty hook for subclasses that react to scrolling.
     */
    open fun onRecyclerScrolled(recyclerView: RecyclerView?) {
    }

    /**
     * Only StaggeredGridLayoutManager lists yield positions; with another manager the list stays
     * empty and nothing is reported. Each in-range visible item is reported with tab "1" for
     * LiveSlideFocusPushBaseAdapter or "2" for LiveSlideRecommendAnchorAdapter, and with a
     * one-based rank, so position 0 is sent as 1.
     */
    open fun reportVisibleItems(recyclerView: RecyclerView?) {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        var positions: List<Int> = ArrayList()
        val manager = recyclerView?.layoutManager as? StaggeredGridLayoutManager
        if (manager != null) {
            positions = getVisiblePositions(manager)
        }
        MLog.infoTagged(TAG, "rangeSize:%s,itemCount=%s", positions.size, itemCount)
        val adapter = recyclerView?.adapter
        if (adapter is LiveSlideFocusPushBaseAdapter) {
            for (position in positions) {
                if (position < 0 || itemCount <= position) {
                    continue
                }
                val info = adapter.getItem(position)
                SlideFocusFunctionStatistic.reportTabAnchorShow(
                    info.uid, info.sid, info.tpl, "1", position + 1, info.token ?: "",
                    info.ssid, showType = "1"
                )
                MLog.debug(TAG, "LiveSlideFocusPush item =%s", info.name)
            }
        } else if (adapter is LiveSlideRecommendAnchorAdapter) {
            for (position in positions) {
                if (position < 0 || itemCount <= position) {
                    continue
                }
                val info = adapter.getAnchor(position)
                SlideFocusFunctionStatistic.reportTabAnchorShow(
                    info.uid, info.sid, info.tpl, "2", position + 1, info.token ?: "",
                    info.ssid, showType = "1"
                )
                MLog.debug(TAG, "LiveSlideRecommend item =%s", info.desc)
            }
        }
    }

    // Positions whose item views currently lie within the screen
    fun getVisiblePositions(manager: StaggeredGridLayoutManager): List<Int> {
        // Takes the smallest first-visible and the largest last-visible position across all spans.
        // For example, with two spans, firsts [4, 5] and lasts [10, 11] give the range 4..11.
        val firstPositions = IntArray(manager.spanCount)
        val lastPositions = IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(firstPositions)
        manager.findLastVisibleItemPositions(lastPositions)
        var start = firstPositions[0]
        var end = lastPositions[0]
        for (position in firstPositions) {
            if (start > position) {
                start = position
            }
        }
        for (position in lastPositions) {
            if (end < position) {
                end = position
            }
        }
        MLog.infoTagged(TAG, "start:%s,end=%s", start, end)
        val positions = ArrayList<Int>()
        for (pos in start..end) {
            // Child views are looked up by their offset from start, so position 4 maps to child 0
            // in the example above; positions with no child are skipped.
            val child = manager.getChildAt(pos - start) ?: continue
            val location = IntArray(2)
            child.getLocationOnScreen(location)
            val screenHeight = ScreenUtil.getInstance().getScreenSize()[1]
            val screenWidth = ScreenUtil.getInstance().getScreenSize()[0]
            // An item counts as visible when its top edge on screen lies between 0 and the screen
            // height in portrait, or between 0 and the screen width otherwise; only the vertical
            // coordinate is tested.
            if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                if (location[1] in 0..screenHeight) {
                    positions.add(pos)
                }
            } else {
                if (location[1] in 0..screenWidth) {
                    positions.add(pos)
                }
            }
        }
        return positions
    }

    /**
     * The BaseNetData envelope is unwrapped only when shouldSkipShow is true; otherwise, or if
     * unwrapping throws, the raw body is parsed. The text must be a JSON array: each element
     * becomes a SubscribeAnchorListInfo and an empty array gives an empty list. Anything else is
     * logged and yields null.
     */
    private fun parseResult(response: String?): ArrayList<SubscribeAnchorListInfo>? {
        if (response == null) {
            MLog.error(TAG, "[onParseResult] response is null")
            return null
        }

        var result: String? = response
        if(view?.shouldSkipShow() == true) {
            try {
                val responseData =
                    BaseNetDataUtil.getGson().fromJson<Any>(
                        response,
                        parseResultType()
                    ) as BaseNetData<String>
                // A null data field becomes the text null, which parses as a JSON null;
                // asJsonArray then throws, and the list comes back as null.
                result = responseData.data.toString()
            } catch (t: Throwable) {
                MLog.errorWithThrowableTag(TAG, "onParseResult error", t)
            }
        }

        try {
            val json = JsonParser().parse(result)
            val jsonArray = json.asJsonArray
            val resultList = ArrayList<SubscribeAnchorListInfo>()
            for (item in jsonArray) {
                val datas = Gson().fromJson(item, SubscribeAnchorListInfo::class.java)
                resultList.add(datas)
            }
            return resultList
        } catch (t: Throwable) {
            MLog.errorWithThrowableTag(TAG, "onParseResult error", t)
        }
        return null
    }

    /**
     * Unlike parseResult, this always unwraps the envelope, and it skips elements that Gson maps
     * to null, such as JSON null entries.
     */
    private fun parseMoreResult(response: String?): ArrayList<SubscribeAnchorListInfo>? {
        if (response == null) {
            MLog.error(TAG, "[onParseResult] response is null")
            return null
        }

        var result: String? = response
        try {
            val responseData =
                BaseNetDataUtil.getGson().fromJson<Any>(
                    response,
                    parseMoreResultType()
                ) as BaseNetData<String>
            result = responseData.data.toString()
        } catch (t: Throwable) {
            MLog.errorWithThrowableTag(TAG, "onParseResult error", t)
        }

        try {
            val json = JsonParser().parse(result)
            val jsonArray = json.asJsonArray
            val resultList = ArrayList<SubscribeAnchorListInfo>()
            for (item in jsonArray) {
                val datas = Gson().fromJson(item, SubscribeAnchorListInfo::class.java)
                datas?.let {
                    resultList.add(datas)
                }
            }
            return resultList
        } catch (t: Throwable) {
            MLog.errorWithThrowableTag(TAG, "onParseResult error", t)
        }
        return null
    }

     /**
      * The binder is created once and reused, so repeated bind and unbind cycles share one
      * instance; bindEvent receives this presenter so events can be delivered to it.
      */
     override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `LiveSlideFocusListPresenter$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

     /**
      * Called from onDestroy; if no binder was ever created, the unbind step is skipped.
      */
     override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "LiveSlideFocusListPresenter"
    }

}
