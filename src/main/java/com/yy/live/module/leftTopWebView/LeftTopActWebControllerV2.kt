/*
 * Builds a top-left activity panel with three notice slots and an image preview overlay, lays it
 * out for the current orientation, and presents incoming activity notices one at a time. Bus
 * events reach onAddActInfo through ControllerEventBinder. onAddActInfo filters each notice and
 * either passes it straight to its slot or routes it through the queue and the showing flag. Each
 * notice is then shown as an image preview, a first-time scale-in, or a direct update. Finishing
 * one notice calls showNextInQueue, which posts loopRunnable for the next. Layout changes post
 * runnables that publish the panel width and rectangle; attach must run first, and onLeaveChannel
 * and onDestroy clear pending work.
 */
package com.yy.live.module.leftTopWebView

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.PComTopLeftCornerNoticeInfo
import com.duowan.mobile.entlive.events.UpdateLeftTopActWebVisible_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.leftTopWebView.event.ILeftTopActWeb_ChangeVisible_EventArgs
import com.yy.live.module.leftTopWebView.event.ILeftTopActWeb_OnUpdatePos_EventArgs
import com.yy.live.module.lefttopweb.LeftTopSizeChangeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.revenue.IRevenueActApi
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore
import com.yy.mobile.livebizwrapper.events.OnPublicScreenRefreshEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.ILeftTopWebMarginDiversity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ProtocolFilterUtils
import com.garvato.core.channel.revenue.IChannelRevenueCore
import com.garvato.core.channel.revenue.LeftTopActWebOnAddActInfoEventArgs
import com.garvato.core.revenueactweb.ILeftTopRevenueCore
import java.util.LinkedList

/**
 * Extends EmptyEventCompat; onEventBind and onEventUnBind are overridden so that bus subscriptions
 * go through ControllerEventBinder.
 */
class LeftTopActWebControllerV2 : EmptyEventCompat() {

    private val tag = "LeftTopActWebControllerV2"
    /**
     * Created lazily by onEventBind and reused on later binds.
     */
    var binder: EventBinder<LeftTopActWebControllerV2>? = null

    var context: Context? = null
    var fragmentManager: FragmentManager? = null
    var channelIndex: Int = 0
    var container: View? = null
    /**
     * Set to true by onLeaveChannel and to false by onJoinChannelSuccess;
     * updateContainerVisibility turns it into GONE or VISIBLE.
     */
    var isHidden = false
    var displayState = 0
    /**
     * Recomputed on every updateLayoutForOrientation; while true, image previews are skipped and
     * notices take the queue path.
     */
    var landscape = false //是否是横屏
    /**
     * Applied only by layoutPortrait: xOffset becomes the left margin and yOffset is added to the
     * top margin.
     */
    var xOffset: Int = 0
    var yOffset: Int = 0

    /**
     * Slots one to three are picked by the notice's positionKey value 1, 2 or 3 in getItemForInfo.
     */
    var itemOne: LeftTopActWebItem? = null
    var itemTwo: LeftTopActWebItemS? = null
    var itemThree: LeftTopActWebItemT? = null
    /**
     * Overlay that plays the image preview; its hide callbacks, set in attach, decide how the held
     * notice continues.
     */
    var showView: LeftTopShowView? = null
    /**
     * Notice being presented right now; it is set when popped or previewed and cleared once it has
     * been handed to its slot.
     */
    var currentArgs: LeftTopActWebOnAddActInfoEventArgs? = null
    /**
     * While true, onAddActInfo only queues new notices; it is set during a preview or the
     * one-second delay before a first-time animation.
     */
    @Volatile var showing = false
    /**
     * Public screen third height plus 8 dp in pixels, e.g. 300 + 8 × 3.0 density = 324; it is used
     * as the right margin and is added to the container width in revenueRunnable.
     */
    var offsetWidth: Int = 0
        private set
    private var liveType: Boolean = true
    var canShowNext = true
    val handler = Handler(Looper.getMainLooper())
    /**
     * FIFO of pending notices: add appends at the tail and pop, in loopRunnable, removes from the
     * head.
     */
    val queue = LinkedList<LeftTopActWebOnAddActInfoEventArgs>()

