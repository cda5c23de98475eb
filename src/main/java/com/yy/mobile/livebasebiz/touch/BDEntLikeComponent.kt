/*
 * Runs the like feature of a live room: it inflates the like layout, turns button clicks and quick
 * double taps into likes, batches them into requests through BDEntLikeViewModel, and feeds counts
 * and floating-like events into the shared LikeViewModel. Server broadcasts update the total and
 * show only the part of each increase that local likes have not already shown. Old-style
 * broadcasts become entry messages. The like view is shown or hidden by channel, slide, reset,
 * video-stream and template events, which BDEntLikeComponentEventBinder delivers. Tap animations
 * take idle SVGAImageView children of the root view as a pool and place each one at the tap point,
 * clamped to the screen.
 */
package com.yy.mobile.livebasebiz.touch

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bd.middleware.likeview.FloatLikeView
import com.bd.middleware.likeview.LikeModule
import com.bd.middleware.likeview.LikeView
import com.bd.middleware.likeview.LikeViewModel
import com.bd.middleware.likeview.ILikeModuleSupport
import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreSlideChannelEvent
import com.example.configcenter.Publess
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.PreResetDatalEvent
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore
import com.yy.mobile.livebasebiz.touch.config.LikeQueueSizeConfig
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeContentView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.livebasebiz.touch.TouchComponent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.nick.MultiFlavorNickFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.VibrateUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URL

/**
 * 点赞组件
 */
class BDEntLikeComponent : Component<MvpPresenter<BDEntLikeComponent>, BDEntLikeComponent>() {
    /**
     * Root of the inflated layout, null until onCreateView; its visibility is switched by channel,
     * stream, slide and template state.
     */
    private var likeView: View? = null
    /**
     * Time of the last tap that passed the duration and distance checks in handleTouch, whether or
     * not it produced a like; it measures the 300 ms double-tap gap and the 1000 ms follow-up
     * window.
     */
    private var lastTapTime: Long = 0L
    private var clearScreenSubscription: Disposable? = null
    /**
     * Likes gathered since the last request; it is sent as one batch and then set back to zero.
     */
    private var clickCount: Int = 0
    /**
     * Pending reset of the sending flag and longPressed; it is restarted on every like, so the
     * reset happens 1 s after the last one.
     */
    private var resetStateJob: Job? = null
    /**
     * Deferred batch send; each like that cannot go out at once cancels and relaunches it, so only
     * the last one fires.
     */
    private var clickResetJob: Job? = null
    private var configSubscription: Disposable? = null
    private var lastVibrateTime: Long = 0L
    /**
     * Component-scoped model that queries the count, sends like requests and exposes sending,
     * lastLikeTime and sendingLiveData.
     */
    private val viewModel: BDEntLikeViewModel by lazy {
        ViewModelProvider(this)[BDEntLikeViewModel::class.java]
    }

    /**
     * Like state shared through the activity's provider; it is null when there is no activity or
     * provider, and then count updates and like events are skipped.
     */
    private val likeViewModel: LikeViewModel? by lazy {
        activity?.let {
            ViewModelProviders.getViewModelProvider(it)?.get(LikeViewModel::class.java)
        }
    }

    /**
     * Registered in onCreate and removed in onDestroyView, so the count is refetched on every
     * network change while the view exists.
     */
    private val networkListener = object : NetworkUtils.NetworkUpdateListener {
        override fun onNetworkChanged() {
            queryLikeCount()
        }
    }

    /**
     * Fetches only when the network is up and no template is active; the view is shown only after
     * the suspend query returns inside lifecycleScope.
     */
    private fun queryLikeCount() {
        if (NetworkUtils.isNetworkAvailable(context) && !isTemplateEnabled()) {
            lifecycleScope.launch {
                val bdLikeCount = viewModel.queryLikeCount()
                MLog.info(TAG, "Network queryLikeCount=:$bdLikeCount ")
                likeViewModel?.updateLikeCount(bdLikeCount)
                likeView?.visibility = View.VISIBLE
            }
        }
    }

    private fun isTemplateEnabled(): Boolean {
        val templateCore = CoreFactory.getCore(ITemplateMgrCore::class.java)
        return templateCore?.isTemplateChanged() ?: false
    }

