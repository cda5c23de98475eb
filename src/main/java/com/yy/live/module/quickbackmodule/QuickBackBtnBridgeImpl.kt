/*
 * Drives a floating return-to-last-channel button in the entertainment scene. setCountDown records
 * the current channel and its owner's avatar in QuickBackManager. createBridgeView inflates the
 * button and either restarts or reattaches the shared countdown. A listener registered with
 * QuickBackManager shrinks the label, drains the circular progress and hides the button when time
 * runs out; tapping the button rejoins the stored channel. Join, leave and user-info bus events
 * reach the handlers here through EventBinderProxy, and initWithContext with the context that
 * createBridgeView stored drops the views, clears the listener and unbinds events.
 */
package com.yy.live.module.quickbackmodule

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.livebasebiz.bridge.ILoveInfoBridge
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.widget.CircleProgressBar
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge
import com.yy.mobile.ui.quickback.QuickBackBtnCountDownListener
import com.yy.mobile.ui.quickback.QuickBackManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP
import java.lang.ref.WeakReference

open class QuickBackBtnBridgeImpl : EmptyEventCompat(), IQuickBackBtnBridge {

    companion object {
        const val TAG = "QuickBackBtnBridgeImpl"
    }

    /**
     * Held weakly so the bridge does not keep the host context reachable; initWithContext compares
     * against it to decide whether teardown applies to this instance.
     */
    private var contextRef: WeakReference<Context>? = null

    private var rootView: ViewGroup? = null
    private var parentView: ViewGroup? = null
    var contentView: ViewGroup? = null
    var avatarView: ImageView? = null
    private var progressBar: CircleProgressBar? = null
    private var lastRoomView: TextView? = null

    private val maxProgress = 100

    /**
     * Owner of the channel being left; -1 means none. onRequestDetailUserInfo only accepts replies
     * for this uid, and loadAvatar only asks the user core about it when it is positive.
     */
    @Volatile
    private var ownerUid: Long = -1L
    private var countDownListener: QuickBackBtnCountDownListener? = null

    /**
     * Created lazily in onEventBind and kept across later binds.
     */
    private var eventBinder: EventBinder<QuickBackBtnBridgeImpl?>? = null

    override fun setCountDown(startSid: Long, endSid: Long) {
        // Read before the early returns so the log line always shows the channel currently being
        // joined.
        val topSid = ChannelApi.Factory.get().joiningTopSid
        val topASid = ChannelApi.Factory.get().joiningSubSid

        MLog.info(TAG, "switchChannel topSid=$topSid subSid$topASid" + "nextTopSid=$startSid" + " nextSubSid$endSid")

        //不是娱乐模版直接return
        if (BaseViewScene.ENTERTAINMENT != ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()) return
        //是当前频道 直接return
        if (isExpired(startSid, endSid)) return

        // Without a positive current top sid there is no channel to come back to.
        if (topSid <= 0) return
        val channelState = YYStore.INSTANCE.getState()?.channelState
        //不在频道 直接return 清理倒计时
        if (channelState != ChannelState.In_Channel) {
            // Not being in a channel clears any earlier countdown so no stale button survives.
            QuickBackManager.INSTANCE.reset()
            return
        }
        ownerUid = ChannelApi.Factory.get().channelOwUid
        // Avatar fallback chain: the owner's user info icon, then the channel logo for official
        // channels, then loveInfo while plugin "5" is active, otherwise an empty string.
        var ownerAvatar = getAvatarUrl(ICoreManagerBase.getUserCore().getUserInfo(ownerUid))

        val isOfficialChannel = CoreFactory.getCore(IChannelOfficialInfoCore::class.java)
            .isOfficialChannel(topSid)

        if (ownerAvatar.isEmpty() && isOfficialChannel) {
            ownerAvatar = ICoreManagerBase.getChannelLinkCore()?.getCurrentChannelInfo()?.channelLogo ?: ""
        }
        if (ownerAvatar.isEmpty() && CustomPluginManager.INSTANCE.checkPluginIsActive("5")) {
            ownerAvatar = CoreFactory.getCore(ILoveInfoBridge::class.java)?.loveInfo ?: ""
        }

        // Subclass hook, called before QuickBackManager.init, with the channel and avatar just
        // captured.
        onChannelInfoReady(topSid, topASid, ownerAvatar)

        // Stores the current top and sub sid together with startSid, endSid and the avatar;
        // isBackAvailable and onBackClick later read this state back from the manager.
        QuickBackManager.INSTANCE.init(
            topSid, topASid, startSid, endSid,
            ownerAvatar
        )
    }

