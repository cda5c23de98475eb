/*
 * Shows a scene-gift icon inside a host container and drives it from the packet data held by the
 * scene-packet core. Packet data flows from carouselScenePackets into a queue, and
 * skipToNextPacket polls that queue and hands each map to updateView. updateView fills the shared
 * fields (sceneType, webUrl, tip text), binds the click, may schedule an automatic dialog, loads
 * the icon, schedules a tip and starts the expiry countdown. A click, a select event or the
 * auto-popup timer ends in realShowWebDialog and showWebDialog, which open a single web popup or
 * route a custom link. A periodic timer replays an SVGA animation over the icon. The constructor
 * binds bus events and starts that timer, so onDestroy must be called to unbind everything and
 * dispose the pending timers and handler callbacks.
 */
package com.yy.mobile.ui.gift.scencegift

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs
import com.example.configcenter.Publess
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.giftmodule.BottomGiftIconPlaceHolderManager
import com.yy.live.module.giftmodule.config.GiftIconAnimData
import com.yy.mobile.RxBus
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.ui.gift.SceneGiftSVGAController
import com.yy.mobile.ui.gift.scencegift.abtest.SceneGiftABTestUtils
import com.yy.mobile.ui.gift.scencegift.tips.SceneGiftCommonTips
import com.yy.mobile.ui.gift.scencegift.tips.SceneGiftForHappyDayTips
import com.yy.mobile.ui.utils.ChannelLiveARouterEx
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.utils.rest.ScenePacketSelectEvent
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.LoginApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.isViewShowing
import com.garvato.core.scenepacket.IScenePacketCore
import com.garvato.core.scenepacket.SceneGiftConfig
import com.garvato.core.scenepacket.ScenePacketQueryNotifyEventArgs
import com.garvato.core.scenepacket.ScenePacketWebRefreshEvent
import com.garvato.core.statistic.IHiidoStatisticCore
import com.bratevik.utils.FP

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate

import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import tv.athena.util.common.ScreenUtils

/**
 * Implements OnLayoutChangeListener so that the packet core always receives the icon's current
 * on-screen rectangle whenever the visible root view moves.
 */
class SceneGiftController : EmptyEventCompat, View.OnLayoutChangeListener {

    private val context: Context
    private var eventBinder: EventBinder<SceneGiftController>? = null
    /**
     * Sets the root view's layout params for portrait or landscape; show, updateOrientation and
     * onGiftIconChange all call it.
     */
    private val iconPositionAdapter: ISceneGiftIconPositionAdapter


    /**
     * The host view group; it also becomes the parent of the tip and SVGA overlays created later.
     */
    private lateinit var container: ViewGroup
    /**
     * Starts GONE. Its visibility is the controller's "shown" flag, read by isRootInvisible,
     * onLayoutChange, updateOrientation and show.
     */
    private lateinit var rootView: View
    /**
     * 当前礼包的场景类型
     */
    private var sceneType = 0
    private var sceneGiftIcon : ImageView? = null
    /**
     * Built by buildWebUrl in updateView. When it is empty, updateView binds no click and does not
     * check for an automatic dialog.
     */
    private var webUrl: String =""
    /**
     * Raw HTML text for the tip, passed to setTipHtml; an empty value means no tip is scheduled.
     */
    private var tipStr: String  = ""
    /**
     * The three tip image URLs are only used together: all three must be non-empty for createTips
     * to pick the happy-day variant.
     */
    private var tipsUrl1: String = ""
    private var tipsUrl2: String = ""
    private var tipsUrl3: String = ""
    private var topMic: String = ""
    private var anchorUrl: String = ""
    private var anchorNick: String = ""
    private var anchorTips: String? = null
    private var showTimeSeconds: Long = 0L

    /**
     * Cached orientation set by updateOrientation; it picks the dialog animation style and the
     * icon layout params.
     */
    private var landScape: Boolean = false

    /**
     * Optional; in portrait it receives the icon's size and right margin, and hide removes the
     * scene icon from it.
     */
    private val placeHolderManager: BottomGiftIconPlaceHolderManager?

    private var countdownView: TextView? = null

    /**
     * The last formatted countdown string, kept so that an SVGA started later can show the current
     * value at once.
     */
    private var countdownText: String? = null


    /**
     * Holds only one countdown at a time; tryStartCountDown and resetCountdownView dispose the
     * previous one before a new one starts.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * The pending wait for the core's query-notify event. A new query, checkAutoShowDialog, hide
     * and onDestroy all drop it.
     */
    private var queryDisposable: Disposable? = null

    /**
     * A copy of the core's packet list that the carousel polls. null means the carousel was never
     * built or was reset, so the next carouselScenePackets rebuilds it.
     */
    private var packetsQueue: LinkedList<Map<String, String>>? = null
    /**
     * The packet shown when the queue runs out or when a router-supplied gift pack pins the
     * display.
     */
    private var currentPacket : Map<String, String>?=null

    /**
     * Created lazily by showScenePacketTip and set back to null by dismissTips, so each dismiss
     * forces a fresh tip instance.
     */
    private var commonTips: SceneGiftCommonTips? = null

    /**
     * The carousel timer that advances to the next queued packet.
     */
    private var skipDisposable: Disposable? = null

    /**
     * The periodic SVGA replay subscription created by startCountdownInterval.
     */
    private var intervalDisposable: Disposable? = null

    /**
     * Created on the first SVGA play and kept afterwards; hideSvga releases it, and
     * playSceneGiftSvgaAnim reattaches it when it is detached.
     */
    private var svgaController: SceneGiftSVGAController? = null

    /**
     * At most one popup exists. Its dismiss listener sets this field to null, so the next
     * showWebDialog builds a new one.
     */
    private var webPopup: SceneGiftWebPopupComponent? = null

    /**
     * Collects the throttled icon-click subscriptions added by updateView; only onDestroy and
     * onLeaveChannel clear it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The URL currently loaded in the popup. onWebRefresh reloads only when a refresh targets this
     * same URL.
     */
    private var currentWebUrl: String? = null

    /**
     * Set when a carousel step arrives while an SVGA is still playing; the SVGA finish callback
     * calls resumePendingCarousel to run the step afterwards.
     */
    private var pendingCarousel: Boolean = false

    /**
     * While true, checkAutoShowDialog opens nothing and the last argument of setIconLayout is
     * false.
     */
    private var isUnionBaseTemplate = false

    /**
     * Main-looper handler that runs the delayed tip and the automatic popup; onDestroy clears
     * every callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * 礼品栏tips显示时间控制
     */
    private val tipsShowDelayRunnable = object : Runnable {
        // Shows the tip only while the icon is visible. Tapping the tip cancels any pending
        // automatic popup and then follows the same path as an icon click.
        override fun run() {
            if (isRootInvisible()) {
                return
            }
            showScenePacketTip(tipStr, View.OnClickListener {
                handler.removeCallbacks(autoPopupRunnable)
                dismissTipsAndBubble()
                callSceneGiftIconClick()
            })
        }
    }

    /**
     * Both values are in seconds and come from remote config in the constructor. When reading
     * fails they default to 10 and 20, and startCountdownInterval uses them for the first SVGA
     * replay and the gap between replays.
     */
    private val startDelay: Long
    private val repeatDelay: Long

    /**
     * The last map given to updateView, including null; startSceneGiftSvgaAnim reads its animation
     * URL and colours.
     */
    private var curPacketInfo: Map<String, String>? = null