    /**
     * Rate-limits vibration to one per 20 ms; for example, calls at 1000 ms and 1015 ms vibrate
     * once, and a call at 1025 ms vibrates again.
     */
    private fun vibrate() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastVibrateTime > 20) { // 防抖，防止连续点击触发多次震动
            lastVibrateTime = currentTime
            VibrateUtils.vibrate(20L, 1)
        }
    }

    /**
     * from is 0 for the button, 1 for a follow-up tap and 2 for a double tap; only 0 reports
     * entry_type 2. When offline it vibrates and shows a toast, and nothing is counted or sent.
     */
    private fun onUserLike(from: Int) {
        MLog.info(TAG, "onUserLike from $from")
        vibrate()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SingleToastUtil.showToast("当前网络较弱，请检查网络设置")
            return
        }
        // Shows the user's own like at once, without waiting for the request.
        likeViewModel?.postLikeEvent(1, true)
        // Counts local likes so the broadcast handler in onCreate can subtract them and not replay
        // the user's own likes.
        totalLikes++
        val event = "51077" to "0001"
        CoreFactory.getCore(IHiidoStatisticCore::class.java)?.let { core ->
            val api = ChannelApi.Factory.get()
            // 按钮点击上报 2，其余上报 1
            val tab = "entry_type" to (if (from == 0) 2 else 1).toString()
            core.sendEventStatistic(
                event.first,
                event.second,
                mapOf(
                    "aid" to api.getCurrentTopMicId().toString(),
                    tab, "sid" to AthChannel.getSid().toString(), "ssid" to AthChannel.getSsid().toString()
                )
            )
        }
        // The batch grows on every like, including ones that are deferred below.
        clickCount++
        MLog.info(TAG, "clickTimes = $clickCount")
        // Sends at once only when no request is in flight and more than LIKE_INTERVAL_MS has
        // passed since the last one. Otherwise the 1 s delayed job reads clickCount when it fires.
        // For example, three taps 300 ms apart while sending is set give one request of 3, 1 s
        // after the third tap.
        if (!viewModel.sending && System.currentTimeMillis() - viewModel.lastLikeTime > LIKE_INTERVAL_MS) {
            clickResetJob?.cancel()
            viewModel.sendLikeRequest(clickCount)
            clickCount = 0
        } else {
            clickResetJob?.cancel()
            clickResetJob = lifecycleScope.launch {
                delay(1000L)
                viewModel.sendLikeRequest(clickCount)
                clickCount = 0
            }
        }
        // Clears sendingLiveData and longPressed 1 s after the last like, which closes the window
        // for follow-up taps in handleTouch.
        resetStateJob?.cancel()
        resetStateJob = lifecycleScope.launch {
            delay(1000L)
            viewModel.sendingLiveData.value = false
            longPressed = false
        }
    }

    /**
     * Colors the nick with nickColor and the rest, two spaces and LIKE_SUFFIX, with enterColor;
     * for nick "Ann" the spans cover 0..3 and 3..end.
     */
    private fun buildLikeMessage(nick: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder("$nick  $LIKE_SUFFIX")
        val str = builder.toString()
        val nickBeginIndex = str.indexOf(nick)
        val nickEndIndex = nickBeginIndex + nick.length
        if (nickBeginIndex >= 0 && nickEndIndex <= builder.toString().length) {
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)),
                nickBeginIndex,
                nickEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (nickEndIndex <= builder.toString().length) {
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor(ChannelMessage.enterColor)),
                nickEndIndex,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    /**
     * Hides the view and resets the shared like state, so nothing from the old channel stays
     * visible.
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel: ${busEventArgs.channelInfo}")
        likeView?.visibility = View.GONE
        likeViewModel?.reset()
    }

    /**
     * Sets up, in order: the like module, queue sizes from config, both broadcast listeners, the
     * clear-screen flag, the first count query and the network listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives LikeModule its task executor and a bitmap loader.
        LikeModule.init(object : ILikeModuleSupport {
            override fun addTask(task: Runnable) {
                YYTaskExecutor.execute(task)
            }


            override fun removeTask(task: Runnable) {
                YYTaskExecutor.cancelTask(task)
            }

            // Blocks the calling thread on target.get() until Glide finishes; the result is cast
            // to BitmapDrawable and its bitmap is returned.
            override fun loadBitmap(url: String, width: Int, height: Int): Bitmap {
                MLog.info(TAG, "loadBitmap width = $width height = $height")
                val target =
                    Glide.with(YYActivityManager.INSTANCE.getCurrentActivity()).load(url).submit(width, height)
                val bitmap = (target.get() as BitmapDrawable).bitmap
                return bitmap
            }
        })
        // 从配置中心获取点赞队列大小配置
        configSubscription = Publess.of(LikeQueueSizeConfig::class.java)
            .pull()
            .subscribe(
                { config ->
                    MLog.info(TAG, "size config = $config")
                    // Applies the config queue sizes inside a post on the LikeView, looking the
                    // view up again when the posted block runs.
                    requireView().findViewById<LikeView?>(R.id.v_like_view)?.apply {
                        post {
                            requireView().findViewById<LikeView?>(R.id.v_like_view)?.setQueueSize(
                                config.selfQueueSize,
                                config.othersQueueSize
                            )
                        }
                    }
                },
                RxUtils.errorConsumer(TAG)
            )
        // likeBaseCount adds up broadcast increases, and totalLikes counts likes already shown.
        // For example, after 5 local taps totalLikes is 5; a broadcast increase of 8 makes the
        // base 8, so 3 are posted and totalLikes becomes 8. totalLikes grows even when nothing is
        // posted, so hidden likes are never replayed later.
        viewModel.registerLikeBroadcast { total, increase ->
            likeViewModel?.apply {
                updateLikeCount(total)
                likeBaseCount += increase
                val reallIncrease = likeBaseCount - totalLikes
                if (reallIncrease > 0) {
                    // Reduces to: in landscape, or when the screen is not cleared.
                    if (isLandScapeMode() || !isLandScapeMode() && !touchDisabled) {
                        this.postLikeEvent(reallIncrease, false)
                    }
                    totalLikes += reallIncrease
                }
            }
        }
        // Keeps entries with a positive uid and a non-empty name, plus the current user's entry;
        // the current user's messages are handled before everyone else's.
        viewModel.registerOldLikeBroadcast { broadcast ->
            MLog.info(TAG, "registerOldLikeBroadcast like this show")
            val filtered =
                broadcast.infos.filter { (it.uid > 0 && !it.name.isNullOrEmpty()) || LoginUtil.getCurrentUid() == it.uid }
            if (filtered.isEmpty()) {
                MLog.warn(TAG, "after filter, no uids leave")
                return@registerOldLikeBroadcast
            }
            // A null broadcast message is treated as an empty string when nicks are extracted.
            val str = broadcast.message ?: ""
            filtered.filter { LoginUtil.getCurrentUid() == it.uid }.forEach { info ->
                ICoreManagerBase.getCore(IPublicEnterMessageCore::class.java)?.handleMsgOrigin(
                    IPublicEnterMessageCore.MsgOrigin(
                        info.uid,
                        MultiFlavorNickFactory.extractNickByUid(str, info.uid),
                        LIKE_SUFFIX,
                        buildLikeMessage(info.name),
                        info.extras?.get("medal") ?: "",
                    )
                )
            }
            filtered.filter { LoginUtil.getCurrentUid() != it.uid }.forEach { info ->
                ICoreManagerBase.getCore(IPublicEnterMessageCore::class.java)?.handleMsgOrigin(
                    IPublicEnterMessageCore.MsgOrigin(
                        info.uid,
                        MultiFlavorNickFactory.extractNickByUid(str, info.uid),
                        LIKE_SUFFIX,
                        buildLikeMessage(info.name),
                        info.extras?.get("medal") ?: "",
                    )
                )
            }
        }
        // Clear-screen events set touchDisabled, which makes handleTouch ignore gestures and
        // suppresses broadcast likes in portrait.
        clearScreenSubscription = RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java)
            .subscribe(
                { event ->
                    this.touchDisabled = event.clearScreen
                },
                RxUtils.errorConsumer(TAG)
            )
        // First count query; the view is shown only when the room is not in no-live state, not
        // connected to mobile live and not using a template, and hidden otherwise.
        lifecycleScope.launch {
            val bdLikeCount = viewModel.queryLikeCount()
            MLog.info(TAG, "oncreate queryLikeCount=:$bdLikeCount ")
            likeViewModel?.updateLikeCount(bdLikeCount)
            if (!NoLiveManager.getInstance().isCurrentNoLive() && !(CoreFactory.getCore(
                    IMobileLiveCore::class.java).isConnected || isTemplateEnabled())
            ) {
                likeView?.visibility = View.VISIBLE
            } else {
                likeView?.visibility = View.GONE
            }
        }
        NetworkUtils.addListener(networkListener)
    }

    /**
     * Keeps the inflated root so later state changes can toggle its visibility.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        likeView = inflater.inflate(R.layout.bdg_layout_like_component, container, false)
        return likeView!!
    }

    /**
     * Disposes the Rx subscriptions made in onCreate.
     */
    override fun onDestroy() {
        clearScreenSubscription?.dispose()
        configSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Removes the network listener and the LikeView observers and resets the shared state before
     * the view goes away.
     */
    override fun onDestroyView() {
        NetworkUtils.removeListener(networkListener)
        requireView().findViewById<LikeView?>(R.id.v_like_view)?.releaseObservers()
        likeViewModel?.reset()
        super.onDestroyView()
    }

    /**
     * Skipped when a template is active. Otherwise it clears floating icons left from the previous
     * channel, refetches the count and shows the view.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess: ${busEventArgs.channelInfo}")
        if (isTemplateEnabled()) {
            return
        }
        lifecycleScope.launch {
            MLog.info(TAG, "queryLikeCount=: ")
            requireView().findViewById<LikeView?>(R.id.v_like_view)?.apply {
                findViewById<FloatLikeView?>(R.id.v_floating_like)?.clearIcons()
            }
            likeViewModel?.let {
                var bdLikeCount = viewModel.queryLikeCount()
                it.updateLikeCount(bdLikeCount)
            }
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
                ?.completionTag("like", "total")
            likeView?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the LikeView on return to portrait unless a template is active; landscape leaves
     * visibility as it is.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        if (!isLandscape && !isTemplateEnabled()) {
            requireView().findViewById<LikeView?>(R.id.v_like_view)?.visibility = View.VISIBLE
        }
    }

    /**
     * Touch events from TouchComponent reach handleTouch only when no template is active, the room
     * is not connected to mobile live and it is not in no-live state. The button listener is set
     * only if TouchComponent exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root?.findComponent(TouchComponent::class.java)
            ?.addOnTouchEventListener(object : SwipeContentView.OnTouchEventListener {
                override fun onTouchEvent(ev: MotionEvent) {
                    if (!isTemplateEnabled() && !(ICoreManagerBase.getCore(
                            IMobileLiveCore::class.java).isConnected || NoLiveManager.getInstance()
                            .isCurrentNoLive())
                    ) {
                        MLog.info(TAG, "aaddOnTouchEventListener click like this show")
                        handleTouch(ev)
                    }
                }
            })
        view.findViewById<LikeView?>(R.id.v_like_view)?.setPadding(0, 0, 0, 6.dpToPx().toInt())
        if (root?.findComponent(TouchComponent::class.java) != null) {
            view.findViewById<LikeView?>(R.id.v_like_view)?.setOnLikeClickListener {
                onUserLike(0)
            }
        }
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
            ?.completionTag("like", "total")
    }

    /**
     * Converts dp to px with the system display density; for example, 6 dp at density 2 is 12 px.
     */
    private fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

    /**
     * Picks a random animation URL; when every pool view is busy, nothing plays.
     */
    private fun playLikeAnimation(x: Float, y: Float) {
        val selectedLikes = svgaUrls
        findIdleSvgaView(x, y)?.let { svgaView ->
            SVGAParser(context).decodeFromURL(selectedLikes.random(), LikeParseCompletion(svgaView))
        }
    }

    /**
     * Likes this client has already shown, whether local or taken from broadcasts.
     */
    private var totalLikes: Long = 0
    /**
     * Running sum of the broadcast increases.
     */
    private var likeBaseCount: Long = 0
    /**
     * The down time and the raw position of the current gesture, compared on ACTION_UP.
     */
    private var touchDownTime = 0L
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchDisabled = false // 清屏时不响应点赞手势

    /**
     * A tap is an up within 100 ms and under 60 px on each axis from its down. A tap within 300 ms
     * of the previous one is a double tap, which sets the flags and likes. After that, taps within
     * 1000 ms of the previous tap like again while longPressed holds. For example, taps at 0, 250
     * and 900 ms like at 250 and 900.
     */
    private fun handleTouch(event: MotionEvent) {
        if (touchDisabled) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touchDownX = event.rawX
                touchDownY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                val touchUpTime = System.currentTimeMillis()
                if (touchUpTime - touchDownTime < 100) {
                    if (Math.abs(event.rawX - touchDownX) < 60 && Math.abs(event.rawY - touchDownY) < 60) {
                        val deltaTime = touchUpTime - lastTapTime
                        if (deltaTime < 300) { // 双击
                            // Sets sendingLiveData so that state is on until resetStateJob clears
                            // it.
                            viewModel.sendingLiveData.value = true
                            longPressed = true
                            onUserLike(2)
                            playLikeAnimation(event.rawX, event.rawY)
                        } else if (deltaTime < 1000 && longPressed) { // 双击后的连续单击
                            onUserLike(1)
                            playLikeAnimation(event.rawX, event.rawY)
                        }
                        // Updated on every qualifying tap, so a lone tap starts a new double-tap
                        // window.
                        lastTapTime = touchUpTime
                    }
                }
            }
        }
    }

    fun onPreSlideChannelEvent(event: PreSlideChannelEvent) {
        MLog.info(TAG, "PreSlideChannelEvent: ")
        likeView?.visibility = View.GONE
    }

    fun onPreResetDatalEvent(event: PreResetDatalEvent) {
        MLog.info(TAG, "PreResetDatalEvent: ")
        likeView?.visibility = View.GONE
    }


    /**
     * Animations that playLikeAnimation picks from at random.
     */
    private val svgaUrls = arrayOf(
        URL("http://media.example/svga/bdg_anim_like_love.svga?id=16546"),
        URL("http://media.example/svga/bdg_anim_like_smile.svga?id=16571"),
        URL("http://media.example/svga/bdg_anim_like_666.svga?id=16548"),
        URL("http://media.example/svga/bdg_anim_like_fire.svga?id=16549"),
        URL("http://media.example/svga/bdg_anim_like_praise.svga?id=16550"),
        URL("http://media.example/svga/bdg_anim_like_respect.svga?id=16572")
    )
    /**
     * 查找空闲的 SVGA View 并摆放到点击位置，全部忙碌时返回 null
     */
    private fun findIdleSvgaView(x: Float, y: Float): SVGAImageView? {
        // The root view's SVGAImageView children form a pool. A tag of true marks one busy until
        // LikeSVGACallback.onFinished or LikeParseCompletion.onError clears it, so taps beyond the
        // pool size play nothing.
        for (view in (view as? ViewGroup)?.children.orEmpty()) {
            if (view is SVGAImageView && view.tag as? Boolean != true) {
                view.tag = true
                // The callback is attached once and kept for the view's later reuse.
                if (view.callback == null) {
                    view.callback = LikeSVGACallback(view)
                }
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                // The raw tap coordinates are turned into a clamped top-left position by
                // clampPosition.
                view.x = clampPosition(x, isXAxis = true)
                view.y = clampPosition(y, isXAxis = false)
                view.layoutParams = layoutParams
                return view
            }
        }
        MLog.info(TAG, "All SvgaImageView are busy.")
        return null
    }

    /**
     * Returns the view to the pool and hides it when its animation ends.
     */
    class LikeSVGACallback(
        private val view: View
    ) : SVGACallback {
        override fun onPause() {}

        override fun onFinished() {
            view.tag = false
            view.visibility = View.GONE
        }

        override fun onRepeat() {}

        override fun onStep(frame: Int, percentage: Double) {}
    }

    /**
     * Loads the decoded animation into its pool view and starts it.
     */
    class LikeParseCompletion(
        private val view: SVGAImageView
    ) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setImageDrawable(SVGADrawable(videoItem))
            view.visibility = View.VISIBLE
            view.startAnimation()
        }

        /**
         * A failed decode only frees the view again; its visibility is left as it was.
         */
        override fun onError() {
            view.tag = false
        }
    }


    /**
     * Short and long screen sides; clampPosition uses them as width and height in portrait and
     * swaps them in landscape.
     */
    private val screenWidth = ScreenUtil.getInstance().shortSide
    private val screenHeight = ScreenUtil.getInstance().longSide
    /**
     * Computed once, on first use; 0 if neither the component's activity nor the current activity
     * exists.
     */
    private val statusBarHeight: Int by lazy {
        val act: Activity? = getActivity() ?: YYActivityManager.INSTANCE.getCurrentActivity()
        act?.let { ImmersionBar.getStatusBarHeight(it) } ?: 0
    }
    /**
     * 80 dp in px, taken from the app context's density when it is available, otherwise the system
     * density.
     */
    private val likeSizePx =
        (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density * 80
    private val marginPx =
        80 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * x is moved left by half the view size and y up by 1.25 margins (100 dp), then the status bar
     * height is subtracted on the axis where the bar lies; the result is clamped to 0 and to the
     * screen size minus 80 dp. For example, in portrait at density 2 with a 50 px bar, y = 1000
     * gives 1000 - 200 - 50 = 750.
     */
    private fun clampPosition(coordinate: Float, isXAxis: Boolean): Float {
        val maxAxis = if (isXAxis) {
            if (isLandScapeMode()) screenHeight else screenWidth
        } else {
            if (isLandScapeMode()) screenWidth else screenHeight
        }


        val clampMaxHeight = if (isLandScapeMode()) {
            if (isXAxis) statusBarHeight else 0
        } else {
            if (isXAxis) 0 else statusBarHeight
        }

        return if (isXAxis) {
            (coordinate - likeSizePx / 2 - clampMaxHeight).coerceAtLeast(0f)
                .coerceAtMost(maxAxis - likeSizePx)
        } else {
            (coordinate - (marginPx / 4 * 5) - clampMaxHeight).coerceAtLeast(0f)
                .coerceAtMost(maxAxis - marginPx)
        }
    }

    companion object {
        const val TAG = "UnionFloatingGoodsComponent"
        /**
         * Least gap between like requests that are sent immediately.
         */
        const val LIKE_INTERVAL_MS = 1000L
        const val LIKE_SUFFIX = "点赞了直播间"
        const val LIKE_TYPE_NONE = 0
        const val LIKE_TYPE_SINGLE = 1
        const val LIKE_TYPE_DOUBLE = 2
    }




    /**
     * Skipped when a template is active. Otherwise it refetches the count and shows the view once
     * a video stream is reported.
     */
    fun hasVideoStreamNotify(event: HasVideoStreamEvent) {
        MLog.info(TAG, "hasVideoStreamNotify: event=$event")
        if (isTemplateEnabled()) {
            return
        }
        lifecycleScope.launch {
            var bdLikeCount = viewModel.queryLikeCount()
            MLog.info(TAG, "VideoPlayStatus.PLAYING queryLikeCount=:$bdLikeCount ")
            likeViewModel?.updateLikeCount(bdLikeCount)
            likeView?.visibility = View.VISIBLE
        }
    }

    /**
     * Only logs; the view keeps its current visibility.
     */
    fun onNoVideoStreamNotify(event: NoVideoStreamEvent?) {
        MLog.info(TAG, "onNoVideoStreamNotify: event=$event")
    }
    var mEventBinder: EventBinder<BDEntLikeComponent>? = null

    /**
     * The binder is created on the first bind and reused by later bind and unbind calls.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = BDEntLikeComponentEventBinder()
        }

        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    // 双击后置位，一秒内的单击也计为点赞
    private var longPressed = false
}
