/*
 * Decides when to show a "followed anchor is live" tip in an entertainment live room, and whether
 * the bottom-right follow entry should appear. Construction loads the tip count, the interval in
 * days and the stay time from a config request, and binds room, scene and stream events.
 * refreshTipState runs when the top-mic anchor or the scene changes. It checks the scene, the AB
 * tests, the top mic, login and booking state, then queries the user's pay status and, after a
 * one-second timer, calls onLivingStart. onLivingStart fetches the attention list, and live
 * broadcasts from ProtosMapper add single tips; both go through showLivingTip, which applies
 * per-room, per-uid, per-day and N-day limits kept in CommonPref before posting LivingTipViewEvent
 * and starting the hide countdown. showStateSubject publishes hitRbcAbTest, derived from the pay
 * level, the AB tests and the screen shape.
 */
package com.yy.mobile.livebasebiz.follow.core

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingAbtest
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest
import com.yy.mobile.livebasebiz.follow.abtest.PayRBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterPermanentAbtest
import com.yy.mobile.livebizwrapper.guideview.event.LivingTipViewEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionInfoData
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowAnchorLivingBean
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowAnchorLivingData
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.ui.marquee.MarqueeLayout
import com.yy.mobile.ui.widget.MarqueeTextView
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.nick.MultiFlavorNickFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import java.util.Calendar
import java.util.concurrent.TimeUnit

import tv.athena.util.common.ScreenUtils

/**
 * [IFollowAnchorIsLivingCore]的实现类，处理与业务层和直播间相关的逻辑，
 * 其中取值动态化，即产品可以根据需要进行参数调整。
 *
 */
class FollowAnchorIsLivingCoreImpl : AbstractBaseCore(), IFollowAnchorIsLivingCore {

    /**
     * These five AB-test handles stay null until initAbtests runs inside refreshTipState; while
     * they are null, getLivingDefaultCode yields 3 and isLivingShown yields false.
     */
    private var followAnchorLivingAbtest: FollowAnchorIsLivingAbtest? = null

    private var followAnchorLivingStyleAbtest: FollowAnchorIsLivingStyleAbtest? = null

    private var rbCornerAttentionEnterAbtest: RBCornerAttentionEnterAbtest? = null

    private var payRbCornerAttentionEnterAbtest: PayRBCornerAttentionEnterAbtest? = null

    private var rbCornerAttentionEnterPermanentAbtest: RBCornerAttentionEnterPermanentAbtest? = null

    // 直播间右下角直播提示入口是否命中
    private var hitRbcAbTest = false

    // 直播提示是否展示
    private var topLiveTipsShow = false

    /**
     * Compared in onChannelInfoUpdated so a repeated update for the same top-mic anchor does not
     * refresh again; leaving the channel resets it to 0, so the first update in the next room
     * refreshes unless its top mic is also 0.
     */
    private var lastTopMicId = 0L

    // 0--非付费用户，1--付费用户,-1未查询
    private var payUserType: Int = -1

    /**
     * The three values below stay 0 until the config response arrives; with tipsCount at 0,
     * showLivingTip's `showTimes < tipsCount` gate blocks every tip, and with stayTime at 0,
     * getLivingStateCode falls back to the interface default.
     */
    private var tipsCount = 0
    private var tipsInterval = 0
    private var stayTime = 0 //秒

    /**
     * The running hide countdown; it is disposed when a new tip starts, when refreshTipState runs,
     * when the channel is left, and when setLivingShown(false) is called under style 1.
     */
    private var delayHideDisposable: Disposable? = null
    /**
     * The pending booking query from refreshTipState; it is disposed before each new query and
     * after any attention-list response.
     */
    private var subscribeDisposable: Disposable? = null
    /**
     * The one-second timer that leads to onLivingStart; restarting or leaving the channel disposes
     * it.
     */
    private var queryDelayDisposable: Disposable? = null
    private var eventBinder: EventBinder<FollowAnchorIsLivingCoreImpl>? = null

    /**
     * Nothing here clears this list or the set below, so each anchor uid gets at most one tip, and
     * each topSid at most one tip, for the life of this core.
     */
    private val shownUids = mutableListOf<Long>()
    private val shownTopSids: MutableSet<Long> = mutableSetOf()

