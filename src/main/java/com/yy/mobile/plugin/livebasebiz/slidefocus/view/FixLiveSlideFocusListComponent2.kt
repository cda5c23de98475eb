/*
 * Drives a side panel that slides in from the right over a live room and shows recommended and
 * followed anchors in a grid. Bus events, guide-tag clicks and auto swipe-in all go through
 * inflateViewStub, which builds the panel once, and then showSlideFocusList, which animates
 * translationX to 0; onShowComplete then asks the presenter for data through requestData. The
 * presenter answers through updateAnchorList, which keeps the raw sections in anchorList and
 * flattens them into header-plus-entry items for the adapter. resetSlide animates translationX
 * back to the panel width and, when data is held, posts autoClearRunnable to drop that data after
 * 120 s. translationX is the shared state: setSlideOffset clamps it to 0..slideWidth, and back
 * presses, status-bar updates and hiding all read it.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.loading.ILoadingDiversity
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.livebasebiz.programinfo.morelive.AutoSwipeInEvent
import com.yy.mobile.plugin.livebasebiz.programinfo.morelive.GuideTagClickEvent
import com.yy.mobile.plugin.livebasebiz.programinfo.morelive.ShowSlideComponentStatisticEvent
import com.yy.mobile.plugin.livebasebiz.programinfo.morelive.SlideFocusListSingleTapEvent
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.ActiveUserGuideCtrl
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.FixLiveSlideFocusListPresenter
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.widget.SlideCustomRelativeLayout
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.ShowSlideComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionHiido
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideMultiAdapter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder.IFixLiveItemListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.slipchannel.SlipBiz
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.live.slip.ISlipRecommendCore
import com.garvato.core.statistic.IHiidoStatisticCore

import tv.athena.util.common.ScreenUtils

/**
 * FixLiveSlideFocusListComponent2$$PresenterBinder constructs the named presenter in
 * bindPresenter.
 */