    /**
     * Posted with a delay by checkAutoShowDialog. It stops the core's icon animation for a
     * non-zero type and opens the dialog as an automatic popup, so the report carries key3 "1".
     */
    private val autoPopupRunnable = Runnable {
        if (sceneType != 0) {
            CoreFactory.getCore(IScenePacketCore::class.java).stopAnimation(sceneType)
        }
        realShowWebDialog(true, sceneType)
    }

    /**
     * @param iconPositionAdapter icon的适配方案
     */
    constructor (activity: Activity, container: ViewGroup, iconPositionAdapter: ISceneGiftIconPositionAdapter = DefaultIconLayoutAdapter(), placeHolderManager: BottomGiftIconPlaceHolderManager? = null) {
        // The order matters. Both delays are computed before startCountdownInterval uses them. The
        // root view is inflated unattached, hidden and then added. bindViews sets the first layout
        // params and registers the layout listener. Events are bound next, and the replay timer
        // starts even while the icon is hidden, because startSceneGiftSvgaAnim does nothing until
        // the root is showing.
        this.container = container
        this.iconPositionAdapter = iconPositionAdapter
        this.placeHolderManager = placeHolderManager
        // Any exception while reading the config, or a missing value, falls back to the 10-second
        // default.
        startDelay = try {
            Publess.of(GiftIconAnimData::class.java).data.sceneBag?.begin?.toLong()?:10L
        } catch (e: Exception) {
            10L
        }
        repeatDelay = try {
            Publess.of(GiftIconAnimData::class.java).data.sceneBag?.interval?.toLong()?:20L
        } catch (e: Exception) {
            20L
        }
        this.context = activity
        val inflater = LayoutInflater.from(activity)
        rootView = inflateRootView(inflater, container)
        rootView.visibility = View.GONE
        container.addView(rootView)
        bindViews(rootView)
        onEventBind()
        startCountdownInterval()
    }

    /**
     * Same as the main constructor but with the default icon layout adapter.
     */
    constructor (activity: Activity,container: ViewGroup, placeHolderManager: BottomGiftIconPlaceHolderManager?)
    : this(activity, container, DefaultIconLayoutAdapter(), placeHolderManager)

    /**
     * When the countdown text is visible, the first click hides it, marks the expire time in the
     * core and restarts the countdown with needClick false. That restarted countdown is a silent
     * timer that only removes the packet at expiry. The method then starts the dialog query and
     * reports the click, passing the current top-mic id as key3.
     */
    private fun callSceneGiftIconClick() {
        MLog.info(logTag, "callSceneGiftIconClick")
        if(countdownView?.visibility == View.VISIBLE) {
            resetCountdownView()

            val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
            packetCore?.let {
                it.setExpireTime(sceneType)
                val map = it.getPacketExtendInfo(sceneType)
                tryStartCountDown(StringUtils.safeParseLong(map?.get(SceneGiftConfig.packageInvalidTimeKey)), false)
            }
        }
        // Returns the sceneType captured when the query started, so the click report and the
        // asynchronous dialog refer to the same packet.
        val querySceneType = queryWebDialogShow(false)
        val topMic = ChannelApi.Factory.get()?.currentTopMicId ?: 0L
        val extras = HashMap<String, String>()
        extras["key3"] = topMic.toString()
        CoreFactory.getCore(IScenePacketCore::class.java).showPacketDialogWithExtras(querySceneType,"0002", 4, extras)
    }

    /**
     * Opens the dialog automatically only when the core reports AUTO_SHOW for the type or when a
     * router gift pack is present. The packet must also allow auto show and not require a login.
     * The delay comes from the packet wait time, which a router waitTime overrides. For example, a
     * packet wait of "3" with no router waitTime posts the popup after 3000 ms, and a router
     * waitTime of "0" opens it at once.
     */
    private fun checkAutoShowDialog() {
        if (isUnionBaseTemplate) {
            MLog.info(logTag, "checkAutoShowDialog is return by isUnionBaseTemplate is true")
            return
        }
        val showFlag = CoreFactory.getCore(IScenePacketCore::class.java).queryPacketState(sceneType)
        val giftPacks = ChannelLiveARouterEx.getInstance().giftPacks
        // Set to -1 when there are no router gift packs; a positive value takes the automatic path
        // even without AUTO_SHOW.
        val giftPackType = if (null != giftPacks) StringUtils.safeParseInt(giftPacks["giftPackType"]) else -1
        MLog.info(logTag, "showFlag:$showFlag giftPackType:$giftPackType")

        // The pending popup and query are cancelled first, so a repeated call replaces the earlier
        // schedule instead of adding a second one.
        handler.removeCallbacks(autoPopupRunnable)
        queryDisposable?.dispose()
        if (showFlag == AUTO_SHOW || giftPackType > 0) {
            val map = CoreFactory.getCore(IScenePacketCore::class.java).getPacketExtendInfo(sceneType)
            // An empty packet map only stops the flow when no router gift pack is present either.
            if (map.isEmpty() && giftPackType <= 0) {
                return
            }
            // When the packet requires a login and the user is logged out, this only opens the
            // login screen; nothing here retries the dialog afterwards.
            if (!LoginUtil.isLogined() && map.containsKey(SceneGiftConfig.isLoginKey) && StringUtils.safeParseBoolean(map[SceneGiftConfig.isLoginKey])) {
                if (CoreApiManager.getInstance().getApi(LoginApi::class.java) != null) {
                    CoreApiManager.getInstance().getApi(LoginApi::class.java).goToLogin(context)
                }
                return
            }

            if (map.containsKey(SceneGiftConfig.webDialogAutoShowKey) || giftPackType > 0) {
                val isAuto = StringUtils.safeParseBoolean(map[SceneGiftConfig.webDialogAutoShowKey])
                MLog.info(logTag, "isAuto:$isAuto")
                if (isAuto || giftPackType > 0) {
                    val autoDelayTime = StringUtils.safeParseInt(map[SceneGiftConfig.packetWaitTimeKey])
                    MLog.info(logTag, "autoDelayTime $autoDelayTime")
                    // The wait values are in seconds and are turned into milliseconds for the
                    // handler.
                    var autoDelayTimeMs = autoDelayTime * 1000
                    val waitTime: Int = if (null != giftPacks && giftPacks.containsKey("waitTime")) {
                        val time = StringUtils.safeParseInt(giftPacks["waitTime"])
                        MLog.info(logTag, "waitTime $time")
                        time
                    } else {
                        -1
                    }
                    // 礼包指定的优先级大于时间
                    if (waitTime != -1) {
                        autoDelayTimeMs = waitTime * 1000
                    }

                    // A zero delay opens the dialog synchronously through webDialogShowByNow
                    // instead of posting to the handler.
                    if (autoDelayTimeMs == 0) {
                        webDialogShowByNow()
                    } else {
                        handler.postDelayed(autoPopupRunnable, autoDelayTimeMs.toLong())
                    }
                }
            }
        }
    }

    /**
     * The happy-day variant is used only when the A/B switch is on and all three tip URLs are
     * non-empty; otherwise the common tip is created.
     */
    private fun createTips(): SceneGiftCommonTips {
        val tips: SceneGiftCommonTips = if (SceneGiftABTestUtils.isEnabled()
            && !FP.empty(tipsUrl1) && !FP.empty(tipsUrl2) && !FP.empty(tipsUrl3)
        ) {
            SceneGiftForHappyDayTips(tipsUrl1, tipsUrl2, tipsUrl3)
        } else {
            MLog.info(logTag, "create SceneGiftCommonTips")
            SceneGiftCommonTips()
        }
        return tips
    }

