/*
 * Shows a floating free-gift window in a live room, fills it from the free-gift config and lets
 * the viewer claim and send that gift. showGiftFloatingWindow runs a chain of guards and then
 * hands display to RuleManager; the success callback starts the interaction and calls show(). A
 * tap on the give-away button when logged in hides the window, requests the gift through the
 * presenter, and handleReceivedStatus acts on the returned status. It can send at once, show a
 * toast, or store the response in pendingGiftData until the free-gift list event lets
 * onFreeGiftGet cap the count and send. EventBinder routes four bus events to their handlers, and
 * pendingShowOnLeave carries a login result over to the next leave-channel event.
 */
package com.yy.live.module.giftmodule.promotion

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.interaction.FreeGiftConfig
import com.garvato.core.channel.interaction.ILiveInteractionCore
import com.garvato.core.channel.interaction.ShowGiftInteractionWindowEvent
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore
import com.garvato.core.channel.promotion.InteractiveType
import com.garvato.core.gift.IGiftCore
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

class GiftFloatingInteractionWindowController : AbstractViewController() {
    /**
     * Set in onCreateView; every child lookup, layout change and click listener in this class goes
     * through it.
     */
    private var floatingView : View? = null
    private var giftIconView: ImageView? = null
    private var tipsText: TextView? = null
    private var giveAwayText: TextView? = null
    private var descText: TextView? = null
    /**
     * Holds the most recent receive request so onDestroy can dispose it.
     */
    private var receiveGiftDisposable: Disposable? = null
    /**
     * Set only for status 4 in handleReceivedStatus; onFreeGiftGet reads it and clears it, and
     * does nothing while it is null.
     */
    private var pendingGiftData: ReceiveGiftData? = null
    /**
     * Set by onLoginSuccess for any login whose extra is not the room-limit code;
     * leaveCurrentChannel reads it and always resets it to false.
     */
    private var pendingShowOnLeave = false

    private var freeGiftDisposable: Disposable ? = null

    private val presenter = GiftFloatingInteractionWindowPresenter()
    private val giftCore : IGiftCore = CoreFactory.getCore(IGiftCore::class.java)

    companion object {
        const val TAG = "GiftFloatingInteractionWindowController"
        const val ONE_VALUE = "1"
        // Compared with the response's type in sendGift to choose between the plain send call and
        // the PK send call with extra params.
        const val TYPE_NORMAL = 0
        const val TYPE_PK = 1

        // Page id sent together with the show event id when the window is exposed, and with the
        // click event id when the give-away button is tapped.
        const val STATISTIC_PAGE_ID = "51053"
        const val STATISTIC_SHOW_EVENT_ID = "0020"
        const val STATISTIC_CLICK_EVENT_ID = "0021"
    }

