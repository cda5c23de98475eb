/*
 * Loads and shows the sidebar list of followed and recommended anchors for a live room. It also
 * decides when to show the slide-left guide and reports exposure and entry statistics. The view
 * drives it through resetAndReload, refreshRecommendAnchorData, pullDownRecommendAnchorData and
 * loadMoreAnchors. Each of these builds a POST request from channel, login and device data, parses
 * the JSON reply on a Flowable, and hands the list back to the view on the main thread. Paging
 * state lives in currentPage, which a pull resets to 1 and each successful page advances. Bus
 * events are bound in onCreate and unbound in onDestroy; they trigger the guide check, a reload
 * after kick-off, and a data request after login.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.BaseRequest
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.StringPostRequest
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.livebasebiz.slidefocus.Constants
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.ActiveUserGuideCtrl
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.FixLiveSlideFocusListComponent2
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideMultiAdapter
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
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap
import org.json.JSONException

/**
 * Open so subclasses can override the page size, anchor uid, bottom colour and reload hooks. The
 * FixLiveSlideFocusListComponent2 view is reached only through the nullable view property, so
 * every view call is skipped when it is absent.
 */
open class FixLiveSlideFocusListPresenter : RxMvpPresenter<FixLiveSlideFocusListComponent2>() {

    companion object {
        const val TAG = "FixLiveSlideFocusListPresenter"
    }

    /**
     * Filled in onCreate and reassigned by getAnchorUid. The statistic methods read it with safe
     * calls and fall back to 0 or an empty string while it is null.
     */
    private var channelApi: ChannelApi? = null

    private var basicFunctionCore: IBasicFunctionCore? = null

    /**
     * Set by the view through setSidebarTriggerEntry. reportSlideFocusStatistic clears it after
     * reporting it, but only when MoreChannelEnterWrapper is available.
     */
    private var sidebarTriggerEntry = false

    private var eventBinder: EventBinder<FixLiveSlideFocusListPresenter>? = null

    /**
     * One-based page index, sent as currentPage by buildMoreRecommendAnchorData. A successful pull
     * leaves it at 2, and each load-more that returns items adds one.
     */
    private var currentPage = 1

    /**
     * Uses the current top-mic uid and falls back to the channel owner uid when the top-mic id is
     * 0; for example, top mic 0 and owner 555 gives 555. The result is 0 when
     * ChannelApi.Factory.get() gives null or both ids are 0, so the nullable return type is never
     * null here. The method also refreshes the channelApi field as a side effect.
     */
    open fun getAnchorUid(): Long? {
        var anchorUid: Long = 0L
        channelApi = ChannelApi.Factory.get()
        channelApi?.let {
            var micId = it.currentTopMicId
            micId = if (micId == 0L) it.channelOwUid else micId
            anchorUid = micId
        }
        return anchorUid
    }

    /**
     * Treats a missing view, resources or configuration as portrait, so the guide and status bar
     * code behave as in portrait before the view attaches.
     */
    fun getOrientation(): Int {
        return view?.content?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    }

    open fun getBottomPopBgColor(): Int {
        return com.yy.union.builtin.R.color.bottom_half_pop_bg_color
    }

    /**
     * processShowGuide skips the guide while this returns true. A missing core counts as not
     * connected.
     */
    open fun isMobileLiveActive(): Boolean {
        return CoreFactory.getCore(IMobileLiveCore::class.java)?.isConnected ?: false
    }

    /**
     * 是否通过侧边栏入口进入
     */
    fun isSidebarTriggerEntry(): Boolean {
        return sidebarTriggerEntry
    }