    private fun dismissTipsAndBubble() {
        dismissTips()
        dismissBubble()
    }

    private fun dismissBubble() {
        // The bubble is addressed by the "ScenePacketTips" key in RuleManager.
        RuleManager.dismissBubble("ScenePacketTips")
    }

    /**
     * Cancels the carousel timer so the display stays on the first packet; the queue itself is
     * left as it is.
     */
    private fun forceShowFirstPacket() {
        MLog.info(logTag, "forceShowFirstPacket")
        RxUtils.dispose(skipDisposable)
        currentPacket = getFirstScenePacket()
        updateView(currentPacket)
    }

    private fun getDialogAnimStyle(): Int {
        return if (landScape) {
            R.style.LandScapeCustomDialogAnimation
        } else {
            R.style.CustomDialogAnimation
        }
    }

    /**
     * Chooses a packet in this priority: first the router gift-pack type, then the core's current
     * gift type. If neither applies it returns null. The router branch returns whatever map the
     * core gives, even an empty one, and updateView then hides the icon.
     */
    private fun getFirstScenePacket(): Map<String, String>? {
        val giftPacks = ChannelLiveARouterEx.getInstance().giftPacks
        // A missing, unparsable or non-positive router gift-pack type becomes -1, so that branch
        // is skipped.
        val giftPackType = if (null != giftPacks && StringUtils.safeParseInt(giftPacks["giftPackType"]) > 0) StringUtils.safeParseInt(giftPacks["giftPackType"]) else -1
        if (giftPackType > 0) {
            CoreFactory.getCore(IScenePacketCore::class.java)?.getPacketExtendInfo(giftPackType)?.let {
                return it
            }
        }
        val highestPacket = CoreFactory.getCore(IScenePacketCore::class.java)?.getCurrentGiftType()
        // A negative current gift type means the core has no valid priority, and the method
        // returns null.
        if (highestPacket != null && highestPacket >= 0) {
            MLog.info(logTag, "getFirstScenePacket highestPacket is $highestPacket")
            val packet = CoreFactory.getCore(IScenePacketCore::class.java)?.getPacketExtendInfo(highestPacket)
            if (packet != null && packet.isNotEmpty()) {
                return packet
            }
            MLog.info(logTag, "getFirstScenePacket not found highestPacket")
            return null
        }
        MLog.info(logTag, "getFirstScenePacket priority invalid")
        return null
    }

    /**
     * 停止倒计时，并隐藏倒计时显示（包括svga中的倒计时）
     */
    private fun resetCountdownView() {
        RxUtils.dispose(countdownDisposable)
        countdownView?.visibility = View.GONE
        countdownText = null
        svgaController?.hideCountdown()
    }

    /**
     * Also removes the delayed tip, so a tip that is queued but not yet shown cannot appear after
     * a dismiss.
     */
    private fun dismissTips() {
        handler.removeCallbacks(tipsShowDelayRunnable)
        commonTips?.let {
            it.dismiss()
        }
        commonTips = null
    }

    private fun isRootInvisible(): Boolean {
        return rootView.visibility != View.VISIBLE
    }

    /**
     * Acts only for scene type 1, where it passes the active packet count plus one to clearPacket.
     * Every other type leaves the core untouched.
     */
    private fun consumeQueuedPacket() {
        if (sceneType == 1) {
            val packetCount = CoreFactory.getCore(IScenePacketCore::class.java).getActivePacketCount()
            CoreFactory.getCore(IScenePacketCore::class.java).clearPacket(packetCount + 1)
        }
    }

    /**
     * Runs when a countdown expires. It restarts the core's icon animation and forces the carousel
     * to rebuild its queue from the core's current list.
     */
    private fun removeCurrentType() {
        MLog.info(logTag, "remove currentType  $sceneType")
        resetCountdownView()
        CoreFactory.getCore(IScenePacketCore::class.java)
            ?.let {
                it.startAnimation(sceneType)
                carouselScenePackets(true)
            }
    }

    /**
     * Emits first after startDelay seconds and then every repeatDelay seconds. Each tick tears
     * down the current SVGA and starts it again for curPacketInfo. With the defaults of 10 and 20,
     * replays happen at 10 s, 30 s, 50 s and so on.
     */
    private fun startCountdownInterval() {
        intervalDisposable?.dispose()
        intervalDisposable = Observable.interval(startDelay,repeatDelay, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideSvga()
                startSceneGiftSvgaAnim()
            }
    }

