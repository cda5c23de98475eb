package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.ActiveUserGuideCtrl
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.ILiveItemListener
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushAdapter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideRecommendAnchorAdapter
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * The live room's slide-in anchor list panel, the fragment IBdLiveSlideStyleCore hands to
 * LiveSlideFocusListComponentAbtest. The panel's slide offset is its view's translationX,
 * kept between 0 and the panel width; it starts out, and resetSlide moves it back out, by the
 * full width. This class runs the panel's flow (slide in, request, show the subscribe lists,
 * slide out) and shows the lists in their plain form: the followed anchors and the recommended
 * ones in two-column grids, as its presenter reports them; the variants built on it
 * (LiveSlideFocusListComponent2, BDLiveSlideFocusListComponent) restyle them.
 */
@DelegateBind(presenter = LiveSlideFocusListPresenter::class)
open class LiveSlideFocusListComponent : Component<LiveSlideFocusListPresenter, LiveSlideFocusListComponent>(),
        ILiveSlideFocusListComponent {

    companion object {
        private const val TAG = "LiveSlideFocusListComponent"
        /** Section type of the recommended anchors in a subscribe list answer. */
        const val TYPE_RECOMMEND = 20
        /** onSlideShown's attr when the panel was dragged or set fully in by setSlideOffset. */
        const val SHOWN_BY_SLIDE = 0
    }

    /** The container fragment's view, set when the panel is attached to it. */
    protected var focusParentView: View? = null

    /** Set by the variants' scroll listeners: whether the last list movement was upward. */
    private var scrollingUp = false

    /** Panel width set in onCreateView; stands for the width until the panel is laid out. */
    private var componentWidthPx = 0

    private var isLoadingStarted = false

    private var guideComponent: LiveSlideFocusListGuideComponent? = null

    private var focusAdapter: LiveSlideFocusPushAdapter? = null

    private var recommendAdapter: LiveSlideRecommendAnchorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setComponentWidthPx(dp2px(300))
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.translationX = slideWidth(view)
        assignViews()
        initRefreshLayout()
        adjustListStyle()
        hideContentAndNetworkError()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    override fun getComponent(): Component<*, *> = this

    override fun setFocusView(view: View) {
        focusParentView = view
    }

    override fun getSlideOffset(): Float = view?.translationX ?: 0f

    private fun slideWidth(panel: View): Float =
            if (panel.width > 0) panel.width.toFloat() else componentWidthPx.toFloat()

    /**
     * Moves the panel; once it is fully in (offset 0) it counts as shown.
     */
    override fun setSlideOffset(offset: Float) {
        val panel = view ?: return
        val wasShown = panel.translationX == 0f
        panel.translationX = offset.coerceIn(0f, slideWidth(panel))
        if (panel.translationX == 0f && !wasShown) {
            onSlideShown(SHOWN_BY_SLIDE)
        }
    }

    /**
     * Moves the panel out by its full width; a panel that was on screen reports itself hidden.
     */
    override fun resetSlide() {
        val panel = view ?: return
        val width = slideWidth(panel)
        val wasOnScreen = panel.translationX < width
        panel.translationX = width
        if (wasOnScreen) {
            presenter?.onFocusListHidden()
        }
    }

    /**
     * The panel came fully in: the status bar and barrage follow and the lists load if empty.
     */
    open fun onSlideShown(attr: Int) {
        MLog.info(TAG, "onSlideShown attr=$attr")
        presenter?.showFocusList()
        requestUiData()
        presenter?.reportFocusListStatistic()
    }

    /**
     * Loads the lists when none is held; offline, the no-network view shows instead.
     */
    open fun requestUiData() {
        if (isNetworkAvailable()) {
            if (getFocusAnchorCount() <= 0 && getRecommendAnchorCount() <= 0) {
                hideContentAndNetworkError()
                startLoadingAnimation()
                presenter?.refreshComponentViews()
                MLog.info(TAG, "requestUiData")
            }
        } else {
            showNoNetworkView()
        }
    }

    open fun refreshFocusAnchorList() {
        updateContentVisibility()
    }

    open fun refreshRecommendAnchorList() {
        presenter?.requestRecommendAnchorData()
    }

    /**
     * A refreshed subscribe list: the recommend section feeds the recommend list, the other
     * sections the focus list.
     */
    open fun updateSubscribeList(list: ArrayList<SubscribeAnchorListInfo>?) {
        stopLoadingAnimation()
        var hasFocusData = false
        var hasRecommendData = false
        list?.forEach { section ->
            val datas = section.datas ?: return@forEach
            if (section.type == TYPE_RECOMMEND) {
                updateRecommendAnchors(datas, true)
                hasRecommendData = hasRecommendData || datas.isNotEmpty()
            } else {
                updateFocusAnchors(datas, true)
                hasFocusData = hasFocusData || datas.isNotEmpty()
            }
        }
        showNoDataViews(hasFocusData, hasRecommendData)
        updateContentVisibility()
        presenter?.delayReportShowItems()
    }

    /**
     * A further page of recommended anchors.
     */
    open fun onRecommendListUpdated(datas: ArrayList<SubscribeAnchorListInfo>?) {
        stopLoadingAnimation()
        datas?.forEach { section ->
            if (section.type == TYPE_RECOMMEND) {
                updateRecommendAnchors(section.datas ?: return@forEach, false)
            }
        }
        updateContentVisibility()
    }

    open fun updateContentVisibility() {
        if (getFocusAnchorCount() <= 0 && getRecommendAnchorCount() <= 0) {
            hideContentAndNetworkError()
        } else {
            showContent()
        }
    }

    open fun clearData() {
        stopLoadingAnimation()
        focusAdapter?.clearItems()
        recommendAdapter?.clearAnchors()
        hideContentAndNetworkError()
    }

    /**
     * The channel changed: the held lists belong to the old one.
     */
    open fun resetChannelState() {
        clearData()
        resetSlide()
        removeSlideLeftGuide()
    }

    /**
     * An anchor was picked (the adapter has asked its channel's join): the panel goes out.
     */
    open fun onAnchorItemClick() {
        resetSlide()
        if (!isNetworkAvailable()) {
            toast("当前网络不给力，请检查你的网络设置")
        }
    }

    /** With the active-user guide on, answers come wrapped and anchor exposure is reported. */
    fun shouldSkipShow(): Boolean = ActiveUserGuideCtrl.isGuideEnabled()

    val ruleId: Int?
        get() = ActiveUserGuideCtrl.getRuleId()

    open fun getTypeId(): String = "1"

    fun getRootParentView(): View? = focusParentView?.parent as? View

    fun setScrollingUp(scrollingUp: Boolean) {
        this.scrollingUp = scrollingUp
    }

    fun isScrollingUp(): Boolean = scrollingUp

    fun setComponentWidthPx(widthPx: Int) {
        componentWidthPx = widthPx
    }

    fun dp2px(dp: Int): Int = ResolutionUtils.convertDpToPixel(dp.toFloat(), context).toInt()

    fun startLoadingAnimation() {
        if (isLoadingStarted) return
        val container = view?.findViewById<LinearLayout>(R.id.ll_loading_container) ?: return
        val icon = view?.findViewById<ImageView>(R.id.img_loading_icon) ?: return
        container.visibility = View.VISIBLE
        icon.clearAnimation()
        icon.setImageResource(R.drawable.mediavideobase_progress_drawable_new)
        (icon.drawable as? AnimationDrawable)?.start()
        isLoadingStarted = true
    }

    fun stopLoadingAnimation() {
        if (!isLoadingStarted) return
        val container = view?.findViewById<LinearLayout>(R.id.ll_loading_container) ?: return
        val icon = view?.findViewById<ImageView>(R.id.img_loading_icon) ?: return
        container.visibility = View.GONE
        (icon.drawable as? AnimationDrawable)?.stop()
        isLoadingStarted = false
    }

    /**
     * Added at most once; removeSlideLeftGuide dismisses it but keeps the reference.
     */
    fun showSlideLeftGuide() {
        MLog.info(TAG, "showSlideLeftGuide")
        if (guideComponent == null) {
            guideComponent = LiveSlideFocusListGuideComponent()
            fragmentManager?.beginTransaction()?.apply {
                add(guideComponent!!, "LiveSlideFocusListGuideComponent")
                commitAllowingStateLoss()
            }
        }
    }

    fun removeSlideLeftGuide() {
        MLog.info(TAG, "removeSlideLeftGuide")
        guideComponent?.clearGuide()
        guideComponent?.dismissAllowingStateLoss()
    }

    open fun getLayoutId(): Int = R.layout.layout_live_slide_focus_list_component2

    open fun getFocusAnchorCount(): Int = focusAdapter?.itemCount ?: 0

    open fun getRecommendAnchorCount(): Int = recommendAdapter?.itemCount ?: 0

    open fun assignViews() {}

    open fun initRefreshLayout() {}

    open fun adjustListStyle() {}

    open fun applyLandscapeLayout() {}

    open fun applyPortraitLayout() {}

    open fun initFocusAnchorRecyclerView() {
        val list = view?.findViewById<RecyclerView>(R.id.rv_focus_anchor) ?: return
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        focusAdapter = focusAdapter ?: LiveSlideFocusPushAdapter(list.context)
        list.adapter = focusAdapter
        focusAdapter?.itemListener = (object : ILiveItemListener {
            override fun onAnchorClick(item: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
                onAnchorItemClick()
            }
        })
    }

    open fun initRecommendAnchorRecyclerView() {
        val list = view?.findViewById<RecyclerView>(R.id.rv_recommend_anchor) ?: return
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recommendAdapter = recommendAdapter ?: LiveSlideRecommendAnchorAdapter(list.context)
        list.adapter = recommendAdapter
        recommendAdapter?.itemListener = (object : ILiveItemListener {
            override fun onAnchorClick(item: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
                onAnchorItemClick()
            }
        })
    }

    open fun updateFocusAnchors(list: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>, isRefresh: Boolean) {
        focusAdapter?.appendItems(list, isRefresh)
    }

    open fun updateRecommendAnchors(list: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>, notifyDataSetChanged: Boolean) {
        recommendAdapter?.updateAnchors(list, notifyDataSetChanged)
    }

    open fun showNoDataViews(hasFocusData: Boolean, hasRecommendData: Boolean) {}

    open fun showContent() {}

    open fun hideContentAndNetworkError() {}

    open fun showNoNetworkView() {}

    open fun onLoadMoreTimeout() {}

    open fun resetRefreshState() {}

    open fun loadVisibleAnchors() {}

    open fun expandList() {}

    open fun collapseList() {}
}
