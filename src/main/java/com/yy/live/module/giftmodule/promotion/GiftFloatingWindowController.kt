/*
 * Shows a promotional free-gift popup in the live room and lets the viewer claim that gift and
 * send it to the current top-mic anchor. onViewCreated positions the view, fills it from the
 * guide-enter-channel config and tries showGiftFloatingWindow. The same show attempt runs again on
 * login, on channel leave and on ShowGiftFloatingWindowEvent, which the event binder delivers. A
 * tap on the give-away button runs receiveGift, and the response status decides the next step:
 * send the gift at once, show a toast, or park the response in pendingGiftData until a free-gift
 * event supplies the available count. entryType is set while deciding whether to show, and both
 * statistic events report it.
 */
package com.yy.live.module.giftmodule.promotion

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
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
import com.duowan.mobile.livebasebiz.event.ShowGiftFloatingWindowEvent
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.abtest.guideenterchannel.ConfigManager
import com.yy.mobile.abtest.guideenterchannel.data.PresentPopup
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore
import com.garvato.core.channel.promotion.InteractiveType
import com.garvato.core.gift.IGiftCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

class GiftFloatingWindowController : AbstractViewController() {
    companion object {
        const val TAG = "GiftFloatingWindowController"
        const val PULL_GIFT_WINDOW_FLAG = "1"
        const val TYPE_NORMAL_GIFT = 0
        const val TYPE_ANCHOR_GIFT = 1
        const val STATISTIC_APP_ID = "51053"
        const val ENTRY_SHOW_EVENT_ID = "0015"
        const val GIVE_AWAY_CLICK_EVENT_ID = "0016"
    }

    /**
     * Set by onCreateView. Every view lookup and the positioning step read it, so onViewCreated
     * must run after it.
     */
    private var rootView: View? = null
    private var giftIconView: ImageView? = null
    private var giftTipsView: TextView? = null
    private var giveAwayView: TextView? = null
    private var receiveGiftDisposable: Disposable? = null
    /**
     * Holds the response between a status-4 reply and the next onFreeGiftGet event. Null means no
     * claim is waiting.
     */
    private var pendingGiftData: ReceiveGiftData? = null
    /**
     * Set by a login whose extra is not the room-limit code, so the next channel leave shows the
     * popup instead of hiding it. Every leave clears it.
     */
    private var showOnLeaveChannel: Boolean = false
    private var pendingDisposable: Disposable? = null

    private val presenter = GiftFloatingWindowPresenter()
    private val giftCore = CoreFactory.getCore(IGiftCore::class.java)
    private var eventBinder: EventBinder<GiftFloatingWindowController>? = null
    /**
     * Set to 1 when the channel extend info asks for the popup and 2 when the promotion core wants
     * tips. isNeedToShowGiftFloatingWindow writes it, and both statistic events send it as
     * entry_type.
     */
    private var entryType = 1
    /**
     * The guards run in order and each one returns early: the activity must be valid, the room
     * must not be in no-live state, and the popup must currently be hidden so it is not shown
     * twice. Then the channel must ask for the popup and the configured disappearTime must be at
     * least 2. The bubble goes to RuleManager with two callbacks: a show callback that sends the
     * entry-show statistic before show(), and a hide callback.
     */
    private fun showGiftFloatingWindow() {
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(TAG, "showGiftFloatingWindow invalid activity")
            return
        }

        val noLiveMgr = NoLiveManager.getInstance();
        if (noLiveMgr.isCurrentNoLive()) {
            MLog.info(TAG, "showGiftFloatingWindow isCurrentNoLive");
            return;
        }