    /**
     * Scales the root view from 0 to 1 on both axes in 150 ms when it first appears.
     */
    private fun playShowAnimation() {
        with(PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)) {
            with(
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            ) {
                ObjectAnimator.ofPropertyValuesHolder(rootView, this@with, this).apply {
                    duration = 150
                    start()
                }
            }
        }
    }

    /**
     * 轮播：从队列中取出下一个礼包展示，并按其轮播时长定时切换到下一个。
     * svga动画播放中时暂停，播放结束后再继续。
     */
    private fun skipToNextPacket() {
        // While an SVGA plays, the step is only flagged as pending; resumePendingCarousel runs it
        // once the animation finishes.
        svgaController?.let {
            if (it.isSvgaAnimating()) {
                pendingCarousel = true
                MLog.info(logTag, "svga is playing pause to carouselScenePackets")
                return
            }
        }
        skipDisposable?.dispose()
        // When the queue is used up, the current packet is shown again and no timer is scheduled.
        // The rotation then stays there until carouselScenePackets rebuilds the queue.
        if (FP.size(packetsQueue) <= 0) {
            MLog.info(logTag, "skipToNextPacket packetsQueue is empty")
            updateView(currentPacket)
            return
        }
        val giftPacks = ChannelLiveARouterEx.getInstance().giftPacks
        val giftPackType = if (null != giftPacks) StringUtils.safeParseInt(giftPacks["giftPackType"]) else -1
        // A router-supplied gift pack pins the display to currentPacket, so the queue is not
        // polled.
        if (giftPackType > 0) {
            MLog.info(logTag, "skipToNextPacket ChannelLiveARouterEx giftPackType $giftPackType")
            updateView(currentPacket)
            return
        }


        packetsQueue?.poll()?.let {
            val showTime = StringUtils.safeParseLong(it[SceneGiftConfig.packetShowTimeKey])
            MLog.info(logTag, "skipToNextPacket current packet showTime:$showTime")

            // The show time is in seconds; zero or missing means 180 s. For example, a showTime of
            // "30" switches to the next packet 30 s later.
            val delayTime = if (showTime <= 0) {
                180L
            } else {
                showTime
            }

            updateView(it)

            scheduleSkipToNext(delayTime)
        }
    }

    /**
     * Needs the root view actually on screen. The colour values in the map are hex digits without
     * '#', so "FF0000" becomes "#FF0000", and the defaults are white text on a dark translucent
     * background.
     */
    private fun startSceneGiftSvgaAnim() {
        MLog.info(logTag, "startSceneGiftSvgaAnim")
        if (!rootView.isViewShowing()) {
            MLog.info(logTag, "mRootView.isInvisible")
            return
        }

        curPacketInfo?.let {
            val svgaUrl = it[SceneGiftConfig.animeUrlKey] ?: ""
            val countdownTextColor = if (it.containsKey("packetCountDownTextColor")){
                Color.parseColor("#${it["packetCountDownTextColor"]}")
            } else {
                Color.WHITE
            }
            val countdownBgColor = if (it.containsKey("packetCountDownBgColor")) {
                Color.parseColor("#${it["packetCountDownBgColor"]}")
            } else {
                Color.parseColor("#DE000000")
            }
            if (svgaUrl.isNotEmpty()){
                // The icon-size value is parsed to an int and passed to setSvgaSize as the size
                // type.
                playSceneGiftSvgaAnim(svgaUrl, StringUtils.safeParseInt(it[SceneGiftConfig.svgaIconSizeKey]),
                    countdownTextColor, countdownBgColor,
                    countdownText
                )
            }else{
                MLog.info(logTag, "svgaUrl is empty")
            }
        }
    }

    /**
     * Keeps the controller instance; a later play reattaches it if it has become detached.
     */
    private fun hideSvga() {
        svgaController?.let {
            it.hide()
            it.release()
        }
    }

    /**
     * If the core reports a running countdown, the user sees a "packets all claimed" toast and the
     * icon is hidden. Otherwise a custom-scheme URL goes through ARouter, and any other URL opens
     * the web dialog as an automatic popup and consumes the packet.
     */
    private fun webDialogShowByNow() {
        val scenePacketCore = CoreFactory.getCore(IScenePacketCore::class.java)
        if (scenePacketCore.isCountdownRunning()) {
            MLog.info(logTag, "webDialogShowByNow packet finish")
            val basicConfig = BasicConfig.getInstance()
            Toast.makeText(basicConfig.appContext, "礼包领取完", Toast.LENGTH_SHORT).show()

            hide()
        } else {
            MLog.info(logTag, "webDialogShowByNow webUrl:$webUrl")

            if (sceneType != 0) {
                CoreFactory.getCore(IScenePacketCore::class.java).stopAnimation(sceneType)
            }
            if (!TextUtils.isEmpty(webUrl)) {
                if (webUrl.startsWith("garvato")) {
                    ARouter.getInstance().build(webUrl).navigation(context)
                } else {
                    showWebDialog(webUrl, sceneType,true)

                    // 领取
                    consumeQueuedPacket()
                }
            }
        }

    }

    /**
     * The cast holds because the constructor stores an Activity; isDestroyed is only checked on
     * API 17 and above, where it exists.
     */
    private fun checkActivityValid(): Boolean {
        if ((context as Activity).isFinishing) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.isDestroyed) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the live configuration, unlike the cached landScape field.
     */
    private val isLandScape: Boolean
        get() {
            val resources = context.resources
            return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

    /**
     * Null when the host is not a FragmentActivity; showWebDialog then shows no popup.
     */
    val supportFragmentManager: FragmentManager?
        get() = if (context is FragmentActivity) context.supportFragmentManager else null


    /**
     * Resets sceneType to 0, drops the pending query and carousel state, and clears tips and SVGA.
     * It sends an all-zero rectangle to the core so that no icon area is recorded, and removes the
     * placeholder.
     */
    fun hide() {
        MLog.info(logTag, "hide")
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, false)

        rootView?.visibility = View.GONE
        sceneType = 0

        // 关闭 重置队列计时
        queryDisposable?.dispose()

        resetPacketState()

        // 隐藏tips
        dismissTipsAndBubble()
        // 停止svga动画，隐藏svga界面
        hideSvga()

        //更新礼包数据
        val rect = RectF(0f, 0f, 0f, 0f)
        val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
        packetCore.setScenePageRectF(rect)

        placeHolderManager?.removeIcon(BottomGiftIconPlaceHolderManager.IconType.SCENE_ICON)
    }

    /**
     * Unbinds events first so that no bus event arrives during teardown. The popup is hidden only
     * while the activity is still valid, then destroyed. removeCallbacksAndMessages(null) drops
     * every pending tip and popup runnable.
     */
    fun onDestroy() {
        MLog.info(logTag, "onDestroy")
        onEventUnBind()
        resetPacketState()
        sceneType = 0
        showTimeSeconds = 0
        webUrl = ""
        tipsUrl1 = ""
        tipsUrl2 = ""
        tipsUrl3 = ""
        anchorUrl = ""
        anchorNick = ""

        dismissTipsAndBubble()
        svgaController?.dismiss()
        if (null != webPopup) {
            if (webPopup!!.isShowing && checkActivityValid()) {
                webPopup!!.hide()
            }
        }
        webPopup?.onDestroy()
        webPopup = null
        queryDisposable?.dispose()
        disposables.clear()
        handler.removeCallbacks(autoPopupRunnable)
        rootView.removeOnLayoutChangeListener(this)
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, false)
        handler.removeCallbacksAndMessages(null)
        intervalDisposable?.dispose()
        hideSvga()
    }

    /**
     * Reacts only when left or top change, so a change in size alone is ignored, and it records
     * the rectangle only while the icon is visible.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (left != oldLeft || top != oldTop) {
            if (rootView.visibility == View.VISIBLE) { // 可见才能记录
                val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
                packetCore.setScenePageRectF(rect)
                GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, true)
                svgaController?.updateIconPosition()
            }
        }
    }

    /**
     * requestLayout is asynchronous, so the rectangle sent here uses the view's previous bounds;
     * onLayoutChange sends the new ones once the position actually changes.
     */
    fun show() {

        MLog.info(logTag, "show")

        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, true)

        iconPositionAdapter.updateLayoutParams(rootView.layoutParams, landScape)
        rootView.requestLayout()

        updateNextButton()

        val rect = RectF(rootView.left.toFloat(), rootView.top.toFloat(), rootView.right.toFloat(), rootView.bottom.toFloat())
        val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
        packetCore.setScenePageRectF(rect)

        // The pop-in animation plays only on the change from hidden to visible, not on repeated
        // show calls.
        if (rootView.visibility != View.VISIBLE){
            playShowAnimation()
        }
        rootView.visibility = View.VISIBLE

        // Only in portrait and only with RelativeLayout params does the placeholder manager
        // receive the icon's width, height and right margin.
        if (ScreenUtils.isPortrait()) {
            val layoutParams = rootView?.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.run {
                    placeHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.SCENE_ICON, width, height, 0, rightMargin,!isUnionBaseTemplate)
                }
            }
        }
    }

    /**
     * 更新弹窗中下一个礼包按钮的显示
     */
    fun updateNextButton() {
        // The next-packet button is visible only when the core has more than one magic packet.
        webPopup?.let {
            val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
            val magicPacketList = packetCore.getMagicPacketList()
            it.setNextBtnVisible(magicPacketList.isNotEmpty() && magicPacketList.size > 1)
        }
    }

    fun getPlaceHolderManager(): BottomGiftIconPlaceHolderManager? {
        return placeHolderManager
    }

    /**
     * Called from the SVGA finish callback; it runs the deferred carousel step once and then
     * clears the flag.
     */
    fun resumePendingCarousel(){
        if (pendingCarousel) {
            skipToNextPacket()
            pendingCarousel = false
        }
    }

    /**
     * Setting the queue to null makes the next carouselScenePackets rebuild it, even without a
     * data-change flag.
     */
    fun resetPacketState (){
        skipDisposable?.dispose()
        countdownDisposable?.dispose()
        packetsQueue = null
        currentPacket = null
    }

    /**
     * delayTime:秒
     */
    private fun scheduleSkipToNext(delayTime: Long) {
        // When the network is down, the same delay is armed again instead of advancing. For
        // example, with 180 s the packet stays and is checked again every 180 s until the network
        // returns.
        skipDisposable = Completable.timer(delayTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (NetworkUtils.isNetworkAvailable(context)) {
                    MLog.info(logTag, "skipToNextPacket")
                    skipToNextPacket()
                } else {
                    MLog.error(logTag, "skipToNextPacket network is not available")
                    scheduleSkipToNext(delayTime)
                }
            }, RxUtils.errorConsumer(logTag))
    }

    /**
     * The value passed as currentUrl is matched against each packet's packetTypeKey. An unmatched value
     * counts as index 0, so the second entry opens. The last entry wraps to the first; with 3
     * entries, index 2 leads to 0.
     */
    private fun doOnNextSceneGift(currentUrl: String?) {
        // Builds the URL of the next magic packet and reloads the open popup in place; an empty
        // URL leaves the popup unchanged. The statistic is sent whether or not the URL changed.
        // With 3 entries and the current value at index 1, entry 2 opens.
        if (null != webPopup) {
            val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
            val magicPacketList = packetCore.getMagicPacketList()
            MLog.info(logTag, "doOnNextSceneGift " + magicPacketList)
            var index = magicPacketList.indexOfFirst {
                it[SceneGiftConfig.packetTypeKey] == currentUrl
            }
            if (index < 0) {
                MLog.info(logTag, "not found http page")
                index = 0
            }
            val nextSceneGift = magicPacketList[if (index >= 0 && index < magicPacketList.size - 1) index + 1 else 0]
            MLog.info(logTag, "nextScenePacket = $nextSceneGift")
            val nextWebUrl = buildWebUrl(nextSceneGift)
            if (!TextUtils.isEmpty(nextWebUrl)) {
                MLog.info(logTag, "nextWebUrl =$nextWebUrl")
                webPopup!!.updateUrl(nextWebUrl, nextSceneGift[SceneGiftConfig.packetTypeKey])
                currentWebUrl = nextWebUrl
            }
            val property = Property()
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51718", "0009", property)
        }
    }

    /**
     * Asks the core to load the bubble and waits up to 10 s for the first query-notify event; a
     * timeout is only logged. The sceneType is captured now, so a type change before the reply
     * does not redirect the dialog. A notify type of 0 means nothing is left to claim, and a
     * logged-in user then sees the toast.
     */
    private fun queryWebDialogShow(isContainerAutoPopup: Boolean): Int {
        queryDisposable?.let {
            it.dispose()
        }
        CoreFactory.getCore(IScenePacketCore::class.java).loadBubble()
        val curSceneType = sceneType
        // firstOrError with toMaybe takes one event and then completes, so each query handles
        // exactly one notification.
        queryDisposable = RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs::class.java)
            .timeout(10, TimeUnit.SECONDS)
            .firstOrError()
            .toMaybe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       MLog.info(logTag, "isContainerAutoPopup: $isContainerAutoPopup, scenePacketNotifyEventArgs:$it")

                // For a manual open while the icon is visible, the display jumps back to the first
                // packet and the carousel stops.
                if (!isContainerAutoPopup && !isRootInvisible()) {
                    forceShowFirstPacket()
                }
                if (it.type == 0) {
                    if (!LoginUtil.isLogined()) {
                        MLog.info(logTag, "queryWebDialogShow user not login")
                        return@subscribe
                    }
                    val basicConfig = BasicConfig.getInstance()
                    Toast.makeText(basicConfig.appContext, "礼包领取完", Toast.LENGTH_SHORT).show()
                } else {
                    MLog.info(logTag, "curSceneType:$curSceneType")
                    val packetExtendInfo = CoreFactory.getCore(IScenePacketCore::class.java)
                        .getPacketExtendInfo(
                            curSceneType
                        )
                    // A packet that needs a login, opened by a logged-out user, leads to the login
                    // screen, and the dialog is not shown.
                    if (packetExtendInfo.isNotEmpty() && !LoginUtil.isLogined() && packetExtendInfo.containsKey(
                            SceneGiftConfig.isLoginKey
                        ) && StringUtils.safeParseBoolean(
                            packetExtendInfo[SceneGiftConfig.isLoginKey]
                        )
                    ) {
                        if (CoreApiManager.getInstance().getApi(LoginApi::class.java) != null) {
                            CoreApiManager.getInstance().getApi(LoginApi::class.java).goToLogin(context)
                        }
                        return@subscribe
                    }
                    realShowWebDialog(isContainerAutoPopup, curSceneType)
                }
            }, {
                MLog.errorWithThrowable(logTag, it)
            })

        return curSceneType
    }

    /**
     * An empty webURL yields ""; garvato routes are returned unchanged.
     */
    private fun buildWebUrl(map: Map<String, String>): String {
          // The invalid time and the policy value are appended as query parameters. For example, a
          // base URL with query a=1, an invalid time of 123 and a policy "p1" gives
          // a=1&end_time=123&magicPacketPloy=p1. An invalid time of zero or less adds no end_time.
          val i = StringUtils.safeParseLong(map[SceneGiftConfig.packageInvalidTimeKey])
        val baseUrlString = map["webURL"] ?: ""
        if (TextUtils.isEmpty(baseUrlString)) {
            return ""
        }
        if (baseUrlString.startsWith("garvato")) {
            return baseUrlString
        }
        var url = Uri.parse(baseUrlString)
        if (i > 0) {
            url = url.buildUpon().appendQueryParameter("end_time", i.toString()).build()
        }
        val magicPacketPloy: String = map[SceneGiftConfig.magicPacketPloyKey] ?: ""
        if (!TextUtils.isEmpty(magicPacketPloy)) {
            // The parameter name comes from the companion constant with its leading '&' and
            // trailing '=' removed, which gives "magicPacketPloy".
            url = url.buildUpon().appendQueryParameter(magicPacketPloyParam.removePrefix("&").removeSuffix("="), magicPacketPloy).build()
        }

        return url.toString()
    }

    /**
     * Inflated without attaching; the constructor adds the view to the container itself.
     */
    private fun inflateRootView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.layout_scene_gift, container, false)
    }

    /**
     * Calls updateOrientation here so the first layout params are set before any show, and
     * registers the layout listener that onDestroy removes.
     */
    private fun bindViews(rootView: View) {
        sceneGiftIcon = rootView.findViewById(R.id.gift_icon)
        countdownView = rootView.findViewById(R.id.entlive_scenegift_countdown)

        // 初始化一些数据
        updateOrientation(isLandScape, IGiftServiceApi.GiftIconState.gift)
        rootView.addOnLayoutChangeListener(this)
    }

    /**
     * The rectangle update is posted so it runs after the new layout pass, using the bounds for
     * the new orientation; it only happens while the icon is visible.
     */
    fun updateOrientation(isLandScape: Boolean, lastState: IGiftServiceApi.GiftIconState) {
        this.landScape = isLandScape

        iconPositionAdapter.updateLayoutParams(rootView.layoutParams, this.landScape)
        rootView.post{
            if (rootView.visibility == View.VISIBLE) {
                val rect = RectF(rootView.left.toFloat(), rootView.top.toFloat(),
                        rootView.right.toFloat(), rootView.bottom.toFloat()
                )
                val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
                packetCore.setScenePageRectF(rect)
                GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, true)

                if (ScreenUtils.isPortrait()) {
                    val layoutParams = rootView?.layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.run {
                            placeHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.SCENE_ICON, width, height, 0, rightMargin,!isUnionBaseTemplate)
                        }
                    }
                }
            }

        }
        rootView.requestLayout()
        // Open tips and the SVGA overlay are told the new orientation so they can reposition.
        commonTips?.orientationChanged(isLandScape)
        svgaController?.orientationChanged(isLandScape)
    }

    /** 通知显示信息变化  */
    @BusEvent
    fun onGiftIconChange(busEventArgs: IGiftClient_onGiftIconChange_EventArgs) {
        // Layout params are reapplied only when the event reports the icon as shown, but the
        // placeholder is updated in portrait in either case.
        if (busEventArgs.shown) {
            iconPositionAdapter.updateLayoutParams(rootView.layoutParams, landScape)
            rootView.requestLayout()
        }

        if (ScreenUtils.isPortrait()) {
            val layoutParams = rootView?.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.run {
                    placeHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.SCENE_ICON, width, height, 0, rightMargin,!isUnionBaseTemplate)
                }
            }
        }
    }


    /**
     * 是否是联合频道模版
     */
    @BusEvent
    fun onUnionTemplateChange(event: UnionTemplateChangeEvent) {
        // The value is read from the event and later blocks automatic dialogs and changes the
        // placeholder layout flag.
        isUnionBaseTemplate = event.readBaseTemplate()
        MLog.debug(logTag, "isUnionBaseTemplate = $isUnionBaseTemplate")
    }



    /**
     * Does nothing when the core returns no list, and hides the icon when the list is empty. The
     * queue is rebuilt only when none exists or when a data change or forced tip is requested, so
     * a carousel that is already running is otherwise left alone.
     */
    fun carouselScenePackets(isDataChange: Boolean = false, type: Int = 0, forceShowTips: Boolean = false) {
        MLog.info(logTag, "start carouselScenePackets: $isDataChange, $forceShowTips")

        val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
        packetCore?.getPacketList()?.let { packets ->
            if (packets.size <= 0) {
                MLog.info(logTag, "start carouselScenePackets packages invalid")
                skipDisposable?.dispose()
                currentPacket = null
                hide()
                return
            }

            if (null == packetsQueue || isDataChange || forceShowTips) {
                MLog.info(logTag, "packet changes reStart")
                skipDisposable?.dispose()
                packetsQueue = LinkedList<Map<String, String>>().also {
                    it.addAll(packets)
                }
                // currentPacket becomes the fallback, but the packet shown first is the queue's
                // head polled by skipToNextPacket, unless a router pack or a playing SVGA
                // intervenes.
                currentPacket = getFirstScenePacket()
                skipToNextPacket()
            }
        }
    }

    /**
     * Repeating the same type without a data change is a no-op. updateView then takes sceneType
     * from the map's packet type, not from type directly.
     */
    fun setSceneType(type: Int, isDataChange: Boolean = false, forceShowTips: Boolean = false) {
        MLog.info(logTag, "curSceneType:" + sceneType + ", " + "setSceneType:" + type + ", force:" + isDataChange
                    + ", forceShowTips:" + forceShowTips
            )
        if (sceneType == type && !isDataChange) {
            return
        }

        updateView(CoreFactory.getCore(IScenePacketCore::class.java).getPacketExtendInfo(type), forceShowTips)

    }

    /**
     * Both a null map and an empty map hide the icon. Before the empty check, the icon is made
     * visible, its click listener is cleared, and tips and SVGA are removed.
     */
    fun updateView(t: Map<String, String>?, forceShowTips: Boolean = false) {
        curPacketInfo = t
        if (t == null) {
            MLog.info(logTag, "[wangwu][updateView] packet is null")
            hide()
            return

        }
        sceneGiftIcon?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener(null)
        }

        // 隐藏tips
        dismissTipsAndBubble()
        hideSvga()

        MLog.info(logTag, "[wangwu][updateView]curScenePacketInfoMap:" + t)
        if (t.isEmpty()) {
            hide()
            return
        }

        // The end time is in epoch seconds and is passed to tryStartCountDown at the end of this
        // method.
        val curPacketEndTime = StringUtils.safeParseLong(t[SceneGiftConfig.packageInvalidTimeKey])
        sceneType = StringUtils.safeParseInt(t[SceneGiftConfig.packetTypeKey])
        webUrl = buildWebUrl(t)
        tipStr = t["tips"] ?: ""
        tipsUrl1 = t[SceneGiftConfig.tipsUrl1Key] ?: ""
        tipsUrl2 = t[SceneGiftConfig.tipsUrl2Key] ?: ""
        tipsUrl3 = t[SceneGiftConfig.tipsUrl3Key] ?: ""
        anchorUrl = t[SceneGiftConfig.anchorUrlKey] ?: ""
        anchorNick = t[SceneGiftConfig.anchorNickKey] ?: ""
        topMic = t[SceneGiftConfig.topMicKey] ?: ""
        anchorTips = t[SceneGiftConfig.anchorTipsKey]
        showTimeSeconds = StringUtils.safeParseLong(t["showTime"])
        // A missing or non-positive show time defaults to 5 seconds.
        if (showTimeSeconds <= 0L) {
            showTimeSeconds = 5L
        }
        // The tip delay is in seconds; it is 1 s unless the map carries a waitTime.
        var tipShowDelayTime = 1L
        if (t.containsKey("waitTime")) {
            tipShowDelayTime = StringUtils.safeParseLong(t["waitTime"])
        }

        // Clicks are throttled to one per 500 ms and go to the same path as a tip click.
        if (webUrl.isNotEmpty()) {
            disposables.add(
                ViewUtils.throttledClicks(sceneGiftIcon, 500)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(logTag, "click mSceneGiftIcon")
                        handler.removeCallbacks(autoPopupRunnable)
                        dismissTipsAndBubble()
                        callSceneGiftIconClick()
                    }, RxUtils.errorConsumer(logTag, "click exception"))
            )
            checkAutoShowDialog()
        }
        var svgaUrl = t["iconURL"] ?: ""

        // 礼包图标
        if (svgaUrl.isNotEmpty()) {
            val icon = sceneGiftIcon
            if (icon != null) {
                // The default drawable is shown at once and is also Glide's error fallback, so a
                // failed load still leaves an icon.
                var options: RequestOptions = RequestOptions().error(R.drawable.ic_scene_gift_default)
                icon.setImageResource(R.drawable.ic_scene_gift_default)

                val url = svgaUrl
                // Glide.with rejects a destroyed activity, so the load is skipped in that case and
                // the default drawable remains.
                if (checkActivityValid()) {
                    Glide.with(context)
                        .load(svgaUrl)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                MLog.info(
                                    logTag,
                                    "glide load success = $url"
                                )
                                // Returning false lets Glide go on to set the resource or error
                                // drawable on the target.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                MLog.error(
                                    logTag,
                                    "glide load error = $url"
                                )
                                return false
                            }
                        })
                        .apply(options)
                        .into(icon)


                }
                // The icon may still be INVISIBLE from an earlier SVGA, so it is shown again here.
                if (icon.visibility == View.INVISIBLE) {
                    icon.setVisibility(View.VISIBLE)
                }
            } else {
                MLog.error(logTag, "mSceneGiftIcon = null")
            }
        } else {
            MLog.error(logTag, "iconURL = null")
        }
        if (tipStr.isNotEmpty()) {
            val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
            val shownTips = packetCore?.getPacketUrl(sceneType)
            MLog.info(logTag, "forceShowTips:$forceShowTips, mTipStr != shownTips:${tipStr != shownTips}, tipShowDelayTime:$tipShowDelayTime"
            )
            // The tip is scheduled when it is forced or when it differs from the core's
            // getPacketUrl value for the type. For example, a waitTime of "3" shows the tip after
            // 3000 ms.
            if (forceShowTips || tipStr != shownTips) {
                handler.removeCallbacks(tipsShowDelayRunnable)
                handler.postDelayed(tipsShowDelayRunnable, tipShowDelayTime * 1000)
            }
        }

        val fontColor = if (t.containsKey("packetCountDownTextColor")){
            Color.parseColor("#${t["packetCountDownTextColor"]}")
        } else {
            Color.WHITE
        }
        val bgColor = if (t.containsKey("packetCountDownBgColor")) {
            Color.parseColor("#${t["packetCountDownBgColor"]}")
        } else {
            Color.parseColor("#DE000000")
        }

        countdownView?.apply {
            setTextColor(fontColor)

            // set bgcolor
            background.run {
                // Only a GradientDrawable background can be tinted this way; any other background
                // keeps its colour.
                if (this is GradientDrawable) {
                    this.setColor(bgColor)
                }
            }
        }

        tryStartCountDown(curPacketEndTime)
    }

    /**
     * curPacketEndTime:秒
     */
    private fun tryStartCountDown(curPacketEndTime: Long, needClick: Boolean = true) {
        // The countdown is shown only in the last day and uses HH:MM:SS from one hour upward. For
        // example, 3725 s left shows "01:02:05" and 125 s left shows "02:05". The interval emits
        // immediately, and takeUntil lets the final value of 0 through, so "00:00" is shown before
        // completion calls removeCurrentType.
        RxUtils.dispose(countdownDisposable)

        val nowTimeSec = System.currentTimeMillis() / 1000
        val timeLeftTimeSec = curPacketEndTime - nowTimeSec
        // An end time already in the past hides the countdown and starts no timer, so
        // removeCurrentType is not triggered from here.
        if (timeLeftTimeSec < 0) {
            MLog.info(logTag, "tryStartCountDown packet has invalid")
            countdownView?.visibility = View.GONE
            countdownText = null
            svgaController?.hideCountdown()
            return
        }

        val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
        // A countdown that no longer needs a click, or a packet the core already holds, gets a
        // silent timer with no visible text that removes the packet at expiry.
        if (!needClick || packetCore.hasPacket(sceneType)) {
            MLog.info(logTag, "tryStartCountDown countdown has clicked")
            countdownDisposable = Completable.timer(timeLeftTimeSec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                removeCurrentType()
            }, RxUtils.errorConsumer("$logTag-tryStartCountDown"))
        } else {
            val oneDaySeconds = 60 * 60 * 24
            val oneHourSeconds = 60 * 60
            countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { timeLeftTimeSec - it }
                .takeUntil(Predicate { it <= 0 })
                .filter { it < oneDaySeconds }
                .map { left ->
                    if (left >= oneHourSeconds) {
                        String.format("%02d:%02d:%02d", left / oneHourSeconds, left % oneHourSeconds / 60, left % 60)
                    } else {
                        String.format("%02d:%02d", left / 60, left % 60)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    removeCurrentType()
                }
                .subscribe({ timeStr ->
                    countdownView?.let {
                        // The countdown view becomes visible on the first tick, which can be up to
                        // a day after the start because the filter holds values until less than a
                        // day is left.
                        if (!it.isShown) {
                            it.visibility = View.VISIBLE
                        }
                        it.text = timeStr
                    }
                    countdownText = timeStr
                    svgaController?.setCountdownText(timeStr)
                }, RxUtils.errorConsumer("$logTag-tryStartCountDown"))
        }
    }

    @BusEvent
    fun onScenePacketSelect(event: ScenePacketSelectEvent) {
        // Takes the type from the event before calling the click path, so the countdown reset and
        // the query use the selected packet.
        sceneType = event.type
        val businessId = ChannelApi.Factory.get().businessId
        MLog.infoTagged(logTag, "#receiveSelectType mSceneType:%d, businessId:%s", sceneType, businessId)
        callSceneGiftIconClick()
    }

    /**
     * A dialog interceptor can veto the popup. garvato links are routed through ARouter instead
     * of a web dialog, and only web dialogs consume the packet.
     */
    private fun realShowWebDialog(isContainerAutoPopup: Boolean, curSceneType: Int) {
        // The URL is rebuilt from the core's current info for curSceneType rather than from the
        // webUrl field; when the core has no info, nothing happens.
        val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
        packetCore?.getPacketExtendInfo(curSceneType)?.let {
            val webUrl = buildWebUrl(it)
            MLog.info(logTag, "realShowWebDialog  webUrl= $webUrl")
            val interceptorCore = ICoreManagerBase.getCore(IDialogShowInterceptCore::class.java)
            if (interceptorCore.shouldInterceptDialog()) {
                MLog.info(logTag, "ShowWebDialog but interceptor")
                return
            }
            if (!TextUtils.isEmpty(webUrl)) {
                // 自定义格式处理
                if (webUrl.startsWith("garvato")) {
                    ARouter.getInstance().build(webUrl).navigation(context)
                } else {
                    showWebDialog(webUrl, curSceneType, isContainerAutoPopup)

                    //领取
                    consumeQueuedPacket()
                }
            }

        }

    }

    /**
     * The automatic-popup flag is used only when the popup is first created, so a reused instance
     * keeps its original flag. The report's key3 is "1" for automatic and "2" for manual opens.
     */
    private fun showWebDialog(url: String?, scenePacketType: Int, isContainerAutoPopup: Boolean) {
        MLog.info(logTag, "[zhaoliu][场景礼包][弹窗链接] url = $url scenePacketType = $scenePacketType")

        val length = url?.length ?: 0
        if (length == 0) {
            return
        }

        if (null == webPopup) {
            webPopup = SceneGiftWebPopupComponent(isContainerAutoPopup).apply {
                setDismissListener {
                    webPopup = null
                }
            }
        }
        // When the popup is already showing, the method returns before sending the report.
        if (webPopup?.isShowing == true) {
            return
        }

        val busiExtInfo = HashMap<String, String>()
        if (isContainerAutoPopup) {
            busiExtInfo["key3"] = "1"
        } else{
            busiExtInfo["key3"] = "2"
        }
        // The report uses the sceneType field, which can differ from scenePacketType when the call
        // comes from the query's captured type.
        CoreFactory.getCore(IScenePacketCore::class.java).showPacketDialogWithExtras(sceneType,"0005", 1, busiExtInfo)
        webPopup?.let {
            if (null != supportFragmentManager) {
                // Show is skipped without a fragment manager, but the report has already been
                // sent.
                it.withUrl(url!!)
                    .withPacketType(scenePacketType.toString())
                    .withAnimStyle(getDialogAnimStyle())
                    .setNextBtnListener { _, currentUrl ->
                        MLog.info(logTag, "doOnNextSceneGift")
                        doOnNextSceneGift(currentUrl)
                    }
                    .show(supportFragmentManager!!, "SenceGiftWebDialogTag")
                // Recorded so that onWebRefresh and doOnNextSceneGift know which page is loaded.
                currentWebUrl = url
                val packetCore = CoreFactory.getCore(IScenePacketCore::class.java)
                val magicPacketList = packetCore.getMagicPacketList()
                // The next-packet button appears only when the core has more than one magic
                // packet.
                it.setNextBtnVisible(magicPacketList.isNotEmpty() && magicPacketList.size > 1)
            }
        }
    }

    @BusEvent
    fun onWebRefresh(event: ScenePacketWebRefreshEvent) {
        // A refresh reloads the popup only when its built URL equals the one currently loaded, and
        // both are non-empty.
        MLog.info(logTag, "refreshWeb " + event.map)
        webPopup?.let {
            val needRefreshUrl = buildWebUrl(event.map)
            MLog.info(logTag, "currentWebUrl = $currentWebUrl,needRefreshUrl = $needRefreshUrl")
            if (!TextUtils.isEmpty(currentWebUrl) && !TextUtils.isEmpty(needRefreshUrl) && currentWebUrl == needRefreshUrl) {
                it.updateUrl(needRefreshUrl, event.map[SceneGiftConfig.packetTypeKey])
            }
        }
    }
    
    @BusEvent
    fun onOpenActWindow(busEventArgs: IWebViewClient_openActWindow_EventArgs) {
        //领取
        if (sceneType == 1) {
            // Opening an activity window counts as claiming for scene type 1; consumeQueuedPacket
            // itself also ignores other types.
            consumeQueuedPacket()
        }
    }

    @BusEvent
    fun onCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        // The URL field carries a JSON object. The popup is closed only when both "from" and
        // "actKey" are empty. An empty string, "{}" or unparsable JSON leaves both empty, so each
        // of these closes the popup.
        var jsParams: String = busEventArgs.url
        MLog.info(logTag, "[场景礼包][关闭参数] params=$jsParams")
        var from = ""
        var actKey = ""
        if (jsParams.isNotEmpty() && jsParams != "{}") {
            try {
                from = JSONObject(jsParams).optString("from")
            } catch (e: Throwable) {
                MLog.errorWithThrowable(logTag, e)
            }
            try {
                actKey = JSONObject(jsParams).optString("actKey")
            } catch (e: Throwable) {
                MLog.errorWithThrowable(logTag, e)
            }
        }
        val popup = webPopup
        if (null != popup && from.isEmpty() && actKey.isEmpty()) {
            MLog.info(logTag, "[场景礼包][关闭弹窗]")
            popup.hide()
            popup.onDestroy()
            webPopup?.dismissAllowingStateLoss()
            webPopup = null
            currentWebUrl = null
        }
    }


    /**
     * Creates the tip lazily, attached to the activity and container, keeps it shown, sets the
     * HTML and the click action, and reports the tip display to the core.
     */
    private fun showScenePacketTip(tip: String, listener: View.OnClickListener) {
        MLog.info(logTag, "showScenePacketTip invoke~~")

        if (null == commonTips) {
            commonTips = createTips()
            commonTips?.let {
                it.attach(context as Activity)
                it.create(null, container)
            }
        }
        commonTips?.let {
            it.setKeepShown(true)
            it.setTipHtml(tip)
            it.setClickListener(listener)
            it.show()
            MLog.info(logTag, "Tip is $it ,with tip = $tip")
        }

        CoreFactory.getCore(IScenePacketCore::class.java).showPacketDialogWithType(sceneType,"0007", 6)
    }

    /**
     * Reattaches the SVGA controller when a previous release detached it. The step callback
     * compares the type captured here with the current sceneType. If the type changed while the
     * animation loaded, the static icon is restored instead of reporting the old packet.
     */
    private fun playSceneGiftSvgaAnim(url: String, type: Int?, countdownTextColor: Int?, countdownBgColor:Int?, countdownStr:String?) {
        MLog.info(logTag, "playSceneGiftSvgaAnim url :$url")

        if (null == svgaController) {
            svgaController = SceneGiftSVGAController()
            svgaController?.let {
                it.attach(context as Activity)
                it.create(null, container)
            }
        } else {
            if (svgaController!!.isDetached) {
                svgaController?.let {
                    it.attach(context as Activity)
                    it.create(null, container)
                }
            }
        }
        this.svgaController?.setSvgaSize(type)
        this.svgaController?.setTextColors(countdownTextColor,countdownBgColor)
        countdownStr?.let { this.svgaController?.setCountdownText(it) }
        this.svgaController?.setClickListener(View.OnClickListener {
            MLog.info(logTag, "click mSceneGiftSVGAController")
            callSceneGiftIconClick()
        })
        this.svgaController?.show()

        val curType = sceneType

        if (url.isNotEmpty()) {
            // The static icon is hidden while the SVGA plays; the finish and error callbacks make
            // it visible again.
            sceneGiftIcon?.visibility = View.INVISIBLE
            this.svgaController?.playUrl(
                url,
                stepCb = {
                    // 异步，现在的类型不一样
                    if (checkActivityValid()) {
                        if (curType == sceneType) {
                            sceneGiftIcon?.visibility = View.INVISIBLE
                            if (sceneType != 0) {
                                CoreFactory.getCore(IScenePacketCore::class.java).setShowIndex(sceneType)
                            }
                            CoreFactory.getCore(IScenePacketCore::class.java).getPacketExtendInfo(sceneType)
                            CoreFactory.getCore(IScenePacketCore::class.java).showPacketDialogWithType(sceneType,"0006", 5)
                        } else {
                            sceneGiftIcon?.visibility = View.VISIBLE
                        }
                    }
                },
                finishCb = {
                    sceneGiftIcon?.visibility = View.VISIBLE
                    resumePendingCarousel()
                },
                errorCb = {
                    sceneGiftIcon?.visibility = View.VISIBLE
                }
            )
        }
    }

    /** 离开频道事件  */
    @BusEvent
    fun onLeaveChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // 清除礼包跳转参数
        ChannelLiveARouterEx.getInstance().clearGiftPacks()
        // 隐藏tips
        dismissTipsAndBubble()
        // Clears carousel state, the popup, click subscriptions, the pending popup and the replay
        // timer but does not call hide, so sceneType and the icon's visibility stay as they were.
        // The replay timer is started only by the constructor.
        resetPacketState()
        if (null != webPopup) {
            webPopup!!.hide()
        }
        webPopup?.onDestroy()
        webPopup?.dismissAllowingStateLoss()
        webPopup = null
        disposables.clear()
        handler.removeCallbacks(autoPopupRunnable)
        intervalDisposable?.dispose()
    }

    /**
     * The binder is created only once and then bound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `SceneGiftController$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder is kept after unbinding, so a later onEventBind reuses it.
        if (eventBinder != null) {
            eventBinder?.unBindEvent()
        }
    }

    /**
     * AUTO_SHOW is compared with the core's queryPacketState result in checkAutoShowDialog, and
     * magicPacketPloyParam supplies the query parameter name in buildWebUrl.
     */
    companion object {
        @JvmField
        var logTag = "[场景礼包-SceneGiftController]"
        @JvmField
        var magicPacketPloyParam = "&magicPacketPloy="
        @JvmField
        var AUTO_SHOW = 1
    }
}
