/*
 * Runs a slide-out function panel: it inflates the panel layout, fills a basic-function
 * RecyclerView plus one inflated section per business group, and shows or hides the panel's parent
 * view with translate animations picked by screen orientation. The presenter supplies the data and
 * is told when the menu opens or closes. Bus events come in through the binder created in
 * onEventBind and reach the public on* handlers. Shared state includes rootView, the four
 * animations made in onViewCreated and released in onDestroyView, the live-menu flag with its
 * five-second auto-hide timer, and a room-settings tip shown once and remembered in CommonPref;
 * the component also manages a line-broken dialog and a code-rate popup found by fragment tag.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.event.FindPlayerEvent
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.mobile.RxBus
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingEntryViewModel
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizQueryPlayRedInfoEventArgs
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.livebasebiz.event.ShowLiveMenuComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.SlideFunctionCloseGuideComponent
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.SlideFunctionSlideDownGuideComponent
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideLiveMenuComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.SlideFunctionBasePresenter
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbManager
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.SlideBasicFunctionAdapter
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection
import com.yy.mobile.ui.widget.bubblelayout.TextBubblePopupWindow1
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.DebouncingOnClickListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.athena.util.common.ScreenUtils

/**
 * 侧滑功能区基本(公共)的功能模块
 */
@ComponentName("侧滑功能基础类")
open class SlideFunctionBaseComponent<P : SlideFunctionBasePresenter<V>, V : SlideFunctionBaseComponent<P, V>> : Component<P, V>() {

    /**
     * PORTRAIT_ORIENTATION has the same value as Configuration.ORIENTATION_PORTRAIT, so it can be
     * compared with configuration.orientation. DEFAULT_SPAN_COUNT is the column count of the
     * landscape grids.
     */
    companion object {
        const val TAG = "SlideFunctionBaseComponent"
        const val PORTRAIT_ORIENTATION = 1
        const val DEFAULT_SPAN_COUNT = 5
    }

    /**
     * Created lazily on the first onEventBind and kept afterwards, so later binds reuse the same
     * binder instance.
     */
    var mEventBinder: EventBinder<SlideFunctionBaseComponent<*, *>>? = null
    /**
     * Set by initListAdapter or the setter; the open path refreshes it and the room-settings tip
     * looks up item positions through it.
     */
    private var basicFunctionAdapter: SlideBasicFunctionAdapter? = null
    /**
     * Portrait layout changes this manager in place, while landscape layout swaps in a new
     * five-column vertical manager.
     */
    private var gridLayoutManager: StaggeredGridLayoutManager? = null

    /**
     * The vertical pair is used in portrait and the horizontal pair in landscape. Only the show
     * animations are started here; all four get their listeners in initAnimationDefine.
     */
    private var showVertical: TranslateAnimation? = null
    private var hideVertical: TranslateAnimation? = null
    private var showHorizontal: TranslateAnimation? = null
    private var hideHorizontal: TranslateAnimation? = null

    private var dialogLinkManager: DialogLinkManager? = null

    /**
     * The inflated layout. Showing and hiding change the visibility of its parent, so nothing is
     * shown while it is detached.
     */
    private var rootView: View? = null
    /**
     * 是否直接打开直播菜单
     */
    private var isLiveMenuShown: Boolean = false

    private var isDeaversity: Boolean = false

    /**
     * The five-second auto-hide timer. It is disposed on hide, on view destroy, and before a new
     * timer starts.
     */
    private var disposable: Disposable? = null

    /**
     * Stops the tip from showing twice in this instance, even before the CommonPref flag is read
     * again.
     */
    private var roomSettingTipsShowed: Boolean = false

    /**
     * Falls back to portrait when the component has no activity, or when resources or
     * configuration is null.
     */
    private val orientation: Int
        get() {
            val activity = this.activity
            return activity?.resources?.configuration?.orientation ?: PORTRAIT_ORIENTATION
        }

    /**
     * True only when the template core exists and reports a changed template. In that case the
     * open path hides the business section and returns before the presenter is notified.
     */
    private val isTemplateCloseGameAndGift: Boolean
        get() {
            val iTemplateMgr = CoreFactory.getCore(ITemplateMgrCore::class.java)
            return null != iTemplateMgr && iTemplateMgr.isTemplateChanged()
        }

