/*
 * Shows an anchor's moment panel as a bottom dialog holding a header, a noble background and a
 * three-page ViewPager with a tab strip. onCreateView binds the views and builds the pager
 * adapter. onViewCreated then passes the anchor uid to that adapter and subscribes to uid changes
 * in LiveRoomDataCenter, so the adapter is fed again whenever the anchor or owner uid changes. The
 * sticky top layout asks canExpand, which depends on the currentPage that onPageSelected keeps,
 * and it reports expand progress, which fades the header and the background together. Bus events
 * reach the component through its event binder to swap the noble background or to close the panel.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction
import com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction
import com.yy.entertainment.tabviewpager.anchortab.ITabComponent
import com.yy.entertainment.tabviewpager.anchortab.StickyTopLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.ui.basetabviewpager.TabViewPagerAdapter
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.ui.widget.labelView.LabelUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.disposables.Disposable

class AnchorMomentComponent : BasePopupComponent(), ViewPager.OnPageChangeListener, StickyTopLayout.ExpandListener {

    private var nobleBackground: NobleAlphaAnimBackground? = null
    /**
     * Holds only the last result of canExpand; the tab is looked up again from the adapter on each
     * call.
     */
    private var currentTab: ITabComponent? = null
    /**
     * Index of the selected pager page; canExpand reads it to choose which tab to ask, and
     * onPageSelected keeps it current.
     */
    private var currentPage: Int = 0
    var headerView: MomentHeaderViewNew? = null
    private var pagerAdapter: MomentPagerAdapter? = null
    private var channelInfoDisposable: Disposable? = null
    private var eventBinder: EventBinder<AnchorMomentComponent>? = null

    /**
     * Passes the resolved uid to the adapter. A uid of 0 means neither the anchor nor the owner is
     * known, so it is skipped and the adapter keeps any uid it had. Before createPagerAdapter has
     * run, nothing happens.
     */
    private fun loadAnchorMoments() {
        val anchorUid = getAnchorUid()
        MLog.info(TAG, "anchorUid : $anchorUid")
        if (anchorUid != 0L) {
            pagerAdapter?.setUid(anchorUid)
        }
    }


    private fun subscribeChannelInfo() {
        // Drops any earlier subscription first, so calling this again does not leave two listeners
        // feeding the adapter.
        RxUtils.dispose(this.channelInfoDisposable)
        this.channelInfoDisposable = LiveRoomDataCenter.INSTANCE.subscribe2(object : StateChangedListener2<LiveRoomDataState> {
            // Limits callbacks to the owner-uid and anchor-uid actions, which are the two inputs
            // of getAnchorUid.
            override fun getActionClasses(): MutableList<Class<out StateAction?>>? {
                val actionList = java.util.ArrayList<Class<out StateAction?>>()
                actionList.add(LiveRoomDataState_CurrentOwUidAction::class.java)
                actionList.add(LiveRoomDataState_CurrentAnchorUidAction::class.java)
                return actionList
            }

            override fun onStateChanged(eventArgs: StateChangedEventArgs<LiveRoomDataState?>) {
                MLog.info(TAG, "on channel info arrive")
                // Reads both uids again from the state rather than from eventArgs, so the fallback
                // in getAnchorUid applies here too.
                loadAnchorMoments()
            }
        })
    }

    private fun bindHeaderView(view: View) {
        headerView = view.findViewById<MomentHeaderViewNew>(R.id.header_layout)
        // The header may be missing from the layout; headerView then stays null and every header
        // call in this class is skipped.
        headerView?.setHostFragment(this)
    }

    private fun bindNobleBackground(view: View) {
        nobleBackground = view.findViewById<NobleAlphaAnimBackground>(R.id.noble_bg)
    }

    private fun bindStickyLayout(view: View) {
        val stickyLayout = view.findViewById<StickyTopLayout>(R.id.sticky_layout)
        stickyLayout?.setLayoutExpandListener(this)
    }

    private fun bindViews(view: View) {
        // Touching the transparent area above the panel closes it
        view.findViewById<View>(R.id.top_transparency)?.setOnTouchListener { _, _ ->
            hideComponent(null)
            // Returning true consumes the touch, so it does not reach the views underneath.
            true
        }
        bindNobleBackground(view)
        bindHeaderView(view)
        bindViewPager(view)
        bindStickyLayout(view)
    }

    private fun bindViewPager(view: View) {
        val viewPager = view.findViewById<ViewPager>(R.id.view_page)
        viewPager.adapter = createPagerAdapter(childFragmentManager)
        // AnchorSubTabFactory supplies three tabs, so a limit of 2 keeps every page alive once it
        // is created, whichever page is selected.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
        // The listener is added after currentItem is set, so the selection of page 0 is reported
        // by hand on the next line to reset currentPage and run the page-1 check.
        viewPager.addOnPageChangeListener(this)
        onPageSelected(0)
        val tabStrip = view.findViewById<PagerSlidingTabStrip>(R.id.tabs)
        tabStrip.apply {
            setTypefaceStyle(null, 0)
            setShouldExpand(true)
            setUseFadeEffect(true)
            setFadeEnabled(true)
            setViewPager(viewPager)
            setZoomMax(1F)
            setViewPager(viewPager)
        }
    }

    // Falls back to the owner uid when no anchor uid is set
    fun getAnchorUid(): Long {
        // Example: anchor uid 0 and owner uid 12345 gives 12345. If both are 0 the result is 0,
        // which loadAnchorMoments ignores.
        var anchorUid = LiveRoomDataCenter.INSTANCE.state.currentAnchorUid
        if (anchorUid == 0L) {
            anchorUid = LiveRoomDataCenter.INSTANCE.state.currentOwUid
        }
        return anchorUid
    }

    // True only when the current tab exists and cannot refresh
    override fun canExpand(): Boolean {
        // Looks up the tab at currentPage on every call, because the user may have switched pages
        // since the last check. A missing adapter counts the same as a missing tab.
        currentTab = pagerAdapter?.getComponent(currentPage)
        return currentTab != null && currentTab?.canRefresh() == false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "AnchorMomentComponent onCreate")
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // Full width and a fixed height from getDialogHeight, anchored by the bottom gravity
        // above, so the panel does not grow with the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight())
        dialog.window?.let {
            val layoutParams = it.attributes
            // Dims the content behind the panel by 0.4; dimAmount takes effect only because
            // FLAG_DIM_BEHIND is added.
            layoutParams.dimAmount = 0.4F
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "AnchorMomentComponent onCreateView")
        // A throwaway FrameLayout parent lets the root's layout params resolve, while
        // attachToRoot=false leaves attaching the view to the fragment.
        val view = inflater.inflate(R.layout.layout_anchor_moment_component_new, FrameLayout(this.requireContext()), false)
        bindViews(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "AnchorMomentComponent onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(TAG, "AnchorMomentComponent onDestroyView")
        // Stops uid updates once the view is gone; subscribeChannelInfo creates the subscription
        // again on the next onViewCreated.
        RxUtils.dispose(channelInfoDisposable)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        // Page 1 is the second tab built by AnchorSubTabFactory, and only selecting it refreshes
        // the header's tip bubble.
        if (position == 1) {
            headerView?.refreshTipBubble()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the adapter already exists. The first load uses the current
        // state, and the subscription then covers later uid changes.
        loadAnchorMoments()
        subscribeChannelInfo()
    }


    private fun createPagerAdapter(childFragmentManager: FragmentManager): TabViewPagerAdapter {
        // Kept in a field so loadAnchorMoments and canExpand can reach it; the tabs receive this
        // fragment's arguments bundle unchanged.
        pagerAdapter = MomentPagerAdapter(childFragmentManager)
        pagerAdapter?.setTabs(AnchorSubTabFactory.createTabs(arguments))
        return pagerAdapter!!
    }

    override fun onExpandProgress(progress: Float) {
        // One progress value drives the header scroll, the background mark alpha and the tip
        // bubble fading, so the three stay in step.
        headerView?.updateScrollProgress(progress)
        nobleBackground?.setMarkAlpha(progress)
        headerView?.hideTipBubbleIfFaded(progress)
    }


    fun hideComponent(event: HideMomentComponentEvent?) {
        // Any exception thrown by hide is dropped, so a hide event that arrives when the panel
        // cannot be hidden has no effect.
        try {
            hide()
        } catch (ignored: Exception) {

        }
    }
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null){
            eventBinder = AnchorMomentComponentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Called from the event binder, which catches and reports anything thrown, including
     * requireView failing when there is no view.
     */
    fun updateNobleBackground(event: NobleBgDecorationEvent) {
        if (event.showCrown) {
            requireView().findViewById<ImageView>(R.id.noble_crown)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.noble_crown)?.visibility = View.GONE
        }
        // A non-empty URL wins over the resource id. With an empty URL and an id of 0 or less, the
        // current background is left as it was.
        if (event.bgUrl.isNotEmpty()) {
            nobleBackground?.showImageUrl(event.bgUrl)
        } else if (event.drawableResId > 0){
            nobleBackground?.showResource(event.drawableResId)
        }
    }

    companion object {

        /**
         * Computed once, when the companion object is first used, from the application context;
         * every dialog then reuses the value.
         */
        private val dialogHeight = (LabelUtils.dp2px(BasicConfig.getInstance().appContext, 500.0f))
        const val TAG = "AnchorMomentComponent"
        fun getDialogHeight(): Int {
            return dialogHeight
        }

        /** The screen's height in portrait, the long side of the display. */
        fun getScreenHeight(): Int {
            return ScreenUtil.getInstance().longSide
        }
    }
}