    //展示免费礼物悬浮窗
    private fun showGiftFloatingWindow() {
        // The guards run in order and each logs and returns: invalid activity, no-live state,
        // window already visible, then interaction disabled.
        if (!ActivityCheckUtils.checkActivityValid(activity)) {
            MLog.info(TAG, "showGiftFloatingWindow invalid activity")
            return
        }
        if (NoLiveManager.getInstance().isCurrentNoLive) {
            MLog.info(TAG, "showGiftFloatingWindow isCurrentNoLive")
            return
        }
        if(isHidden().not()) {
            MLog.info(TAG, "showGiftFloatingWindow isAlready show")
            return
        }
        if (shouldShowGiftWindow()) {
            // closeTime may be null; null or a value below 2 shows nothing. For example, closeTime
            // 5 passes 5 into ShowConfig, and closeTime 1 skips the bubble.
            val delaySecond = CoreFactory.getCore(ILiveInteractionCore::class.java).getFreeGiftConfig()?.closeTime
            MLog.info(TAG, "showGiftFloatingWindow show gift floating window delay second = $delaySecond")
            delaySecond?.takeIf { it >= 2 }?.let {
                // The first callback runs on a successful show: it hides the promotion gift tips,
                // cancels the watch-live timing, starts the interaction, sends the exposure
                // statistic and only then calls show(). The second callback hides the window.
                RuleManager.showBubble(
                    "GiftFloatingInteraction",
                    ShowConfig(it),
                    {
                        //展示成功
                        CoreFactory.getCore(IJoinChannelPromotionCore::class.java).hidePromotionGiftTips()
                        CoreFactory.getCore(IJoinChannelPromotionCore::class.java).cancelWatchLiveTiming()
                        CoreFactory.getCore(ILiveInteractionCore::class.java).startInteraction()
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_PAGE_ID,STATISTIC_SHOW_EVENT_ID) // 悬浮窗曝光
                        show()
                    },
                    { hide() }
                )
            }
        }
    }

    //更新文案
    private fun updateContent(config: FreeGiftConfig) {
        // Loads the config's gift image into the icon with Glide, scoped to the activity.
        giftIconView?.let { Glide.with(activity).load(config.giftImage).into(it) }
        tipsText?.text = buildContentText(config)
        // Falls back to fixed text when the config leaves the button or second-line text null.
        giveAwayText?.text = config.buttonText ?: "赠送"
        descText?.text = config.floatSecondText ?: "免费送出助力主播"
        MLog.info(TAG, "updateContent = $config")
    }

    //获取礼物的接受方Uid
    private fun getAnchorUid(): Long{
        // Returns the current top-mic id; sendGift sends nothing unless this is greater than 0.
        val channelApi = ChannelApi.Factory.get()
        return channelApi.getCurrentTopMicId()
    }

    //设置在屏幕右下角
    private fun layoutFloatingView() {
        floatingView?.apply {
            // Copies the inflated view's own params so its size is kept, then pins it to the
            // parent's end and bottom with 8dp and 53dp margins.
            val layoutParams = RelativeLayout.LayoutParams(this.layoutParams)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.marginEnd = SizeUtils.dp2px(8f)
            layoutParams.bottomMargin = SizeUtils.dp2px(53f)
            this.layoutParams = layoutParams
        }
    }

    //设置点击事件
    private fun setupClickListeners() {
        // updateContent is called only here, so the texts reflect the config read when the view
        // was created; a null config leaves the layout's default texts.
        val freeGiftConfig = CoreFactory.getCore(ILiveInteractionCore::class.java).getFreeGiftConfig()
        freeGiftConfig?.let { updateContent(it) }
        //点击赠送按钮 -> 触发接受请求
        giveAwayText?.setOnClickListener {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_PAGE_ID,STATISTIC_CLICK_EVENT_ID) //赠送按钮埋点
            if(LoginUtil.isLogined()) {
                hide()
                requestReceiveGift()
            } else {
                CoreApiManager.getInstance()
                    .getApi(BaseFragmentApi::class.java)
                    ?.showLoginDialogWithEntrance(
                        activity,
                        LoginEntranceType.LIVE_GIFT
                    )
            }
        }
        //点击悬浮窗
        floatingView?.setOnClickListener{
            //非登录状态下显示登录弹框
            if(LoginUtil.isLogined().not()) {
                CoreApiManager.getInstance()
                    .getApi(BaseFragmentApi::class.java)
                    ?.showLoginDialogWithEntrance(
                        activity,
                        LoginEntranceType.LIVE_GIFT
                    )
            }
        }
    }

    //是否应该展示礼物悬浮窗
    private fun shouldShowGiftWindow() : Boolean{
        return CoreFactory.getCore(ILiveInteractionCore::class.java).isInteractionEnabled()
    }

    //领取免费礼物
    private fun requestReceiveGift() {
        MLog.info(TAG, "receiveGift call")
        // The request runs on the io scheduler and its result comes back on the main thread. Only
        // a response with code 0 goes on to handleReceivedStatus; other codes are only logged, and
        // errors go to the logging consumer.
        receiveGiftDisposable =
            presenter.receiveGift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "receiveGift: response = $it")
                    if (it.code == 0) {
                        handleReceivedStatus(it)
                    }
                }, RxUtils.logErrorConsumer(TAG, "receiveGift error"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the view is stored in floatingView before
        // onViewCreated needs it.
        return inflater.inflate(R.layout.live_interaction_gift_floating_window, container, false)
            .apply {
                floatingView = this
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        receiveGiftDisposable?.dispose()
        freeGiftDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the child views must be looked up before setupClickListeners, or
        // giveAwayText would still be null and get no listener.
        layoutFloatingView()
        giftIconView = floatingView?.findViewById(R.id.iv_gift_icon)
        tipsText = floatingView?.findViewById(R.id.tv_gift_tips)
        descText = floatingView?.findViewById(R.id.tv_gift_desc)
        giveAwayText = floatingView?.findViewById(R.id.tv_give_away)
        setupClickListeners()
    }

    //处理接受礼物API返回信息
    private fun handleReceivedStatus(p: ReceiveGiftData) {
        // Status 1 sends the full granted count at once. Status 2 shows a failure toast. Status 3
        // shows a sold-out toast and makes the interaction visible. Status 4 defers the send until
        // the gift list reloads. Any other status, including null data, shows a network toast.
        when(p.data?.status) {
            1 -> {
                sendGift(p)
                MLog.info(TAG, "handleReceivedStatus sendGift")
            }
            2 -> ToastUtil.showToast("领取失败，请下次再试~")
            3 -> {
                ToastUtil.showToast("今日已领光")
                CoreFactory.getCore(ILiveInteractionCore::class.java).setInteractionVisible(true)
            }
            4 -> {
                //拉取礼物列表
                pendingGiftData = p
                // The stored response is used when the free-gift list event reaches onFreeGiftGet.
                CoreFactory.getCore(IGiftServiceApi::class.java).resetGiftService()
                MLog.info(TAG, "handleReceivedStatus updateFreeGifts")
            }
            else -> {
                ToastUtil.showToast("网络有问题，请下次再试~")
                MLog.info(TAG, "handleReceivedStatus result.message = ${p.message}")
            }
        }
    }

    /**
     * 礼物列表 被拉取
     */
    fun onFreeGiftGet(busEventArgs: IGiftClient_onFreeGiftGet_EventArgs) {
        MLog.info(TAG, "onFreeGiftGet call")
        // Takes the first free-gift config whose type equals the granted giftId; with no match the
        // count is 0. For example, a matching config with num 3 leads to sendGift(gift, 3).
        pendingGiftData?.let { gift ->
            val firstGift = CoreApiManager.getInstance()
                .getApi(IGiftServiceApi::class.java)
                .getFreeGiftConfigs()
                .filter { it.type == gift.data?.giftId }
                .getOrNull(0)
            val count = firstGift?.num ?: 0L
            MLog.info(TAG, "onFreeGiftGet count = $count")
            if (count > 0) {
                sendGift(gift,count)
            } else {
                // With no usable count it marks the promotion type as gift interaction, tells the
                // user the gift was already claimed and makes the interaction visible again.
                CoreFactory.getCore(IJoinChannelPromotionCore::class.java).setInteractiveType(InteractiveType.TYPE_INTERACTIVE_GIFT)
                ToastUtil.showToast("您已经领取过了~")
                CoreFactory.getCore(ILiveInteractionCore::class.java).setInteractionVisible(true)
            }
            // Cleared in both branches, so a later list refresh does not send the same grant
            // again.
            pendingGiftData = null

        }
    }

    //发送礼物
    private fun sendGift(data: ReceiveGiftData ,usableNum: Long = -1L) {
        val dataBean = data.data
        MLog.info(TAG, "sendGift dataBean = $dataBean")
        dataBean?.let {
            // This takes the smaller of the granted and usable counts, unless usableNum is the
            // default -1. For example, -1 keeps giftNum 5; usable 3 with giftNum 5 gives 3; usable
            // 3 with giftNum 2 gives 2.
            val giftNum = if (usableNum == -1L || it.giftNum <= usableNum ) it.giftNum else usableNum
            MLog.info(TAG, "sendGift giftNum = $giftNum")
            when(it.type) {
                TYPE_NORMAL -> {
                    // getAnchorUid is read again for the send; a uid of 0 or less skips the send
                    // without any message.
                    if(getAnchorUid() > 0L) giftCore.sendGiftWithExtras(it.giftId, getAnchorUid(), giftNum, null)
                }
                TYPE_PK -> {
                    val param = LinkedHashMap<String, String>()
                    // PK gifts carry this single marker entry in their params map.
                    param["PK_GIFT_KEY"] = "PK_GIFT_KEY"
                    if(getAnchorUid() > 0L) giftCore.sendGiftWithParams(it.giftId, getAnchorUid(), giftNum, 1, param)
                }
                else -> {
                    MLog.info(TAG, "sendGift receive unknow type gift")
                }
            }
        }
    }

    private fun buildContentText(config: FreeGiftConfig): SpannableString {
        // The text is floatText (default used when null) followed by tips. Tips is giftDesc plus
        // "x" and the count when giftDesc is non-empty and giftSendNum is above 0, giftDesc alone
        // when the count is 0 or less, and a fixed default when giftDesc is null or empty.
        val gift = config.floatText?:"获得"
        val tips = if(config.giftDesc.isNullOrEmpty().not()) if(config.giftSendNum > 0){config.giftDesc+"x"+config.giftSendNum.toString()} else config.giftDesc!! else "欢乐斗票"
        val targetString: String = gift + tips
        val builder: SpannableString = SpannableString(targetString)
        val giftIndex: Int = builder.indexOf(gift)
        val giftIndex2: Int = giftIndex + gift.length
        // The span covers everything from the end of the prefix to the end of tips, so only the
        // tips part turns orange and bold. For example, the prefix "Get " and tips "Rose x2" give
        // the span 4 to 11.
        val tipsIndex: Int = builder.indexOf(tips)
        val tipsIndex2: Int = tipsIndex + tips.length
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff9123")),
            giftIndex2,
            tipsIndex2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            giftIndex2,
            tipsIndex2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * 监听登录回调
     */
    fun onLoginSuccess(loginSuccessEvent: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSuccess")
        // A login from the room-limit dialog shows the window at once; any other login waits for
        // the next leave-channel event.
        if (loginSuccessEvent.extra == "live_room_limit_login_dialog_code") {
            showGiftFloatingWindow()
        } else {
            pendingShowOnLeave = true //登录成功之后onLeaveCurrentChannel延迟执行
        }
    }

    //退出频道回调
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        // Shows the window if a login set the flag and hides it otherwise; the flag is cleared
        // either way, so it lasts for only one leave.
        if (pendingShowOnLeave) {
            showGiftFloatingWindow()
        } else {
            hide()
        }
        pendingShowOnLeave = false
    }

    //控制悬浮窗显示的event回调
    fun onShowGiftInteractionWindowEvent(event: ShowGiftInteractionWindowEvent) {
        MLog.info(TAG, "onShowGiftInteractionWindowEvent event: $event")
        // The event's first component decides the action: true runs the full show path with its
        // guards, and false hides.
        if (event.component1()) showGiftFloatingWindow()
        else  {
            MLog.info(TAG, "onShowGiftInteractionWindowEvent is hide")
            hide()
        }//控制隐藏
    }

    /**
     * Created on the first bind and reused by later binds.
     */
    private var mEventBinder: EventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = EventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    private class EventBinder : EventProxy<GiftFloatingInteractionWindowController?>() {
        override fun bindEvent(target: GiftFloatingInteractionWindowController?) {
            // compareAndSet makes repeated binds register only once; four event types are
            // registered on the default RxBus, and each subscription is kept in the proxy's list.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onFreeGiftGet_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(ShowGiftInteractionWindowEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            }
        }
        /**
         * Events are handled only while the binder is bound. Each handler runs in its own try
         * block, so an exception is passed to BusEventErrorHandler with the handler's name instead
         * of reaching the bus.
         */
        override fun projectEventConsume(o: Any?) {
            if (invoke.get()) {
                if (o is IGiftClient_onFreeGiftGet_EventArgs) {
                    try {
                        target!!.onFreeGiftGet(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target, "onFreeGiftGet",
                            o, e
                        )
                    }
                }

                if (o is IAuthClient_onLoginSucceed_EventArgs) {
                    try {
                        target!!.onLoginSuccess(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target, "onLoginSuccess",
                            o, e
                        )
                    }
                }
                if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target!!.leaveCurrentChannel(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target, "leaveCurrentChannel",
                            o, e
                        )
                    }
                }
                if (o is ShowGiftInteractionWindowEvent) {
                    try {
                        target!!.onShowGiftInteractionWindowEvent(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target, "onShowGiftInteractionWindowEvent",
                            o, e
                        )
                    }
                }
            }
        }
    }
}