    /**
     * Click listeners and animations are set up before the presenter is initialised from
     * savedInstanceState. The ViewModel is scoped to the activity, so switchEnable changes made
     * elsewhere in that activity rebuild the basic list here. The observer is bound to
     * viewLifecycleOwner and stops when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.debug(TAG, "onViewCreated begin")
        initListener()
        initAnimationDefine()
        this.getPresenter().initWithBundle(savedInstanceState)
        checkChannelHasOwPower()

        this.activity?.let {
            ViewModelProvider(it).get(ShoppingEntryViewModel::class.java)
                    .switchEnable.observe(viewLifecycleOwner, Observer {
                        MLog.info(TAG, "update base function pannel")
                        getPresenter().refreshBasicFunctionRecycleView()
                    })
        }


    }

    /**
     * The presenter's requestCheckChannel runs only when the channel is OW and the presenter
     * reports channel power.
     */
    private fun checkChannelHasOwPower() {
        val loginApi = ChannelLoginPowerApi.Factory.get()
        if (loginApi.isChannelOW() && mPresenter.hasChannelPower()) {
            this.getPresenter().requestCheckChannel()
        }
    }

    /**
     * Tapping the root backdrop clears its background and hides the panel; the 500 ms debounce
     * drops repeated taps. The content layout gets a no-op listener so it is clickable and
     * consumes taps inside the panel, which stops them from falling through to the root's hide
     * handler.
     */
    private fun initListener() {
        view!!.findViewById<View>(R.id.slide_function_base_component_root).setOnClickListener(object : DebouncingOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                MLog.info(TAG, "base root click")
                view!!.findViewById<View>(R.id.slide_function_base_component_root).background = null
                view!!.findViewById<View>(R.id.slide_function_base_component_root).setBackgroundColor(resources.getColor(R.color.transparent))
                onHideSlideMenusComponent()
            }
        })
        view!!.findViewById<View>(R.id.slide_function_content_layout).setOnClickListener(SlideFunctionContentClickListener.Companion.noOpClickListener)

        // The background drawable is picked once, from the orientation at setup time; the
        // orientation handlers below do not pick it again.
        val bgColor = if (ScreenUtils.isLandscape()) R.drawable.lbb_half_bottom_dialog_dark_bg_landscape else R.drawable.lbb_half_bottom_dialog_dark_bg
        val ll = view!!.findViewById<View>(R.id.sv_slide_function_root) as NestedScrollView?
        ll?.setBackground(resources.getDrawable(bgColor))
    }

    /**
     * The binder's own flag makes a second bindEvent a no-op while it is still bound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = SlideFunctionBaseComponentEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    /**
     * Forwards the red-dot change to the adapter of every business section. A child without the
     * RecyclerView, or with a different adapter type, is skipped by the safe calls and the cast.
     */
    fun updateBizAdapters(bizFunc: String?, enable: Boolean?) {
        for (i in 0 until view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root).childCount) {
            (view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)
                    .getChildAt(i).findViewById<RecyclerView>(R.id.rv_slide_function_base_biz)?.adapter as? SlideBasicFunctionAdapter)?.updateRedDot(bizFunc, enable)
        }
    }

    /**
     * Running animations are cancelled and their listeners removed, so a late onAnimationEnd
     * cannot post background changes to rootView after the view is destroyed.
     */
    private fun releaseAnimations() {
        showVertical?.run {
            if (!hasEnded()) {
                cancel()
            }
            setAnimationListener(null)
            showVertical = null
        }
        hideVertical?.run {
            if (!hasEnded()) {
                cancel()
            }
            setAnimationListener(null)
            hideVertical = null
        }
        showHorizontal?.run {
            if (!hasEnded()) {
                cancel()
            }
            setAnimationListener(null)
            showHorizontal = null
        }
        hideHorizontal?.run {
            if (!hasEnded()) {
                cancel()
            }
            setAnimationListener(null)
            hideHorizontal = null
        }


        hideVertical = null
        showVertical = null
        showHorizontal = null
        hideHorizontal = null
    }

    /**
     * All four animations last 300 ms and use RELATIVE_TO_SELF, so the distance is the animated
     * view's own size. For example, showVertical moves the parent from one full height below (1f)
     * to its place (0f), and showHorizontal moves it from one full width to the right. The show
     * listener tints the background when an animation ends, and the hide listener clears it.
     */
    private fun initAnimationDefine() {
        hideVertical = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f).apply {
            duration = 300
        }
        showVertical = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 300

        }
        hideHorizontal = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 300
            repeatCount = 0
        }
        showHorizontal = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 300
            repeatCount = 0
        }
        hideVertical?.run {
            setAnimationListener(hideAnimationListener)
        }
        showVertical?.run {
            setAnimationListener(showAnimationListener)
        }
        hideHorizontal?.run {
            setAnimationListener(hideAnimationListener)
        }
        showHorizontal?.run {
            setAnimationListener(showAnimationListener)
        }
    }

    /**
     * 初始化模板相关的适配器
     */
    fun initListAdapter(basicFunction: List<ActionInfo>?) {
        // Returns without building anything when the component is detached or the list is null; an
        // empty list still builds an empty adapter. Checking context first makes requireContext
        // safe here.
        if (context == null || basicFunction == null) {
            return
        }
        this.basicFunctionAdapter = SlideBasicFunctionAdapter(requireContext(), 2)
        this.gridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic)?.layoutManager = gridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic)?.adapter = basicFunctionAdapter
        basicFunctionAdapter?.updateFunctionOptionList(basicFunction)
    }

    /**
     * 初始化模板相关的适配器
     */
    fun syncBizFunctionAdapters(bizFunctionMap: Map<String, List<ActionInfo>?>?) {
        // Rebuilds every business section: it first removes the old children, then inflates one
        // section for each key whose list is non-empty, using the key as the section title, in the
        // map's key order. Example: {"A": [x, y], "B": [], "C": null} gives one section titled A.
        // New sections start as one horizontal row; the open path and the orientation handlers
        // later replace that manager for landscape.
        MLog.info(TAG, "[initBizFunctionAdapter] bizFunctionMap:$bizFunctionMap")
        if (context == null || bizFunctionMap == null) {
            return
        }
        view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)?.removeAllViews()
        for (spanSize in bizFunctionMap.keys) {
            if (FP.empty(bizFunctionMap[spanSize])) {
                continue
            }
            val bizView = View.inflate(context, R.layout.lbb_layout_slide_function_biz, null)

            val recyclerView = bizView.findViewById<RecyclerView>(R.id.rv_slide_function_base_biz)
            val tvName = bizView.findViewById<TextView>(R.id.tv_name)
            tvName.text = spanSize
            val adapter = SlideBasicFunctionAdapter(requireContext(), 1)
            val gridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)

            recyclerView.adapter = adapter
            recyclerView.layoutManager = gridLayoutManager
            adapter.updateFunctionOptionList(bizFunctionMap[spanSize])

            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = OsUtil.dpToPx(20)
            layoutParams.bottomMargin = OsUtil.dpToPx(10)
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root).addView(bizView, layoutParams)
        }
    }

    /**
     * 场景为派对时隐藏活动玩法区；否则按参数显示，竖屏隐藏、横屏占位不可见
     */
    fun updateBizRootVisibility(show: Boolean) {
        val bizRoot = view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.PARTY) {
            bizRoot.visibility = View.GONE
        } else if (show) {
            bizRoot.visibility = View.VISIBLE
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bizRoot.visibility = View.GONE
        } else {
            bizRoot.visibility = View.INVISIBLE
        }
    }

    /**
     * 直接显示
     */
    open fun onShowSlideFunctionsComponent() {
        // Opening needs rootView attached to a parent, because the parent is what gets animated
        // and made visible; slidePanelMode 1 also blocks opening. The steps run in order:
        // animation and orientation layout, then the parent is made visible, then the template
        // check. If that check returns early, the presenter, the adapter refreshes, the statistics
        // and the tips are all skipped.
        if (rootView?.parent == null || presenter.slidePanelMode == 1) {
            return
        }
        MLog.debug(TAG, "onShowSlideFunctionsComponent bizSize=%s,basicSize=%s,otherSize=%s")
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.showHorizontal != null) {
                this.rootView?.parent?.let {
                    (it as? ViewGroup)?.startAnimation(showHorizontal)
                }
            }
            initAdaptersForLand()
        } else {
            if (this.showVertical != null) {
                this.rootView?.parent?.let {
                    (it as? ViewGroup)?.startAnimation(showVertical)
                }
            }
            initAdaptersForPortrait()
        }
        this.rootView?.parent?.let {
            (it as? ViewGroup)?.visibility = (View.VISIBLE)
        }
        if (isTemplateCloseGameAndGift) {
            MLog.info(TAG, "兜底模板屏蔽活动玩法和其他模块！")
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)?.visibility = (View.GONE)
            return
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)?.visibility = (View.VISIBLE)
        }
        // The presenter is told first; then the basic list and every business section are redrawn
        // with their current data.
        this.getPresenter().onSlideMenuOpened()
        basicFunctionAdapter?.notifyDataSetChanged()
        for (i in 0 until view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root).childCount) {
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)
                    .getChildAt(i).findViewById<RecyclerView>(R.id.rv_slide_function_base_biz)?.adapter?.notifyDataSetChanged()
        }

        // Live-menu branch: the tip is shown and the panel closes itself after five seconds.
        // Example: a show=true event opens the panel with tip_layout visible, and five seconds
        // later onHideSlideMenusComponent runs.
        if (isLiveMenuShown) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51816", "0014")

            val decorationAbTest = Kinds.get(GeneralShowDecorationAbTest::class.java)

            // The tip's left margin is changed only when the decoration test is on and the
            // presenter reports channel power.
            if (decorationAbTest.isDecorationShown() && mPresenter.hasChannelPower()) {
                view!!.findViewById<RelativeLayout>(R.id.tip_layout)?.run {
                    (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            (basicFunctionAdapter?.countActiveItems() ?: 0) + ScreenUtil.getInstance().dpToPx(15f)
                }
            }

            view!!.findViewById<RelativeLayout>(R.id.tip_layout)?.run {
                visibility = (View.VISIBLE)
            }
            delayCheckSlideMenuHide()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.tip_layout)?.run {
                visibility = (View.GONE)
            }
        }

        // This statistic is sent only when the presenter is default-enabled and also has channel
        // power.
        if (mPresenter.isDefaultEnabled() && mPresenter.hasChannelPower()) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "51070", "0012")
        }
        // Every opening asks, over the bus, for fresh red-dot information and posts the follow
        // action as true; hiding posts it as false.
        RxBus.getDefault().post(SlideBizQueryPlayRedInfoEventArgs())
        UnionUiStoreWrapper.postUnionFollowAction(true)

        // Posted to the RecyclerView's queue so it runs after the pending layout, when view
        // holders for visible positions can be found.
        view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic).post { showRoomSettingTip() }
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56001", "0026")
    }

    override fun onBackPressed(): Boolean {
        // Whether Back is consumed depends only on the presenter's tryDismissIfIdle result.
        return this.getPresenter().tryDismissIfIdle()
    }

    /**
     * The parent is hidden, the presenter notified and the timer disposed only when rootView is
     * attached and slidePanelMode is not 2. Clearing the flag, hiding the tip, posting the follow
     * action and restoring the portrait status bar happen every time. When the timer itself calls
     * this method, it disposes its own subscription.
     */
    open fun onHideSlideMenusComponent() {
        MLog.debug(TAG, "onHideSlideMenusComponent: ${rootView?.parent}, ${presenter.slidePanelMode}")
        val itemConfigurationParent = rootView?.parent
        if (itemConfigurationParent != null && presenter.slidePanelMode != 2) {
            rootView?.setBackgroundColor(resources.getColor(R.color.transparent))
            (rootView?.parent as? ViewGroup)?.visibility = (View.GONE)
            this.getPresenter().onSlideMenuClosed()
            RxUtils.dispose(disposable)
        }
        isLiveMenuShown = false
        view!!.findViewById<RelativeLayout>(R.id.tip_layout)?.run {
            visibility = (View.GONE)
        }
        UnionUiStoreWrapper.postUnionFollowAction(false)
        if (orientation == PORTRAIT_ORIENTATION) {
            val activity = getActivity()
            if (activity == null || !ImmersionBar.isSupported())
                return
            ImmersionBar.with(activity)
                    .statusBarDarkFont(false)
                    .transparentStatusBar()
                    .fitsSystemWindows(false)
                    .init()
        }
    }

    /**
     * Clears the backdrop after a hide animation. The change is posted to rootView's queue and
     * skipped if resources is null.
     */
    private val hideAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            rootView?.let {
                it.post {
                    if (it.resources != null)
                        it.setBackgroundColor(it.resources.getColor(R.color.transparent))
                }
            }
        }
    }
    /**
     * After a show animation, tints the backdrop and, in portrait, colours the status bar to
     * match. The return@post statements only leave the posted block.
     */
    private val showAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            rootView?.let {
                it.post {

                    if (it.resources != null)
                        it.setBackgroundColor(it.resources.getColor(R.color.common_color_14_transparent_40))

                    if (orientation == PORTRAIT_ORIENTATION) {
                        val activity = getActivity() ?: return@post
                        if (!ImmersionBar.isSupported()) return@post
                        ImmersionBar.with(activity).statusBarColor(R.color.common_color_14_transparent_40).init()
                    }
                }
            }
        }
    }

    /**
     * 按当前屏幕方向更新RecyclerView的样式
     */
    open fun updateBizScreenLayout() {
        MLog.info(TAG, "updateBizScreenLayout")
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initAdaptersForLand()
        } else {
            initAdaptersForPortrait()
        }

    }

    /**
     * 初始化竖屏的RecyclerView的样式
     */
    private fun initAdaptersForPortrait() {
        // Portrait layout: every business section gets a fresh one-row horizontal manager, and the
        // basic grid is changed in place to one horizontal span. The content and scroll views fill
        // the width, wrap their height and lose their padding, and the rows are aligned left and
        // centred vertically. Setting layoutParams again triggers a new layout pass.
        for (i in 0 until view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root).childCount) {
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)
                    .getChildAt(i).findViewById<RecyclerView>(R.id.rv_slide_function_base_biz)
                    ?.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        }

        gridLayoutManager?.spanCount = 1
        gridLayoutManager?.orientation = StaggeredGridLayoutManager.HORIZONTAL

        view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout)?.layoutParams?.run {
            if (this is LinearLayout.LayoutParams) {
                height = LinearLayout.LayoutParams.WRAP_CONTENT
                width = LinearLayout.LayoutParams.MATCH_PARENT
                view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout).setPadding(0, 0, 0, 0)
                view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout)?.layoutParams = this
            }
        }
        view!!.findViewById<NestedScrollView>(R.id.sv_slide_function_root)?.layoutParams?.run {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            view!!.findViewById<NestedScrollView>(R.id.sv_slide_function_root)?.layoutParams = this
        }

        view!!.findViewById<LinearLayout>(R.id.ll_slide_function_base_basic)?.gravity = (Gravity.CENTER_VERTICAL or Gravity.LEFT)
        view!!.findViewById<LinearLayout>(R.id.ll_slide_function_base_basic_root)?.gravity = (Gravity.CENTER_VERTICAL or Gravity.LEFT)
        view?.requestLayout()
    }

    /**
     * 初始化横屏的RecyclerView的样式
     */
    open fun initAdaptersForLand() {
        // Landscape layout: the business sections and the basic list get new five-column vertical
        // managers, and the basic list's manager also replaces the gridLayoutManager field.
        for (i in 0 until view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root).childCount) {
            view!!.findViewById<LinearLayout>(R.id.ll_slide_function_biz_root)
                    .getChildAt(i).findViewById<RecyclerView>(R.id.rv_slide_function_base_biz)
                    ?.layoutManager = StaggeredGridLayoutManager(DEFAULT_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        }

        this.gridLayoutManager = StaggeredGridLayoutManager(DEFAULT_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic)?.layoutManager = gridLayoutManager


        // The longer screen side is used, so the result is the same whether the reported size has
        // already rotated. Example: on a 1080×2400 screen the panel and the scroll view are 2400 /
        // 2 = 1200 px wide.
        val displayWidth = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout)?.layoutParams?.run {
            if (this is LinearLayout.LayoutParams) {
                height = LinearLayout.LayoutParams.MATCH_PARENT
                width = displayWidth / 2

                view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout).setPadding(dpToPx(10), 0, dpToPx(10), 0)
                view!!.findViewById<LinearLayout>(R.id.slide_function_content_layout)?.layoutParams = this
            }
        }

        view!!.findViewById<NestedScrollView>(R.id.sv_slide_function_root)?.layoutParams?.run {
            width = displayWidth / 2
            height = LinearLayout.LayoutParams.MATCH_PARENT

            view!!.findViewById<NestedScrollView>(R.id.sv_slide_function_root)?.layoutParams = this
        }

        view!!.findViewById<LinearLayout>(R.id.ll_slide_function_base_basic_root)?.gravity = (Gravity.TOP or Gravity.LEFT)
        view?.requestLayout()
    }

    fun getBasicFunctionAdapter(): SlideBasicFunctionAdapter? {
        return basicFunctionAdapter
    }

    /**
     * Only replaces the field. The RecyclerView keeps whatever adapter it already has, while later
     * refreshes and tip lookups use this one.
     */
    fun setBasicFunctionAdapter(adapter: SlideBasicFunctionAdapter?) {
        this.basicFunctionAdapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val start = System.currentTimeMillis()
        // Inflated without a parent, so the root's layout_* attributes are not turned into layout
        // params at this point.
        rootView = inflater.inflate(R.layout.layout_slide_function_base_component_new, null)
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - start))

        return rootView
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        MLog.debug(TAG, "[onOrientationChanged] onOrientationChanged")
        // The presenter refreshes first, then the orientation change is reported for statistics.
        this.getPresenter().notifyComponentRefresh()
        GameTplStatisticModel.getInstance().reportOrientationChange(context)
    }

    /**
     * prepare is called on the ISlideFunctionDeversity core only while isDeaversity is set, and
     * destroy is called on it in every case. After that the popup is dismissed, the animations are
     * released and the timer is disposed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.getPresenter()?.menuPresenter?.onDestroyView()
        if (isDeaversity) {
            val iSFBtnDeversity = CoreFactory.getCore(ISlideFunctionDeversity::class.java)
            iSFBtnDeversity?.prepare()
        }
        CoreFactory.getCore(ISlideFunctionDeversity::class.java)?.destroy()

        dismissCodeLineListPopupWindow()
        releaseAnimations()
        RxUtils.dispose(disposable)
        isLiveMenuShown = false
    }

    /**
     * Sets the same flag as setDeversityEnabled.
     */
    fun SlideInteractionBtnShown(isshow: Boolean) {
        this.isDeaversity = isshow
    }

    /**
     * Example: at density 3, 10 dp gives 30.0, which becomes 30 px; fractions are cut off by
     * toInt.
     */
    private fun dpToPx(dp: Int): Int {
        return ResolutionUtils.convertDpToPixel(1.0f * dp, getContext()).toInt()
    }

    /**
     * Returns the last index whose tag is ROOM_SETTINGS, or -1 when there is no such item or no
     * adapter.
     */
    private fun getActionTabIndex(): Int {
        var type = -1
        basicFunctionAdapter?.actionInfos?.forEachIndexed { index, mTabEntity ->
            if (ActionConfig.ActionTag.ROOM_SETTINGS.getTagName() == mTabEntity.actionTag) {
                type = index
            }
        }
        return type
    }

    fun isLiveMenuShownState(): Boolean {
        return isLiveMenuShown
    }

    fun isDeversityEnabled(): Boolean {
        return isDeaversity
    }

    fun setDeversityEnabled(enabled: Boolean) {
        isDeaversity = enabled
    }

    /**
     * Created once, from the context at the time of the first call, and reused after that.
     */
    override fun getDialogLinkManager(): DialogLinkManager {
        dialogLinkManager ?: run {
            dialogLinkManager = DialogLinkManager(context)
        }
        return dialogLinkManager!!
    }

    /**
     * 当前线路断流，显示码率切换对话框
     */
    fun showCurrentLineBrokenViews() {
        // Closes any open code-rate popup before showing the dialog. OK opens the popup and Cancel
        // does nothing. The dialog is dismissed later when playback reaches PLAYING or a no-stream
        // event arrives.
        MLog.info(TAG, "showCurrentLineBrokenViews called")
        dismissCodeLineListPopupWindow()
        val onCancelBtnClickListener = object : OkCancelDialogListener {
            override fun onOk() {
                MLog.info(TAG, "onCurrentLineBroken, OK clicked")
                showCodeLineListPopupWindow()
            }

            override fun onCancel() {

            }
        }
        val briefDialog = OkCancelDialog("当前视频线路可能已中断, 建议您尝试切换线路~", true, onCancelBtnClickListener)
        getDialogLinkManager().showDialog(briefDialog)
    }

    open fun refreshFunctions() {
        this.getPresenter().updateBizFunctions()
    }

    /**
     * 显示码率列表
     */
    fun showCodeLineListPopupWindow() {
        val activity = activity
        // The call is silently dropped unless the activity is valid and the fragment is resumed.
        // The tag must match the one dismissCodeLineListPopupWindow searches for.
        if (activity == null || !checkActivityValid()) {
            return
        }
        if (isResumed()) {
            StreamLineAbManager.createPopupComponent().run {
                show(activity.supportFragmentManager, "StreamLineCodeRatePopupComponent")
            }
        }
    }

    /**
     * 关闭码率列表弹窗
     */
    fun dismissCodeLineListPopupWindow() {
        // Finds the popup by its tag and dismisses it with state loss allowed, so this still works
        // after the activity has saved its state.
        val activity = activity
        if (activity == null || !checkActivityValid()) {
            MLog.warn(TAG, "dismissCodeLineListPopupWindow, do nothing, activity not valid")
            return
        }
        val fragmentManager = activity.supportFragmentManager

        var codeRatePopupComponent: PopupComponent? = null
        val fragment = fragmentManager.findFragmentByTag("StreamLineCodeRatePopupComponent")
        if (fragment is PopupComponent) {
            codeRatePopupComponent = fragment
        }
        codeRatePopupComponent?.run {
            if (isShowing() == true) {
                MLog.info(TAG, "dismiss CodeLineListPopupWindow:$codeRatePopupComponent")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 房间设置入口提示
     */
    private fun showRoomSettingTip() {
        // The tip shows only if the pref flag is unset, the component is attached, and the tip has
        // not shown in this instance. It returns quietly when there is no room-settings item. If
        // the item has no laid-out view, or its right edge goes past the screen, the tip waits for
        // scrolling. Example: screen 1080 px wide, item at x=1000 and 200 px wide, so 1200 > 1080
        // and a scroll listener is added.
        val shownRoomSettingTip = CommonPref.getInstance().getBoolean("room_setting_tip", false)
        MLog.info(TAG, "shownRoomSettingTip：" + shownRoomSettingTip + ", " + roomSettingTipsShowed)
        if (!shownRoomSettingTip && context != null && !roomSettingTipsShowed) {
            val context = getContext() ?: return
            val popupWindow = TextBubblePopupWindow1(context)
            popupWindow.setTipText("音频模式、屏蔽特效\n可在这里找到哦")
            val pos = getActionTabIndex()
            MLog.info(TAG, "find room setting index: $pos, ${basicFunctionAdapter?.actionInfos}")
            if (pos < 0) return

            val targetView = view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic)
                .findViewHolderForAdapterPosition(pos)?.itemView
            targetView?.run {
                // The screen width in the current orientation is used as the visible width.
                if (x + width > ScreenUtils.getScreenWidth()) {
                    addRoomSettingScrollListener(pos, popupWindow)
                } else {
                    showTipAtView(popupWindow, targetView)
                }
            } ?: run { addRoomSettingScrollListener(pos, popupWindow) }
        }
    }

    /**
     * The listener stays attached until the item is fully on screen (x >= 0 and its right edge
     * within the current screen width). It then removes itself and shows the tip once.
     */
    private fun addRoomSettingScrollListener(pos: Int, popupWindow: TextBubblePopupWindow1) {
        view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The position is checked only when scrolling settles, so positions during a fling
                // are ignored. The same popupWindow from the caller is shown once the check
                // passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val targetView = view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic)
                        .findViewHolderForAdapterPosition(pos)?.itemView
                    targetView?.let {
                        if (it.x + it.width <= ScreenUtils.getScreenWidth() && it.x >= 0) {
                            view!!.findViewById<RecyclerView>(R.id.rv_slide_function_base_basic).removeOnScrollListener(this)
                            showTipAtView(popupWindow, targetView)
                        }
                    }
                }
            }
        })
    }

    private fun showTipAtView(popupWindow: TextBubblePopupWindow1, view: View) {
        // The in-memory guard is checked first. After the tip is shown, the pref flag is written
        // so later sessions skip it. The arrow points up in landscape and down in portrait.
        if (roomSettingTipsShowed) {
            MLog.info(TAG, "isRoomSettingTipsShowing = true")
            return
        }
        roomSettingTipsShowed = true
        popupWindow.clipEnabled = true
        popupWindow.showByArrowDirection(view, 3, if (ScreenUtils.isLandscape()) ArrowDirection.TOP else ArrowDirection.BOTTOM)
        CommonPref.getInstance().putBoolean("room_setting_tip", true)
    }

    private fun delayCheckSlideMenuHide() {
        // Disposing the old timer first means repeated openings restart the five-second countdown
        // instead of stacking timers. The result is delivered on the main thread because it
        // changes views.
        RxUtils.dispose(disposable)
        disposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isLiveMenuShown = false
                    onHideSlideMenusComponent()
                    view!!.findViewById<RelativeLayout>(R.id.tip_layout)?.run {
                        visibility = (View.GONE)
                    }
                }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change is forwarded with the new orientation, even when the
        // orientation did not change.
        onScreenOrientationChanged(newConfig.orientation)
    }

    open fun onScreenOrientationChanged(destOrientation: Int) {
        MLog.debug(TAG, "[onScreenOrientationChanged] destOrientation=$destOrientation")
        // Closes the panel first, then lays it out for the new orientation, then asks the
        // presenter to rebuild the basic list and refresh.
        onHideSlideMenusComponent()
        if (Configuration.ORIENTATION_LANDSCAPE == destOrientation) {
            initAdaptersForLand()
        } else {
            initAdaptersForPortrait()
        }

        this.getPresenter().refreshBasicFunctionRecycleView()
        this.getPresenter().notifyComponentRefresh()
    }

    /**
     * 显示下滑关闭的引导提示
     */
    open fun showSlideDownCloseGuide() {
        MLog.info(TAG, "showSlideDownCloseGuide")
        // Returns when the component has no fragment manager. commitAllowingStateLoss lets the
        // guide be added after state is saved.
        val fm = fragmentManager ?: return
        fm.beginTransaction().add(SlideFunctionCloseGuideComponent(), "SlideFunctionCloseGuideComponent").commitAllowingStateLoss()
    }

    /**
     * 显示下滑的引导提示
     */
    open fun showSlideDownGuide() {
        MLog.info(TAG, "showSlideDownGuide")
        // Same as the close guide, using its own tag.
        val fm = fragmentManager ?: return
        fm.beginTransaction().add(SlideFunctionSlideDownGuideComponent(), "SlideFunctionSlideDownGuideComponent").commitAllowingStateLoss()
    }

    fun onFindPlayer(findPlayerEvent: FindPlayerEvent) {
        // Only the "2" value is handled, and only when the event's topSid and subSid match the
        // joining ones; other events are ignored.
        if (FP.empty(findPlayerEvent.findPlayer)) {
            return
        }
        if (findPlayerEvent.topSid != findPlayerEvent.joiningTopSid || findPlayerEvent.subSid != findPlayerEvent.joiningSubSid) {
            return
        }
        when (findPlayerEvent.findPlayer) {
            "2" -> handleFindPlayerType(findPlayerEvent.findPlayer)
        }
    }

    private fun handleFindPlayerType(method: String?) {
        if ("2" == method) {
            // Opens the panel after 1000 ms through rootView's queue, and does nothing if rootView
            // is null. Activity validity is checked when the delay ends, and exceptions are caught
            // and printed.
            rootView?.postDelayed({
                try {
                    if (ActivityCheckUtils.isActivityValid(activity)) {
                        this@SlideFunctionBaseComponent.onShowSlideFunctionsComponent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 1000)
        }
    }

    fun onPlayStatusChanged(playStatusEvent: AudienceVideoPlayStatusEvent) {
        // A dialog open at the moment playback reaches PLAYING, such as the line-broken prompt, is
        // closed.
        if (playStatusEvent.playStatus == VideoPlayStatus.PLAYING) {
            MLog.info(TAG, "hide dialog on playing")
            getDialogLinkManager().dismissDialog()
        }
    }

    fun onShowLiveMenu(showMenuEvent: ShowLiveMenuComponentEventArgs) {
        // The flag is set before the open path runs, because that path reads it to decide on the
        // tip and the timer.
        this.isLiveMenuShown = showMenuEvent.show
        onShowSlideFunctionsComponent()
    }

    fun onHideLiveMenu(hideEvent: HideLiveMenuComponentEventArgs) {
        onHideSlideMenusComponent()
    }

    fun onNoVideoStream(event: NoVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamEvent called with: event = $event")
        // A no-stream event closes both any open dialog and the code-rate popup.
        if (getDialogLinkManager().isDialogShowing()) {
            MLog.info(TAG, "onNoVideoStreamEvent hide dialog")
            getDialogLinkManager().dismissDialog()
        }
        dismissCodeLineListPopupWindow()
    }

    /**
     * 线路数为0时关闭码率列表弹窗
     */
    fun onVideoStreamSizeChanged(event: VideoStreamListSizeChangeEvent) {
        MLog.debug(TAG, "onVideoStreamSizeChange,size=%d", event.videoStreamListSize)
        // The popup is closed only when the list size is zero or less and the channel state is
        // In_Channel.
        if (event.videoStreamListSize <= 0) {
            val loginApi = ChannelApi.Factory.get()
            if (loginApi.getChannelState() === ChannelState.In_Channel) {
                MLog.info(TAG, "onVideoStreamSizeChange, size<=0, dismissCodeLineListPopupWindow")
                dismissCodeLineListPopupWindow()
            }
        }
    }
}
