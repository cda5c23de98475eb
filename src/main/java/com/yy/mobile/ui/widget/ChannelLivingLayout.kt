/*
 * Shows a minimized bar on the home screen while the user is in or entering a channel, with a
 * description, a name, an avatar and a looping "playing" animation. Construction inflates the
 * views, wires the click handlers, binds bus events and subscribes to RxBus hide requests and to
 * store actions that set the outside-live-join flag. refreshLayoutState is the main entry: it
 * either hides the bar or runs checkChannelState. checkChannelState shows the bar, requests anchor
 * info and schedules hideRunnable as a 7-second fallback, which onRequestChannelAnchorInfo cancels
 * when real info arrives. The ACTIVITY_ONDESTROY host event is the only place where bindings and
 * subscriptions are released.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_OutsideLiveJoinChannelAction
import com.yy.mobile.baseapi.model.store.action.YYState_channelLivingLayoutVisibleAction
import com.yy.mobile.baseapi.model.store.action.YYState_closeChannelLivingLayoutAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.event.ChannelLivingLayoutHideEventArgs
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.playerproxy.LightLivePlayerImpl
import com.yy.mobile.plugin.homeapi.action.ChangeViewInHomeActivityDirectionAction
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ILiveCore_onRequestChannelAnchorInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.home.image.GlideImageManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.channel.ChannelState
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.floatwatchlive.FloatViewConfig
import com.garvato.core.live.livecore.AnchorLiveInfo
import com.garvato.core.live.livecore.ILiveCore
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements EventCompat, so event binding is managed through onEventBind and onEventUnBind below.
 */
class ChannelLivingLayout(context: Context) : RelativeLayout(context), EventCompat {

    private companion object {
        const val TAG = "ChannelLivingLayout"
    }

    /**
     * Created lazily on the first onEventBind and reused afterwards; it is unbound only on
     * ACTIVITY_ONDESTROY.
     */
    private var eventBinder: EventBinder<ChannelLivingLayout>? = null

    private lateinit var container: ViewGroup
    private lateinit var descView: TextView
    private lateinit var nameView: TextView
    private lateinit var closeView: View
    private lateinit var gifView: ImageView
    /**
     * Unlike the other views this one is nullable, so showAnchorIcon checks it before loading a
     * face.
     */
    private var iconView: CircleImageView? = null

    private var anchorUid: Long = 0
    /**
     * Captured only at construction, so after a system mode switch isDarkModeChanged keeps
     * returning true for this instance.
     */
    private var darkMode = false

    /**
     * Bound to the main looper, so hideRunnable always runs on the UI thread and can touch the
     * views directly.
     */
    private  val  handler  = SafeDispatchHandler(Looper.getMainLooper())

    /**
     * Written by the store subscription on the main thread. While it is true, anchor info, user
     * info and checkChannelState are all ignored.
     */
    private var outsideLiveJoinChannel = AtomicBoolean(false)

    /**
     * Disposed together with busSubscription on ACTIVITY_ONDESTROY.
     */
    private var storeSubscription: Disposable? = null

    private var busSubscription: Disposable? = null

    init {
        // With attachToRoot set to true, inflate returns the root that was passed in. So container
        // is this layout itself, and its visibility checks and id apply to the whole bar.
        container = LayoutInflater.from(context).inflate(R.layout.channel_living_layout, this, true) as ViewGroup
        container.id = R.id.channelliving_relativelayout
        iconView = container.findViewById(R.id.channelliveing_img) as CircleImageView
        closeView = container.findViewById(R.id.channelliving_colse_view)
        closeView.id = R.id.channelliving_colse_view
        descView = container.findViewById(R.id.channelliveing_miaoshu) as TextView
        nameView = findViewById(R.id.channelliveing_artisname) as TextView
        gifView = container.findViewById(R.id.gif_playing) as ImageView
        // If the drawable fails to load, the error is only logged. The start and stop helpers then
        // do nothing, because their AnimationDrawable checks fail.
        try {
            gifView.setImageResource(R.drawable.living_music_anim)
        } catch (t: Throwable) {
            MLog.errorWithThrowable(TAG, t)
        }

        // Hides the indicator until a channel state check or a resume starts it.
        stopGifAnimation()
        bindClickListeners()
        // Events and subscriptions are live from construction, before the view is attached, and
        // stay live until the host sends ACTIVITY_ONDESTROY.
        onEventBind()
        subscribeEvents()
        darkMode = ScreenUtil.isDarkMode()
        MLog.info(TAG, "[init]")
    }

