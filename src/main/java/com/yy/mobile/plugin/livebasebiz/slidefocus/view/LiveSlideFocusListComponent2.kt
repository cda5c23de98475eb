/*
 * Drives a side panel in a live room that lists followed anchors and recommended anchors in two
 * RecyclerViews inside a SmartRefreshLayout, with the refresh callbacks asking the presenter for
 * recommendation data. Presenter results come back through onRecommendListUpdated,
 * updateSubscribeList and the update methods, which fill the two adapters. updateContentVisibility
 * then picks between content and a blank panel by the adapters' item counts. Orientation sets grid
 * span counts (3 in landscape, 2 in portrait) and panel width, and scroll and touch-up events
 * report visible items to the presenter. Views are looked up through requireView on every call, so
 * these methods must only run while the fragment view exists.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.main.kinds.Kinds
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter2
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.widget.SlideCustomRelativeLayout
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.widget.SlideRecyclerView
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.ILiveItemListener
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.ILiveSlideRecommendAnchorAdapter2
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushAdapter2
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushAdapter3
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushBaseAdapter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideRecommendAnchorChangeCoverAdapter2
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase

import tv.athena.util.common.ScreenUtils

/**
 * Display density of the app context, falling back to the system resources.
 */
private fun appDensity(): Float {
    // Falls back to system resources when BasicConfig or its app context is null, so a dp value
    // can be converted before the app context is set; at density 3.0, 38dp becomes 114px.
    val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
    return resources.displayMetrics.density
}

/**
 * 直播间滑动功能（推荐主播）
 */
@DelegateBind(presenter = LiveSlideFocusListPresenter2::class)
open class LiveSlideFocusListComponent2 : LiveSlideFocusListComponent(){

    /**
     * Created in initFocusAnchorRecyclerView and null until then, so every use is null-safe and a
     * missing adapter counts as 0 items.
     */
    protected var mPushAdapter: LiveSlideFocusPushBaseAdapter? = null
    /**
     * Created in initRecommendAnchorRecyclerView; until then recommend updates are dropped and the
     * count reads 0.
     */
    protected var mRecommendAdapter: ILiveSlideRecommendAnchorAdapter2? = null
    /**
     * These hold the dx and dy of the previous onScrolled callback, and both lists share them
     * because one listener instance is attached to both.
     */
    private var lastScrollX = 0
    private var lastScrollY = 0
    private val liveCore: ILiveSlideFocusListCore? = ICoreManagerBase.getCore(ILiveSlideFocusListCore::class.java)

    companion object{
        const val TAG = "LiveSlideFocusListComponent2"
    }

    /**
     * Posted with a 120 s delay by resetSlide when either list holds items, and passed to
     * cancelIdleTask in onDestroyView, onSlideShown and resetChannelState.
     */
    private val autoClearTask = object : Runnable {
        override fun run() {
            MLog.info(TAG,"hidden 120s, auto clear")
            clearData()
        }
    }

    /**
     * Does nothing when the recommend adapter has not been created yet.
     */
    private fun setRecommendAnchors(list: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?) {
        mRecommendAdapter?.setAnchors(list)
    }