@DelegateBind(presenter = FixLiveSlideFocusListPresenter::class)
class FixLiveSlideFocusListComponent2 : Component<FixLiveSlideFocusListPresenter, FixLiveSlideFocusListComponent2>(),
        ILiveSlideFocusListComponent {

    companion object {
        const val TAG = "FixLiveSlideFocusListComponent2"
        // section types of SlideAnchorListInfo
        const val TYPE_HOT = 10
        const val TYPE_FOLLOW = 20
    }

    /**
     * Created on the first onEventBind and then kept; onEventUnBind calls unBindEvent on it
     * without dropping the instance, so a later onEventBind reuses it.
     */
    @JvmField
    var mEventBinder: EventBinder<FixLiveSlideFocusListComponent2>? = null
    /**
     * Set by the list's scroll listener; read on ACTION_UP over the refresh layout to decide
     * whether to call presenter.reportFocusListScrollUp().
     */
    var isHorizontalScrolling = false

    private val liveSlideFocusListCore = ICoreManagerBase.getCore(ILiveSlideFocusListCore::class.java)
    /**
     * Guards startLoadingAnimation and stopLoadingAnimation, so each one acts only when the state
     * actually changes.
     */
    private var isLoadingStarted = false
    /**
     * Set at the end of inflateViewStub, after which every later call returns at once.
     */
    private var isViewStubInflated = false
    /**
     * These hold the dx and dy of the previous onScrolled call. The scroll listener compares new
     * values with these rather than with zero.
     */
    private var lastScrollX = 0
    private var lastScrollY = 0
    /**
     * Holds 300 dp in pixels, computed in onCreateView; for example, 900 at density 3.
     */
    var slideWidthPx = 0
    /**
     * Set through setFocusView. Animators are built, and the dim background drawn, only while this
     * is non-null. Its parent is the group whose visibility gates item-show reports.
     */
    private var rootView: View? = null
    private var guideComponent: LiveSlideFocusListGuideComponent? = null

    /**
     * Raw sections from the last full refresh, used for the hot and follow counts. Null means
     * nothing is loaded, and requestData then reloads.
     */
    private var anchorList: java.util.ArrayList<SlideAnchorListInfo>? = null

    /**
     * setupAnimations rebuilds both animators before each use, so their start value is always the
     * current translationX.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * Fades the focus view's background from transparent to a translucent black over 300 ms. lazy
     * keeps its first result, so if rootView is still null at first access this stays null for the
     * life of the component.
     */
    private val bgColorAnim: ObjectAnimator? by lazy {
        rootView?.let {
            ObjectAnimator.ofObject(it, "backgroundColor", ArgbEvaluator(), 0x00000000, 0x9A000000.toInt())
                    .apply {
                        duration = 300
                    }
        }
    }

    /**
     * Posted by resetSlide with a 120000 ms delay whenever data is held. It drops the list so that
     * the next open loads fresh data.
     */
    private val autoClearRunnable = Runnable {
        MLog.info(TAG, "hidden 120s, auto clear")
        resetAndClear()
    }

    private var adapter: LiveSlideMultiAdapter? = null

    private var currentScene: IViewScene<Any>? = null

    /**
     * Each of these getters calls findViewById on every access, and each throws if the fragment
     * view is null.
     */
    private val slide_focus_list_component_root
        get() = view!!.findViewById<LinearLayout>(R.id.slide_focus_list_component_root)

    private val slide_focus_list_component_root2
        get() = view!!.findViewById<SlideCustomRelativeLayout>(R.id.slide_focus_list_component_root2)

    private val live_base_refresh_layout
        get() = view!!.findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout)

    private val rv_recommend_anchor
        get() = view!!.findViewById<RecyclerView>(R.id.rv_recommend_anchor)

    private val view_stub
        get() = view!!.findViewById<ViewStub>(R.id.view_stub)

    private val ll_loading_container
        get() = view!!.findViewById<LinearLayout>(R.id.ll_loading_container)

    private val img_loading_icon
        get() = view!!.findViewById<ImageView>(R.id.img_loading_icon)

    private val ll_no_network
        get() = view!!.findViewById<LinearLayout>(R.id.ll_no_network)

    private val ll_no_network_new
        get() = view!!.findViewById<LinearLayout>(R.id.ll_no_network_new)

    private val guid_tag
        get() = view!!.findViewById<ImageView>(R.id.guid_tag)

    private val loading_txt
        get() = view!!.findViewById<TextView>(R.id.loading_txt)

    /**
     * Animates the focus root from its current translationX to slideWidth. At start and at end it
     * cancels the dim fade and clears the background. At the end it also restores the status bar
     * and reports the final offset to the entrance core, using the screen width if the root is
     * null.
     */
    private fun setupHideAnimation() {
        hideAnimator = ObjectAnimator.ofFloat(slide_focus_list_component_root,
                "translationX",
                slide_focus_list_component_root.translationX,
                slideWidth)
        hideAnimator?.duration = 300
        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                MLog.debug(TAG, "hideAnimation onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animator?) {
                MLog.info(TAG, "hideAnimation onAnimationEnd")
                presenter?.restoreStatusBar()

                cancelAnimator(bgColorAnim)
                rootView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)
                        ?.updateSlideOffset(slide_focus_list_component_root?.translationX?.toInt() ?: ScreenUtils.getScreenWidth())
            }

            override fun onAnimationCancel(animation: Animator?) {
                MLog.debug(TAG, "hideAnimation onAnimationRepeat")
            }

            override fun onAnimationStart(animation: Animator?) {
                MLog.debug(TAG, "hideAnimation onAnimationStart")
                cancelAnimator(bgColorAnim)
                rootView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        })
    }

    /**
     * Cancels only a started or running animator, so a null or idle one is left alone.
     */
    private fun cancelAnimator(animator: ObjectAnimator?) {
        if (animator == null) return
        if (animator.isStarted || animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * Animates the focus root from its current translationX to 0 and sends each frame's value to
     * the entrance core. The end callback runs onShowComplete, which loads data and starts the dim
     * fade.
     */
    private fun setupShowAnimation() {
        showAnimator = ObjectAnimator.ofFloat(slide_focus_list_component_root,
                "translationX",
                slide_focus_list_component_root.translationX,
                0f)
        showAnimator?.duration = 300
        showAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                MLog.debug(TAG, "showAnimation onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animator?) {
                MLog.info(TAG, "showAnimation onAnimationEnd")
                onShowComplete()
            }

            override fun onAnimationCancel(animation: Animator?) {
                MLog.debug(TAG, "showAnimation onAnimationRepeat")
            }

            override fun onAnimationStart(animation: Animator?) {
                MLog.debug(TAG, "showAnimation onAnimationStart")
            }
        })
        // animatedValue is the Float given to ofFloat. Truncating it to Int gives whole pixels;
        // for example, 412.7 becomes 412.
        showAnimator?.addUpdateListener { animator ->
            CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)
                    ?.updateSlideOffset((animator.animatedValue as Float).toInt())
        }
    }

    /**
     * Both animators are rebuilt only when a focus view is set; otherwise the previous animators,
     * or null, stay in place.
     */
    private fun setupAnimations() {
        if (rootView != null)
            setupHideAnimation()
        if (rootView != null)
            setupShowAnimation()
    }

    /**
     * Starts the slide-in and at the same moment picks the content view from the data already
     * held: the no-network view when offline, otherwise refreshContent. Fresh data is only
     * requested once the show animation ends, in onShowComplete.
     */
    private fun showSlideFocusList() {
        //animation
        MLog.debug(TAG, "onShowSlideFocusListComponent")
        if (slide_focus_list_component_root != null) {
            setupAnimations()
            showAnimator?.start()
        }
        slide_focus_list_component_root?.isEnabled = true
        if (!isNetworkAvailable()) {
            showNoNetwork()
        } else {
            refreshContent()
        }
    }

    /**
     * Runs once per component: inflates the stub, attaches listeners, builds animators, lets the
     * presenter refresh the view, and finally applies the status-bar margin.
     */
    private fun inflateViewStub() {
        if (isViewStubInflated) return

        MLog.info(TAG, "onViewStubInflate")

        view_stub.inflate()
        setupListeners()
        setupAnimations()
        presenter.refreshView()
        isViewStubInflated = true
        handleImmersion()
    }

    /**
     * Item-show reports are sent only while the parent group is visible.
     */
    private fun reportItemShowIfVisible() {
        if (getParentGroup()?.visibility == View.VISIBLE) {
            presenter.reportFocusListItemShow(rv_recommend_anchor)
        }
    }

    /**
     * Called at the end of the show animation and whenever setSlideOffset lands exactly on 0.
     * requestData loads only when no anchors are held. It also asks YYTaskExecutor to cancel
     * autoClearRunnable, since the panel is open again.
     */
    private fun onShowComplete() {
        MLog.info(TAG, "showComplete")
        requestData()
        presenter?.onGuideShown()
        if (rootView != null)
            bgColorAnim?.start()
        YYTaskExecutor.cancelIdleTask(autoClearRunnable)
    }

    /**
     * i.div(1f) turns the Int into a Float before the conversion; for example, 30 dp at density 3
     * gives 90.
     */
    fun dpToPx(i: Int) = ResolutionUtils.convertDpToPixel(i.div(1f), context).toInt()

    /**
     * When MoreChannelEnterWrapper is available, only slides in the panel and marks the sidebar
     * trigger entry. Otherwise it sends the statistics, makes sure the stub is inflated and opens
     * through showSlideFocusList, which also picks the content view.
     */
    open fun handleGuideTagClick() {
        if (view == null) return
        if (MoreChannelEnterWrapper.isAvailable()) {
            setupAnimations()
            val root = slide_focus_list_component_root
            if (root != null) {
                presenter.setSidebarTriggerEntry(true)
                showAnimator?.start()
                root.isEnabled = true
            }
        } else {
            if (ActiveUserGuideCtrl.isGuideEnabled()) {
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0101")
            }
            (StatisticUtil).updateExpSrc("1")
            inflateViewStub()
            SlideFocusFunctionHiido.sidebarTrgrEntry = "3"
            showSlideFocusList()
            StatisticUtil.reportTopMicClick()
        }
    }

    /**
     * Returns early when loading is already running or either view is missing. Otherwise it shows
     * the container and restarts the progress drawable's frame animation; the as? cast skips the
     * start if the drawable is not an AnimationDrawable.
     */
    private fun startLoadingAnimation() {
        MLog.infoTagged(TAG, "startLoadingAnimation: mIsLoadingStart:%b", isLoadingStarted)
        if (isLoadingStarted) return

        if (ll_loading_container == null || img_loading_icon == null) return

        ll_loading_container.visibility = View.VISIBLE
        img_loading_icon.clearAnimation()
        img_loading_icon.setImageResource(
                R.drawable.mediavideobase_progress_drawable_new)
        (img_loading_icon.drawable as? AnimationDrawable)?.start()

        isLoadingStarted = true
    }

    /**
     * Uses 3 columns in landscape and 2 in portrait. Header items (SubscribeAnchorInfo with type
     * 2) span the whole row, using isLandScapeMode at layout time; every other item takes one
     * column, so in portrait anchors sit two per row under each header.
     */
    private fun setupLayoutManager(isLandscape: Boolean) {
        val lm = GridLayoutManager(context, if (isLandscape) 3 else 2)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter?.items?.get(position)
                if (item is SlideAnchorListInfo.SubscribeAnchorInfo && item.type == 2) {
                    return if (isLandScapeMode) 3 else 2
                } else {
                    return 1
                }
            }
        }
        rv_recommend_anchor.layoutManager = lm
    }

    /**
     * Changes nothing when the activity is not valid or the context is null. Otherwise it sets a
     * 3-column grid, the landscape panel width from dimension resources at full height, and a 30
     * dp right margin on the refresh layout.
     */
    private fun adaptLandscapeScreen() {
        MLog.debug(TAG, "adaptLandscapeScreen")
        if (!checkActivityValid() || context == null) {
            return
        }
        setupLayoutManager(true)
        val slideFocusListComponentRoot2LayoutParams = slide_focus_list_component_root2?.getLayoutParams()
        (slideFocusListComponentRoot2LayoutParams as? FrameLayout.LayoutParams)?.run {
            width = resources.getDimensionPixelSize(R.dimen.lbb_live_slide_function_component_landscape_width)
            height = FrameLayout.LayoutParams.MATCH_PARENT
            slide_focus_list_component_root2?.setLayoutParams(this);
        }
        val refreshLayoutLayoutParams = live_base_refresh_layout?.getLayoutParams()
        (refreshLayoutLayoutParams as? RelativeLayout.LayoutParams)?.rightMargin = dpToPx(30)
    }

    private fun adaptPortraitScreen() {
        MLog.debug(TAG, "adaptPortraitScreen")
        if (!checkActivityValid() || context == null) {
            return
        }
        setupLayoutManager(false)
        val slideFocusListComponentRoot2LayoutParams = slide_focus_list_component_root2?.getLayoutParams()
        (slideFocusListComponentRoot2LayoutParams as? FrameLayout.LayoutParams)?.run {
            // The panel width is the screen width minus 38 dp; for example, 1080 - 38 * 3 = 966 px
            // at density 3. Density comes from the app context, or from system resources when that
            // context is missing.
            width = ((ScreenUtils.getScreenWidth()).toFloat() - 38f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt();
            height = FrameLayout.LayoutParams.MATCH_PARENT
            slide_focus_list_component_root2?.setLayoutParams(this);
        }
        // Portrait sets the right margin to 0, clearing the 30 dp that landscape applies.
        val refreshLayoutLayoutParams = live_base_refresh_layout?.getLayoutParams();
        (refreshLayoutLayoutParams as? RelativeLayout.LayoutParams)?.rightMargin = dpToPx(0)
    }

    /**
     * Snaps the panel to one end after a rotation. A negative offset goes to 0 (open); any other
     * offset, including 0 itself, goes to slideWidth (closed).
     */
    private fun resetSlideOffset() {
        var offset = slideOffset
        offset = if (offset < 0) 0f else slideWidth
        setSlideOffset(offset)
    }

    /**
     * Drops the held sections and adapter items, scrolls the list back to the top and hides the
     * content views, so the next requestData sees zero counts and reloads.
     */
    private fun resetAndClear() {
        anchorList = null
        adapter?.clearItems()
        live_base_refresh_layout?.i(true)
        rv_recommend_anchor.scrollToPosition(0)
        hideNetworkViews()
    }

    private fun getLayoutId(): Int {
        return R.layout.layout_live_slide_focus_list_component2_fix
    }

    /**
     * Returns the entry count of the first TYPE_FOLLOW section only. It is 0 when no list is held,
     * no such section exists, or its datas is null. Follow sections of 5 and 3 entries give 5.
     */
    fun getFollowAnchorCount(): Int {
        var list = anchorList
        if (list == null) return 0
        var count = 0
        for (item in list) {
            val type = item.type
            if (type == TYPE_FOLLOW) {
                count = item.datas?.size ?: 0
                break
            }
        }
        return count
    }

    /**
     * Returns the measured width of the focus root, or the screen width while the root is missing
     * or not yet measured (width 0). This is the fully hidden offset.
     */
    private val slideWidth: Float
        get() {
            val slideWidth = slide_focus_list_component_root?.width
            return if (slideWidth != null && slideWidth > 0) {
                slideWidth.toFloat()
            } else ScreenUtils.getScreenWidth().toFloat()
        }

    /**
     * Returns 0 when fully open and slideWidth when fully hidden; it also returns 0 when the root
     * is missing.
     */
    override fun getSlideOffset(): Float =
        slide_focus_list_component_root?.translationX?.toFloat() ?: 0f


    override fun getComponent(): Component<out MvpPresenter<*>, *> {
        return this
    }

    /**
     * Only in the PARTY scene, and only when ImmersionBar reports that a status bar is needed,
     * sets the focus root's top margin to the status bar height so the panel starts below it. The
     * cast assumes MarginLayoutParams.
     */
    private fun handleImmersion() {
        val currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        val needBar = ImmersionBar.needStatusBar()
        MLog.info(TAG, "handleImmersion needBar: ${needBar}")
        if (BaseViewScene.PARTY == currentScene && needBar) {
            val slideFocusListRoot = slide_focus_list_component_root ?: return
            (slideFocusListRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val marginTop = ScreenUtil.getStatusBarHeight()
                MLog.info(TAG, "marginTop:${marginTop}")
                topMargin = marginTop
            }
        }
    }

    /**
     * Hides the panel only when it is not already fully hidden (offset below slideWidth). The show
     * animator's listeners are removed before cancelling, because a cancel also delivers
     * onAnimationEnd and would otherwise run onShowComplete. The animators are rebuilt so that the
     * hide starts from the current offset. Whenever data is held, the auto-clear is posted, even
     * if the panel was already hidden.
     */
    override fun resetSlide() {
        if (slideOffset < slideWidth) {
            MLog.debug(TAG, "onHideSlideFocusListComponent")
            if (slide_focus_list_component_root != null) {
                showAnimator?.removeAllListeners()
                cancelAnimator(showAnimator)
                setupAnimations()
                hideAnimator?.start()
            }
            if (slide_focus_list_component_root != null) {
                slide_focus_list_component_root!!.isEnabled = false
            }
            StatisticUtil.expSrc = ""
        }

        if (anchorList != null) {
            YYTaskExecutor.postToMainThreadDelayed(autoClearRunnable, (120 * 1000).toLong())
        }
    }

    /**
     * Inflates without a parent and logs how long the inflate took.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val time = System.currentTimeMillis()
        val contentRoot = inflater.inflate(getLayoutId(), null)
        MLog.info(TAG, "onCreateView inflate view time = " + (System.currentTimeMillis() - time))
        slideWidthPx = (300f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        return contentRoot
    }

    /**
     * Asks YYTaskExecutor to cancel autoClearRunnable, since that runnable touches this
     * component's views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        YYTaskExecutor.cancelIdleTask(autoClearRunnable)
    }

    /**
     * Builds the panel right away and parks it at the hidden offset before making the parent group
     * visible. The guide tag is hidden in landscape.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MoreChannelEnterWrapper.init()
        inflateViewStub()
        setSlideOffset(slideWidth)
        getParentGroup()?.visibility = View.VISIBLE
        currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        loading_txt.setText((CoreFactory.getCore(ILoadingDiversity::class.java)).getLoadingTip())
        hideNetworkViews()
        setHideGuideTagVisibility(if (isLandScapeMode) View.GONE else View.VISIBLE)
    }

    /**
     * Consumes the back press while the activity is valid and the panel is at least partly open,
     * hiding the panel; otherwise it lets the press go on.
     */
    override fun onBackPressed(): Boolean {
        if (checkActivityValid() && slideOffset < slideWidth) {
            resetSlide()
            return true
        }
        return false
    }

    /**
     * Updates the status bar colour only when the panel is fully open.
     */
    override fun onMediaVideoViewSiteChangeEvent(busEventArgs: MediaVideoViewSiteChangeEvent?) {
        MLog.info(TAG, "onMediaVideoViewSiteChangeEvent: " + slideOffset)
        if (slideOffset == 0f) {
            presenter.updateStatusBarColor()
        }
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        MLog.info(TAG, "onOrientationChanged, isLandscape:$isLandscape")
        setHideGuideTagVisibility(if (isLandscape) View.GONE else View.VISIBLE)
    }

    /**
     * Resizes the panel for the new orientation, then redraws every item, since header span sizes
     * depend on orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onScreenOrientationChanged(newConfig.orientation)
        adapter?.notifyDataSetChanged()
    }


    open fun onScreenOrientationChanged(orientation: Int) {
        MLog.info(TAG, "[onScreenOrientationChanged] orientation=" + orientation)
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            adaptLandscapeScreen()
        } else {
            adaptPortraitScreen()
        }
        // Posted to the view's message queue, so the snap runs after the current orientation
        // handling and reads the root's width at that later time.
        slide_focus_list_component_root?.post { resetSlideOffset() }
    }

    /**
     * Always moves the panel to the hidden offset before changing the tag, so an orientation
     * change closes the panel.
     */
    fun setHideGuideTagVisibility(visibility: Int) {
        setSlideOffset(slideWidth)
        if (guid_tag != null) {
            guid_tag.visibility = visibility
        }
        MLog.info(TAG, "setHideGuideTagVisibility visibility=$visibility")
    }

    /**
     * Sets 15 dp of left padding and 8 dp of right padding; for example, 45 and 24 px at density
     * 3.
     */
    fun setupRecyclerPadding() {
        rv_recommend_anchor.setPadding((15 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt(), 0,
                (8 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt(), 0)
    }

    /**
     * Does nothing without a context. Header items (type 2) ignore clicks; any other item hides
     * the panel and joins that anchor's channel. A changeDuration of 0 makes item change updates
     * instant. Ends by sizing the panel for the current orientation.
     */
    fun setupRecyclerView() {
        if (context == null) return
        rv_recommend_anchor?.let {
            it.isNestedScrollingEnabled = false
            setupLayoutManager(isLandScapeMode)
            adapter = LiveSlideMultiAdapter(object : IFixLiveItemListener {
                override fun onFixItemSelected(position: Int, item: SlideAnchorListInfo.SubscribeAnchorInfo) {
                    if (item.type != 2) {
                        onBeforeAnchorClick()
                        joinAnchorChannel(position, item)
                    }
                }
            })
            it.adapter = adapter
            val itemAnimator = it.itemAnimator
            itemAnimator?.changeDuration = 0
        }
        if (isLandScapeMode) {
            adaptLandscapeScreen()
        } else {
            adaptPortraitScreen()
        }
    }

    /**
     * A click on the focus root posts SlideFocusListSingleTapEvent and hides the panel. A click on
     * ll_no_network retries through requestData.
     */
    fun setupListeners() {
        slide_focus_list_component_root?.setOnClickListener(View.OnClickListener {
            RxBus.getDefault().post(SlideFocusListSingleTapEvent())
            resetSlide()
        })
        ll_no_network?.setOnClickListener(View.OnClickListener {
            MLog.info(TAG, "网络异常点击重试")
            requestData()
        })

        val onSrc = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.reportFocusListItemShow(recyclerView)
                }
            }

            // Classifies each scroll step by comparing it with the previous one. Example: previous
            // (dx 0, dy 5), now (dx 3, dy 2) gives deltaX 3 and deltaY -3. Since |3| >= |-3|, the
            // active-user guide is dismissed, and because deltaX >= 0, isHorizontalScrolling
            // becomes true.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val deltaX = dx - lastScrollX
                val deltaY = dy - lastScrollY
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)?.dismissActiveUserGuide()
                    if (deltaX >= 0) {
                        isHorizontalScrolling = true
                    } else if (deltaX < 0) {
                        isHorizontalScrolling = false
                    }
                } else {
                    isHorizontalScrolling = false
                }

                lastScrollX = dx
                lastScrollY = dy
            }
        }
        rv_recommend_anchor.addOnScrollListener(onSrc)

        // On finger lift, reports a scroll-up if the last step was classed as horizontal, then
        // reports the visible items. Returning false lets the refresh layout still handle the
        // touch.
        live_base_refresh_layout?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (isHorizontalScrolling) {
                    presenter.reportFocusListScrollUp()
                }
                reportItemShowIfVisible()
            }
            false
        }
    }

    /**
     * Hides every content view when no hot and no follow entries are held; otherwise it shows the
     * list.
     */
    fun refreshContent() {
        val hotCount = getHotAnchorCount()
        val followCount = getFollowAnchorCount()
        if (hotCount <= 0 && followCount <= 0) {
            hideNetworkViews()
        } else {
            showNetworkContent()
        }
    }

    /**
     * Same rule as getFollowAnchorCount, applied to the first TYPE_HOT section.
     */
    fun getHotAnchorCount(): Int {
        var list = anchorList
        if (list == null) return 0
        var count = 0
        for (item in list) {
            val type = item.type
            if (type == TYPE_HOT) {
                count = item.datas?.size ?: 0
                break
            }
        }
        return count
    }

    /**
     * Returns the focus view's parent when that parent is a ViewGroup, otherwise null.
     */
    open fun getParentGroup(): View? {
        return rootView?.parent as? ViewGroup
    }

    fun showNetworkContent() {
        live_base_refresh_layout?.setVisibility(View.VISIBLE)
        ll_no_network?.setVisibility(View.GONE)
        ll_no_network_new?.setVisibility(View.GONE)
    }

    /**
     * Hides the list and both no-network views; the loading container is left as it is.
     */
    fun hideNetworkViews() {
        live_base_refresh_layout?.setVisibility(View.GONE)
        ll_no_network?.setVisibility(View.GONE)
        ll_no_network_new?.setVisibility(View.GONE)
    }

    fun isActiveGuideEnabled(): Boolean {
        return ActiveUserGuideCtrl.isGuideEnabled();
    }

    fun getActiveGuideState(): Int? {
        return ActiveUserGuideCtrl.getRuleId();
    }

    /**
     * A click on ll_no_network_new retries through requestData. The first listener callback calls
     * checkNetToast and asks the presenter for a pull-down reload. The second loads more only when
     * checkNetToast returns true.
     */
    fun setupRefreshLayout() {
        ll_no_network_new?.setOnClickListener(View.OnClickListener { requestData() })
        live_base_refresh_layout.i(true)
        live_base_refresh_layout.m(false)
        live_base_refresh_layout.a(YYCommonHeader(context))
        //添加刷新监听
        live_base_refresh_layout.a(object : OnRefreshLoadmoreListener {
            override fun a(refreshlayout: RefreshLayout) {
                checkNetToast()
                mPresenter.pullDownRecommendAnchorData()

                live_base_refresh_layout.d(200)
                live_base_refresh_layout.i(true)
            }

            override fun b(refreshlayout: RefreshLayout) {
                if (checkNetToast()) {
                    mPresenter.loadMoreAnchors()
                } else {
                    live_base_refresh_layout.e(0)
                }
            }
        })
    }

    /**
     * Drops the held sections so the next requestData reloads, and shows the ll_no_network_new
     * view in place of both the list and the loading view.
     */
    fun showNoNetwork() {
        anchorList = null
        live_base_refresh_layout?.scrollY = 0
        live_base_refresh_layout?.visibility = View.GONE
        ll_no_network_new?.visibility = View.VISIBLE
        ll_loading_container?.visibility = View.GONE
        stopLoadingAnimation()
    }

    /**
     * Mirrors startLoadingAnimation: returns early unless loading was started, then hides the
     * container, stops the drawable and clears the flag.
     */
    fun stopLoadingAnimation() {
        MLog.infoTagged(TAG, "stopLoadingAnimation: mIsLoadingStart:%b", isLoadingStarted)
        if (!isLoadingStarted) return

        if (ll_loading_container == null || img_loading_icon == null) return

        ll_loading_container.visibility = View.GONE
        if (img_loading_icon.drawable != null) {
            (img_loading_icon.drawable as AnimationDrawable).stop()
        }
        isLoadingStarted = false
    }

    fun finishRefreshing() {
        live_base_refresh_layout.e(0)
        live_base_refresh_layout.d(0)
        live_base_refresh_layout.i(false)
        stopLoadingAnimation()
        showNetworkContent()
    }

    fun showNoNetworkToast() {
        live_base_refresh_layout.e(0)
        live_base_refresh_layout.d(0)
        SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
    }

    /**
     * number is 1-based, so position 0 is reported as 1. type is "2" for items of type 0 and "1"
     * for every other item.
     */
    private fun reportAnchorClick(position: Int, item: SlideAnchorListInfo.SubscribeAnchorInfo) {
        val number = position + 1

        var type = if (item.type == 0) "2" else "1"
        SlideFocusFunctionStatistic.reportTabAnchorClick(item.uid, item.sid, item.tpl,
                type, number, item.token ?: "", item.ssid, showType = "2")
    }

    open fun onJoinChannelError(args: IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs?) {
        MLog.info(TAG, "onJoinChannelError")
        removeSlideLeftGuide()
    }

    open fun onChannelInfoUpdate(event: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        if (event.newInfo.closeReasonDuetoAuditFailed()) {
            MLog.info(TAG, "closeReasonDueToAuditFailed")
            removeSlideLeftGuide()
        }
    }

    /**
     * Clamps the offset to 0..slideWidth, applies it and reports it to the entrance core. Landing
     * exactly on 0 counts as opened (onShowComplete, root enabled); landing on the width counts as
     * closed (background cleared, root disabled). Example with a root 1080 px wide: -20 becomes 0
     * and opens; 1200 becomes 1080 and closes; 500 only moves the panel.
     */
    override fun setSlideOffset(offset: Float) {
        var offset = offset
        val tempWidth = slideWidth
        MLog.info(TAG, "setTranslationX : " + offset + ", " + slide_focus_list_component_root?.translationX
                + ", " + slideWidthPx + ", " + tempWidth)
        if (offset < 0) offset = 0f
        if (offset > tempWidth) offset = tempWidth

        slide_focus_list_component_root?.translationX = offset

        CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)?.updateSlideOffset((offset).toInt())

        if (offset == 0f) {
            onShowComplete()
            slide_focus_list_component_root?.isEnabled = true
        } else if (offset == tempWidth) {
            rootView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            slide_focus_list_component_root?.isEnabled = false
        }
    }

    /**
     * Sends a slip action, joins the item's channel with its template, anchor uid and token, then
     * reports the click. For the slide-bar report, an item of type 0 while hot entries exist has
     * the hot count plus one subtracted: with 4 hot entries, position 7 gives index 2. Every other
     * item keeps its position.
     */
    private fun joinAnchorChannel(position: Int, item: SlideAnchorListInfo.SubscribeAnchorInfo) {
        var slipRecommendCore = CoreFactory.getCore(ISlipRecommendCore::class.java)
        slipRecommendCore?.sendSlipAction(26, SlipBiz.RoomSide.biz, SlipBiz.RoomSide.subBiz)
        val builder = JoinChannelIntent.newBuilder(item.sid, item.ssid)
                .setTemplateId(item.tpl) //template
                .setAnchorUid(item.uid.toLong()) //anthuid
                .setQuickBack(true).setToken(item.token) //token
                .setChannelFrom(100).setChannelSubFrom(100).setEnterChannelSource("--more_panel").build2()
        builder.join(context)
        reportAnchorClick(position, item)
        val index = when (item.type == 0 && getHotAnchorCount() > 0) {
            true -> position - getHotAnchorCount() - 1
            false -> position
        }
        (StatisticUtil).reportSlideBarItemClick(item.uid.toLong(), index)
    }

    /**
     * 1、刷新 ，，【T】
     * 2、滑动加载 ：
     */
    fun updateAnchorList(it: ArrayList<SlideAnchorListInfo>?, isLoadmore: Boolean) {
        // Every result first stops the refresh state and loading and shows the list. A full
        // refresh replaces anchorList and shows the no-data state when neither section is present.
        // A load-more appends the first incoming section's entries to each TYPE_FOLLOW section
        // held; when those entries are null, return@run skips the merge.
        live_base_refresh_layout.e(0)
        live_base_refresh_layout.d(0)
        stopLoadingAnimation()
        showNetworkContent()
        if (!isLoadmore) {
            anchorList = it
            val hasHotAnchor = it?.firstOrNull { it.type == TYPE_HOT } != null
            val hasFollowAnchor = it?.firstOrNull { it.type == TYPE_FOLLOW } != null
            showNoDataViews(hasHotAnchor, hasFollowAnchor)
        } else {
            anchorList?.run {
                if (this.isNotEmpty() && it?.isNotEmpty() == true) {
                    for (anchor in this) {
                        if (anchor.type == TYPE_FOLLOW) {
                            anchor.datas?.addAll(it[0].datas ?: return@run)
                        }
                    }
                }
            }
        }
        //显示列表
        if (it != null && it.isNotEmpty()) {
            // The adapter is updated only for a non-empty result. An empty refresh leaves the
            // adapter's items in place, and showNoDataViews hides the list instead.
            showAnchorList(isLoadmore, it);
        }
        reportItemShowIfVisible()
    }

    /**
     * A full refresh flattens anchorList into one adapter list. Each section adds a header item
     * (type 2, titled with the section name or a default title) followed by its entries, and
     * follow entries are retyped to 1. A hot section of 3 and a follow section of 2 give 7 items;
     * sections whose datas is null add nothing. A load-more appends only the first incoming
     * section's entries.
     */
    private fun showAnchorList(isLoadmore: Boolean, it: ArrayList<SlideAnchorListInfo>?) {
        if (!isLoadmore) {
            anchorList?.let {
                var showList = ArrayList<SlideAnchorListInfo.SubscribeAnchorInfo>()
                it.forEach {
                    if (it.type != TYPE_FOLLOW && it.datas != null) {
                        showList.add(SlideAnchorListInfo.SubscribeAnchorInfo().apply {
                            type = 2
                            name = it.name ?: "正在热播"
                        })
                        showList.addAll(it.datas as MutableList<SlideAnchorListInfo.SubscribeAnchorInfo>)
                    } else if (it.datas != null) {
                        showList.add(SlideAnchorListInfo.SubscribeAnchorInfo().apply {
                            type = 2
                            name = it.name ?: "我关注的主播"
                        })

                        it.datas?.forEach {
                            it.type = 1
                        }
                        showList.addAll(it.datas as MutableList<SlideAnchorListInfo.SubscribeAnchorInfo>)
                    }
                }

                MLog.info(TAG, "showList:$showList")
                adapter?.replaceItems(showList)
            }
        } else {
            adapter?.appendItems(it?.get(0)?.datas)
        }
    }

    /**
     * 暂无数据
     */
    fun showNoDataViews(isShowHotData: Boolean = false, isShowFollowData: Boolean = false) {
        // Shows the list when either section exists; otherwise hides it and shows a no-data toast.
        if (isShowHotData || isShowFollowData) {
            rv_recommend_anchor?.setVisibility(View.VISIBLE)
        } else {
            rv_recommend_anchor?.setVisibility(View.GONE)
            SingleToastUtil.showToast("暂时没有数据～")
        }
        live_base_refresh_layout.o()
    }

    /**
     * Ignored while presenter.isMobileLiveActive() is true. Otherwise it builds the panel if
     * needed, posts a statistic event and slides the panel in.
     */
    fun onShowSlideFunctionsComponent(busEventArgs: ShowSlideComponentEventArgs) {
        if (presenter.isMobileLiveActive()) {
            MLog.info(TAG, "onShow is anchor")
            return
        }
        inflateViewStub()
        RxBus.getDefault().post(ShowSlideComponentStatisticEvent())
        showSlideFocusList()
    }

    fun onHideSlideFunctionsComponent(busEventArgs: HideSlideComponentEventArgs) {
        resetSlide()
    }

    override fun setFocusView(rootView: View) {
        this.rootView = rootView
    }

    /**
     * The binder is created only once but bound again on every call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            this.mEventBinder = FixLiveSlideFocusListComponent2EventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    /**
     * An immediate swipe-in opens in any orientation. A delayed one waits 50 ms and opens only if
     * the screen is not in landscape by then.
     */
    fun onShowShakeAnimEvent(event: AutoSwipeInEvent) {
        MLog.info(TAG, "auto swipe in")
        if (!event.isDelayed()) {
            inflateViewStub()
            StatisticUtil.updateExpSrc("2")
            SlideFocusFunctionHiido.sidebarTrgrEntry = "4"
            showSlideFocusList()
        } else {
            getHandler().postDelayed({
                if (!isLandScapeMode) {
                    (StatisticUtil).updateExpSrc("2")
                    inflateViewStub()
                    SlideFocusFunctionHiido.sidebarTrgrEntry = "4"
                    showSlideFocusList()
                }
            }, 50)
        }
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onGuideTagClickEvent(event: GuideTagClickEvent) {
        handleGuideTagClick()
    }

    /**
     * resetAndClear runs first, so anchorList is already null when resetSlide checks it, and no
     * new auto-clear is posted.
     */
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        resetAndClear()
        resetSlide()
        YYTaskExecutor.cancelIdleTask(autoClearRunnable)
        removeSlideLeftGuide()
    }


    /**
     * Reloads only when no hot and no follow entries are held, showing the loading animation
     * meanwhile; with data held and the network up, it does nothing. Without network it shows the
     * no-network view, plus a toast when the activity and context are valid.
     */
    fun requestData() {
        val hotCount = getHotAnchorCount()
        val followCount = getFollowAnchorCount()
        if (isNetworkAvailable()) {
            if (hotCount <= 0 && followCount <= 0) {
                hideNetworkViews()
                startLoadingAnimation()
                presenter.resetAndReload()
                MLog.info(TAG, "requestUiData")
            }
        } else {
            showNoNetwork()
        }
        if (!isNetworkAvailable() && checkActivityValid() && context != null) {
            SingleToastUtil.showToast("请检查下网络设置")
        }
    }

    /**
     * Creates and adds the guide only while guideComponent is null. commitAllowingStateLoss lets
     * the add go through even after state has been saved.
     */
    fun showSlideLeftGuide() {
        MLog.info(TAG, "showSlideLeftGuide")
        if (guideComponent == null) {
            guideComponent = LiveSlideFocusListGuideComponent()
            val transaction = fragmentManager?.beginTransaction()
            transaction?.add(guideComponent!!, "LiveSlideFocusListGuideComponent")
            transaction?.commitAllowingStateLoss()
        }
    }


    fun removeSlideLeftGuide() {
        MLog.info(TAG, "removeSlideLeftGuide")
        guideComponent?.clearGuide()
        guideComponent?.dismissAllowingStateLoss()
    }

    /**
     * 点击滑动锚点前异常提示
     */
    fun onBeforeAnchorClick() {
        // Hides the panel before the join and shows a toast when the network is down. The caller
        // still goes on to join the channel.
        if (ActiveUserGuideCtrl.isGuideEnabled()) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51009", "0016")
        }
        resetSlide()
        if (!isNetworkAvailable()) {
            toast("当前网络不给力，请检查你的网络设置")
        }
    }

    fun getSourceType(): String {
        return "2"
    }

}
