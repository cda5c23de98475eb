/*
 * Manages the views a live room lays over a host container: a guide tag on the right edge, a
 * followed-anchor living tip, and the views run by MoreLiveViewManager and ChannelIdViewManager.
 * onComponentViewCreated stores the container and view tag, builds an ActiveUserGuideCtrl that
 * drives the tag through the IActiveUserGuideView callbacks, and attaches both managers;
 * onDestroyTag tears everything down through clear only when its tag matches. Bus events re-attach
 * the managers after a join, hide or release them around channel changes, show or remove the
 * living tip, and report slide-bar statistics. dismissGuide sets autoDismissing only while it
 * posts the hide event, so onHideSlideComponent skips counting that hide as a user hide. Events
 * are bound in init, so the instance listens from construction.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.morelive

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore
import com.yy.mobile.livebizwrapper.guideview.event.LivingTipViewEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionInfoData
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatUpdateEvent
import com.yy.mobile.livebizwrapper.programinfo.widget.ChannelIdViewManager
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.ActiveUserGuideCtrl
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.IActiveUserGuideView
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.MoreLiveViewManager
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.ui.marquee.MarqueeLayout
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent

import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

/**
 * Serves both as the core and as the view handed to ActiveUserGuideCtrl, which calls back into
 * showItemAt, dismissGuide, setOnCancelListener and the other overrides.
 */