        if (!isHidden) {
            MLog.info(TAG, "showGiftFloatingWindow isAlready show")
            return
        }
        if (isNeedToShowGiftFloatingWindow()) {
            val delaySecond = ConfigManager.getGuideEnterChannelInfo()?.disappearTime
            MLog.info(TAG, "showGiftFloatingWindow show gift floating window delay second = $delaySecond")
            // For example, disappearTime 5 passes and goes into ShowConfig, while 1 or null skips
            // RuleManager entirely.
            if (delaySecond != null && delaySecond >= 2) {
                RuleManager.showBubble("GiftFloatingInteraction", ShowConfig(delaySecond), {
                    val statisticProperty = Property().also {
                        it.putString("entry_type", entryType.toString())
                    }
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, ENTRY_SHOW_EVENT_ID, statisticProperty)
                    show()
                }, {
                    hide()
                })
            }
        }
    }

    /**
     * Returns the channel's current top-mic id. sendGift treats 0 or a negative value as no anchor
     * and sends nothing.
     */
    private fun getAnchorUid(): Long {
        return ChannelApi.Factory.get().currentTopMicId
    }

    /**
     * Copies the inflated view's existing params into RelativeLayout params. It then pins the
     * popup to the parent's bottom-end corner, 8dp from the end and 53dp from the bottom.
     */
    private fun positionFloatingWindow() {
        rootView?.let { view ->
            val layoutParams = RelativeLayout.LayoutParams(view.layoutParams)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.setMarginEnd(SizeUtils.dp2px(8f))
            layoutParams.bottomMargin = SizeUtils.dp2px(53f)
            view.layoutParams = layoutParams
        }
    }

    /**
     * Fills the popup from the config's presentPopup first, so the views looked up in
     * onViewCreated must already be set. The give-away button always sends its click statistic.
     * After that it hides the popup and claims the gift when the user is logged in, and opens the
     * login dialog otherwise. The root view reacts only when the user is logged out.
     */
    private fun bindClickListeners() {
        ConfigManager.getGuideEnterChannelInfo()?.also { info ->
            info.presentPopup?.let { popup ->
                updateContent(popup)
            }
        }

        giveAwayView?.setOnClickListener {
            val statisticProperty = Property().also {
                it.putString("entry_type", entryType.toString())
            }
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_APP_ID, GIVE_AWAY_CLICK_EVENT_ID, statisticProperty)
            if (LoginUtil.isLogined()) {
                // The popup is hidden before the request starts, so the result arrives while the
                // popup is already gone.
                hide()
                receiveGift()
            } else {
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)?.run {
                    showLoginDialogWithEntrance(activity, LoginEntranceType.LIVE_GIFT)
                }
            }
        }

        rootView?.setOnClickListener {
            if (!LoginUtil.isLogined()) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)?.run {
                    showLoginDialogWithEntrance(activity, LoginEntranceType.LIVE_GIFT)
                }
            }
        }
    }

    /**
     * Has a side effect: a matching case also sets entryType. The pullGiftWindow flag is checked
     * first and wins, giving 1. Otherwise a promotion-tips request gives 2. A missing extend map,
     * or neither case, returns false and leaves entryType unchanged.
     */
    private fun isNeedToShowGiftFloatingWindow(): Boolean {
        val extendInfo = ChannelApi.Factory.get().extendInfo
        if (extendInfo == null) {
            MLog.info(TAG, "isNeed2ShowGiftFloatingWindow extendInfo == null")
            return false
        }

        val pullGiftWindow = extendInfo["pullGiftWindow"]
        if (PULL_GIFT_WINDOW_FLAG == pullGiftWindow) {
            MLog.info(TAG, "isNeed2ShowGiftFloatingWindow is show gift floating window")
            entryType = 1
            return true
        }

        if (CoreFactory.getCore(IJoinChannelPromotionCore::class.java).needShowPromotionTips()) {
            entryType = 2
            MLog.info(TAG, "isNeed2ShowGiftFloatingWindow needShowPromotionTips")
            return true
        }

        MLog.info(TAG, "isNeed2ShowGiftFloatingWindow default")
        return false
    }

    /**
     * Runs the presenter's request on the IO scheduler and handles the result on the main thread.
     * Only responses with code 0 reach handleReceivedStatus; other codes are only logged, and
     * errors go to the RxUtils error consumer. The subscription is kept so onDestroy can dispose
     * it.
     */
    private fun receiveGift() {
        MLog.info(TAG, "receiveGift call")
        receiveGiftDisposable = presenter.receiveGift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "receiveGift: response = $it")
                    if (it.code == 0) {
                        handleReceivedStatus(it)
                    }
                }, RxUtils.errorConsumer(TAG, "receiveGift error"))
    }

    /**
     * Inflates without attaching to the container and keeps the view in rootView for the later
     * setup steps.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.live_promotion_gift_floating_window, container, false).also {
        rootView = it
    }

    /**
     * Disposing here stops a pending claim from calling back into this controller after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        receiveGiftDisposable?.dispose()
        pendingDisposable?.dispose()
    }

    /**
     * Order matters here. The views are looked up before bindClickListeners fills them, and
     * showing is tried last, once content and listeners are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionFloatingWindow()
        giftIconView = rootView?.findViewById(R.id.iv_gift_icon)
        giftTipsView = rootView?.findViewById(R.id.tv_gift_tips)
        giveAwayView = rootView?.findViewById(R.id.tv_give_away)
        bindClickListeners()
        showGiftFloatingWindow()
    }

    /**
     * Loads the icon with Glide, sets the styled tips text and uses btnCopy for the button. When
     * btnCopy is null, a built-in label is used instead.
     */
    private fun updateContent(popup: PresentPopup) {
        giftIconView?.let { imageView ->
            Glide.with(activity).load(popup.giftIcon).into(imageView);
        }

        giftTipsView?.setText(buildContentText(popup))

        giveAwayView?.let { giveAway ->
            giveAway.text = popup.btnCopy ?: "赠送"
        }

        MLog.info(TAG, "updateContent = $popup")
    }

    /**
     * Status 1 sends the gift right away with its own giftNum. Statuses 2 and 3 only show a toast.
     * Status 4 keeps the response and resets the gift service; the free-gift event that follows
     * goes to onFreeGiftGet, which sends the gift with the refreshed count. Null data or any other
     * status shows a generic error toast.
     */
    private fun handleReceivedStatus(result: ReceiveGiftData) {
        when (result.data?.status) {
            1 -> {
                sendGift(result)
                MLog.info(TAG, "handleReceivedStatus sendGift")
            }
            2 -> { // 领取失败
                ToastUtil.showToast("领取失败，请下次再试~")
            }
            3 -> { // 超出上限，不能领取了
                ToastUtil.showToast("超过限额，不能再领取~")
            }
            4 -> {
                pendingGiftData = result;
                CoreFactory.getCore(IGiftServiceApi::class.java).resetGiftService()
                MLog.info(TAG, "handleReceivedStatus updateFreeGifts")
            }
            else -> {
                ToastUtil.showToast("网络有问题，请下次再试~")
                MLog.info(TAG, "handleReceivedStatus result.message = ${result.message}")
            }
        }
    }

    /**
     * Does nothing unless a status-4 response is waiting. The count is the num of the first free
     * gift config whose type equals the pending giftId, or 0 when none matches. With a positive
     * count the gift is sent, capped at that count. Otherwise the promotion interactive type is
     * set to gift and a toast is shown. Either way the pending response is cleared, so a later
     * event does not resend it.
     */
    fun onFreeGiftGet(busEventArgs: IGiftClient_onFreeGiftGet_EventArgs) {
        MLog.info(TAG, "onFreeGiftGet call")
        pendingGiftData?.let { pendingData ->
            val count = CoreApiManager.getInstance().getApi(IGiftServiceApi::class.java).getFreeGiftConfigs().filter {
                it.type == pendingData.data?.giftId
            }.getOrNull(0)?.num ?: 0L
            MLog.info(TAG, "onFreeGiftGet count = $count")
            if (count > 0) {
                sendGift(pendingData, count)
            } else {
                CoreFactory.getCore(IJoinChannelPromotionCore::class.java).setInteractiveType(InteractiveType.TYPE_INTERACTIVE_GIFT)
                ToastUtil.showToast("您已经领取过了~")
            }
            pendingGiftData = null
        }
    }

    // giftCountForce of -1 means no limit from the free gift count
    private fun sendGift(data: ReceiveGiftData, giftCountForce: Long = -1) {
        // For example, giftNum 5 with giftCountForce 3 sends 3, while giftCountForce 10 or the
        // default sends 5.
        val receivedGiftData = data.data
        if (receivedGiftData != null) {
            val giftCount = if (giftCountForce != -1L && receivedGiftData.giftNum > giftCountForce) {
                giftCountForce
            } else {
                receivedGiftData.giftNum
            }
            MLog.info(TAG, "sendGift giftNum = $giftCount")
            CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog(TAG, "sendGift", data.toString())
            // Type 0 goes through sendGiftWithExtras, and type 1 goes through sendGiftWithParams
            // with an extra argument of 1. Both are skipped when there is no top-mic anchor, and
            // other types are only logged.
            when (receivedGiftData.type) {
                TYPE_NORMAL_GIFT -> {
                    if (getAnchorUid() > 0)
                        giftCore.sendGiftWithExtras(receivedGiftData.giftId, getAnchorUid(), giftCount, null)
                }
                TYPE_ANCHOR_GIFT -> {
                    if (getAnchorUid() > 0)
                        giftCore.sendGiftWithParams(receivedGiftData.giftId, getAnchorUid(), giftCount, 1, null)
                }
                else -> MLog.info(TAG, "sendGift receive unknow type gift")
            }
        }
    }

    /**
     * Builds a first line of "reward title" and puts the copy on the second line, with each part
     * falling back to a built-in text when null. Only the reward prefix, from index 0 to
     * reward.length, gets the fixed colour and bold style. For example, a 6-character reward
     * styles characters 0 to 5.
     */
    private fun buildContentText(popup: PresentPopup): SpannableString {
        val title = popup.title ?: "已放入包裹"
        val reward = popup.giftDesc ?: "礼盒 * 0"
        val txt = popup.giftCopy ?: "送出撩一下主播吧"
        val tipTxt = "$reward $title\n$txt"
        val content = SpannableString(tipTxt)
        val color = Color.parseColor("#ff9123")
        content.setSpan(ForegroundColorSpan(color), 0, reward.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        content.setSpan(StyleSpan(Typeface.BOLD), 0, reward.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        return content
    }

    /**
     * Only a login carrying the room-limit dialog extra shows the popup now. Any other login
     * defers it to the next channel leave through showOnLeaveChannel.
     */
    fun onLoginSucceed(loginSuccessEvent: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSuccess")
        if (loginSuccessEvent.extra == "live_room_limit_login_dialog_code") {
            showGiftFloatingWindow()
        } else {
            showOnLeaveChannel = true
        }
    }

    /**
     * The flag is reset after every leave, so a deferred show happens at most once per deferring
     * login.
     */
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        if (showOnLeaveChannel) {
            showGiftFloatingWindow()
        } else {
            hide()
        }
        showOnLeaveChannel = false
    }

    /**
     * A true show flag still goes through all the usual show checks, while false hides the popup.
     */
    fun onShowGiftFloatingWindowEvent(event: ShowGiftFloatingWindowEvent) {
        MLog.info(TAG, "onReceiveShowGiftFloatingWindowEvent")
        if (event.show) {
            showGiftFloatingWindow()
        } else {
            MLog.info(TAG, "onReceiveShowGiftFloatingWindowEvent isn't show")
            hide()
        }
    }

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = GiftFloatingWindowControllerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