    /**
     * Replaced whole by each successful attention-list response.
     */
    private var attentionAnchorList = mutableListOf<AttentionInfoData>()

    /**
     * Starts at false, so a new subscriber sees "hidden" until a real value is pushed.
     */
    private var showStateSubject = BehaviorSubject.createDefault(false)

    /**
     * Config request: a parse failure or a non-zero code leaves tipsCount, tipsInterval and
     * stayTime at 0.
     */
    init {
        RequestManager.instance().queryString(
            String.format("%s/%s", getExposureBaseUrl(), "/interaction/config"),
            CommonParamUtil.getRequestParams(),
            ResponseListener<String> { response ->
                val params = try {
                    Gson().fromJson(response, LivingConfigTypeToken().type) as FollowAnchorLivingBean<FollowAnchorLivingData>?
                } catch (e: Exception) {
                    MLog.error(TAG, "parse error:", e)
                    null
                }
                if (params == null) {
                    return@ResponseListener
                }
                MLog.info(TAG, params.toString())
                // Only code 0 applies the values; data is expected to be present whenever the code
                // is 0.
                if (params.code == 0) {
                    tipsCount = params.data!!.tipsCount
                    tipsInterval = params.data!!.tipsInterval
                    stayTime = params.data!!.stayTime
                }
            },
            ResponseErrorListener { error ->
                MLog.error(TAG, "error:", error)
            }
        )
        // Registers the follow-anchor protocols and binds this core to their max type in
        // ProtosMapper; onProtocolSuccess then tells the two min types apart.
        FollowAnchorProtocol.registerProtocols()
        ProtosMapper.bindCore(FollowAnchorProtocol.MsgMaxType.instance.getType().toLong(), this)
    }

    /**
     * True only between setLivingShown(true) and setLivingShown(false).
     */
    override fun isAnchorLiving(): Boolean {
        return topLiveTipsShow
    }

    /**
     * Reached from the timer in startAnchorQueryTimer once the booking query reports "not booked".
     * Template action diversity and style 3 both skip the request; otherwise the attention list is
     * handed to mFollowAnchorIsLivingSuccessListener.
     */
    override fun onLivingStart() {
        super<IFollowAnchorIsLivingCore>.onLivingStart()
        val style = getLivingDefaultCode()
        MLog.info(TAG, "style = $style")
        if (CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
            MLog.info(TAG, "isUnionChannelAndPartyTpl true")
            return
        }
        if (style == 3) {
            MLog.info(TAG, "不显示关注主播提示")
            return
        }
        RequestManager.instance().queryString(
            String.format("%s/%s", getExposureBaseUrl(), "/interaction/attentionList"),
            CommonParamUtil.getRequestParams(),
            mFollowAnchorIsLivingSuccessListener,
            mFollowAnchorIsLivingErrorListener
        )
    }