    /**
     * Empty hooks that subclasses override; onBackTimeout is called from the countdown listener
     * when the time is used up.
     */
    open fun onChannelInfoReady(sid: Long, ssid: Long, avatar: String) {
    }

    open fun onBackTimeout() {
    }

    override fun setVisible(visible: Boolean) {
    }

    /**
     * Performs teardown only when the given context is the one createBridgeView stored; any other
     * context leaves this instance unchanged.
     */
    override fun initWithContext(context: Context) {
        MLog.info(TAG, "onViewDestroy: mContext: ${contextRef?.get()}, context: $context")

        if (contextRef?.get() != context) return

        rootView = null
        parentView = null
        contentView = null
        avatarView = null
        progressBar = null
        lastRoomView = null

        // The manager listener is cleared before unbinding, so neither ticks nor bus events reach
        // the dropped views afterwards.
        onExit()
        onEventUnBind()
    }

    /**
     * Hides the button while no return is available. When one is available, the button is shown
     * only if the joined channel's topSid or topASid equals QuickBackManager.totalDuration and its
     * subSid equals extraTime.
     */
    open fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess EVENT = $event")
        //进入了别的频道 退出按钮
        if (!isBackAvailable()) {
            rootView?.visibility = View.INVISIBLE
        }

        if (isBackAvailable()) {
            if ((event.channelInfo.topSid == QuickBackManager.INSTANCE.totalDuration
                        || event.channelInfo.topASid == QuickBackManager.INSTANCE.totalDuration)
                && event.channelInfo.subSid == QuickBackManager.INSTANCE.extraTime
            ) {
                // show restarts the countdown from full progress.
                show()
            }
        }