    private fun stopGifAnimation() {
        gifView.visibility = View.INVISIBLE
        if (gifView.drawable != null && gifView.drawable is AnimationDrawable) {
            (gifView.drawable as AnimationDrawable).stop()
        }
    }

    private fun subscribeEvents() {
        // No observeOn is applied, so handleCloseReason runs on whatever thread the bus delivers
        // on. A reason of "close" also leaves the channel, while any other reason only hides the
        // bar.
        busSubscription = RxBus.getDefault()
                .register(ChannelLivingLayoutHideEventArgs::class.java)
                .subscribe(Consumer<ChannelLivingLayoutHideEventArgs> { e ->
                    MLog.info(TAG, "onChannelLivingLayoutCloseEvent")
                    handleCloseReason(e.reason)
                })

        // Keeps only outside-live-join actions, unwraps their boolean and delivers it on the main
        // thread. Stream errors go to RxUtils.errorConsumer instead of crashing.
        storeSubscription = YYStore.INSTANCE.observeStateChanges()
                .filter { it.action is YYState_OutsideLiveJoinChannelAction }
                .map { it.action }
                .cast(YYState_OutsideLiveJoinChannelAction::class.java)
                .map { it.outsideLiveJoinChannel }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                    MLog.info(TAG, "outside live join channel state -> $it")
                    outsideLiveJoinChannel.set(it)
                }, RxUtils.errorConsumer(TAG))
    }

    private fun bindClickListeners() {
        // A tap hides the bar but reports that the user is still in the channel. Only in
        // In_Channel does it rejoin the current top and sub channel with its template and extend
        // info to open the full channel view. In any other state the tap only hides the bar.
        container.setOnClickListener {
            LightLivePlayerImpl.CAN_PLAY_INNER_FLAG.set(false)
            YYStore.INSTANCE.requestAsync(ChangeViewInHomeActivityDirectionAction(container, false, 6, true))
            notifyLayoutChange(false, true)
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            val currentChannelInfo = channelLinkCore.getCurrentChannelInfo()
            val state = YYStore.INSTANCE.state as YYState
            val curChannelState = state.channelState
            MLog.info(TAG, "[ClickToJoinChannel] curChannelState:$curChannelState, info: $currentChannelInfo")

            if (curChannelState == ChannelState.In_Channel) {
                val channelLink = ICoreManagerBase.getChannelLinkCore()
                val extendInfo = channelLink.extendInfo
                JoinChannelIntent.newBuilder(currentChannelInfo.topSid, currentChannelInfo.subSid)
                        .setChannelFrom(7)
                        .setTemplateId(ICoreManagerBase.getChannelLinkCore().currentChannelInfo.templateid)
                        .setExtendInfo(extendInfo)
                        .build2()
                        .join(context)
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("0105", "0002")
            }
        }
        // Unlike the other hide paths, this one leaves the channel and also records a closed flag
        // of true in the store.
        closeView.setOnClickListener {
            MLog.info(TAG, "====click close minimize living bar===")
            hideLayout(true)
            YYStore.INSTANCE.dispatch(YYState_closeChannelLivingLayoutAction(true))
        }
    }

    /**
     * Declared after the init block, so this runnable is initialized only when init has finished,
     * and nothing reached from init may use it. It fills the bar from an empty AnchorLiveInfo, so
     * every field falls through to channel and user data.
     */
    private val  hideRunnable = Runnable {
        setAnchorLiveInfo(AnchorLiveInfo())
    }

    private fun startGifAnimation() {
        gifView.visibility = View.VISIBLE
        if (gifView.drawable != null && gifView.drawable is AnimationDrawable) {
            (gifView.drawable as AnimationDrawable).isOneShot = false
            gifView.drawable.setVisible(true, true)
            (gifView.drawable as AnimationDrawable).start()
        }
    }

    /**
     * The anchor is taken as the first uid in the mic queue, or 0 when the queue is null or empty.
     * The description falls back in this order: live description, channel name, user nickname,
     * channel user name, then an empty string. For example, an empty info on a channel named "abc"
     * shows "abc".
     */
    private fun setAnchorLiveInfo(info: AnchorLiveInfo?) {
        val currentChannelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        val micQueue = ICoreManagerBase.getChannelLinkCore().currentMicQueue
        var mainUid: Long = 0
        if (micQueue?.isNotEmpty() == true) mainUid = micQueue[0]
        val channelUserInfo = ICoreManagerBase.getChannelLinkCore().getCurrentCacheChannelUserInfo(mainUid)
        val userInfo = ICoreManagerBase.getUserCore().getUserInfo(mainUid)

        val desc = when {
            info != null && !TextUtils.isEmpty(info.liveDesc) -> info.liveDesc
            currentChannelInfo?.channelName?.isNotEmpty() == true -> currentChannelInfo.channelName
            userInfo?.nickName?.isNotEmpty() == true -> userInfo.nickName
            channelUserInfo?.name?.isNotEmpty() == true -> channelUserInfo.name
            else -> ""
        }
        MLog.info(TAG, "setAnchorLiveInfo desc:$desc")
        descView.text = desc
        // The name falls back in this order: stage name, nickname, channel user name. When none is
        // present the view becomes INVISIBLE rather than GONE, so it keeps its layout space.
        when {
            info != null && !TextUtils.isEmpty(info.stageName) -> {
                nameView.visibility = View.VISIBLE
                nameView.text = info.stageName
            }
            userInfo?.nickName?.isNotEmpty() == true -> {
                nameView.visibility = View.VISIBLE
                nameView.text = userInfo.nickName
            }
            channelUserInfo?.name?.isNotEmpty() == true -> {
                nameView.visibility = View.VISIBLE
                nameView.text = channelUserInfo.name
            }
            else -> nameView.visibility = View.INVISIBLE
        }
        when {
            info != null && !TextUtils.isEmpty(info.snapshot) -> GlideImageManager.loadImage(context, info.snapshot, iconView, R.drawable.default_portrait)
            info != null && !TextUtils.isEmpty(info.thumb) -> GlideImageManager.loadImage(context, info.thumb, iconView, R.drawable.default_portrait)
            userInfo?.iconUrl?.isNotEmpty() == true -> GlideImageManager.loadImage(context, userInfo.iconUrl, iconView, R.drawable.default_portrait)
            else -> GlideImageManager.loadImage(context, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.channelLogo, iconView, R.drawable.default_portrait)
        }
        // Each fill resets the store's closed flag to false, because a populated bar counts as
        // open.
        YYStore.INSTANCE.dispatch(YYState_closeChannelLivingLayoutAction(false))
    }

    /**
     * Compares the mode captured at construction with the current system mode.
     */
    fun isDarkModeChanged(): Boolean {
        val isInDarkMode = ScreenUtil.isDarkMode()
        MLog.info(TAG, "IsInDarkMode $darkMode(old) vs $isInDarkMode")
        return darkMode != isInDarkMode
    }

    /**
     * When the minimized float should be shown, the bar is hidden but the user stays in the
     * channel. Otherwise the state is checked only once the channel link core is ready, using the
     * current top mic id as the anchor uid.
     */
    fun refreshLayoutState() {
        if (FloatViewConfig.shouldShowMinimizedFloat()) {
            handleCloseReason()
            return
        }
        if (DartsApi.queryDartsDone(IChannelLinkCore::class.java)) {
            val chListCore = ICoreManagerBase.getChannelLinkCore()
            checkChannelState(chListCore.currentTopMicId)
        }
    }

    fun onHostLifeCircleEvent(activityEvent : HostLifeCircleEvent) {
        MLog.info(TAG, "homeActivityStateChanged] activityEvent.mState = ${activityEvent.state}")
        when (activityEvent.state) {
            "ACTIVITY_ONRESUME" -> {
                val state = YYStore.INSTANCE.state as YYState
                // On resume the animation restarts only for In_Channel, not for Entering_Channel.
                if (state.channelState == ChannelState.In_Channel) startGifAnimation()
            }
            "ACTIVITY_ONPAUSE" -> stopGifAnimation()
            "ACTIVITY_ONDESTROY" -> {
                // Stops the animation, unbinds events and disposes both subscriptions. Nothing
                // here rebinds them, so the instance stays inactive afterwards.
                stopGifAnimation()
                onEventUnBind()
                busSubscription?.dispose()
                storeSubscription?.dispose()
            }
        }
    }

    /**
     * Does nothing when the bar is not visible, so repeated hide requests are harmless. The
     * default empty reason hides the bar without leaving the channel.
     */
    private fun handleCloseReason(reason: String = "") {
        if (container.visibility == View.VISIBLE) {
            when (reason) {
                "close" -> hideLayout(true, reason = reason)
                else -> hideLayout(false, reason = reason)
            }
        }
    }

    /**
     * Cancels any pending fallback first, so a late hideRunnable cannot refill a bar that was just
     * hidden. The channel is left only when leave is true and the store state is not No_Channel.
     */
    private fun hideLayout(leave: Boolean, reason: String = "") {
        handler.removeCallbacks(hideRunnable)
        stopGifAnimation()
        YYStore.INSTANCE.requestAsync(ChangeViewInHomeActivityDirectionAction(container, false, 6, false))
        notifyLayoutChange(false, false, reason = reason)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("0105", "0003")
        val slipChannelCore = CoreFactory.getCore(ISlipChannelCore::class.java)
        if (slipChannelCore != null) slipChannelCore.requestSlipChannels(-1, null)
        val state = YYStore.INSTANCE.state as YYState
        if (state.channelState != ChannelState.No_Channel && leave) ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }

    /**
     * Publishes each visibility change to both the store and the RxBus, so listeners on either
     * side stay consistent.
     */
    private fun notifyLayoutChange(isVisible: Boolean, isInChannel: Boolean, reason: String = "") {
        MLog.info(TAG, "notifyChannelLiveLayoutChange called: isVisible: $isVisible, isInChannel: $isInChannel, reason: $reason")
        YYStore.INSTANCE.dispatch(YYState_channelLivingLayoutVisibleAction(isVisible))
        RxBus.getDefault().post(ChannelLivingLayoutStateEvent(isVisible, isInChannel, reason))
    }

    fun onRequestChannelAnchorInfo(busEventArgs: ILiveCore_onRequestChannelAnchorInfo_EventArgs) {
        MLog.info(TAG, "onRequestChannelAnchorInfo: info: " + busEventArgs.anchorInfo)
        if (outsideLiveJoinChannel.get()) {
            MLog.info(TAG, "outside live join channel, ignore update info")
            return
        }
        // Cancels the 7-second fallback, so the real anchor info is not overwritten by the default
        // fill.
        val info = busEventArgs.anchorInfo
        handler.removeCallbacks(hideRunnable)
        setAnchorLiveInfo(info)
    }

    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val uid = busEventArgs.uid
        val userInfo = busEventArgs.userInfo
        val error = busEventArgs.error
        if (outsideLiveJoinChannel.get()) {
            MLog.info(TAG, "outside live join channel, ignore update user info")
            return
        }
        // The icon is updated only for a matching uid with non-null user info and no error.
        if (anchorUid == uid && userInfo != null) {
            MLog.infoTagged(TAG, "onRequestDetailUserInfo nickName = %s, uid = %d, description = %s", userInfo.nickName, uid, userInfo.description)
            if (error == null) {
                if (uid > 0 && uid == anchorUid) {
                    showAnchorIcon(userInfo)
                }
            }
        }
    }

    private fun showAnchorIcon(userInfo: UserInfo) {
        MLog.infoTagged(TAG, "showAnchorIcon: userInfo = %s", userInfo)
        // Prefers the plain icon URL, then the 100 and 144 sized ones. When all are empty, an
        // empty URL is passed together with iconIndex.
        val iconUrl = when {
            !FP.empty(userInfo.iconUrl) -> userInfo.iconUrl
            !FP.empty(userInfo.iconUrl_100_100) -> userInfo.iconUrl_100_100
            !FP.empty(userInfo.iconUrl_144_144) -> userInfo.iconUrl_144_144
            else -> ""
        }
        val icon = iconView
        if (icon != null){
            FaceHelperFactory.loadFace(iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, icon, ImageConfig.getDefault(), R.drawable.default_portrait)
        }
    }

    /**
     * The uid l is the anchor whose live info is requested. A value of 0 or less skips the request
     * and fills the bar from channel data at once.
     */
    private fun checkChannelState(l: Long) {
        val state = YYStore.INSTANCE.state as YYState
        MLog.info(TAG, "checkChannelState->" + state.channelState + " isOutsideLiveJoinChannel:" + outsideLiveJoinChannel.get())
        if (outsideLiveJoinChannel.get()){
            MLog.info(TAG, "outside live join channel, ignore checkChannelState")
            return
        }
        if (ICoreManagerBase.getChannelLinkCore() == null) return
        val channelState = (YYStore.INSTANCE.state as YYState).channelState
        when (channelState) {
            ChannelState.In_Channel, ChannelState.Entering_Channel -> {
                // A logged-in user whose mobile live core is ready and connected gets no bar at
                // all, and the method returns early.
                if (LoginUtil.isLogined() && DartsApi.queryDartsDone(IMobileLiveCore::class.java)) {
                    val lightLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
                    if (lightLiveCore.isConnected) return
                }
                setLayoutHidden(false)
                YYStore.INSTANCE.requestAsync(ChangeViewInHomeActivityDirectionAction(container, true, 6, true))
                notifyLayoutChange(true, true)
                var templateId = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.templateid
                // The condition is true when templateId is null or empty. For example, null gives
                // a null result, null != false is true, and the core's own templateId is used
                // instead.
                if (templateId?.isEmpty() != false) templateId = ICoreManagerBase.getChannelLinkCore().templateId
                // Any earlier fallback is removed before a new one is posted, so at most one stays
                // pending.
                handler.removeCallbacks(hideRunnable)
                if (l <= 0) {
                    handler.post(hideRunnable)
                } else {
                    ICoreManagerBase.getCore(ILiveCore::class.java).requestLiveInfo(l, templateId)
                    // fall back to the default info if no anchor info arrives in time
                    handler.postDelayed(hideRunnable, 7000)
                }
                startGifAnimation()
                return
            }
            // Hides and notifies, but leaves the animation and any pending fallback untouched.
            ChannelState.No_Channel -> {
                YYStore.INSTANCE.requestAsync(ChangeViewInHomeActivityDirectionAction(container, false, 6, false))
                notifyLayoutChange(false, false)
                return
            }
            else -> handler.removeCallbacks(hideRunnable)
        }

        stopGifAnimation()
        YYStore.INSTANCE.requestAsync(ChangeViewInHomeActivityDirectionAction(container, false, 6, false))
        notifyLayoutChange(false, false)
    }

    /**
     * Passing true uses GONE, so a hidden bar takes no layout space.
     */
    private fun setLayoutHidden(hidden: Boolean) {
        container.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val currentActivity = YYActivityManager.INSTANCE?.currentActivity
        val currentActivityName = currentActivity?.javaClass?.simpleName
        MLog.info(TAG, "onJoinChannelSuccess: currentActivity = $currentActivityName, visibility = ${container.visibility}")
        // Refreshes only while the bar is not visible and the current activity's simple class name
        // is "HomeActivity".
        if (currentActivityName != null && container.visibility != View.VISIBLE) {
            if ("HomeActivity" == currentActivityName) {
                refreshLayoutState()
            }
        }
    }

    override fun onEventBind() {
        // Creates the generated binder only once, so repeated binds reuse the same instance.
        if (null == eventBinder){
            eventBinder = `ChannelLivingLayout$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