class MoreLiveEntranceManagerCoreImpl : AbstractBaseCore(), IActiveUserGuideView,
        IMoreLiveEntranceManagerCore {

    companion object {
        const val TAG = "MoreLiveViewImpl"
    }


    private var moreLiveViewManager: MoreLiveViewManager? = null
    private var channelIdViewManager: ChannelIdViewManager? = null
    /**
     * Set by setCanSlideOut and returned by getCanSlideOut; nothing else here reads it.
     */
    private var canSlideOut = false
    /**
     * Last orientation passed to updateTopMargin; the living tip is created with this value, so it
     * must be kept even while no tip exists.
     */
    private var landscape = false
    /**
     * Tag of the component that owns the current container, -1 until the first
     * onComponentViewCreated.
     */
    private var viewTag = -1
    /**
     * uid, sid and ssid of the anchor in the tip last added; the tip's own click handler joins
     * with these.
     */
    private var anchorIds: Triple<Long, Long, Long>? = null
    private var liveTipView: View? = null
    /**
     * Taken from the tip's marquee views; stopped whenever the tip is removed.
     */
    private var marqueeLayout: MarqueeLayout? = null

    private fun releaseViewManager() {
        // Destroys the manager but keeps the reference, so a later attachMoreLiveContainer reuses
        // the same object; only clear nulls it.
        moreLiveViewManager?.destroy()
    }

    private fun attachChannelIdView() {
        channelIdViewManager?.setContainer(container)
    }

    private fun attachMoreLiveContainer() {
        MLog.info(TAG, "setMoreLiveContainer: ${MoreChannelEnterWrapper.isVisible()}")
        // Attaching is skipped while the wrapper reports the entrance invisible; each join success
        // retries it.
        if (MoreChannelEnterWrapper.isVisible()) {
            moreLiveViewManager?.setContainer(container)
        }
    }


    override fun onDestroyTag(tag: Int) {
        MLog.info(TAG, "$tag onDestroy")
        // A destroy for another tag arrives after a newer onComponentViewCreated has replaced the
        // views; clearing then would drop the newer views, so it is only logged.
        if (viewTag == tag) {
            clear()
        } else {
            MLog.info(TAG, "出现时序问题,销毁tag=$tag, 当前tag=${viewTag}")
        }
    }

    private fun updateTopMargin(isLandscape: Boolean) {
        landscape = isLandscape
        liveTipView?.let { tipView ->
            if ((container?.indexOfChild(tipView) ?: -1) > -1) {
                val layoutParams = tipView.layoutParams as RelativeLayout.LayoutParams
                if (isLandscape) {
                    // 12 dp in landscape, e.g. 36 px at density 3.0; app resources are used when
                    // reachable, otherwise system resources.
                    layoutParams.topMargin =
                            (12 * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density).toInt()
                } else if (!isLandscape) {
                    layoutParams.topMargin = MoreChannelEnterWrapper.getTopMargin()
                }
                tipView.requestLayout()
            }
        }

    }

    /**
     * Captured at construction and replaced only through setScreenWidth.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()
    /**
     * The guide tag, built lazily by showItemAt from either the animated or the plain layout;
     * nulled in clear.
     */
    private var animatedTagView: View? = null

    override fun hasScreenSizeChanged(): Boolean {
        // True only when the screen got wider: a stored 1080 against a current 2160 gives true,
        // while an equal or narrower width gives false.
        return this.screenWidth < ScreenUtils.getScreenWidth()
    }

    override fun setScreenWidth(width: Int) {
        this.screenWidth = width
    }

    override fun setCanSlideOut(canSlideOut: Boolean) {
        this.canSlideOut = canSlideOut
    }

    override fun showItemAt(visibility: Int) {
        MLog.info(TAG, "setShowGuideTagVisibility visibility=$visibility showGuideTag: $animatedTagView")
        // Undercover on an official channel, the call returns before touching the tag, so a
        // VISIBLE request neither creates nor shows it.
        if (UnderCoverLiveInfoManager.isUnderCover() && activeUserGuideCtrl?.isOfficialChannel == true) {
            MLog.info(TAG, "isUnderCover")
            return
        }
        if (visibility == View.VISIBLE) {
            // Built once and reused; the click listener is attached only at creation.
            if (animatedTagView == null) {
                animatedTagView = if (ActiveUserGuideCtrl.isAnimatedTagEnabled()) {
                    createAnimatedTagView()
                } else {
                    createTagView()
                }.apply {
                    setOnClickListener { onGuideTagClicked(it) }
                }
            }
            animatedTagView?.let { tagView ->
                if (tagView.parent == null) {
                    container?.addView(tagView, 0)
                }
                tagView.visibility = View.VISIBLE
            }
        } else {
            // Hiding leaves the tag attached, so isEntranceShown turns false through the
            // visibility check alone.
            animatedTagView?.visibility = View.GONE
        }
    }

    /**
     * 自动滑出
     */
    override fun dismissGuide() {
        MLog.info(TAG, "auto swipe out")
        // Reports with code "2", while the user-triggered hide handlers below report code "1".
        StatisticUtil.reportSlideBarHide("2")
        autoDismissing = true
        // The finally block resets the flag even when posting throws, so later hides are still
        // counted.
        try {
            RxBus.getDefault().post(HideSlideComponentEventArgs())
        } finally {
            autoDismissing = false
        }
    }

    override fun showMessage(text: String?) {
        // No-op when there is no tag or its layout lacks tag_txt.
        animatedTagView?.findViewById<TextView>(R.id.tag_txt)?.text = text
    }

    /**
     * 自动滑入
     */
    override fun setOnCancelListener(swipeEndCall: (Unit) -> Unit) {
        MLog.info(TAG, "auto swipe in")
        // Without a tag the event carries false and the callback runs at once; with a tag it
        // carries true and the callback runs only when the shake, started 50 ms later, ends.
        if (animatedTagView == null) {
            RxBus.getDefault().post(AutoSwipeInEvent(false))
            swipeEndCall.invoke(Unit)
        } else {
            RxBus.getDefault().post(AutoSwipeInEvent(true))
            // 延迟50ms执行动画
            YYTaskExecutor.postToMainThreadDelayed(Runnable { showShakeAnim(animatedTagView!!, swipeEndCall) }, 50)
        }
    }

    override fun refreshGuide() {
        (animatedTagView?.findViewById<ImageView>(R.id.liveslide_focus_tag_fire)?.animation)?.cancel()
        (animatedTagView?.findViewById<ImageView>(R.id.focus_tag_icon)?.animation)?.cancel()
    }

    override fun getCanSlideOut(): Boolean = canSlideOut

    override fun isEntranceShown(): Boolean =
        animatedTagView?.let { it.parent != null && it.visibility == View.VISIBLE } ?: false

    override fun isPublicScreenViewShown(): Boolean =
        liveTipView?.let { it.parent != null && it.visibility == View.VISIBLE } ?: false

    override fun setOnConfirmListener(shakeAnimEndCall: (Unit) -> Unit) {
        // Chains the sweep and pulse of setOnCloseListener with the shake: the shake starts when
        // they end, and shakeAnimEndCall runs when it ends. If the tag lacks either image, nothing
        // starts and the callback never runs.
        setOnCloseListener {
            animatedTagView?.let { view -> showShakeAnim(view, shakeAnimEndCall) }
        }
    }

    override fun setOnCloseListener(swipeEndCall: (Unit) -> Unit) {
        // Sweeps the fire image across while the icon scales 1 to 1.1, holds, and returns to 1;
        // swipeEndCall runs when both finish.
        val guideTransAnimSet = AnimatorSet()
        val guideScaleAnimSet = AnimatorSet()
        val animSet = AnimatorSet()
        val transXAnim: ObjectAnimator? =
                animatedTagView?.findViewById<ImageView>(R.id.liveslide_focus_tag_fire)?.let { fireView ->
                    ObjectAnimator.ofFloat(fireView, "translationX", -200f, dpToPx(101f)).apply {
                        duration = 1000
                    }
                }
        var scaleXAnim: ObjectAnimator? = null
        var scaleYAnim: ObjectAnimator? = null
        animatedTagView?.findViewById<ImageView>(R.id.focus_tag_icon)?.let { iconImageView ->
            scaleXAnim = ObjectAnimator.ofFloat(iconImageView, "scaleX", 1f, 1.1f, 1.1f, 1f).apply {
                duration = 1000
                // 延迟50ms执行动画
                startDelay = 50
            }
            scaleYAnim = ObjectAnimator.ofFloat(iconImageView, "scaleY", 1f, 1.1f, 1.1f, 1f).apply {
                duration = 1000
                // 延迟50ms执行动画
                startDelay = 50
            }
        }
        // All three animators must exist; otherwise no animation starts and swipeEndCall is never
        // invoked.
        if (transXAnim != null && scaleXAnim != null && scaleYAnim != null) {
            guideTransAnimSet.play(transXAnim)
            guideScaleAnimSet.playTogether(scaleXAnim, scaleYAnim)
            animSet.playTogether(guideScaleAnimSet, guideTransAnimSet)
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    swipeEndCall.invoke(Unit)
                }
            })
            // Duration on the set overrides each child's to 1000 ms; the 50 ms start delays still
            // apply, so the scales end about 1050 ms in.
            animSet.duration = 1000
            animSet.start()
        }
    }

    override fun onSwipeStateChanged(marginRatio: Boolean) {
    }

    override fun updateSlideOffset(offset: Int) {
        MLog.debug(TAG, "updateSlideOffset offset=$offset")
    }

    /**
     * 抖动动画
     */
    private fun showShakeAnim(view: View, function: (Unit) -> Unit) {
        MLog.info(TAG, "showShakeAnim")

        val shakeAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        shakeAnim.fillAfter = false
        shakeAnim.repeatMode = Animation.REVERSE
        shakeAnim.repeatCount = 5
        shakeAnim.duration = 350
        shakeAnim.interpolator = AccelerateInterpolator()
        shakeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                function.invoke(Unit)
            }
        })
        view.startAnimation(shakeAnim)
    }

    // createAnimatedTagView为动效 createTagView为非动效
    private fun createAnimatedTagView(): View {
        // Size comes from the wrapper's enter width and height; the top margin uses the wrapper's
        // value when positive, else 55 dp.
        val layoutId = if (MoreChannelEnterWrapper.getChannelCount() > 0) {
            MoreChannelEnterWrapper.getChannelCount()
        } else {
            R.layout.lbb_show_tag_layout_new
        }
        val layoutParams = RelativeLayout.LayoutParams(MoreChannelEnterWrapper.getEnterWidth(), MoreChannelEnterWrapper.getEnterHeight()).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            topMargin = if (MoreChannelEnterWrapper.getTopMargin() > 0) MoreChannelEnterWrapper.getTopMargin() else SizeUtils.dp2px(55F)
        }

        // Inflated without a parent, so the layout params are set explicitly below.
        val rootView: View = LayoutInflater.from(BasicConfig.getInstance().appContext).inflate(layoutId, null)

        //渐显动画
        val animation = AlphaAnimation(0f, 1f)
        // With no start time set, the fade begins on the first frame the view is drawn; clear
        // cancels it through the tag's animation.
        animation.duration = 1000
        rootView.animation = animation

        rootView.layoutParams = layoutParams
        return rootView
    }

    /**
     * Wraps its content at a fixed 55 dp top margin; inflated against a throwaway RelativeLayout
     * with attachToRoot false, and its params then replaced.
     */
    private fun createTagView(): View {
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            topMargin = SizeUtils.dp2px(55F)
        }

        val rootView = LayoutInflater.from(BasicConfig.getInstance().appContext).inflate(
                R.layout.lbb_show_tag_layout, RelativeLayout(BasicConfig.getInstance().appContext), false)

        rootView.layoutParams = layoutParams
        return rootView
    }

    private fun onGuideTagClicked(view: View) {
        // Unless the wrapper keeps the guide on click, the guide's pending task is cancelled
        // before the click event is posted.
        if (!MoreChannelEnterWrapper.keepGuideOnClick()) {
            dismissActiveUserGuide()
        }
        RxBus.getDefault().post(GuideTagClickEvent())
    }

    override fun dismissActiveUserGuide() {
        // Cancels only the controller's delayed task; the tag view itself is not changed here.
        activeUserGuideCtrl?.run {
            cancelDelayTask()
        }

    }

    override fun onComponentViewCreated(viewTag: Int, container: ViewGroup?, root: IComponent) {
        MLog.info(TAG, "$viewTag onViewCreated")
        // A second creation without a matching destroy clears the previous tag, tip and managers
        // first, so they are released before being replaced.
        if (this.container != null) {
            MLog.info(TAG, "清除上次的数据 ${this.viewTag}")
            clear()
        }
        this.viewTag = viewTag
        this.container = container
        // The managers are attached last because attaching reads the container stored just above.
        activeUserGuideCtrl = ActiveUserGuideCtrl(this).apply { onViewCreated() }
        moreLiveViewManager = MoreLiveViewManager()
        channelIdViewManager = ChannelIdViewManager()
        attachMoreLiveContainer()
        attachChannelIdView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        updateTagVisibilityByOrientation(newConfig.orientation)
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        updateTopMargin(isLandscape)
        // The more-live bottom bar is shown only in landscape.
        moreLiveViewManager?.bottomBarVisible = isLandscape
        activeUserGuideCtrl?.onOrientationChange(isLandscape)
        channelIdViewManager?.refreshLayout(isLandscape)
    }

    /**
     * With the slide-style core present and enabled, the tag is hidden in landscape and shown in
     * portrait directly, even if showItemAt had hidden it; otherwise the wrapper decides.
     */
    private fun updateTagVisibilityByOrientation(orientation: Int) {
        val coreBdLiveSlideStyleCore = ICoreManagerBase.getCore(IBdLiveSlideStyleCore::class.java)
        if (coreBdLiveSlideStyleCore != null && coreBdLiveSlideStyleCore.isEnabled()) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                animatedTagView?.visibility = View.GONE
            } else { // 竖屏
                animatedTagView?.visibility = View.VISIBLE
            }
        } else {
            MoreChannelEnterWrapper.updateTagVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE, animatedTagView)
        }
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(eventArgs: OnJoinChannelSuccessForBaseMedia) {
        MLog.info(TAG, "onJoinChannelSuccess: $eventArgs")
        // Re-attaching after each join lets a manager destroyed on leaving, or skipped while
        // invisible, come back.
        attachMoreLiveContainer()
        attachChannelIdView()
    }

    private fun clear() {
        MLog.info(TAG, "clear")
        // The controller is destroyed first so it stops calling back into views that are about to
        // be dropped.
        activeUserGuideCtrl?.onViewDestroy()
        activeUserGuideCtrl = null
        animatedTagView?.animation?.let {
            it.cancel()
        }
        refreshGuide()
        // The tag and tip are dropped from these fields but not removed from the container here.
        animatedTagView = null

        releaseViewManager()
        moreLiveViewManager = null

        channelIdViewManager?.release()
        marqueeLayout?.stopMarquee()
        marqueeLayout = null
        liveTipView = null
        channelIdViewManager = null

        // Nulling the container makes the later view operations in this class no-ops until the
        // next onComponentViewCreated.
        container = null
    }

    /**
     * 转换单位dp转px
     */
    private fun dpToPx(dp: Float): Float {
        // Uses system density, e.g. 101 dp at density 3.0 gives 303.5.
        return dp * Resources.getSystem().displayMetrics.density + 0.5f
    }

    /**
     * Not reset by clear, so only the first NobleSeatUpdateEvent in this instance's life attaches
     * the more-live manager.
     */
    private var nobleSeatLoaded = false
    private var autoDismissing = false
    private var activeUserGuideCtrl: ActiveUserGuideCtrl? = null
    /**
     * Host view group; null between clear and the next onComponentViewCreated.
     */
    private var container: ViewGroup? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later rebinds.
        if (eventBinder == null) {
            eventBinder = `MoreLiveEntranceManagerCoreImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this);
    }

    override fun onEventUnBind() {
        super.onEventUnBind();
        eventBinder?.unBindEvent();
    }

    @BusEvent(sync = true)
    fun onLivingTipEvent(event: LivingTipViewEvent) {
        showAttentionLivingView(event.data)
    }

    private fun showAttentionLivingView(livingInfo: Pair<Boolean, AttentionInfoData>) {
        MLog.info(TAG, "attentionLivingView -> $livingInfo")
        val followIsLiving = ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)
        val style = followIsLiving.getLivingDefaultCode()
        MLog.info(TAG, "style=$style")
        // Only style 2 shows a tip; every other value returns before the container is touched.
        if (style != 2) {
            //不显示提示
            MLog.info(TAG, "样式不匹配")
            return
        }
        // Without a container, the event is ignored.
        container?.run {
            // The tip is built once, using the orientation last recorded by updateTopMargin.
            if (liveTipView == null) {
                liveTipView = followIsLiving.createLivingView(landscape)?.apply {
                    setOnClickListener {
                        removeLiveTipAndJoin(it.context)
                    }
                }
            }
            liveTipView?.let { tipView ->
                if (indexOfChild(tipView) == -1 && livingInfo.first) {
                    followIsLiving.getAvatarView(tipView)?.let { avatarView ->

                        MLog.info(TAG, "avatar = ${livingInfo.second.avatar}")
                        Glide.with(context)
                                .load(livingInfo.second.avatar)
                                .into(avatarView)
                    }

                    followIsLiving.getMarqueeViews(tipView)?.let { triple ->
                        triple.first?.setOnClickListener {
                            if (indexOfChild(tipView) > -1) {
                                marqueeLayout?.stopMarquee()
                                removeView(tipView)
                            }
                            followIsLiving.setAnchorUid(livingInfo.second.uid)
                            toChannelWithChannelId(livingInfo.second.sid, livingInfo.second.ssid, it.context)
                        }
                        marqueeLayout = triple.second
                        triple.third?.text = livingInfo.second.text
                    }
                    anchorIds = Triple(livingInfo.second.uid, livingInfo.second.sid, livingInfo.second.ssid)
                    ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java).onAnchorChanged(livingInfo.second.uid)
                    // Index -1 appends the tip after every other child, drawing it on top.
                    addView(tipView, -1)
                }
                // A false event removes a shown tip and stops its marquee.
                if (indexOfChild(tipView) > -1 && !livingInfo.first) {
                    marqueeLayout?.stopMarquee()
                    removeView(tipView)
                }
            }
        }
    }

    private fun removeLiveTipAndJoin(context: Context) {
        container?.run {
            if (indexOfChild(liveTipView) > -1) {
                removeView(liveTipView)
                marqueeLayout?.stopMarquee()
            }
        }
        // Joins only when a tip was added before; otherwise the click just removes the tip.
        anchorIds?.run {
            ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java).setAnchorUid(first)
            toChannelWithChannelId(second, third, context)
        }

    }

    private fun toChannelWithChannelId(sid: Long, ssid: Long, context: Context) {
        MLog.info(TAG, "toChannelWithChannelId:$sid,$ssid")
        // A sid of 0 joins nothing.
        if (sid == 0L) {
            MLog.info(TAG, "toChannelWithChannelId sid = 0 return")
            return
        }
        val propertyCore = CoreFactory.getCore(IPluginPropertyCore::class.java)
        val enableComboAllChannelNotify = propertyCore.getProperty(PluginPropertyKey.ComboAllChannelNotifyToSubSid.key, false) as Boolean
        // ssid is passed only when the property is on: sid 100, ssid 200 with it off joins (100,
        // 0). The join is forced.
        JoinChannelIntent.newBuilder(sid, if (enableComboAllChannelNotify) ssid else 0L).setForceJoin(true).build2().join(context)
    }

    @BusEvent
    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(TAG, "onJoinChannelSuccess")
        // INVISIBLE keeps the more-live view's layout space while hiding it before the new channel
        // is joined.
        moreLiveViewManager?.getMoreLiveView()?.visibility = View.INVISIBLE
    }


    @BusEvent
    fun onLeaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "leaveCurrentChannel")
        // Destroys the manager but keeps it for the next join's re-attach.
        releaseViewManager()
    }

    @BusEvent(sync = true)
    fun onNobleSeatUpdate(event: NobleSeatUpdateEvent) {
        MLog.info(TAG, "onNobleSeatUpdateEvent loadMiniPackage: $nobleSeatLoaded")
        if (!nobleSeatLoaded) {
            nobleSeatLoaded = true
            moreLiveViewManager?.setContainer(container)
        }
    }

    @BusEvent(sync = true)
    fun onShowSlideComponentStatistic(event: ShowSlideComponentStatisticEvent) {
        MLog.info(TAG, "onShowSlideFocusListComponentStatistic")
        // Opening the slide component cancels the guide's pending task; the exposure source "3" is
        // updated only while the guide is enabled.
        dismissActiveUserGuide()
        if (isStatisticEnabled()) {
            StatisticUtil.updateExpSrc("3")
        }
    }

    @BusEvent(sync = true)
    fun onSlideFocusListSingleTap(event: SlideFocusListSingleTapEvent) {
        if (isStatisticEnabled()) {
            StatisticUtil.reportSlideBarHide("1")
        }
    }

    @BusEvent(sync = true)
    fun onHideSlideComponent(busEventArgs: HideSlideComponentEventArgs) {
        // Skipped while autoDismissing is set, so dismissGuide's own hide is not also reported as
        // code "1".
        if (isStatisticEnabled() && !autoDismissing) {
            StatisticUtil.reportSlideBarHide("1")
        }
    }

    private fun isStatisticEnabled(): Boolean {
        // Every statistic here is gated on the guide being enabled.
        return ActiveUserGuideCtrl.isGuideEnabled()
    }

    /**
     * Declared above the init block so it is set to null before onEventBind assigns it; declared
     * after, its initializer would overwrite the new binder with null.
     */
    private var eventBinder: EventBinder<MoreLiveEntranceManagerCoreImpl>? = null

    init {
        // Binding here makes the bus handlers live from construction, before any
        // onComponentViewCreated.
        onEventBind()
    }
}