        MLog.info(TAG, "onJoinChannelSuccess")
    }

    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel EVENT = $event")
        // INVISIBLE keeps the root's layout space, unlike the GONE used when the countdown ends.
        rootView?.visibility = View.INVISIBLE
    }

    /**
     * 监听横竖屏切换事件
     */
    open fun adjustForOrientation(isPortrait: Boolean) {
        // Acts only while the root is visible. Both orientations set the content's bottom margin
        // to 170dp, e.g. density 3 gives 510 px.
        MLog.info(TAG, "changeOrientViews")
        if (rootView == null || rootView == null || rootView!!.visibility != View.VISIBLE) return
        if (isPortrait) {
            val params = contentView?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = (170f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        } else {
            val params = contentView?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = (170f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        }
    }

    /**
     * Only a reply that carries user info for the current owner updates the shared portrait and
     * reloads the circle-cropped avatar; an empty url keeps the previous portrait.
     */
    fun onRequestDetailUserInfo(event: IUserClient_onRequestDetailUserInfo_EventArgs) {
        MLog.info(TAG, "请求数据 $event")
        if (ownerUid == event.getUid() && event.getUserInfo() != null) {
            val url = getAvatarUrl(event.getUserInfo())
            if (url.isEmpty()) return
            QuickBackManager.INSTANCE.userPortrait = url
            avatarView?.let {
                Glide.with(it.context)
                    .load(QuickBackManager.INSTANCE.userPortrait)
                    .apply(RequestOptions().circleCrop())
                    .into(it)
            }
        }
    }

    /**
     * Returns the first non-empty of iconUrl, the 100x100 icon and the 144x144 icon; null info or
     * no icon gives "".
     */
    private fun getAvatarUrl(userInfo: UserInfo?): String {
        if (userInfo == null) return ""

        return when {
            !FP.empty(userInfo.iconUrl) -> userInfo.iconUrl
            !FP.empty(userInfo.iconUrl_100_100) -> userInfo.iconUrl_100_100
            !FP.empty(userInfo.iconUrl_144_144) -> userInfo.iconUrl_144_144
            else -> ""
        }
    }

    /**
     * Both a running manager and a positive startTime are required; onBackClick uses startTime as
     * the sid to rejoin.
     */
    open fun isBackAvailable(): Boolean {
        return QuickBackManager.INSTANCE.isRun && QuickBackManager.INSTANCE.startTime > 0
    }

    /**
     * Full label width is 79dp, e.g. 158 px at density 2. It is the start value of the collapse
     * animation and the width that resetProgress restores.
     */
    open fun getButtonWidth(): Float {
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        return 79f * resources.displayMetrics.density
    }

    /**
     * Needs rootView already inflated, otherwise every lookup is null. Progress starts full at 100
     * of 100 over a background colour of 0.
     */
    private fun bindViews(context: Context) {
        contentView = rootView?.findViewById(R.id.ll_content)
        avatarView = rootView?.findViewById(R.id.iv_avatar)
        progressBar = rootView?.findViewById(R.id.circle_progress)
        lastRoomView = rootView?.findViewById(R.id.tv_back_last_room)

        progressBar?.setMaxProgress(maxProgress)
        progressBar?.setProgress(maxProgress)
        progressBar?.setProgressColor(ContextCompat.getColor(context, R.color.color_m3))
        progressBar?.setBgColor(0)

        // The context passed here is captured, and every click hands that same context to
        // onBackClick.
        contentView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackClick(context)
            }
        })

        loadAvatar()
    }

    /**
     * The listener is built once per bind cycle (onExit nulls it) and handed to QuickBackManager
     * on each call.
     */
    private fun registerCountDownListener() {
        if (countDownListener == null) {
            countDownListener = object : QuickBackBtnCountDownListener {

                override fun onTick(elapsedSeconds: Long) {
                    // When the elapsed time reaches currentSendRoseTimeDelay, the label width
                    // animates from the button width down to 0 over 500 ms.
                    if (elapsedSeconds == QuickBackManager.INSTANCE
                            .currentSendRoseTimeDelay
                    ) {
                        val widthAnimator = ValueAnimator.ofFloat(getButtonWidth(), 0f)
                        widthAnimator.setDuration(500)
                        widthAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(anim: ValueAnimator?) {
                                val animatedWidth = anim!!.animatedValue as Float
                                val lastRoomView = this@QuickBackBtnBridgeImpl.lastRoomView
                                lastRoomView?.setWidth(animatedWidth.toInt())
                            }
                        })
                        widthAnimator.start()
                    }

                    val totalSeconds = QuickBackManager.INSTANCE
                        .currentSendRoseTimeMax
                    // Remaining share as a percentage, e.g. total 30 and elapsed 12 give 18/30*100
                    // = 60.
                    val remainingProgress = ((totalSeconds - elapsedSeconds).toFloat() / totalSeconds * 100)
                        .toInt()
                    progressBar?.setProgress(remainingProgress)

                    // At or past the total, the timeout hook runs, the manager resets and the
                    // button is removed from layout.
                    if (elapsedSeconds >= totalSeconds) {
                        onBackTimeout()
                        QuickBackManager.INSTANCE.reset()
                        rootView?.visibility = View.GONE
                    }

                }

                // Forgetting the owner makes later user-info replies for that uid be ignored.
                override fun onCancel() {
                    MLog.info(TAG, "onTimeRelease")
                    rootView?.visibility = View.GONE
                    ownerUid = -1L
                }

                override fun onFinish() {
                    MLog.info(TAG, "onTimeEnd")
                }
            }
        }
        countDownListener?.let { QuickBackManager.INSTANCE.setCountDownListener(it) }
    }

    /**
     * With a stored portrait it loads it circle-cropped; otherwise it shows the default drawable
     * and, for a known owner, calls setUserFlag for that uid on IUserCore.
     */
    open fun loadAvatar() {
        if (!QuickBackManager.INSTANCE.userPortrait
                .isNullOrEmpty()
        ) {
            avatarView?.let {
                Glide.with(it.context)
                    .load(QuickBackManager.INSTANCE.userPortrait)
                    .apply(RequestOptions().circleCrop())
                    .into(it)
            }
        } else {
            avatarView?.setImageResource(R.drawable.default_protrait_circle)
            if (ownerUid > 0) CoreFactory.getCore(
                IUserCore::class.java
            ).setUserFlag(ownerUid, true)
        }
    }

    /**
     * Stops the timer and restores full label width and progress; callers start the timer again
     * afterwards.
     */
    private fun resetProgress() {
        QuickBackManager.INSTANCE.stopTimer()
        lastRoomView?.setWidth(getButtonWidth().toInt())
        progressBar?.setProgress(maxProgress)
    }

    /**
     * startTime and endTime are read as the top and sub sid to rejoin; nothing happens when
     * startTime is not positive.
     */
    open fun onBackClick(context: Context) {
        val sid = QuickBackManager.INSTANCE.startTime
        val ssid = QuickBackManager.INSTANCE.endTime
        MLog.info(TAG, "click topSid = $sid subSid = $ssid")
        if (sid <= 0) return

        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
            .reportEvent("51009", "0020")
        // The button is hidden and the manager reset before the join is issued.
        rootView?.visibility = View.INVISIBLE
        QuickBackManager.INSTANCE.reset()
        if (context is Activity) {
            val activity = context
            // Rotation is disabled for an Activity that is not in portrait before the join.
            if (ScreenRotationUtils.isPortrait(activity) == false) {
                MLog.info(TAG, "click isPortrait=false,setScreenPortrait now")
                ScreenRotationUtils.disableRotation(activity)
            }
        }

        // Join tagged with the source "--quick_back".
        val intent = JoinChannelIntent.newBuilder(sid, ssid)
            .setEnterChannelSource("--quick_back")
            .build2()

        intent.join(context)
    }

    /**
     * Used when the view is rebuilt while a return is available but no countdown runs: it restarts
     * from full.
     */
    private fun restoreState() {
        if (rootView == null) return
        resetProgress()
        registerCountDownListener()
        QuickBackManager.INSTANCE.startTimer()
    }

    /**
     * resetProgress already stops the timer; the listener is then registered and the avatar loaded
     * before the timer starts, so the first tick finds the listener in place.
     */
    fun show() {
        resetProgress()
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
            .reportEvent("51009", "0019")
        rootView?.visibility = View.VISIBLE
        QuickBackManager.INSTANCE.stopTimer()
        registerCountDownListener()
        loadAvatar()
        QuickBackManager.INSTANCE.startTimer()
    }

    /**
     * Dropping the local listener makes the next registerCountDownListener build a fresh one.
     */
    override fun onExit() {
        MLog.info(TAG, "releaseListener")
        QuickBackManager.INSTANCE.clearListener()
        countDownListener = null
    }

    /**
     * Binds events and stores the context first, so initWithContext can match this host later.
     */
    override fun createBridgeView(context: Context, parentView: ViewGroup): ViewGroup {

        onEventBind()

        contextRef = WeakReference(context)
        this.parentView = parentView

        // Inflated without a parent, then added to parentView with MATCH_PARENT in both
        // directions.
        val rootView = LayoutInflater.from(context).inflate(R.layout.quick_back_btn_root, null) as ViewGroup
        this.rootView = rootView

        if (isBackAvailable()) {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                .reportEvent("51009", "0019")
            this.rootView?.visibility = View.VISIBLE
        } else {
            this.rootView?.visibility = View.INVISIBLE
        }
        this.parentView?.addView(this.rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        bindViews(context)

        // Available with no countdown restarts from full. A running countdown keeps its time: the
        // label collapses if currentSendRoseTime is past the delay, and the listener is
        // reattached. Otherwise no timer work is done.
        if (isBackAvailable() && !QuickBackManager.INSTANCE.isCountingDown()) {
            restoreState()
        } else if (QuickBackManager.INSTANCE.isCountingDown()) {
            if (QuickBackManager.INSTANCE
                    .currentSendRoseTime > QuickBackManager.INSTANCE.currentSendRoseTimeDelay
            ) {
                lastRoomView?.setWidth(0)
            }
            registerCountDownListener()
        }

        // rootView was assigned just above, so the RelativeLayout fallback only satisfies
        // nullability.
        return this.rootView ?: RelativeLayout(context)
    }

    /**
     * True when the pair matches the channel being joined, e.g. joining 100/200: (100,200) and
     * (100,100) are true, (100,300) is false.
     */
    override fun isExpired(topSid: Long, subSid: Long): Boolean {
        val joiningTopSid = ChannelApi.Factory.get().joiningTopSid
        val joiningSubSid = ChannelApi.Factory.get().joiningSubSid
        return topSid == joiningTopSid && (subSid == joiningSubSid || subSid == joiningTopSid)
    }

    /**
     * Routes the three bus event types to the bridge's handlers.
     */
    class EventBinderProxy : EventProxy<QuickBackBtnBridgeImpl?>() {
        override fun bindEvent(instance: QuickBackBtnBridgeImpl?) {
            // A repeat bindEvent while already bound returns without subscribing again.
            if (!invoke.compareAndSet(false, true)) return
            target = instance
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true
                )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true
                )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true
                )
                    .subscribe(mProjectConsumer)
            )
        }

        /**
         * Events arriving while unbound are dropped; a handler's exception goes to
         * BusEventErrorHandler instead of escaping into the bus.
         */
        override fun projectEventConsume(event: Any?) {
            if (!invoke.get()) return
            if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target!!.onRequestDetailUserInfo(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, e)
                }
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
                }
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.onLeaveCurrentChannel(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e)
                }
            }
        }
    }

    /**
     * The proxy is reused across binds, and its compareAndSet guard stops a double subscription.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EventBinderProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