    /**
     * Hides the timeout text, the refresh layout and both no-network layouts, leaving the panel
     * blank; updateContentVisibility calls it when both lists are empty.
     */
    override fun hideContentAndNetworkError() {
        requireView().findViewById<TextView?>(R.id.tv_load_more_time_out)?.visibility = View.GONE
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.visibility = View.GONE
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network)?.visibility = View.GONE
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network_new)?.visibility = View.GONE
    }

    override fun onLoadMoreTimeout() {
        // The refresh layout calls come before the timeout text is shown; the toast asks the user
        // to check the network.
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).e(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).d(0)
        requireView().findViewById<TextView>(R.id.tv_load_more_time_out).visibility = View.VISIBLE
        SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
    }

    /**
     * Empties both adapters so old anchors are not shown behind the no-network layout. It scrolls
     * the refresh layout back to the top before hiding it, and stops the loading animation.
     * Tapping ll_no_network_new calls requestUiData (see initRefreshLayout).
     */
    override fun showNoNetworkView() {
        mPushAdapter?.clearItems()
        mRecommendAdapter?.clear()
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.scrollY = 0
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.visibility = View.GONE
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network_new)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout?>(R.id.ll_loading_container)?.visibility = View.GONE
        stopLoadingAnimation()
    }

    override fun resetSlide() {
        super.resetSlide()
        // Schedules the clear only when there is something to clear; with 0 focus and 0 recommend
        // items nothing is posted.
        if (getRecommendAnchorCount() > 0 || getFocusAnchorCount() > 0) {
            YYTaskExecutor.postToMainThreadDelayed(autoClearTask, 120000L)//120秒空转，清除数据
        }
    }

    /**
     * Returns early if the activity is invalid or the fragment has no context, since layout
     * managers need a context.
     */
    override fun applyLandscapeLayout() {
        MLog.debug(TAG,"adaptLandscapeScreen")
        if(!checkActivityValid() || context == null) return
        requireView().findViewById<RecyclerView?>(R.id.rv_recommend_anchor)?.apply {
            layoutManager = GridLayoutManager(context, 3)
        }
        // Same condition that makes initFocusAnchorRecyclerView pick a GridLayoutManager, so only
        // a grid focus list is switched to 3 columns and a horizontal list keeps its manager.
        var followNativeListRecommend = Kinds.get(FollowAbTest::class.java).isEnabled()
        if(!MoreChannelEnterWrapper.isAvailable() && followNativeListRecommend){
            requireView().findViewById<SlideRecyclerView?>(R.id.rv_focus_anchor)?.apply {
                layoutManager = GridLayoutManager(context, 3)
            }
        }

        // The width is changed only when the root's params are FrameLayout params. Assigning the
        // params back triggers a new layout pass with the dimension-resource width.
        requireView().findViewById<SlideCustomRelativeLayout?>(R.id.slide_focus_list_component_root2)?.layoutParams.let {
            val layoutParams = it as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.lbb_live_slide_function_component_landscape_width)
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                requireView().findViewById<SlideCustomRelativeLayout?>(R.id.slide_focus_list_component_root2)?.layoutParams = layoutParams
            }
        }

        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.layoutParams.let {
            val layoutParams = it as? RelativeLayout.LayoutParams
            // The margin is changed in place without reassigning the params, so it applies at the
            // next layout pass; it gives 30dp of space on the right in landscape.
            layoutParams?.rightMargin = dp2px(30)
        }
    }

    /**
     * Mirror of applyLandscapeLayout for portrait: 2-column grids, a width derived from the
     * screen, and the right margin removed.
     */
    override fun applyPortraitLayout() {
        MLog.debug(TAG,"adaptPortraitScreen")
        if(!checkActivityValid() || context == null) return
        requireView().findViewById<RecyclerView?>(R.id.rv_recommend_anchor)?.apply {
            layoutManager = GridLayoutManager(context, 2)
        }
        var followNativeListRecommend = Kinds.get(FollowAbTest::class.java).isEnabled()
        if(!MoreChannelEnterWrapper.isAvailable() && followNativeListRecommend){
            requireView().findViewById<SlideRecyclerView?>(R.id.rv_focus_anchor)?.apply {
                layoutManager = GridLayoutManager(context, 2)
            }
        }

        requireView().findViewById<SlideCustomRelativeLayout?>(R.id.slide_focus_list_component_root2)?.layoutParams.let {
            val layoutParams = it as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                val baseScreenWidth = ScreenUtils.getScreenWidth().toFloat()
                // Width is the screen width minus 38dp; a 1080px screen at density 3.0 gives 1080
                // − 114 = 966px.
                layoutParams.width = (baseScreenWidth - 38f * appDensity()).toInt()
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                requireView().findViewById<SlideCustomRelativeLayout?>(R.id.slide_focus_list_component_root2)?.layoutParams = layoutParams
            }
        }

        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.layoutParams.let {
            val layoutParams = it as? RelativeLayout.LayoutParams
            // Clears the 30dp right margin set by applyLandscapeLayout.
            layoutParams?.rightMargin = dp2px(0)
        }
    }

    override fun assignViews() {
        super.assignViews()
        // One listener for both lists decides whether the user is scrolling up, using the change
        // between consecutive scroll deltas.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Compares this callback's deltas with the previous ones. With a previous dx 4, dy
                // 20 and a current dx 0, dy 22, dxx is −4 and dyy is 2. Since |−4| ≥ |2|, the
                // guide is dismissed and scrolling-up becomes false.
                var dxx = dx - lastScrollX
                var dyy = dy - lastScrollY
                // Ties go to this branch, so two identical consecutive deltas (dxx = dyy = 0)
                // count as scrolling up.
                if (Math.abs(dxx) >= Math.abs(dyy)) {
                    CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)?.dismissActiveUserGuide()

                    //dxx>0说明手指在往上滑
                    if (dxx >= 0) {
                        MLog.debug(TAG, "上滑动")
                        setScrollingUp(true)
                    } else if (dxx < 0) {
                        setScrollingUp(false)
                        MLog.debug(TAG, "下滑动")
                    }

                } else {
                    setScrollingUp(false)
                }
                // The raw deltas are stored, not the differences, so the next callback compares
                // against this callback's dx and dy.
                lastScrollX = dx
                lastScrollY = dy
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_anchor).addOnScrollListener(scrollListener)
        requireView().findViewById<SlideRecyclerView>(R.id.rv_focus_anchor).addOnScrollListener(scrollListener)
        // On finger lift the presenter gets a scroll-up report if one was detected, then visible
        // anchors are reported. Returning false leaves the event to the refresh layout's own
        // handling.
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    if(isScrollingUp()) {
                        presenter.reportFocusListScrollUp()
                    }
                    loadVisibleAnchors()
                }
                return false
            }
        })
    }

    override fun adjustListStyle() {
        // All sizes here are dp values scaled by appDensity and truncated with toInt; at density
        // 2.0, 15dp padding becomes 30px.
        requireView().findViewById<TextView>(R.id.tv_focus_anchor_count).let {
            val marginLayoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
            marginLayoutParams?.setMargins(0, (2f * appDensity()).toInt(), 0, 0)
        }
        requireView().findViewById<TextView>(R.id.tv_focus_anchor_count).textSize = 14f
        requireView().findViewById<TextView>(R.id.tv_focus_anchor_count).setPadding((15f * appDensity()).toInt(), 0, 0, 0)
        requireView().findViewById<SlideRecyclerView>(R.id.rv_focus_anchor).let {
            val marginLayoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
            marginLayoutParams?.setMargins((5f * appDensity()).toInt(), (10f * appDensity()).toInt(), 0, (5f * appDensity()).toInt())
        }

        requireView().findViewById<TextView>(R.id.tv_recommend_list).textSize = 14f
        requireView().findViewById<TextView>(R.id.tv_recommend_list).setPadding((15f * appDensity()).toInt(), 0, 0, 0)
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_anchor).setPadding((15f * appDensity()).toInt(), 0, (8f * appDensity()).toInt(), 0)
    }

    /**
     * Besides the base clearing, empties both adapters and scrolls the wrapper and refresh layout
     * to the top, so a later show starts from the first item.
     */
    override fun clearData() {
        super.clearData()
        mPushAdapter?.clearItems()
        mRecommendAdapter?.clear()
        requireView().findViewById<NestedScrollView>(R.id.ns_scroll_wrapper).scrollY = 0
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.scrollY = 0
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.i(true)
    }

    /**
     * Uses the adapters' item counts. With 0 focus and 5 recommend items, the content is shown;
     * only when both are 0 is everything hidden.
     */
    override fun updateContentVisibility() {
        val focusCount = mPushAdapter?.itemCount ?: 0
        val recommendCount = mRecommendAdapter?.itemCount ?: 0
        if (focusCount <= 0 && recommendCount <= 0) {
            hideContentAndNetworkError()
        } else {
            showContent()
        }
    }

    override fun getFocusAnchorCount(): Int {
        return mPushAdapter?.itemCount ?: 0
    }

    /**
     * Each section is shown or hidden on its own. When the focus section is hidden, its header
     * text is reset to a count of zero. A toast appears only when both sections are empty.
     */
    override fun showNoDataViews(hasFocusData: Boolean, hasRecommendData: Boolean) {
        if (hasFocusData) {
            requireView().findViewById<SlideRecyclerView?>(R.id.rv_focus_anchor)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tv_focus_anchor_count)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<SlideRecyclerView?>(R.id.rv_focus_anchor)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tv_focus_anchor_count)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tv_focus_anchor_count)?.text = "关注的主播(0)"
        }

        if (hasRecommendData) {
            requireView().findViewById<RecyclerView?>(R.id.rv_recommend_anchor)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tv_recommend_list)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView?>(R.id.rv_recommend_anchor)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tv_recommend_list)?.visibility = View.GONE
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).o()

        if (!hasFocusData && !hasRecommendData) {
            SingleToastUtil.showToast("暂时没有数据～")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_live_slide_focus_list_component2
    }

    override fun getRecommendAnchorCount(): Int {
        return mRecommendAdapter?.itemCount ?: 0
    }

    override fun showContent() {
        requireView().findViewById<SmartRefreshLayout?>(R.id.live_base_refresh_layout)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network)?.visibility = View.GONE
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network_new)?.visibility = View.GONE
    }

    /**
     * A horizontal LinearLayoutManager is used when MoreChannelEnterWrapper is available or the
     * FollowAbTest kind is disabled. Otherwise a 2- or 3-column grid with 8dp side padding is
     * used. The adapter choice below uses the complementary condition, so
     * LiveSlideFocusPushAdapter3 always pairs with the grid and LiveSlideFocusPushAdapter2 with
     * the horizontal list.
     */
    override fun initFocusAnchorRecyclerView() {
        context?.let {
            requireView().findViewById<SlideRecyclerView?>(R.id.rv_focus_anchor)?.apply {
                // Nested scrolling is turned off so the list scrolls with its NestedScrollView
                // wrapper instead of on its own.
                isNestedScrollingEnabled = false
                isFocusable = false
                var followNativeListRecommend = Kinds.get(FollowAbTest::class.java).isEnabled()
                var isUnionSplitChannel = MoreChannelEnterWrapper.isAvailable()
                if(isUnionSplitChannel || !followNativeListRecommend){
                    layoutManager = LinearLayoutManager(it).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                }else{
                    var spanCount = if(isLandScapeMode()){
                        3
                    }else{
                        2
                    }
                    layoutManager = GridLayoutManager(it, spanCount)
                    setPadding((8f * appDensity()).toInt(), 0, (8f * appDensity()).toInt(), 0)
                }
                mPushAdapter = if(!isUnionSplitChannel && followNativeListRecommend){
                    LiveSlideFocusPushAdapter3(it)
                }else{
                    LiveSlideFocusPushAdapter2(it)
                }

                adapter = mPushAdapter
                // Any anchor click is forwarded to onAnchorItemClick without the clicked item.
                mPushAdapter?.itemListener = (object : ILiveItemListener{
                    override fun onAnchorClick(item: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
                        onAnchorItemClick()
                    }
                })

                // This listener removes itself on the first scroll and reports visible items once;
                // later reports come from loadVisibleAnchors on touch-up.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        recyclerView.removeOnScrollListener(this)
                        presenter.reportVisibleItems(recyclerView)
                    }
                })
            }
        }
    }

    override fun initRecommendAnchorRecyclerView() {
        context?.let {
            requireView().findViewById<RecyclerView?>(R.id.rv_recommend_anchor)?.apply {
                isNestedScrollingEnabled = false
                // The grid uses a 3-column span in landscape and 2 in portrait, and
                // applyLandscapeLayout or applyPortraitLayout below sets it again to match.
                setHasFixedSize(true)
                var spanCount = if(isLandScapeMode()){
                    3
                }else{
                    2
                }
                layoutManager = GridLayoutManager(it, spanCount)

                val recommendAdapter = LiveSlideRecommendAnchorChangeCoverAdapter2(it)
                mRecommendAdapter = recommendAdapter
                // RecyclerView throws if stable ids are changed while observers are registered.
                // The adapter is new here, so the check passes before it is attached.
                if(!recommendAdapter.hasObservers()){
                    recommendAdapter.setHasStableIds(true)
                }
                adapter = recommendAdapter
                // A zero change duration makes item change notifications redraw without the
                // default crossfade.
                itemAnimator?.changeDuration = 0L
                recommendAdapter.listener = (object : ILiveItemListener{
                    override fun onAnchorClick(item: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
                        onAnchorItemClick()
                    }
                })

                // One-shot like the focus list: it detaches on the first scroll and hands the list
                // to presenter.onRecyclerScrolled.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        recyclerView.removeOnScrollListener(this)
                        presenter.onRecyclerScrolled(recyclerView)
                    }
                })
            }
            // Runs after both lists exist so the orientation-specific width, margins and span
            // counts apply from the start.
            if(isLandScapeMode()){
                applyLandscapeLayout()
            }else{
                applyPortraitLayout()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item of both adapters so item views are bound again under the new
        // configuration.
        mPushAdapter?.notifyDataSetChanged()
        mRecommendAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val time = System.currentTimeMillis()
        // Inflated with a null parent, so the XML root's layout_ attributes do not become layout
        // params here. The elapsed inflate time is logged in milliseconds.
        val view = inflater.inflate(getLayoutId(), null)
        MLog.info(TAG, "onCreateView inflate view time = " + (System.currentTimeMillis() - time))
        // Component width is 300dp in pixels; at density 3.0 that is 900px.
        setComponentWidthPx((300f * appDensity()).toInt())
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        YYTaskExecutor.cancelIdleTask(autoClearTask)
    }

    /**
     * Resets the refresh layout, stops the loading animation and shows the content; it is called
     * after a request finishes.
     */
    override fun resetRefreshState() {
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).e(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).d(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).i(false)
        stopLoadingAnimation()
        showContent()
    }

    override fun onSlideShown(attr: Int) {
        super.onSlideShown(attr)
        YYTaskExecutor.cancelIdleTask(autoClearTask) //显示时，取消自动清除数据任务。
    }

    override fun resetChannelState() {
        super.resetChannelState()
        YYTaskExecutor.cancelIdleTask(autoClearTask) //变道时，取消自动清除数据任务。
    }

    /**
     * Reports only while the root parent view exists and is VISIBLE, so a hidden panel sends no
     * visible-item reports. It runs on touch-up and after recommend updates.
     */
    override fun loadVisibleAnchors() {
        val lastRootView = getRootParentView()
        if (lastRootView != null && lastRootView.visibility == View.VISIBLE) {
            presenter.onRecyclerScrolled(requireView().findViewById<RecyclerView>(R.id.rv_recommend_anchor))
            presenter.reportVisibleItems(requireView().findViewById<SlideRecyclerView>(R.id.rv_focus_anchor))
        }
    }

    override fun requestUiData() {
        super.requestUiData()
        // The toast is shown only when the network is down and the activity and context are still
        // valid, after the base request has been issued.
        if (!isNetworkAvailable() && checkActivityValid() && context != null) {
            SingleToastUtil.showToast("请检查下网络设置")
        }
    }

    /**
     * Sets up the retry click on the no-network layout, installs the YYCommonHeader, and registers
     * the pull-down and load-more callbacks below.
     */
    override fun initRefreshLayout() {
        requireView().findViewById<LinearLayout?>(R.id.ll_no_network_new)?.setOnClickListener {
            requestUiData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).i(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).m(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).a(YYCommonHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).a(object : OnRefreshLoadmoreListener {
            // Pull-down requests fresh recommend data even when checkNetToast fails; its result is
            // ignored here, unlike in the load-more callback.
            override fun a(refreshlayout: RefreshLayout) {
                checkNetToast()
                requireView().findViewById<TextView?>(R.id.tv_load_more_time_out)?.visibility = View.GONE
                mPresenter.requestPullDownRecommendAnchorData()
                requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).d(200)
                requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).i(true)
            }

            // Load-more asks the presenter only when checkNetToast returns true; otherwise only
            // e(0) is called on the refresh layout.
            override fun b(refreshlayout: RefreshLayout) {
                requireView().findViewById<TextView?>(R.id.tv_load_more_time_out)?.visibility = View.GONE
                if(checkNetToast()){
                    mPresenter.requestMoreRecommendAnchorData()
                }else{
                    requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).e(0)
                }
            }
        })
    }

    /**
     * The flag is passed through, so the adapter decides between a full refresh and finer updates.
     */
    override fun updateRecommendAnchors(list: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>, notifyDataSetChanged: Boolean) {
        mRecommendAdapter?.updateAnchors(list, notifyDataSetChanged)
    }

    override fun updateFocusAnchors(list: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>, isRefresh: Boolean) {
        // Always appends with true as the second argument, whatever isRefresh is.
        mPushAdapter?.appendItems(list, true)
    }

    /**
     * Does nothing in this class; because the class is open, a subclass may override it, which
     * gives onRecommendListUpdated's collapseList call an effect.
     */
    override fun expandList() {
    }

    override fun collapseList() {
    }

    /**
     * Resets the refresh layout, hides the timeout text and shows the content, then passes
     * matching entries to the recommend adapter. A null or empty list skips the loop but still
     * triggers the collapse and the visible-item report.
     */
    override fun onRecommendListUpdated(datas: ArrayList<SubscribeAnchorListInfo>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).e(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).d(0)
        requireView().findViewById<TextView?>(R.id.tv_load_more_time_out)?.visibility = View.GONE
        stopLoadingAnimation()
        showContent()
        datas?.takeUnless {
            it.isEmpty()
        }?.run {
            for (listInfo in this) {
                // Only entries whose type is 20 are used, and setAnchors is called once for each
                // match in list order, so with two matches the second call comes last.
                if (listInfo.type != null && listInfo.type == 20) {
                    setRecommendAnchors(listInfo.datas)
                }
            }
        }
        collapseList()
        loadVisibleAnchors()
    }

    /**
     * Resets the refresh layout and hides the timeout text before the base class handles the list.
     */
    override fun updateSubscribeList(list: ArrayList<SubscribeAnchorListInfo>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).e(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.live_base_refresh_layout).d(0)
        requireView().findViewById<TextView?>(R.id.tv_load_more_time_out)?.visibility = View.GONE
        super.updateSubscribeList(list)
    }

    /**
     * Identifies this component's variant as "2".
     */
    override fun getTypeId(): String {
        return "2"
    }

    override fun getComponent() = this
}