    @SuppressLint("CheckResult")
    private fun buildRecommendAnchorData(): Flowable<ArrayList<SlideAnchorListInfo>?> {
        MLog.info(TAG, "requestRecommendAnchorData")
        return Flowable.create<String>({ emitter ->
            try {
                // The builder is null when the view or its context is gone. Then uri is null, the
                // empty check returns early, no request is made, and nothing is emitted.
                val builder = view?.context?.let { context ->
                    val anchorUid = getAnchorUid()
                    // A logged-out user is sent as uid 0, whatever getCurrentUid returns.
                    var myUid = LoginUtil.getCurrentUid()
                    if (!LoginUtil.isLogined()) {
                        myUid = 0L
                    }

                    val templateId = channelApi?.currentChannelInfo?.templateid
                    val topSid = channelApi?.currentChannelInfo?.topSid
                    val subSid = channelApi?.currentChannelInfo?.subSid
                    val yyChannel = AppMetaDataUtil.getChannelId(context)
                    val yyVersion = VersionUtil.getLocalVer(context).versionString
                    val hdid = CoreFactory.getCore(IHiidoStatisticCore::class.java).getHdid()
                    val phoneNumber = TelephonyUtils.getSubscriberId(context)
                    // y0 is the subscriber id when there is one and the hdid otherwise. It is
                    // passed through MiscUtils.encryptText before it goes into the query.
                    val y0 = phoneNumber ?: hdid

                    Uri.parse(getRequestUrl()).buildUpon()
                        .appendQueryParameter("aid", anchorUid.toString())
                        .appendQueryParameter("uid", myUid.toString())
                        .appendQueryParameter("sid", topSid.toString())
                        .appendQueryParameter("ssid", subSid.toString())
                        .appendQueryParameter("tpl", templateId.toString())
                        .appendQueryParameter("yyVersion", yyVersion.toString())
                        .appendQueryParameter("hdid", hdid.toString())
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("channel", yyChannel.toString())
                        .appendQueryParameter("ruleId", view?.getActiveGuideState()?.toString() ?: "0")
                        .appendQueryParameter("y0", MiscUtils.encryptText(y0))
                        .appendQueryParameter("recmdNum", getPageSize())
                }
                val uri = builder?.build()?.toString()
                MLog.info(TAG, "uri =$uri")
                if (TextUtils.isEmpty(uri)) {
                    return@create
                }
                // The response callback becomes one onNext and the error callback becomes onError.
                // onComplete is never called, so the stream ends only on error or when the DESTROY
                // binding disposes it.
                val stringRequest = StringPostRequest<String>(
                    uri, DefaultRequestParam(),
                    { response -> emitter.onNext(response) },
                    { error -> emitter.onError(error) }
                )
                stringRequest.setPriority(0)
                RequestManager.getInstance().addRequest(stringRequest)
            } catch (e: JSONException) {
                emitter.onError(e)
                MLog.info(TAG, "requestRecommendAnchorData error", emitter)
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
            .map { parseAnchorListFromView(it) }
    }

    /**
     * Joins the uid of every anchor in every group into one comma-terminated string for exposure
     * reporting, skipping groups whose datas is null. For example, groups [11,12] and [13] give
     * "11,12,13,". A null or empty list gives "".
     */
    private fun buildAnchorUids(list: ArrayList<SlideAnchorListInfo>?): String {
        var anchorUids = ""
        if (list != null) {
            for (slideAnchorListInfo in list) {
                slideAnchorListInfo.datas?.let {
                    for (data in it) {
                        val _data = data
                        anchorUids += _data.uid.toString() + ","
                    }
                }
            }
        }
        return anchorUids
    }

    @SuppressLint("CheckResult")
    private fun requestMoreRecommendAnchorData() {
        YYTaskExecutor.postToMainThreadDelayed(refreshRunnable, refreshDelayMs)
        // The subscription is tied to the presenter's DESTROY event and detached on termination,
        // so a reply after destroy does not reach the view.
        buildMoreRecommendAnchorData().subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({
                MLog.debug(TAG, "requestMoreRecommendAnchorData success")
                YYTaskExecutor.cancelIdleTask(refreshRunnable)
                if (it.isNullOrEmpty()) {
                    view?.finishRefreshing()
                } else {
                    // The second argument is true only on this load-more path; the pull and
                    // first-screen paths pass false.
                    view?.updateAnchorList(it, true)
                    //执行曝光统计
                    if (view?.isActiveGuideEnabled() == true) {
                        val anchorUids = buildAnchorUids(it)
                        StatisticUtil.reportAnchorExposure(anchorUids)
                    }
                    // The page advances only on a non-empty result; an empty or unparsable result
                    // (mapped to an empty list) finishes the refresh and keeps the same page.
                    currentPage += 1
                }
            }, {
                YYTaskExecutor.cancelIdleTask(refreshRunnable)
                if (LoginProtocol.Factory.get().isWeakNetwork()) {
                    view?.showNoNetworkToast()
                }
                MLog.verbose(
                    TAG,
                    "requestMoreRecommendAnchorData=%s",
                    it
                )
            })
    }

    /**
     * Page size, sent as recmdNum by the first-screen request and as pageSize by the paged
     * request. It is kept as a string so it goes straight into the query; subclasses may return
     * another size.
     */
    open fun getPageSize(): String {
        return "30"
    }

    @SuppressLint("CheckResult")
    private fun requestRecommendAnchorData() {
        buildRecommendAnchorData().subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({
                MLog.debug(TAG, "requestRecommendAnchorData success")
                view?.updateAnchorList(it, false)
                //执行曝光统计
                if (view?.isActiveGuideEnabled() == true) {
                    val anchorUids = buildAnchorUids(it)
                    StatisticUtil.reportAnchorExposure(anchorUids)
                }
            }, {
            })
    }

    @SuppressLint("CheckResult")
    private fun requestPullRecommendAnchorData(isSlide: Boolean = false) {
        currentPage = 1
        buildMoreRecommendAnchorData(isSlide).subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({
                MLog.debug(TAG, "requestRecommendAnchorData success")
                view?.updateAnchorList(it, false)
                //执行曝光统计
                if (view?.isActiveGuideEnabled() == true) {
                    val anchorUids = buildAnchorUids(it)
                    StatisticUtil.reportAnchorExposure(anchorUids)
                }
                currentPage += 1
            }, {
                view?.finishRefreshing()
                view?.showNoNetworkToast()
            })
    }

    /**
     * Delay in milliseconds before refreshRunnable shows the no-network toast (10000 = 10 s).
     */
    private val refreshDelayMs: Long = 10000
    private val refreshRunnable = Runnable {
        view?.showNoNetworkToast()
    }

    /**
     * The first-screen URL comes from ILiveSlideFocusListCore.getFocusTitle. That call is given a
     * lambda reporting whether the view's active-guide mode is on, which is false without a view.
     */
    private fun getRequestUrl(): String {
        return ICoreManagerBase.getCore(ILiveSlideFocusListCore::class.java).getFocusTitle {
            view?.isActiveGuideEnabled() ?: false
        }
    }

    /**
     * Reaches the guide only past a chain of early returns: an audit-failed close (which also
     * removes the guide), landscape, not being in a channel, the active-user guide being on, the
     * template action being enabled, or an active mobile live session. After that the count must
     * be 2 or 3 and the stored flag unset. At 3 the flag is written, so the guide does not come
     * back. Example: count 2 shows it without saving, count 3 shows and saves, count 4 never
     * shows.
     */
    private fun processShowGuide(joinChannelSuccessCount: Int) {
        val channelApi = ChannelApi.Factory.get()
        val closeInfo = channelApi.getCurrentChannelInfo()
        if (closeInfo.closeReasonDuetoAuditFailed()) {
            MLog.info(TAG, "closeReasonDuetoAuditFailed return")
            view?.removeSlideLeftGuide()
            return
        }
        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation()) {
            return
        }
        // 非频道，直接返回
        if (YYStore.INSTANCE.getState()?.channelState != ChannelState.In_Channel) {
            MLog.info(TAG, "is not in channel")
            return
        }
        if (ActiveUserGuideCtrl.isGuideEnabled()) {
            MLog.info(TAG, "active new user, intercept processShowGuide")
            return
        }

        if (CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
            MLog.info(TAG, "isUnionChannelAndPartyTpl")
            return
        }
        // onGuideShown also writes true under this key, so once the view reports the guide as
        // shown, later counts of 2 or 3 no longer show it.
        val showGuide =
            CommonPref.getInstance().getBoolean("SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE", false)
        MLog.verbose(TAG, "processShowGuide showGuide=%b", showGuide)
        if (isMobileLiveActive()) { // 直播中不处理
            return
        }
        if (joinChannelSuccessCount in 2..3 && !showGuide) {
            if (joinChannelSuccessCount == 3) {
                CommonPref.getInstance().putBoolean(
                    "SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE",
                    true
                )
            }

            view?.showSlideLeftGuide()
        }
    }

    /**
     * Sends the Hiido event 51009/0010 only when MoreChannelEnterWrapper is available. Its
     * sidebar_trgr_entry is 1 for a sidebar entry and 2 otherwise. The focus entry report is sent
     * in every case, with the mic id, top sid and template id falling back to 0 or "" when channel
     * data is missing.
     */
    private fun reportSlideFocusStatistic() {
        val topMicId = channelApi?.currentTopMicId ?: 0L
        val topSid = channelApi?.currentChannelInfo?.topSid ?: 0L
        var templateId = channelApi?.currentChannelInfo?.templateid ?: ""
        MoreChannelEnterWrapper.isAvailable().also {
            if (it) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["sidebar_trgr_entry"] = if (sidebarTriggerEntry) "1" else "2"
                // Clearing the flag makes a sidebar entry count once. The next report says 2
                // unless setSidebarTriggerEntry(true) is called again.
                if (sidebarTriggerEntry) {
                    sidebarTriggerEntry = false
                }
                map["key1"] = topMicId.toString()
                map["key2"] = "$topSid"
                map["key3"] = templateId
                map["show_type"] = "740"
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51009", "0010", map)
            }
        }
        SlideFocusFunctionStatistic.reportFocusEntry(
            topMicId,
            topSid,
            templateId,
            view?.getSourceType() ?: ""
        )
    }

    /**
     * Reports a tab show with the current channel ids and the view's source type. tabName is ""
     * when the caller omits it.
     */
    fun reportFocusListScrollUp(tabName: String = "") {
        val topMicId = channelApi?.currentTopMicId ?: 0L
        val topSid = channelApi?.currentChannelInfo?.topSid ?: 0L
        val templateId = channelApi?.currentChannelInfo?.templateid ?: ""
        tabName.let {
            SlideFocusFunctionStatistic.reportTabShow(
                topMicId,
                topSid,
                templateId,
                it,
                view?.getSourceType() ?: ""
            )
        }
    }

    /**
     * Reports one show event per anchor item whose top edge is on screen. Nothing happens for an
     * empty adapter, and only a GridLayoutManager yields positions. Type 2 items are skipped. Type
     * 0 items pass "2" and other types "1" as the fourth argument, while the named showType
     * argument is always "2".
     */
    fun reportFocusListItemShow(recyclerView: RecyclerView?) {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        var positions: List<Int> = ArrayList()
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
        if (layoutManager != null) {
            positions = getVisibleItemPositions(layoutManager)
        }
        MLog.verbose(TAG, "reportFocusListItemShow rangeSize:%s,itemCount=%s", positions.size, itemCount)
        // This is a plain cast, so whenever itemCount is positive the adapter must be a
        // LiveSlideMultiAdapter or a ClassCastException is thrown.
        val adapter = recyclerView?.adapter as LiveSlideMultiAdapter
        for (position in positions) {
            var pos = position
            if (pos < 0 || itemCount <= pos) {
                continue
            }
            val item: SlideAnchorListInfo.SubscribeAnchorInfo? = adapter.getAnchorItem(pos)
            if (item != null && item.type != 2) {
                val showType = if (item.type == 0) "2" else "1"
                val followSectionCount = view?.getFollowAnchorCount() ?: 0
                // recommend items are counted after the follow section and its title row
                if (item.type == 0 && followSectionCount > 0) {
                    // Example: with 3 followed anchors, a recommend item at adapter position 6 is
                    // reported at position 2, its index within the recommend section.
                    pos = pos - followSectionCount - 1
                }
                SlideFocusFunctionStatistic.reportTabAnchorShow(
                    item.uid,
                    item.sid,
                    item.tpl,
                    showType,
                    pos,
                    item.token ?: "",
                    item.ssid,
                    showType = "2"
                )
                MLog.debug(TAG, "reportFocusListItemShow item =%s", item.desc)
            }
        }
    }

    /**
     * Walks from the first to the last visible position and maps each one to child index pos -
     * startPos; for example, positions 4..9 check children 0..5. A position is kept when its
     * child's top y on screen lies between 0 and the screen height in portrait, or between 0 and
     * the screen width in landscape. Missing children are skipped.
     */
    private fun getVisibleItemPositions(manager: GridLayoutManager): List<Int> {
        val startPos = manager.findFirstVisibleItemPosition()
        val endPos = manager.findLastVisibleItemPosition()
        MLog.verbose(TAG, "start:%s,end=%s", startPos, endPos)
        val positions = ArrayList<Int>()
        for (pos in startPos..endPos) {
            val child = manager.getChildAt(pos - startPos) ?: continue
            val location = IntArray(2)
            child.getLocationOnScreen(location)
            val screenHeight = ScreenUtil.getInstance().getScreenSize()[1]
            val screenWidth = ScreenUtil.getInstance().getScreenSize()[0]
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
     * Parses a load-more reply. It first tries to unwrap the data field of a BaseNetData envelope,
     * and if that throws, the raw string is parsed unchanged. The result must be a JSON array of
     * SlideAnchorListInfo objects, with null entries dropped. A null reply, a non-array or any
     * parse error gives null.
     */
    private fun parseMoreAnchorList(result: String?): ArrayList<SlideAnchorListInfo>? {
        var slideAnchorListInfos: ArrayList<SlideAnchorListInfo>? = null
        if (result == null) {
            MLog.warn(TAG, "[onParseResult] response is null")
            return null
        }

        var s: String = result
        try {
            val parseJsonType = object : TypeToken<BaseNetData<JsonElement>>() {}.type
            val baseNetData: BaseNetData<JsonElement> =
                BaseNetDataUtil.getGson().fromJson(s, parseJsonType)
            s = baseNetData.data.toString()
        } catch (e: Throwable) {
            MLog.error(TAG, "onParseResult error", e)
        }

        // Any parse failure yields null rather than an empty list; the request's mapper turns it
        // into an empty list, which requestMoreRecommendAnchorData treats as no more data.
        try {
            var jsonElement: JsonElement = JsonParser().parse(s)
            var array = jsonElement.asJsonArray
            val list = ArrayList<SlideAnchorListInfo>()
            array.forEach {
                val slideAnchorListInfo = Gson().fromJson(it, SlideAnchorListInfo::class.java)
                if (slideAnchorListInfo != null) {
                    list.add(slideAnchorListInfo)
                }
            }
            slideAnchorListInfos = list
        } catch (e: Throwable) {
            MLog.error(TAG, "onParseResult error", e)
        }
        return slideAnchorListInfos
    }

    /**
     * Parses the first-screen reply. The BaseNetData envelope is unwrapped only while the view's
     * active-guide mode is on; otherwise the body itself must be the JSON array. A null reply or a
     * parse error gives null.
     */
    private fun parseAnchorListFromView(result: String?): ArrayList<SlideAnchorListInfo>? {
        var slideAnchorListInfos: ArrayList<SlideAnchorListInfo>? = null
        if (result == null) {
            MLog.warn(TAG, "[onParseResult] response is null")
            return null
        }

        var s: String = result

        if (view?.isActiveGuideEnabled() == true) {
            try {
                val parseJsonType = object : TypeToken<BaseNetData<JsonElement>>() {}.type
                val baseNetData: BaseNetData<JsonElement> =
                    BaseNetDataUtil.getGson().fromJson(s, parseJsonType)
                s = baseNetData.data.toString()
            } catch (e: Throwable) {
                MLog.error(TAG, "onParseResult error", e)
            }
        }
        try {
            var jsonElement: JsonElement = JsonParser().parse(s)
            var array = jsonElement.asJsonArray
            val list = ArrayList<SlideAnchorListInfo>()
            array.forEach {
                val slideAnchorListInfo = Gson().fromJson(it, SlideAnchorListInfo::class.java)
                list.add(slideAnchorListInfo)
            }
            slideAnchorListInfos = list
        } catch (e: Throwable) {
            MLog.error(TAG, "onParseResult error", e)
        }
        return slideAnchorListInfos
    }

    @SuppressLint("CheckResult")
    private fun buildMoreRecommendAnchorData(isSlide: Boolean = false): Flowable<ArrayList<SlideAnchorListInfo>?> {
        MLog.info(TAG, "buildMoreRecommendAnchorData, isPull:$isSlide")
        return Flowable.create<String>({ emitter ->
            try {
                val builder = view?.context?.let { context ->
                    val anchorUid = getAnchorUid()
                    var myUid = LoginUtil.getCurrentUid()
                    if (!LoginUtil.isLogined()) {
                        myUid = 0L
                    }

                    val templateId = channelApi?.currentChannelInfo?.templateid
                    val topSid = channelApi?.currentChannelInfo?.topSid
                    val subSid = channelApi?.currentChannelInfo?.subSid
                    val yyChannel = AppMetaDataUtil.getChannelId(context)
                    val yyVersion = VersionUtil.getLocalVer(context).versionString
                    val hdid = CoreFactory.getCore(IHiidoStatisticCore::class.java).getHdid()
                    TelephonyUtils.getSubscriberId(context)
                    val hasImg = Kinds.get(FollowAbTest::class.java).isEnabled() && !MoreChannelEnterWrapper.isAvailable()

                    Uri.parse(Constants.getSidebarPageableUrl()).buildUpon()
                        .appendQueryParameter("aid", anchorUid.toString())
                        .appendQueryParameter("uid", myUid.toString())
                        .appendQueryParameter("sid", topSid.toString())
                        .appendQueryParameter("ssid", subSid.toString())
                        .appendQueryParameter("tpl", templateId.toString())
                        .appendQueryParameter("yyVersion", yyVersion.toString())
                        .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                        .appendQueryParameter("hdid", hdid.toString())
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("channel", yyChannel.toString())
                        .appendQueryParameter("currentPage", getCurrentPage().toString())
                        .appendQueryParameter("pullDown", if (isSlide) "1" else "0")
                        .appendQueryParameter("pageSize", getPageSize())
                        .appendQueryParameter( "hitImgAb", if (hasImg) "true" else "false")
                }
                val uri = builder?.build()?.toString()
                MLog.info(TAG, "uri =$uri")
                if (TextUtils.isEmpty(uri)) {
                    return@create
                }
                val stringRequest = StringPostRequest<String>(
                    uri, DefaultRequestParam(),
                    { response -> emitter.onNext(response) },
                    { error -> emitter.onError(error) }
                )
                stringRequest.setPriority(0)
                RequestManager.getInstance().addRequest(stringRequest)
            } catch (e: JSONException) {
                emitter.onError(e)
                MLog.info(TAG, "requestRecommendAnchorData error", emitter)
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
            .map { parseMoreAnchorList(it) ?: ArrayList<SlideAnchorListInfo>() }
    }

    /**
     * Whatever value is set here is the page the next buildMoreRecommendAnchorData subscription
     * sends.
     */
    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setSidebarTriggerEntry(triggerEntry: Boolean) {
        this.sidebarTriggerEntry = triggerEntry
    }

    /**
     * requestPullRecommendAnchorData sets page 1 again, so the reload always starts at page 1 with
     * pullDown=0. onKickOff uses this too.
     */
    open fun resetAndReload() {
        setCurrentPage(1)
        refreshRecommendAnchorData()
    }

    /**
     * The page requested is whatever currentPage holds, normally one past the last page that
     * returned items.
     */
    open fun loadMoreAnchors() {
        requestMoreRecommendAnchorData()
    }

    open fun refreshRecommendAnchorData() {
        requestPullRecommendAnchorData(false)
    }

    /**
     * Same reload as refreshRecommendAnchorData, except that the query carries pullDown=1.
     */
    open fun pullDownRecommendAnchorData() {
        requestPullRecommendAnchorData(true)
    }

    /**
     * Runs when the guide appears. It hides the barrage through the core and the danmu switch
     * event, and stores the guide flag so processShowGuide will not show the guide again. It then
     * reports entry statistics, sends event 51009/0015 when the active-user guide is on, and tints
     * the status bar. restoreStatusBar undoes the barrage and status bar parts.
     */
    open fun onGuideShown() {
        CoreFactory.getCore(IBasicFunctionCore::class.java).setBarrageVisible(false)
        LiveRoomRxBus.getBus().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false))
        CommonPref.getInstance().putBoolean("SHARE_PREF_SLIDE_FOCUS_LIST_GUIDE", true)
        reportSlideFocusStatistic()
        if (ActiveUserGuideCtrl.isGuideEnabled()) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(
                    LoginUtil.getCurrentUid(),
                    "51009",
                    "0015"
                )
        }
        updateStatusBarColor()
    }

    /**
     * Shows the barrage again through the core and the danmu event. In portrait only, it reapplies
     * the ImmersionBar setup when ImmersionBar.g() returns true.
     */
    fun restoreStatusBar() {
        CoreFactory.getCore(IBasicFunctionCore::class.java).setBarrageVisible(true)
        LiveRoomRxBus.getBus().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true))
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            view?.activity?.let {
                if (ImmersionBar.g()) {
                    ImmersionBar.j(it).e(false).m().h(false).d()
                }
            }
        }
    }