    fun setLiveType(isLiveType: Boolean) {
        MLog.info(tag, "isLiveType: $isLiveType")
        this.liveType = isLiveType
    }

    /**
     * Teardown: zeroes the reported height, releases slot subscriptions, unbinds bus events,
     * resets fields, cancels pending posts, closes the act bar, destroys the slots and reports the
     * left-top state as GONE.
     */
    fun onDestroy() {
        MLog.debug(tag, "onDestroy")
        val revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi::class.java)
        revenueActApi?.setHeight(0)
        releaseItems()
        onEventUnBind()
        this.fragmentManager = null
        this.channelIndex = 0
        this.isHidden = false
        this.liveType = true
        this.canShowNext = true
        this.displayState = 0
        this.xOffset = 0
        this.yOffset = 0

        // LeftTopActPos.rect is shared static state read outside this controller, so it is zeroed
        // so that no stale panel bounds are left after teardown.
        LeftTopActPos.rect.set(0, 0, 0, 0)

        // Posted runnables would otherwise still run after teardown against released slots; the
        // container posts are removed by identity.
        handler.removeCallbacksAndMessages(null)
        container?.removeCallbacks(loopRunnable)
        container?.removeCallbacks(revenueRunnable)
        container?.removeCallbacks(positionRunnable)

        CoreFactory.getCore(IChannelRevenueCore::class.java)?.setActBarOpen(false)

        itemOne?.onDestroy()
        itemTwo?.onDestroy()
        itemThree?.onDestroy()