    /**
     * Click statistic: nothing happens without a top-mic anchor. Style 1 reports the uid as
     * swth_aid and style 2 as rcmded_aid, each under its own event id; other styles report
     * nothing.
     */
    override fun setAnchorUid(uid: Long) {
        MLog.debug(TAG, "reportStatisticLivingTipViewClick:$uid")
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        if (topMicId == 0L) {
            return
        }
        super<IFollowAnchorIsLivingCore>.setAnchorUid(uid)
        var args = buildReportParams()
        val style = getLivingDefaultCode()
        when (style) {
            1 -> {
                args["swth_aid"] = uid.toString()
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
                    sendEventStatistic("51001", "0122", args)
                }
            }
            2 -> {
                args["rcmded_aid"] = uid.toString()
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
                    sendEventStatistic("51001", "0115", args)
                }
            }
            else -> {}
        }
        // Removing the interval record makes hitNDayLimit false on the next showLivingTip, so the
        // N-day wait no longer applies after a tip click.
        CommonPref.getInstance().remove(nDaysDelayLimitKey)
    }

    /**
     * A pay level of 1 checks the paid-user AB test; 0 and the unqueried -1 both check the general
     * one. The result also needs a narrow screen, so for example a hit AB test on a tablet still
     * gives false.
     */
    override fun isLivingShown(): Boolean {
        val hitAb = if (getLivingLevel() == 1) {
            payRbCornerAttentionEnterAbtest?.isEnabled() == true
        } else {
            rbCornerAttentionEnterAbtest?.isEnabled() == true
        }
        val isSmallDeviceHit = hitAb && isSmallScreenDevice()
        MLog.info(TAG, "isHitRBCAbTest: $isSmallDeviceHit")
        return isSmallDeviceHit
    }

    /**
     * Read as a number of seconds by delayHideLivingView; for example, stayTime 5 hides the tip at
     * tick 5.
     */
    override fun getLivingStateCode(): Int {
        return if (stayTime > 0) {
            stayTime
        } else {
            super<IFollowAnchorIsLivingCore>.getLivingStateCode()
        }
    }

    /**
     * Under style 1, hiding the tip also cancels the pending auto-hide so it cannot post a second
     * hide event.
     */
    override fun setLivingShown(shown: Boolean) {
        MLog.info(TAG, "setTopLiveTipsShow $shown")
        topLiveTipsShow = shown
        if (!shown && getLivingDefaultCode() == 1) {
            delayHideDisposable?.dispose()
        }
    }

    override fun isLivingPending(): Boolean {
        return hitRbcAbTest
    }

    /**
     * -1 until queryCurUserIsPayUser gets a code-0 answer; onLeaveChannel resets it to -1.
     */
    override fun getLivingLevel(): Int {
        return payUserType
    }

    /**
     * With no style AB test the result is 3, which suppresses tips in onLivingStart and
     * onProtocolSuccess; style 3 with the living AB test enabled is promoted to 2. For example,
     * null, null gives 3, and 3 with isAnchorLiving true gives 2.
     */
    override fun getLivingDefaultCode(): Int {
        var style = followAnchorLivingStyleAbtest?.getStyle() ?: 3
        if (style == 3 && followAnchorLivingAbtest?.isAnchorLiving() == true) {
            style = 2
        }
        return style
    }

    /**
     * The view is 132×24 dp and right-aligned; new registered users get a fixed 12 dp top margin,
     * and others take their margin from MoreChannelEnterWrapper.
     */
    override fun createLivingView(isNewRegisterUser: Boolean): View {
        val width = 132f.dp2px().toInt()
        val height = 24f.dp2px().toInt()
        val params = RelativeLayout.LayoutParams(
            width,
            height
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        if (isNewRegisterUser) {
            params.topMargin = 12f.dp2px().toInt()
        } else {
            params.topMargin = MoreChannelEnterWrapper.getTopMargin()
        }
        // The throwaway RelativeLayout parent only lets inflation resolve the root's layout
        // attributes; attach is false, and the params built above replace them.
        return LayoutInflater.from(BasicConfig.getInstance().appContext)
            .inflate(R.layout.union_living_tip_view_ly,
                RelativeLayout(BasicConfig.getInstance().appContext), false).apply {
        this.layoutParams = params
        }
    }

    /**
     * dp转换为px
     */
    private fun Float.dp2px(): Float {
        // Falls back to system resources when no app context is available; for example, at density
        // 3.0, 132 dp becomes 396 px.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        return this * resources.displayMetrics.density
    }

    /**
     * Exposure statistic with the same gating and style split as setAnchorUid, but with its own
     * event ids and without touching the interval record.
     */
    override fun onAnchorChanged(uid: Long) {
        super<IFollowAnchorIsLivingCore>.onAnchorChanged(uid)
        MLog.debug(TAG, "reportStatisticLivingTipViewShow:$uid")
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        if (topMicId == 0L) {
            return
        }
        val args = buildReportParams()
        val style = getLivingDefaultCode()
        when (style) {
            1 -> {
                args["swth_aid"] = uid.toString()
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
                    sendEventStatistic("51001", "0123", args)
                }
            }
            2 -> {
                args["rcmded_aid"] = uid.toString()
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.run {
                    sendEventStatistic("51001", "0114", args)
                }
            }
            else -> {}
        }
    }

    /**
     * The live min type turns the broadcast's anchor info into a one-item list (avatar, uid, text,
     * sid, ssid, nick) and passes it through the same limits as the fetched list; the attention
     * min type only hides the follow guide.
     */
    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs?) {
        val protocol: IEntProtocol? = busEventArgs?.protocol
        if (FollowAnchorProtocol.MsgMinType.instance.getLiveType() == protocol?.minType) {
            val anchorInfo = (protocol as? FollowAnchorProtocol.AnchorLiveBroadCast)?.getAnchorInfo()
            MLog.info(TAG, "onProtocolSuccess anchor live =$anchorInfo")
            val style = getLivingDefaultCode()
            MLog.info(TAG, "style = $style")
            if (style != 3 && anchorInfo != null) {
                anchorInfo.run {
                    val nick = MultiFlavorNickFactory.extractNickByUid(nickExt)
                    var curAttentionList = arrayListOf(AttentionInfoData(img, aid, "你关注的" + nick + "开播啦", sid, ssid, nick))
                    showLivingTip(curAttentionList)
                }
            }
        } else if (FollowAnchorProtocol.MsgMinType.instance.getAttentionType() == protocol?.minType) {
            MLog.info(TAG, "onPrsotocolSuccess anchor attention =$protocol")
            CoreFactory.getCore(IFollowGuideCore::class.java)?.hideGuide()
        }
    }

    override fun getLivingStateSubject(): BehaviorSubject<Boolean> = showStateSubject

    override fun getAvatarView(rootView: View): CircleCompatImageView? {
        return rootView.findViewById(R.id.anchorLivingCiv)
    }

    override fun getMarqueeViews(rootView: View): Triple<FrameLayout, MarqueeLayout, MarqueeTextView> {
        return Triple(
            rootView.findViewById<FrameLayout>(R.id.livingViewClickLy),
            rootView.findViewById<MarqueeLayout>(R.id.layout_marquee),
            rootView.findViewById<MarqueeTextView>(R.id.attetionLivingTv)
        )
    }

    /**
     *  构建上报参数集合
     *
     */
    private fun buildReportParams(): MutableMap<String, String> {

        // A new map on each call, so callers can add their own anchor key without affecting other
        // reports.
        return mutableMapOf<String, String>().apply {
            this["aid"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()
            this["sid"] = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid.toString()
            this["ssid"] = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid.toString()
        }
    }

    /**
     * 显示关注主播开播提示
     */
    private fun showLivingTip(curAttentionList: List<AttentionInfoData>) {
        // 同一直播间(topSid)只显示一次直播提示
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        // topSid is read when the tip is checked, so the limit is tied to the room the user is in
        // now, not to the anchor's room.
        if (shownTopSids.contains(topSid)) {
            MLog.info(TAG, "当前直播间$topSid 已经显示过了")
            return
        }
        // The stored value has the form "<flag>_<dayOfYear>", and the default "false_0" means no
        // interval is running.
        val curDayOfYear = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        val nDayLimitState =
            CommonPref.getInstance().getString(nDaysDelayLimitKey, "false_0").split("_")
        val lastWatchFlag = StringUtils.safeParseBoolean(nDayLimitState[0])
        val lastWatchDayOfYear = StringUtils.safeParseInt(nDayLimitState[1])
        //上次显示直播提示后是否仍在间隔天数内
        var dayDiff = curDayOfYear - lastWatchDayOfYear
        // Example across a year end: current day 3, stored day 364 in a 365-day year gives 3 − 364
        // = −361, then +365 = 4.
        if (dayDiff < 0) {
            // 跨年时加上上一年的天数
            dayDiff += Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        // Inside the interval when the flag is set and dayDiff ≤ tipsInterval; for example, an
        // interval of 3 blocks days 1–3 after the start day and frees day 4.
        val hitNDayLimit = lastWatchFlag && dayDiff <= tipsInterval
        //获取今天直播提示已经显示的次数
        val showTimes = CommonPref.getInstance().getInt("${curAttentionViewShowLimitKey}_$curDayOfYear", 0)
        MLog.info(TAG, "nDayLimitState = $hitNDayLimit, showTimes = $showTimes")
        // Outside the interval, tips show up to tipsCount per day. Inside it, only a day that
        // already has a tip, normally the start day, may continue. For example, with count 2 and
        // interval 3: day 100 shows two tips, day 102 shows none, and day 104 starts again.
        if ((!hitNDayLimit || showTimes > 0) && showTimes < tipsCount) {
            // Only the first uid not already shown gets a tip, and the method returns after one;
            // already-shown uids are skipped.
            for (it in curAttentionList) {
                if (!shownUids.contains(it.uid)) {
                    MLog.debug(TAG, "${it.uid}, $shownUids")
                    // The start day is written only outside the interval, so repeated tips on the
                    // start day do not move it forward.
                    if (!hitNDayLimit) {
                        // 记录间隔限制的起始日
                        CommonPref.getInstance().putString(nDaysDelayLimitKey, "true_$curDayOfYear")
                    }
                    //更新今天展示次数
                    CommonPref.getInstance().putInt("${curAttentionViewShowLimitKey}_$curDayOfYear", showTimes + 1)
                    shownUids.add(it.uid)
                    shownTopSids.add(topSid)
                    RxBus.getDefault().post(LivingTipViewEvent(true to it))
                    delayHideLivingView()
                    return
                } else {
                    MLog.info(TAG, "${it.uid} 已经显示过了")
                }
            }
        }
    }

    /**
     * 延迟隐藏直播提示
     */
    private fun delayHideLivingView() {
        MLog.info(TAG, "delayHideLivingView")
        delayHideDisposable?.run {
            dispose()
        }
        // Ticks from 0 once per second on the main thread; the hide event carries a placeholder
        // AttentionInfoData with false, and the countdown then disposes itself.
        delayHideDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { time ->
                MLog.debug(TAG, "delayHideLivingView time = $time")
                if (time >= getLivingStateCode()) {
                    RxBus.getDefault().post(LivingTipViewEvent(false to AttentionInfoData("", 0, "", 0, 0, "")))
                    delayHideDisposable?.run {
                        dispose()
                    }
                }
            })
    }

    /**
     * 请求关注主播列表失败的回调
     *
     */
    private val mFollowAnchorIsLivingErrorListener = ResponseErrorListener { error ->
        MLog.error(TAG, "error:", error)
    }

    /**
     * 请求关注主播数据成功的回调
     */
    private val mFollowAnchorIsLivingSuccessListener = ResponseListener<String> { response ->
        val params = Gson().fromJson(response, AttentionListTypeToken().type) as FollowAnchorLivingBean<List<AttentionInfoData>>
        MLog.info(TAG, params.toString())
        if (params.code == 0) {
            // The old list is cleared before being replaced, so no one keeps a list with stale
            // entries.
            if (attentionAnchorList.isNullOrEmpty().not()) {
                attentionAnchorList.clear()
            }
            attentionAnchorList = params.data!!.toMutableList()
            if (attentionAnchorList.isNullOrEmpty()) {
                MLog.info(TAG, "curAttentionAnchorList.isEmpty()")
                return@ResponseListener
            }
            showLivingTip(attentionAnchorList)
        }
        // Runs on every parsed response, including a non-zero code and a non-empty list.
        subscribeDisposable?.dispose()
    }

    /**
     * 离开频道
     *
     * @param event
     */
    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Posts a hide event only when the countdown is still running, that is, when a tip may
        // still be on screen.
        delayHideDisposable?.apply {
            if (!isDisposed) {
                RxBus.getDefault().post(LivingTipViewEvent(false to AttentionInfoData("", 0, "", 0, 0, "")))
                delayHideDisposable?.dispose()
            }
        }
        // Resets everything tied to the room: the entry goes hidden, the pay level returns to
        // unqueried, and the next top-mic update is forced to refresh.
        showStateSubject?.onNext(false)
        payUserType = -1
        lastTopMicId = 0
        hitRbcAbTest = false
        queryDelayDisposable?.apply {
            if (!isDisposed) {
                queryDelayDisposable?.dispose()
            }
        }
    }

    /**
     * 从其他场景切换到娱乐场景时刷新直播提示状态
     *
     * @param event
     */
    fun onViewingSceneChanged(event: BaseViewingChangeSceneEventV2) {
        // Moving between two states of the entertainment scene does not refresh; only arriving
        // from another scene does.
        if (event.fromScene == BaseViewScene.ENTERTAINMENT) { //原场景已是娱乐场景时不处理
            return
        }
        if (event.toScene == BaseViewScene.ENTERTAINMENT) {
            MLog.info(TAG, "baseViewingChangeSceneEvent: old=>" + event.fromScene)
            refreshTipState()
        }
    }

    fun onHasVideoStream(event: HasVideoStreamEvent) {
        MLog.info(TAG, "hasVideoStreamNotify")
        // Re-evaluates the entry only once the pay level is known and a top-mic anchor exists;
        // otherwise the previous state stays.
        if (payUserType != -1 && ICoreManagerBase.getChannelLinkCore().currentTopMicId != 0L) {
            hitRbcAbTest = isLivingShown()
            showStateSubject.onNext(hitRbcAbTest)
        }
    }

    fun onNoVideoStream(event: NoVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamNotify")
        hitRbcAbTest = false
        showStateSubject.onNext(false)
    }

    /**
     * 当前顶麦主播变化时刷新直播提示状态
     *
     * @param busEventArgs
     */
    fun onChannelInfoUpdated(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // A refresh happens only when the top-mic uid really changes, because channel info updates
        // may repeat for the same anchor.
        val curTopMicId = ChannelApi.Factory.get().currentTopMicId
        if (curTopMicId == lastTopMicId) {
            MLog.info(TAG, "same top mic uid: $curTopMicId, return.")
            return
        }
        lastTopMicId = curTopMicId
        refreshTipState()
    }

    /**
     * Kotlin runs initialisers in textual order, so events are bound only after the fields and
     * listeners declared above are set.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across unbind/bind cycles.
        if (eventBinder == null) {
            eventBinder = FollowAnchorIsLivingCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Restarting the timer merges quick repeated calls into one onLivingStart, one second after
     * the last call.
     */
    private fun startAnchorQueryTimer() {
        if (queryDelayDisposable != null && queryDelayDisposable?.isDisposed == false) {
            queryDelayDisposable?.dispose()
        }
        queryDelayDisposable = Flowable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                MLog.info(TAG, "time is end!")
                onLivingStart()
            }, RxUtils.errorConsumer("FollowAnchorIsLivingCoreImpl"))
    }

    /**
     * The guards run in order: a connected mobile live session, a non-entertainment scene, or no
     * top mic stops the refresh. The hide countdown and any earlier booking query are cancelled
     * first, so an old anchor's callbacks cannot act on the new state.
     */
    private fun refreshTipState() {
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isConnected) {
            return
        }
        if (!isEntertainmentScene()) {
            MLog.info(TAG, "isSceneSupport()) == false")
            return
        }
        //先取消隐藏计时
        delayHideDisposable?.dispose()

        initAbtests()
        MLog.debug(TAG,
            "ABTEST=>mFollowAnchorIsLivingAbtest = ${followAnchorLivingAbtest?.isAnchorLiving()}, " +
                    "mRBCornerAttentionEnterAbtest = ${rbCornerAttentionEnterAbtest?.isEnabled()}, " +
                    "mPayRBCornerAttentionEnterAbtest= ${payRbCornerAttentionEnterAbtest?.isEnabled()}, " +
                    "mRBCornerAttentionEnterPermanentAbtest= ${rbCornerAttentionEnterPermanentAbtest?.isEnabled()}，" +
                    "mFollowAnchorIsLivingStyleAbtest=${followAnchorLivingStyleAbtest}"
        )
        subscribeDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        if (topMicId == 0L) {
            MLog.info(TAG, "top micId is 0L")
            return
        }
        // Logged-in users first ask whether the top-mic anchor is booked. "Not booked" leads to
        // the pay query and the attention-list timer. "Booked" hides the entry and queries pay
        // status only under the permanent-entry AB test. Guests are judged at once, with
        // payUserType as it stands.
        if (LoginUtil.isLogined()) { //登录用户查询预约情况如果非预约则查询用户是否付费
            subscribeDisposable = CoreFactory.getCore(ISubscribeCore::class.java)
                .setBooked(ICoreManagerBase.getChannelLinkCore().currentTopMicId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "querySubscribeObservable:$it")
                    if (it == false) {
                        queryCurUserIsPayUser()
                        startAnchorQueryTimer()
                    } else {
                        MLog.info(TAG, "是否常驻关注入口:${rbCornerAttentionEnterPermanentAbtest?.isEnabled()}")
                        rbCornerAttentionEnterPermanentAbtest?.run {
                            if (isEnabled()) {
                                queryCurUserIsPayUser()
                            }
                        }
                        hitRbcAbTest = false
                        showStateSubject.onNext(false)
                    }
                }, JoinChannelErrorConsumer)
        } else {
            hitRbcAbTest = isLivingShown()
            showStateSubject.onNext(hitRbcAbTest)
        }
    }

    /**
     * Only a code-0 answer sets the pay level and pushes a new entry state; errors leave it
     * unchanged.
     */
    private fun queryCurUserIsPayUser() {
        RequestManager.instance().queryString(
            String.format("%s/%s", getExposureBaseUrl(), "/interaction/isPayUser"),
            CommonParamUtil.getRequestParams(),
            ResponseListener<String> { response ->
                val params = Gson().fromJson(response, FollowAnchorLivingBean::class.java)
                MLog.info(TAG, params.toString())
                if (params.code == 0) {
                    MLog.debug(TAG, "isPayUser $params")
                    // The data field is read as a Boolean: true gives 1 (paid) and false gives 0.
                    payUserType = if (params.data as Boolean) {
                        1
                    } else {
                        0
                    }
                    hitRbcAbTest = isLivingShown()
                    showStateSubject.onNext(hitRbcAbTest)
                }
            },
            ResponseErrorListener { error ->
                MLog.error(TAG, "error:", error)
            }
        )
    }

    /**
     * 根据环境变量决定进入环境
     *
     */
    private fun getExposureBaseUrl(): String {
        // The production environment uses the production host; every other environment uses the
        // test host.
        return if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            "https://service.example"
        } else {
            "https://test-service.example"
        }
    }

    private fun initAbtests() {
        // Each handle is fetched only while null, so the first instance obtained is kept for the
        // life of the core.
        followAnchorLivingAbtest ?: kotlin.run { followAnchorLivingAbtest = Kinds.get(FollowAnchorIsLivingAbtest::class.java) }
        followAnchorLivingStyleAbtest ?: kotlin.run { followAnchorLivingStyleAbtest = Kinds.get(FollowAnchorIsLivingStyleAbtest::class.java) }
        rbCornerAttentionEnterAbtest ?: kotlin.run { rbCornerAttentionEnterAbtest = Kinds.get(RBCornerAttentionEnterAbtest::class.java) }
        payRbCornerAttentionEnterAbtest ?: kotlin.run { payRbCornerAttentionEnterAbtest = Kinds.get(PayRBCornerAttentionEnterAbtest::class.java) }
        rbCornerAttentionEnterPermanentAbtest ?: kotlin.run { rbCornerAttentionEnterPermanentAbtest = Kinds.get(RBCornerAttentionEnterPermanentAbtest::class.java) }
    }

    private fun isEntertainmentScene(): Boolean {
        val api = ViewingRoomApi.Factory.getViewingRoomApi()
        val curScene = api.currentScene
        return curScene == BaseViewScene.ENTERTAINMENT
    }

    /**
     * 若为平板设备，则不会显示直播提示
     *
     */
    private fun isSmallScreenDevice(): Boolean {
        // In landscape the width and height are swapped so the check always uses portrait
        // measures; for example, 1080×2340 gives 2160 ≤ 2340, true, while 1600×2560 gives 3200 >
        // 2560, false.
        var screenWidth = ScreenUtils.getScreenWidth()
        var screenHeight = ScreenUtils.getScreenHeight()
        if (ScreenUtils.isLandscape()) {
            screenWidth = screenHeight.also { screenHeight = screenWidth }
        }
        val result = screenWidth * 2 <= screenHeight
        MLog.info(TAG, "isHitRBCAbTest: is small screen device? ${!result}")
        return result
    }

    /**
     * TAG also names this core in JoinChannelErrorConsumer's error consumer.
     */
    companion object {
        const val TAG = "FollowAnchorIsLivingCoreImpl"

        const val styleSwitch = 1

        /**
         * Stores "true_<dayOfYear>" for the interval's start day; setAnchorUid removes it.
         */
        const val nDaysDelayLimitKey = "AttentionViewNDaysDelayLimit"

        /**
         * The prefix of the per-day tip counter; the day of year is appended after an underscore.
         */
        const val curAttentionViewShowLimitKey = "curAttentionViewShowLimit"
    }

}
