/*
 * Runs a gift panel that shows either a no-network layout with a refresh button or a ViewPager
 * with one fragment component per gift category. setGiftListWithOrder builds a new adapter and its
 * fragments. Later data calls (setGiftList, setFreeGifts, setFlowerState) write into the shared
 * GiftSourceState and ask the adapter to refresh some or all pages. Item touches, clicks and
 * scrolls arrive as bus events through GiftPanelViewImplEventBinder, which is bound on attach and
 * unbound on detach, and are forwarded to the callback blocks registered through the setters. A
 * naming-info event loads an SVGA into IGiftNamingCore and then posts a UI update event.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.duowan.mobile.entlive.PluginBus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.orientationsolution.IOrientationChangeListener
import com.yy.mobile.ui.gift.gifttab.view.IGiftPanelView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemLongClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftPanelScrollChanged_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.component.FirstGiftPanelComponent
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.component.GiftPanelComponent
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSourceState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.IGiftState
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.SvgaUntifyPlayerEntry
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.events.GiftPanel_UpdateGiftItemNamingUi_Event
import com.garvato.core.events.GiftPanel_UpdateGiftNamingInfo_Event
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.IGiftNamingCore
import java.net.MalformedURLException
import java.net.URL

open class GiftPanelViewImpl : FrameLayout, IGiftPanelView, IOrientationChangeListener {

    /**
     * Shown instead of the pager while hasGiftData is false, and holds the refresh button wired in
     * initView.
     */
    private lateinit var noNetworkLayout: View
    private lateinit var noNetworkTipView: TextView
    private lateinit var giftPager: ViewPager

    /**
     * Stays null until setGiftListWithOrder runs, and every refresh method reaches it through ?.
     * so calls made before then leave the pages untouched.
     */
    private var pagerAdapter: GiftPanelAdapter? = null

    /**
     * Callback blocks stored by the setters and invoked from the event handlers further down;
     * while a block is null its event is dropped.
     */
    private var onGiftItemTouchBlock: ((View, GiftConfigItemBase, MotionEvent) -> Unit)? = null
    private var onGiftItemClickBlock: ((View, GiftConfigItemBase, Boolean) -> Unit)? = null
    private var onGiftItemLongPressBlock: ((View, GiftConfigItemBase) -> Unit)? = null
    private var onGiftChildItemClickBlock: ((View, GiftConfigItemBase, Int) -> Unit)? = null
    private var onGiftChildItemLongPressBlock: ((View, GiftConfigItemBase, Int) -> Unit)? = null

    /**
     * Invoked from onPageSelected before the panel's own doPageSelected.
     */
    private var pageChangedBlock: ((Int) -> Unit)? = null

    /**
     * Invoked on every onPageScrolled callback, so it fires many times during a single swipe.
     */
    private var pageScrollBlock: (() -> Unit)? = null

    /**
     * Invoked for each scroll-changed bus event, separate from the pager's own scroll callbacks.
     */
    private var giftPanelScrollBlock: (() -> Unit)? = null


    /**
     * Drives updateVisibility; setGiftListWithOrder, setGiftList and setFreeGifts set it to true,
     * and only initView sets it back to false.
     */
    private var hasGiftData = false
    /**
     * Passed to each fragment as ISLAND when it is created, so later changes through
     * onOrientationChange do not reach fragments that already exist.
     */
    private var isLandscape = false
    /**
     * Last position handed to doPageSelected; setLoading targets only this page.
     */
    private var selectedPageIndex = 0
    /**
     * Pager position of the category whose id is 1, recorded by onCreateGiftPanelComponentClz;
     * setFreeGifts and setFlowerState refresh only this page. Example: categoryIdList [5, 1, 7]
     * leaves it at 1.
     */
    private var classesIndex = 0
       /**
        * URL of the last SVGA that parsed successfully; loadSvgaUrl skips parsing when asked for
        * this URL again while the naming core still holds an entity.
        */
       var lastSvgaUrl : String? = null
      val svgaParser: SVGAParser


    private var eventBinder: GiftPanelViewImplEventBinder? = null

    private val TAG = "GiftPanelViewImpl"
    /**
     * Passed to each fragment as PARAMS_SHOW_LUCKBAG, so the setter only affects fragments created
     * afterwards.
     */
    private var luckBagGiftVisible = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initView runs before svgaParser is assigned, so nothing reached from initView may use the
     * parser.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        luckBagGiftVisible = true
        initView()
        svgaParser = SVGAParser(context)
    }


    //======================================================
    //============= internal functions
    //======================================================

    private fun initView() {
        // A null resources or configuration counts as portrait, because only an exact landscape
        // match yields true.
        isLandscape = resources?.run { configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE } == true
        MLog.info(TAG, "onInit, isLand:$isLandscape")
        classesIndex = 0
        hasGiftData = false
        // Inflating with this as the root attaches the layout's views to this FrameLayout, which
        // lets the findViewById calls below find them.
        View.inflate(context, R.layout.layout_gift_panel, this)
        clipChildren = false
        clipToPadding = false
        noNetworkLayout = findViewById(R.id.layout_no_network)
        noNetworkTipView = findViewById(R.id.layout_no_network_tip)
        // Without a strictly available network only a warning toast is shown. Otherwise the gift
        // core's buffer is flushed, its timer is stopped and a toast is shown; no panel data is
        // set from here.
        noNetworkLayout.findViewById<View>(R.id.refresh_gift_btn).setOnClickListener {
            if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
                Toast.makeText(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
            } else {
                CoreFactory.getCore(IGiftCore::class.java).flushBuffer()
                CoreFactory.getCore(IGiftCore::class.java).stopGiftTimer()
                Toast.makeText(context, "正在刷新，请稍后...", Toast.LENGTH_SHORT).show()
            }
        }
        giftPager = (findViewById<View>(R.id.gift_panel) as ViewPager).apply {
            // Keeps up to nine pages alive on each side of the current one, so doPageSelected
            // usually finds created views to toggle.
            offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    pageScrollBlock?.invoke()
                }

                // The external listener runs first, then the panel switches page visibility
                // itself.
                override fun onPageSelected(position: Int) {
                    pageChangedBlock?.invoke(position)
                    doPageSelected(position)
                }
            })
        }
        updateVisibility()
    }

    /**
     * Picks the pager or the no-network layout from hasGiftData, then recolours the tip text from
     * the background-diversity flag on every call.
     */
    private fun updateVisibility() {

        if (!hasGiftData) {
            noNetworkLayout.visibility = View.VISIBLE
            giftPager.visibility = View.GONE
        } else {
            noNetworkLayout.visibility = View.GONE
            giftPager.visibility = View.VISIBLE
        }
        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            MLog.debug(TAG, "GiftPanelViewImpl onInit showDarkTheme=: ${true}")
            noNetworkTipView.setTextColor(context.resources.getColor(R.color.ent_tag_no_gift_txt_tip_dark_color))
        } else {
            MLog.debug(TAG, "GiftPanelViewImpl onInit showDarkTheme=: ${false}")
            noNetworkTipView.setTextColor(context.resources.getColor(R.color.ent_tag_no_gift_txt_tip_color))
        }
    }

    /**
     * Precondition: the view has a ViewGroup parent, otherwise the cast throws.
     */
    override fun getParentView(): ViewGroup {
        return parent as ViewGroup
    }


    //======================================================
    //============= orientations changed functions
    //======================================================


    override fun onOrientationChange(isLandscape: Boolean) {
        MLog.info(TAG, "onOrientationChange, isLand:$isLandscape")
        this.isLandscape = isLandscape
    }

    //======================================================
    //============= public functions
    //======================================================

    override fun release() {
        GiftSourceState.clear()
        GiftSelectState.reset()
    }

    override fun setLuckBagGiftVisible(isVisible: Boolean) {
        luckBagGiftVisible = isVisible
    }

    override fun setOnGiftChildItemClickBlock(block: (View, GiftConfigItemBase, Int) -> Unit) {
        onGiftChildItemClickBlock = block
    }

    override fun setOnGiftChildItemLongPressBlock(block: (View, GiftConfigItemBase, Int) -> Unit) {
        onGiftChildItemLongPressBlock = block
    }

    override fun setOnGiftItemClickBlock(block: (View, GiftConfigItemBase, Boolean) -> Unit) {
        onGiftItemClickBlock = block
    }

    override fun setOnGiftItemTouchBlock(block: (View, GiftConfigItemBase, MotionEvent) -> Unit) {
        onGiftItemTouchBlock = block
    }

    override fun setOnGiftLongPressBlock(block: (View, GiftConfigItemBase) -> Unit) {
        onGiftItemLongPressBlock = block
    }

    override fun setOnGiftPanelScrollBlock(block: () -> Unit) {
        giftPanelScrollBlock = block
    }

    override fun setOnPageChangedBlock(block: (position: Int) -> Unit) {
        pageChangedBlock = block
    }

    override fun setOnPageScrollBlock(block: () -> Unit) {
        pageScrollBlock = block
    }

    /**
     * With no adapter yet, only the stored id changes; otherwise every component is told to reload
     * its selected item.
     */
    override fun setTargetSelectGiftId(giftId: Int) {
        MLog.info(TAG, "setTargetSelectGiftId giftId:$giftId")
        GiftSelectState.selectedGiftId = giftId
        pagerAdapter?.notifyAllComponentDataChanged("RELOAD_SELECTED_ITEM")
    }

    /**
     * Open so subclasses can supply another adapter; the context must be a FragmentActivity or the
     * cast throws.
     */
    open fun createAdapter(): GiftPanelAdapter {
        return GiftPanelAdapter((context as FragmentActivity).supportFragmentManager)
    }

    /**
     * Each call replaces the adapter. The groups go into shared state before any fragment is
     * created, then one fragment per category in list order, or a single category-1 page when the
     * list is empty. A throw is logged, and the steps that already ran stay applied.
     */
    override fun setGiftListWithOrder(groupList: SparseArray<MutableList<GiftConfigParser.PaidGiftConfigItem>>, categoryIdList: MutableList<Int>) {
        try {
            // Reset so it ends at the position of category 1, or stays 0 when no category 1 is
            // listed.
            classesIndex = 0
            hasGiftData = true
            @Suppress("UNCHECKED_CAST")
        GiftSourceState.setPaidGiftGroups(groupList as SparseArray<List<GiftConfigParser.PaidGiftConfigItem>>)
            pagerAdapter = createAdapter()
            pagerAdapter?.apply {
                val tempFragments: MutableList<Fragment> = mutableListOf()
                if (categoryIdList.isNotEmpty()) {
                    categoryIdList.forEachIndexed { index, categoryId ->
                        instantiateFragment(onCreateGiftPanelComponentClz(index, categoryId), index, categoryId)?.apply {
                            tempFragments.add(this)
                        }
                    }
                } else {
                    instantiateFragment(onCreateGiftPanelComponentClz(0, 1), 0)?.apply { tempFragments.add(this) }
                }
                replaceFragments(tempFragments)
            }

            giftPager.adapter = pagerAdapter

            updateVisibility()
        } catch (e: Throwable) {
            MLog.error(TAG, "#updatePanel trows:$e")
        }
    }

    /**
     * Shows the chosen page's view and hides the others with INVISIBLE, which keeps their layout.
     * Only a GiftPanelComponent page gets onSelected, and fragments without a created view are
     * passed over by ?.
     */
    private fun doPageSelected(s: Int) {
        MLog.debug(TAG, "doPageSelected: $s")
        selectedPageIndex = s
        pagerAdapter?.fragments?.forEachIndexed { index, it ->
            if (index == s) {
                it.view?.visibility = View.VISIBLE
                (it as? GiftPanelComponent)?.onSelected()
            } else {
                it.view?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Creates the fragment by class name with a bundle of category, index, luck-bag flag and
     * orientation; categoryId defaults to -1. A null canonical name, as for anonymous or local
     * classes, or any Exception yields null.
     */
    private fun instantiateFragment(fragmentClass: Class<out Fragment>, index: Int, categoryId: Int = -1): Fragment? {
        return try {
            fragmentClass
                    .canonicalName?.run {
                        Fragment.instantiate(context, this,
                                bundleOf("PARAMS_CATEGROYID" to categoryId,
                                        "PARAMS_INDEX" to index,
                                        "PARAMS_SHOW_LUCKBAG" to luckBagGiftVisible,
                                        "ISLAND"  to isLandscape
                                ))
                    }
        } catch (e: Exception) {
            MLog.info(TAG, "giftComponent instantiate exception: $e")
            null
        }
    }

    /**
     * Unlike setGiftListWithOrder, keeps the existing pages and only asks every component to
     * refresh from the new groups.
     */
    override fun setGiftList(groupList: SparseArray<MutableList<GiftConfigParser.PaidGiftConfigItem>>) {
        hasGiftData = true
        @Suppress("UNCHECKED_CAST")
        GiftSourceState.setPaidGiftGroups(groupList as SparseArray<List<GiftConfigParser.PaidGiftConfigItem>>)
        pagerAdapter?.notifyAllComponentDataChanged()
        updateVisibility()
    }

    /**
     * Clears the flower state before storing the list, then refreshes only the page at
     * classesIndex.
     */
    override fun setFreeGifts(list: List<GiftConfigParser.FreeGiftConfigItem>) {
        hasGiftData = true
        GiftSourceState.setFlowerState(null)
        GiftSourceState.setFreeGifts(list)
        pagerAdapter?.notifyComponentDataChanged(classesIndex)
        updateVisibility()
    }

    /**
     * The state is always stored, but the flower refresh is sent only while free gifts exist.
     */
    override fun setFlowerState(state: IGiftState.FlowerState?) {
        GiftSourceState.setFlowerState(state)
        if (GiftSourceState.getFreeGifts().isNotEmpty()) {
            pagerAdapter?.run {
                notifyComponentDataChanged(classesIndex, "UPDATE_FLOWER")
            }
        }
    }

    /**
     * Side effect: records classesIndex for category 1, so with duplicates the last position wins.
     * Example: calls (0, 3) then (1, 1) set it to 1 and return FirstGiftPanelComponent for the
     * second call only.
     */
    open fun onCreateGiftPanelComponentClz(position: Int, categoryId: Int): Class<out Fragment> {
        if (categoryId == 1) {
            classesIndex = position
            MLog.info(TAG, "onCreateGiftPanelComponentClz, classesIndex:$classesIndex")
            return FirstGiftPanelComponent::class.java
        } else {
            return GiftPanelComponent::class.java
        }
    }

    /**
     * Jumps without animation; the pager's listener then reports the new position to
     * doPageSelected when it changes.
     */
    override fun setCurrentPage(index: Int) {
        giftPager.run {
            setCurrentItem(index, false)
        }
    }

    /**
     * Applies to every GiftPanelComponent page, not only the selected one, and passes the negation
     * of visible as the first argument.
     */
    override fun setPanelState(visible: Boolean, enabled: Boolean) {
        pagerAdapter?.fragments?.forEach {
            if (it is GiftPanelComponent) {
                it.setGiftLoadedState(!visible, enabled)
            }
        }
    }

    /**
     * Only the page at selectedPageIndex gets the flag, and only if it is a GiftPanelComponent.
     */
    override fun setLoading(loading: Boolean) {
        pagerAdapter?.fragments?.forEachIndexed { index, it ->
            if (index == selectedPageIndex && it is GiftPanelComponent) {
                it.setPagerFlagStatus(loading)
            }
        }
    }



    /**
     * Parses again when the URL differs from the last success or the naming core has no entity; on
     * success it stores the URL and entity, then posts the UI update. Otherwise it posts the
     * update at once. A malformed URL is only logged and posts nothing, and onError does nothing.
     */
    fun loadSvgaUrl(svgaUrl: String) {


        if (svgaUrl != lastSvgaUrl|| CoreFactory.getCore(IGiftNamingCore::class.java).getVideoEntity() == null) {
            try {
                MLog.info(TAG, "parseSvga")
              SvgaUntifyPlayerEntry.playUrlSvga(svgaParser, URL(svgaUrl), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // Assigned only here, so after a failed parse the next call with the same
                        // URL parses again.
                        lastSvgaUrl=svgaUrl
                        CoreFactory.getCore(IGiftNamingCore::class.java).setVideoEntity(videoItem)
                        PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftItemNamingUi_Event())
                    }
                    override fun onError() {
                    }
                })
            } catch (e: MalformedURLException) {
                MLog.info("SvgaPlayComponent", "parse svga error  svgaUrl=" + svgaUrl)
            }

        }else{
            PluginBus.INSTANCE.get().post(GiftPanel_UpdateGiftItemNamingUi_Event())
        }
    }


    //======================================================
    //============= event handlers
    //======================================================

    companion object {
        const val OFFSCREEN_PAGE_LIMIT = 9
    }

    /**
     * Takes the gift title from the naming core and passes it to loadSvgaUrl as the SVGA URL.
     */
    fun onUpdateGiftNamingInfo(event: GiftPanel_UpdateGiftNamingInfo_Event) {
        loadSvgaUrl(CoreFactory.getCore(IGiftNamingCore::class.java).getGiftTitle() ?: "")
    }

    fun onGiftItemTouch(eventArgs: GiftPanel_OnGiftItemTouch_EventArgs) {
        // Each return exits the handler, so the event is dropped when either the view or the gift
        // item is null.
        onGiftItemTouchBlock?.invoke(eventArgs.view ?: return, eventArgs.giftItem ?: return, eventArgs.event)
    }

    fun onGiftItemClick(eventArgs: GiftPanel_OnGiftItemClick_EventArgs) {
        onGiftItemClickBlock?.invoke(eventArgs.view, eventArgs.giftItem, eventArgs.fromClick)
    }

    fun onGiftPanelScrollChanged(eventArgs: GiftPanel_OnGiftPanelScrollChanged_EventArgs) {
        giftPanelScrollBlock?.invoke()
    }

    fun onGiftItemLongPress(eventArgs: GiftPanel_OnGiftItemLongPress_EventArgs) {
        onGiftItemLongPressBlock?.invoke(eventArgs.view, eventArgs.giftItem)
    }

    fun onGiftChildItemClick(eventArgs: GiftPanel_OnGiftChildItemClick_EventArgs) {
        onGiftChildItemClickBlock?.invoke(eventArgs.view, eventArgs.giftItem, eventArgs.pos)
    }

    fun onGiftChildItemLongClick(eventArgs: GiftPanel_OnGiftChildItemLongClick_EventArgs) {
        onGiftChildItemLongPressBlock?.invoke(eventArgs.view, eventArgs.giftItem, eventArgs.pos)
    }

    override fun setPageData(index: Int, payload: Any?) {
        // A null payload returns without notifying any page.
        pagerAdapter?.notifyComponentDataChanged(index, payload ?: return)
    }

    /**
     * The binder is created on the first attach and reused on later attaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (eventBinder ?: GiftPanelViewImplEventBinder().also { eventBinder = it }).bindEvent(this)
    }


    /**
     * Pairs with the bind in onAttachedToWindow, so event subscriptions follow the view's time in
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventBinder?.unBindEvent()
    }

}