    /**
     * In portrait only, passes getBottomPopBgColor to ImmersionBar, so overriding that colour
     * changes the status bar while the list is open.
     */
    fun updateStatusBarColor() {
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            view?.activity?.let {
                if (ImmersionBar.g()) {
                    ImmersionBar.j(it).l(getBottomPopBgColor()).d()
                }
            }
        }
    }

    /**
     * Re-runs the view's layout setup; nothing happens without a view.
     */
    open fun refreshView() {
        view?.let {
            it.setupRefreshLayout()
            it.setupRecyclerPadding()
            it.setupRecyclerView()
        }
    }

    /**
     * Binds the bus events, then caches ChannelApi and IBasicFunctionCore for the statistic and
     * event handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        channelApi = ChannelApi.Factory.get()
        basicFunctionCore = CoreFactory.getCore(IBasicFunctionCore::class.java)
    }

    /**
     * Passes refreshRunnable to cancelIdleTask before unbinding the events.
     */
    override fun onDestroy() {
        super.onDestroy()
        YYTaskExecutor.cancelIdleTask(refreshRunnable)
        onEventUnBind()
    }

    /**
     * The binder is created on the first call and reused by later bind calls.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `FixLiveSlideFocusListPresenter$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * After a kick-off, the list reloads from page 1.
     */
    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        resetAndReload()
    }

    /**
     * Passes basicFunctionCore.maxLevel to processShowGuide as the count. When the core is missing
     * the count is 0, which never shows the guide.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.verbose(
            TAG,
            "onJoinChannelSuccess busEventArgs topSid = %s",
            busEventArgs.getChannelInfo()?.topSid
        )
        val joinChannelSuccessCount = basicFunctionCore?.maxLevel ?: 0
        MLog.verbose(
            TAG,
            "joinChannelSuccessCount =%s",
            joinChannelSuccessCount
        )

        processShowGuide(joinChannelSuccessCount)
    }

    /**
     * Runs the same guide check with the same maxLevel count once live components finish
     * initialising, so the check happens again after that point.
     */
    fun onLiveComponentInitFinish(busEventArgs: LiveComponentInitEventArgs) {
        MLog.verbose(
            TAG,
            "onLiveComponentInitFinish busEventArgs type = %s",
            busEventArgs.type
        )
        val joinChannelSuccessCount = basicFunctionCore?.maxLevel ?: 0
        MLog.verbose(
            TAG,
            "onLiveComponentInitFinish joinChannelSuccessCount =%s",
            joinChannelSuccessCount
        )
        processShowGuide(joinChannelSuccessCount)
    }

    /**
     * After login, the view is asked for data only when the basic function core reports private
     * chat as open.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed: userId=" + busEventArgs.getUid())
        val interestFeatureCore = basicFunctionCore
        if (interestFeatureCore != null) {
            if (interestFeatureCore.isPrivateChatOpen()) {
                view?.requestData()
            }
        }
    }

}