        ICoreManagerBase.getCore(ILeftTopRevenueCore::class.java).setLeftTopState(View.GONE)
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(tag, "onJoinChannelSuccess")
        // Reopens the act bar and clears the hidden flag that onLeaveChannel set, so the container
        // shows again on rejoin.
        CoreFactory.getCore(IChannelRevenueCore::class.java)?.setActBarOpen(true)
        this.isHidden = false
        updateContainerVisibility()
    }

    /**
     * The argument is not read; updateLayoutForOrientation takes the orientation from the
     * context's configuration instead.
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        updateLayoutForOrientation()
    }

    /**
     * Stores the offsets, then relayouts at once; the offsets only take effect in portrait.
     */
    fun setContainerOffset(xOffset: Int, yOffset: Int) {
        MLog.info(tag, "setContainerOffset: xOffset:$xOffset, yOffset:$yOffset")
        this.xOffset = xOffset
        this.yOffset = yOffset
        updateLayoutForOrientation()
    }

    /**
     * Reads intInfo[positionKey] as an Int and maps 1, 2 and 3 to the three slots; a missing key
     * or any other value gives null, and callers then skip the slot work through safe calls.
     */
    fun getItemForInfo(info: PComTopLeftCornerNoticeInfo): LeftTopActWebItem? {
        info.intInfo[positionKey]?.let {
            return when (it.toInt()) {
                1 -> {
                    itemOne
                }
                2 -> {
                    itemTwo
                }
                3 -> {
                    itemThree
                }
                else -> null
            }
        }
        return null
    }

    /**
     * When a portrait notice targets slot one while slot two is visible and slot one is not, slot
     * two slides out first. Its end callback re-enters with isAlone = true so that this branch is
     * not taken again. Otherwise the slot scales from 0 to 1 on both axes over 300 ms.
     */
    fun playScaleAnimation(info: PComTopLeftCornerNoticeInfo, isAlone: Boolean = false) {
        MLog.info(tag, "play scale " + info)
        val item = getItemForInfo(info)
        // 动画和位置的逻辑
        if (!landscape //竖屏
                && !isAlone //单独动画时，不用此
                && item == itemOne && itemTwo?.isRootVisible() == true && itemOne?.isRootVisible() == false) {
            slideOutItemTwo(info)//先右推出
            return
        }
        val animationSet = AnimatorSet()
        // 第一次出现的时候才有动画，其他时候不需要动画
        item?.hasShowAnimate = true
        if (item != null) {
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(item, "scaleX", 0.0f, 1f),
                    ObjectAnimator.ofFloat(item, "scaleY", 0.0f, 1f)
            )
            // 动画周期
            animationSet.duration = 300
            animationSet.addListener(object : Animator.AnimatorListener {
                // 动画结束
                override fun onAnimationEnd(animation: Animator) {
                    // Hands the animated notice to its slot; showItem also continues the queue.
                    // The panel width is then republished because the slot is now laid out.
                    currentArgs?.let {
                        showItem(it, it.info)
                        currentArgs = null
                    }
                    showing = false
                    container?.post(layoutRunnable)
                }

                // 动画开始
                override fun onAnimationStart(animation: Animator) {
                    // Made visible as the scale starts from zero, so the slot appears to grow; the
                    // left-top state is then recomputed from the new visibility.
                    item.visibility = View.VISIBLE
                    updateRevenueVisibility()
                }

                // 动画取消
                override fun onAnimationCancel(animation: Animator) {
                }

                // 动画重复
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // 启动动画
            animationSet.start()
        }
    }

    /**
     * Moves slot two right by its width plus 8 dp over 500 ms; for example, width 200 px at
     * density 2.0 gives 216 px. On end, the offset is reset and slot one's scale-in plays alone.
     */
    fun slideOutItemTwo(info: PComTopLeftCornerNoticeInfo) {
        val item = itemTwo ?: return
        val animator = ObjectAnimator.ofFloat(item, "translationX", 0f, item.width.toFloat() + 8 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density)
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画完成后恢复translationX
                itemTwo?.translationX = 0f
                playScaleAnimation(info, true) // 继续播放界面一的动画
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Returns the same revenueRunnable instance, so removeCallbacks(revenueRunnable) also cancels
     * posts made through this property.
     */
    val layoutRunnable: Runnable
        get() = revenueRunnable

    /**
     * Pops the head notice into currentArgs. In portrait, a non-empty animation image starts the
     * preview and the overlay's onHideStarted continues from there. Otherwise a slot not yet
     * introduced gets the scale-in, and any other slot gets showItem, which calls showNextInQueue
     * again. An empty queue does nothing.
     */
    private val loopRunnable: Runnable = Runnable {
        if (queue.size > 0) {
            currentArgs = queue.pop()
            currentArgs?.let {
                val animationImg = it.info.data[animationKey]
                val item = getItemForInfo(it.info)
                // Unlike onAddActInfo, this does not read the switch key: a non-empty image alone
                // selects the preview, and in landscape that notice falls through to the slot
                // path.
                if (!TextUtils.isEmpty(animationImg) && !landscape) {
                    // 只有竖屏时才用图片，横屏还是用原来的样式
                    MLog.info(tag, "showImage " + it.info)
                    showView?.visibility = View.VISIBLE
                    // isEmpty returned false, so the image string is non-null here.
                    showView?.loadImage(animationImg!!, 2000)
                } else {
                    // 2款展示样式，第一次是用动画展示，第二次直接展示
                    if (item != null && !item.hasShowAnimate) {
                        playScaleAnimation(it.info)
                    } else {
                        showItem(it, it.info)
                    }
                }
            }
        }
    }

    private val positionRunnable = Runnable { updatePosition() }

    /**
     * With RelativeLayout params, the rect starts at the container's left and top margins. It
     * spans the container's size when any slot is visible, e.g. margins (0, 120) and size 600×90
     * give (0, 120, 600, 210), and is zero-sized at that corner otherwise. Other params leave it
     * all zero; the result is stored in LeftTopActPos and posted on PluginBus.
     */
    private fun updatePosition() {
        val rect = Rect(0, 0, 0, 0)
        val lp = container?.layoutParams as? RelativeLayout.LayoutParams
        if (lp != null) {
            val top = lp.topMargin
            val left = lp.leftMargin
            if (hasLeftTopWeb()) {
                rect.set(left, top, left + (container?.width ?: 0), top + (container?.height ?: 0))
            } else {
                rect.set(left, top, left, top)
            }
        }
        LeftTopActPos.rect.set(rect)
        PluginBus.INSTANCE.get().post(ILeftTopActWeb_OnUpdatePos_EventArgs(rect))
    }

    /**
     * Reports VISIBLE when slot one or slot two is visible and GONE otherwise; slot three's
     * visibility is not considered.
     */
    private fun updateRevenueVisibility() {
        if (itemOne != null && itemOne?.getVisibility() == View.VISIBLE) {
            ICoreManagerBase.getCore(ILeftTopRevenueCore::class.java).setLeftTopState(View.VISIBLE)
        } else if (itemTwo != null && itemTwo?.getVisibility() == View.VISIBLE) {
            ICoreManagerBase.getCore(ILeftTopRevenueCore::class.java).setLeftTopState(View.VISIBLE)
        } else {
            ICoreManagerBase.getCore(ILeftTopRevenueCore::class.java).setLeftTopState(View.GONE)
        }
    }

    /**
     * Anchors the container to the parent's right edge with right margin offsetWidth, top margin
     * 52 dp and wrap-content width. Slot three then sits right of slot two, and the size is
     * published after the next layout pass so that the width is measured.
     */
    private fun layoutLandscape() {
        val lp: RelativeLayout.LayoutParams = container?.layoutParams as RelativeLayout.LayoutParams
        offsetWidth = ICoreManagerBase.getCore(IPublicScreenWHCore::class.java).getPublicScreenThirdHeight() + (8f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        if (container != null) {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.rightMargin = offsetWidth
            lp.topMargin = (52f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            container?.layoutParams = lp
        }
        // With a wrap-content container, slot three is chained after slot two instead of being
        // pinned to the parent's right.
        val itemThreeLp = itemThree?.layoutParams as RelativeLayout.LayoutParams
        if (itemThree != null) {
            itemThreeLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            itemThreeLp.addRule(RelativeLayout.RIGHT_OF, R.id.left_top_root_2)
            itemThree?.layoutParams = itemThreeLp
        }
        container?.post(revenueRunnable)
    }

    /**
     * Pins the container to the left at full width. The top margin is the diversity margin in dp
     * converted to pixels plus yOffset; for example, a margin of 60 at density 3.0 with yOffset 10
     * gives 190. Slot three returns to the parent's right edge.
     */
    private fun layoutPortrait() {
        val lp: RelativeLayout.LayoutParams = container?.layoutParams as RelativeLayout.LayoutParams
        offsetWidth = ICoreManagerBase.getCore(IPublicScreenWHCore::class.java).getPublicScreenThirdHeight() + (8f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        val leftTopWebMargin: Int = ICoreManagerBase.getCore(ILeftTopWebMarginDiversity::class.java).getLeftTopWebMargin()
        if (container != null) {
            lp.topMargin = (leftTopWebMargin * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            lp.leftMargin = xOffset
            // Adds the offset to the freshly computed base from the line above, so repeated
            // layouts do not accumulate the offset.
            lp.topMargin += yOffset
            lp.rightMargin = offsetWidth
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            container?.layoutParams = lp
        }
        val lp_three = itemThree?.layoutParams as RelativeLayout.LayoutParams
        itemThree?.also {
            lp_three.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp_three.removeRule(RelativeLayout.RIGHT_OF)
            itemThree?.layoutParams = lp_three
        }
        container?.post(revenueRunnable)
    }

    /**
     * Reported height is container width plus offsetWidth, e.g. 400 + 324 = 724. It is written and
     * LeftTopSizeChangeEvent is posted only when the API is missing or holds a different value, so
     * repeated posts with an unchanged size send nothing. With no API, only the event is posted.
     */
    private val revenueRunnable = Runnable {
        val container = this.container ?: return@Runnable
        val api: IRevenueActApi? = CoreApiManager.getInstance().getApi(IRevenueActApi::class.java)
        if (api == null || api.height != container.width + offsetWidth) {
            val api1 = CoreApiManager.getInstance().getApi(IRevenueActApi::class.java)
            api1?.setHeight(container.width + offsetWidth)
            RxBus.getDefault().post(LeftTopSizeChangeEvent(container.width, offsetWidth))
        }
    }

    /**
     * Only clears each slot's subscriptions; the views stay in place and keep their visibility.
     */
    private fun releaseItems() {
        itemOne?.clearDisposables()
        itemTwo?.clearDisposables()
        itemThree?.clearDisposables()
    }

    private fun updateContainerVisibility() {
        MLog.info(tag, "updateContainerVisibility: isHidden:" + isHidden)
        container?.let {
            if (!isHidden) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * A null context or any orientation other than landscape gives the portrait layout. The
     * position is posted after the layout so that the rect uses the new margins and the measured
     * size.
     */
    private fun updateLayoutForOrientation() {
        landscape = context?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
        if (landscape) {
            layoutLandscape()
        } else if (!landscape) {
            layoutPortrait()
        }
        container?.post(positionRunnable)
    }

    /**
     * True only when all three slots exist and at least one root is visible; every call is logged.
     */
    fun hasLeftTopWeb(): Boolean {
        var ret = false
        val item1 = itemOne
        val item2 = itemTwo
        val item3 = itemThree
        if (item1 != null
                && item2 != null
                && item3 != null
                && (item1.isRootVisible() || item2.isRootVisible() || item3.isRootVisible())) {
            ret = true
        }
        MLog.infoTagged(tag, "#isHasLeftTopWeb isHas:%s", ret)
        return ret
    }

    /**
     * Peeks without removing; loopRunnable does the pop. An already-introduced slot runs at once.
     * A new slot first sets showing and waits 1000 ms, so notices arriving in that gap are queued
     * instead of shown over it. An empty queue returns and leaves showing unchanged.
     */
    fun showNextInQueue() {
        MLog.info(tag, "loopQueue " + queue.peek())
        val peek = queue.peek() ?: return
        val item = getItemForInfo(peek.info)
        if (item?.hasShowAnimate == true) {
            container?.postDelayed(loopRunnable, 0)
        } else {
            showing = true
            container?.postDelayed(loopRunnable, 1000)
        }
    }

    /**
     * Subscribes the shared consumer to seven event types on RxBus once, guarded by compareAndSet
     * on invoke. projectEventConsume dispatches by type while invoke is set and catches any
     * Throwable per handler, reporting it through BusEventErrorHandler instead of letting it reach
     * the subscription.
     */
    class ControllerEventBinder() : EventProxy<LeftTopActWebControllerV2>() {
        override fun bindEvent(target: LeftTopActWebControllerV2?) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList!!.add(RxBus.getDefault().register(UpdateLeftTopActWebVisible_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(LeftTopActWebOnAddActInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(OnPublicScreenRefreshEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList!!.add(RxBus.getDefault().register(ILeftTopActWeb_ChangeVisible_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(o: Any?) {
            if (invoke.get()) {
                if (o is UpdateLeftTopActWebVisible_EventArgs) {
                    try {
                        target!!.onUpdateVisible(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "onUpdateLeftTopActWebVisibleEventArgs", o, n)
                    }
                }
                if (o is LeftTopActWebOnAddActInfoEventArgs) {
                    try {
                        target!!.onAddActInfo(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "onAddActInfo", o, n)
                    }
                }
                if (o is OnPublicScreenRefreshEvent) {
                    try {
                        target!!.onScreenRefresh(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "onScreenRefresh", o, n)
                    }
                }
                if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    try {
                        target!!.onJoinChannelSuccess(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, n)
                    }
                }
                if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target!!.onLeaveChannel(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, n)
                    }
                }
                if (o is IChatEmotionClient_onChatInputSwitch_EventArgs) {
                    try {
                        target!!.onChatInputSwitch(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, n)
                    }
                }
                if (o is ILeftTopActWeb_ChangeVisible_EventArgs) {
                    try {
                        target!!.onChangeVisible(o)
                    } catch (n: Throwable) {
                        BusEventErrorHandler.reportError(target, "changeVisible", o, n)
                    }
                }
            }
        }

    }

    /**
     * Hides the container while chat input is open and shows it again when input closes.
     */
    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        if (busEventArgs.chatInputOn) {
            if (container != null) {
                container?.visibility = View.GONE
            }
        } else {
            if (container != null) {
                container?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflates without attaching, then adds the view explicitly, and finds the three slots and the
     * overlay. It attaches each slot, then lays out, binds events and opens the act bar. Until
     * this runs, container and the slots are null.
     */
    fun attach(activity: FragmentActivity, fragmentManager: FragmentManager, parentContainer: RelativeLayout) {
        MLog.info(tag, "onCreate")
        this.context = activity
        this.fragmentManager = fragmentManager
        val inflate = LayoutInflater.from(activity).inflate(R.layout.item_left_top_v2, parentContainer, false)

        // 第一位信息
        itemOne = inflate.findViewById(R.id.left_top_root_1)
        itemTwo = inflate.findViewById(R.id.left_top_root_2)
        itemThree = inflate.findViewById(R.id.left_top_root_3)

        itemOne?.attachOnly(activity, fragmentManager)
        itemTwo?.attachOnly(activity, fragmentManager)
        itemThree?.attachOnly(activity, fragmentManager)

        showView = inflate.findViewById(R.id.left_top_show_view)
        showView?.setListener(object : LeftTopShowView.AnimatorListener {
            // Fires after the hide finishes, so the overlay is removed only at that point.
            override fun onHideFinished() {
                showView?.visibility = View.GONE
            }

            // As the preview starts hiding, the held notice is revealed. An introduced slot is
            // shown alone and the flags are cleared here. Otherwise the scale-in plays, and its
            // end callback clears the flags.
            override fun onHideStarted() {
                MLog.info(tag, "scale start event " + currentArgs)
                currentArgs?.let {
                    val item = getItemForInfo(it.info)
                    if (item != null && item.hasShowAnimate) {
                        showItem(it, it.info, true)
                        currentArgs = null
                        showing = false
                    } else {
                        playScaleAnimation(it.info)
                    }
                }
            }
        })
        container = inflate
        parentContainer.addView(inflate)
        updateLayoutForOrientation()
        onEventBind()
        CoreFactory.getCore(IChannelRevenueCore::class.java)?.setActBarOpen(true)
    }

    /**
     * Accepts a notice only when the anchor-type check returns true, the protocol check returns
     * false, and tag_ActName is not "paint_game".
     */
    private fun passesFilter(map: Map<String, String>): Boolean {
        return ProtocolFilterUtils.isInterceptByAnchorType(map) && !ProtocolFilterUtils.shouldInterceptProtocol(map)
                && "paint_game" != map["tag_ActName"]
    }

    /**
     * Sets only the container's visibility and leaves the slots and the queue untouched.
     */
    fun onUpdateVisible(eventArgs: UpdateLeftTopActWebVisible_EventArgs) {
        MLog.info(tag, "onUpdateLeftTopActWebVisible_EventArgs() event=" + eventArgs)
        container?.let {
            if (eventArgs.isShown) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Closed notices (isActOpen not 1) go straight to their slot's onAddActInfo with no queueing.
     * For open notices the slot first receives onNoticeInfo, then presentation is ordered. A
     * non-numeric switch value makes toInt throw, and the binder reports it.
     */
    @Synchronized
    fun onAddActInfo(eventArgs: LeftTopActWebOnAddActInfoEventArgs) {
        val info = eventArgs.info
        MLog.info(tag, "onAddActInfo: $info")
        if (!passesFilter(info.data)) {
            return
        }
        val animationImg = info.data[animationKey]
        val animationSwitch = info.data[animationSwitchKey]?.toInt() ?: 0
        if (info.isActOpen.toInt() == 1) { // 只有展示的时候用动画
            val item = getItemForInfo(info)
            item?.onNoticeInfo(info)
            // Image path, e.g. when idle with an empty queue in portrait: the preview starts
            // immediately without entering the queue, and a second notice arriving meanwhile is
            // queued. In landscape, the notice is queued and the loop is started.
            if (!TextUtils.isEmpty(animationImg) && animationSwitch == 1) {
                if (showing) {
                    queue.add(eventArgs)
                } else if (queue.size == 0) {
                    if (!landscape) {
                        showing = true
                        currentArgs = eventArgs
                        MLog.info(tag, "showImage " + info)
                        showView?.visibility = View.VISIBLE
                        showView?.loadImage(animationImg!!, 2000)
                    } else {
                        queue.add(eventArgs)
                        showNextInQueue()
                    }
                } else {
                    queue.add(eventArgs)
                }
            } else {
                MLog.info(tag, "onAddActInfo isShowView:" + showing + ", queue.size = " + queue.size)
                // While something is showing, or when the queue is already non-empty, the notice
                // is only appended, because the running loop reaches it through showNextInQueue.
                if (showing) {
                    queue.add(eventArgs)
                } else if (queue.size == 0) {
                    queue.add(eventArgs)
                    showNextInQueue()
                } else {
                    queue.add(eventArgs)
                }
            }
        } else {
            val item = getItemForInfo(info)
            item?.onAddActInfo(eventArgs)
        }
    }

    /**
     * Passes a copy() of the event to the slot together with isAlone. It then clears currentArgs
     * and continues the queue, which makes this the step that keeps the presentation loop going.
     */
    fun showItem(eventArgs: LeftTopActWebOnAddActInfoEventArgs, info: PComTopLeftCornerNoticeInfo, isAlone: Boolean = false) {
        MLog.info(tag, "onAddActInfo2 $info")
        val privateEvent = eventArgs.copy()
        val item = getItemForInfo(info)
        item?.handleActInfo(privateEvent, isAlone)
        currentArgs = null
        showNextInQueue()
    }

    /**
     * Unlike onDestroy, bindings are kept so that a rejoin works. It cancels posts and the
     * preview, empties the queue, hides every slot and the container, and recomputes the left-top
     * state, which becomes GONE.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(tag, "leaveCurrentChannel")
        val revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi::class.java)
        revenueActApi?.setHeight(0)
        releaseItems()
        this.channelIndex = 0
        this.isHidden = true
        this.displayState = 0
        updateContainerVisibility()
        handler.removeCallbacksAndMessages(null)
        container?.removeCallbacks(loopRunnable)
        container?.removeCallbacks(revenueRunnable)
        container?.removeCallbacks(positionRunnable)
        CoreFactory.getCore(IChannelRevenueCore::class.java)?.setActBarOpen(false)

        showing = false
        queue.clear()
        currentArgs = null
        showView?.cancelAnimations()
        showView?.visibility = View.GONE
        itemOne?.visibility = View.GONE
        itemTwo?.visibility = View.GONE
        itemThree?.visibility = View.GONE
        updateRevenueVisibility()
    }

    /**
     * A public screen refresh can change its third height, so the layout and offsetWidth are
     * recomputed.
     */
    fun onScreenRefresh(event: OnPublicScreenRefreshEvent) {
        updateLayoutForOrientation()
    }

    /**
     * postion here is zero-based (0, 1, 2 for slots one to three), unlike the 1 to 3 values of
     * positionKey. The left-top state is recomputed only for slots one and two, which matches
     * updateRevenueVisibility.
     */
    fun onChangeVisible(eventArgs: ILeftTopActWeb_ChangeVisible_EventArgs) {
        MLog.info(tag, eventArgs.toString())
        if (eventArgs.postion == 0) {
            itemOne?.visibility = eventArgs.visible
            updateRevenueVisibility()
        } else if (eventArgs.postion == 1) {
            itemTwo?.visibility = eventArgs.visible
            updateRevenueVisibility()
        } else if (eventArgs.postion == 2) {
            itemThree?.visibility = eventArgs.visible
        }
        // Removing before posting merges repeated visibility changes into one pending size
        // publication.
        container?.removeCallbacks(revenueRunnable)
        container?.post(revenueRunnable)
    }

    /**
     * The binder is created once; bindEvent's compareAndSet keeps a repeated bind from subscribing
     * twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (binder == null) {
            binder = LeftTopActWebControllerV2.ControllerEventBinder()
        }
        binder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        binder?.unBindEvent()
    }

    /**
     * Keys read from a notice: animation and switch are taken from info.data, and position from
     * info.intInfo.
     */
    companion object {
        val animationKey = "__config_group_animation__"
        val positionKey = "__config_group_position__"
        val animationSwitchKey = "__config_group_animation_switch__"
    }
}
