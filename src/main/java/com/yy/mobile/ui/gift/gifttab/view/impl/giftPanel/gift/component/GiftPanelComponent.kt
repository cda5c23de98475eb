/*
 * Shows one gift category as a horizontally paged grid (2×4 in portrait, 1×7 in landscape) and
 * turns taps and programmatic choices into gift selection. onCreate reads the tab arguments and
 * registers the paid-gift cell. onViewCreated builds the pager layout manager, indicator and
 * RecyclerView, loads the list and, when visible, selects a gift; setUserVisibleHint and
 * onGiftDataChanged repeat loading and selection lazily. Selection runs through setSelectedGiftId
 * into doOnGiftItemClick, which writes the shared GiftSelectState and posts PluginBus events.
 * Scrolling to a gift waits for an OnPageLayoutCompletedEventArgs while no page has been laid out,
 * and loadGiftState reports page exposure once per category-page key.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.component

import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.entlive.PluginBus
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.OpenUrl
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.gift.IGiftStatisticDiversity
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.IComponentDataObserver
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemLongClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftPanelScrollChanged_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemChildClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemChildLongClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemLongClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemTouchEventListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell.GiftTypeCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell.PaidGiftTypeCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSourceState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.GiftPanelRecyclerView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PageIndicator
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PagerGridLayoutManager
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PagerGridSnapHelper
import com.yy.mobile.ui.luckybag.LuckyBagManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.combo.IComboUICore
import com.garvato.core.earningsatellite.EarningSatelliteUtils
import com.garvato.core.events.GiftPanel_OnPageSelect_Event
import com.garvato.core.events.GiftPanel_UpdateColorGift_Event
import com.garvato.core.events.GiftPanel_UpdateGiftItemNamingUi_Event
import com.garvato.core.events.GiftPanel_UpdateGiftList_Event
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.gift.isViewShowing
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Open so subclasses can replace the gift list, the registered cells, selection and item handling;
 * IComponentDataObserver lets the owning panel push list changes in through onGiftDataChanged.
 */
open class GiftPanelComponent : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>(), IComponentDataObserver {

    companion object {
        const val TAG = "GiftPanelComponent"
        /**
         * Portrait grid of 2 rows by 4 columns gives eight cells per page, the same as
         * portraitPageSize.
         */
        const val DEFAULT_ROWS = 2
        const val DEFAULT_COLUMNS = 4

        /**
         * Landscape uses a single row of 7, the same as landscapePageSize, and hides the page
         * indicator.
         */
        const val LANDSCAPE_ROWS = 1
        const val LANDSCAPE_COLUMNS = 7
    }

    /**
     * Index of this tab.
     */
    private var tabIndex = 0

    /**
     * The category id of current tab.
     */
    private var categoryId = -1

    /**
     * Recomputed from isLandscape in every onViewCreated and used for the layout manager, the view
     * cache size and the naming-update range.
     */
    private var pageRows = DEFAULT_ROWS
    private var pageColumns = DEFAULT_COLUMNS

    /** Whether the panel is shown in landscape */
    private var isLandscape = false

    /** The root view */
    private var rootView: View? = null

    private var recyclerView: RecyclerView? = null
    private var pageIndicator: PageIndicator? = null

    /**
     * Item count of the laid-out page as reported by onPageLayoutCompleted; 0 means no page layout
     * yet, so setSelectedGiftId defers its scroll until the layout event. Cleared on any full data
     * change and in onDestroyView.
     */
    private var pageCursor = 0
    /**
     * Zero-based page currently selected in the pager; drives loadGiftState and
     * notifyNamingUpdate.
     */
    private var pageIndex = 0

    /**
     * Lazy-load flags: isViewCreated and isDataLoaded are cleared in onDestroyView, while
     * isVisibleToUser follows setUserVisibleHint.
     */
    private var isViewCreated = false
    private var isVisibleToUser = false
    private var isDataLoaded = false
    /**
     * Subscription waiting for page layout so it can scroll to and select a gift; it is disposed
     * before each new selection attempt, so at most one waits at a time.
     */
    private var scrollDisposable: Disposable? = null

    /** tips弹窗 */
    private var dialogLinkManager: DialogLinkManager? = null

    /** Whether to show lucky bag */
    private var showLuckyBag = true

    /** Whether to show indicator */
    private var showIndicator = true

    /**
     * These sizes drive page-index math and statistics and must match rows times columns (2×4 and
     * 1×7); otherwise the pages computed here differ from the grid's pages.
     */
    private val portraitPageSize by lazy {
        8
    }

    private val landscapePageSize by lazy {
        7
    }

    private fun pageSize() = if (isLandscape) landscapePageSize else portraitPageSize

    /**
     * Adapter position of the gift last handled by doOnGiftItemClick; used to find its view holder
     * and by notifyGiftItemChanged.
     */
    private var lastClickPosition = 0

    /**
     * While false, refreshGiftList also reports exposure for the current page; set through
     * setGiftLoadedState.
     */
    private var needsReset = true

    /**
     * Keys of the form categoryId-pageIndex, for example "5-1", for pages whose exposure
     * statistics were already reported; cleared when setGiftLoadedState gets needsReset true.
     */
    private val loadedKeys = mutableSetOf<String>()

    private var eventBinder: EventBinder<GiftPanelComponent>? = null

    private var adapter = MultiTypeAdapter()

    /**
     * Each listener forwards a cell callback to an open method below so subclasses can override
     * the handling; a single instance of each is shared by every registered cell.
     */
    private val itemClickListener = object : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) = this@GiftPanelComponent.onItemClick(view, position)
    }

    private val itemLongClickListener = object : OnItemLongClickListener {
        override fun onItemLongClick(view: View, position: Int) = this@GiftPanelComponent.onItemLongPress(view, position)
    }

    private val itemChildClickListener = object : OnItemChildClickListener {
        override fun onItemChildClick(view: View, position: Int) = this@GiftPanelComponent.onItemChildClick(view, position)
    }

    private val itemChildLongClickListener = object : OnItemChildLongClickListener {
        override fun onItemChildLongClick(view: View, position: Int): Boolean = this@GiftPanelComponent.onItemChildLongClick(view, position)
    }

    private val itemTouchEventListener = object : OnItemTouchEventListener {
        // onItemTouchEvent returns nothing, so the result handed back to the cell is fixed at
        // false whatever the handler does.
        override fun onItemTouchEvent(view: View, motionEvent: MotionEvent, position: Int): Boolean {
            this@GiftPanelComponent.onItemTouchEvent(view, position, motionEvent)
            return false
        }
    }

    /**
     * A full data change invalidates the reported page layout, so the next selection waits for
     * onPageLayoutCompleted again.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            MLog.debug(TAG + tabIndex, "onChanged")
            // After data change, we need to reset these state fields
            pageCursor = 0
        }
    }

    /**
     * Registers a renderer for one item class on the adapter that is current at call time and
     * wires all five listeners into it; onCreate does this through addPaidGiftCell before any view
     * or items exist.
     */
    fun <T : GiftConfigItemBase> registerCell(type: Class<T>, typeCell: GiftTypeCell<T, *, *>) {
        adapter.register(type, typeCell)
        typeCell.setItemClickListener(itemClickListener)
        typeCell.setItemLongClickListener(itemLongClickListener)
        typeCell.setItemChildClickListener(itemChildClickListener)
        typeCell.setItemChildLongClickListener(itemChildLongClickListener)
        typeCell.setItemTouchEventListener(itemTouchEventListener)
    }

    /**
     * Returns the item only when the position is in range and holds a GiftConfigItemBase; stale or
     * negative positions give null instead of throwing.
     */
    private fun getPaidGiftItem(position: Int): GiftConfigItemBase? {
        return if (position in 0 until adapter.getItems().size) {
            adapter.getItems()[position] as? GiftConfigItemBase
        } else {
            null
        }
    }

    /**
     * Get the page position which contain the current selected gift.
     */
    private fun findSelectedPageIndex(): Int {
        // selectedGiftCounts holds the gift type last chosen in each category; its page is index /
        // pageSize, e.g. index 10 in portrait is 10 / 8 = page 1. Falls back to page 0 when
        // nothing is stored or the type is no longer in the list.
        val selectedId = GiftSelectState.selectedGiftCounts[categoryId]
        selectedId?.let {
            adapter.getItems().forEachIndexed { index, any ->
                if ((any as? GiftConfigItemBase)?.type == it) {
                    return index / pageSize()
                }
            }
        }
        return 0
    }

    /**
     * Posted on PluginBus after each page layout so a deferred selection can resume; sender lets
     * each panel ignore events from other instances on the same bus.
     */
    private class OnPageLayoutCompletedEventArgs(val sender: Any, val pageSize: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Keys are read as spelled here; missing arguments keep the field defaults.
         */
        arguments?.let {
            tabIndex = it.getInt("PARAMS_INDEX", 0)
            categoryId = it.getInt("PARAMS_CATEGROYID", -1)
            showLuckyBag = it.getBoolean("PARAMS_SHOW_LUCKBAG", true)
            isLandscape = it.getBoolean("ISLAND", false)
        }
        MLog.info(TAG + tabIndex, "arguments: $arguments")
        /**
         * Must run after categoryId and isLandscape are read, because PaidGiftTypeCell receives
         * both when constructed.
         */
        addPaidGiftCell()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getGiftItemLayoutId(), container, false)
        // A view inflated while the tab is not visible starts INVISIBLE.
        if (!isVisibleToUser) {
            view.visibility = View.INVISIBLE
        }
        rootView = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.debug(TAG, "onDestroyView")
        // Clearing the flags makes the next onViewCreated load data again; the pending deferred
        // selection is dropped, and the observer is unregistered because registering it a second
        // time on the same adapter would throw.
        isViewCreated = false
        isDataLoaded = false
        isVisibleToUser = false
        pageCursor = 0
        scrollDisposable?.dispose()
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Rows, columns and indicator visibility are recomputed from isLandscape each time the
        // view is created.
        pageRows = DEFAULT_ROWS
        pageColumns = DEFAULT_COLUMNS
        showIndicator = true
        if (isLandscape) {
            pageRows = LANDSCAPE_ROWS
            pageColumns = LANDSCAPE_COLUMNS
            showIndicator = false
        }
        dialogLinkManager = activity?.let { DialogLinkManager(it) }
        val pagerGridLayoutManager = PagerGridLayoutManager(pageRows, pageColumns, 1)
        // Page callbacks keep pageCursor and pageIndex current, trigger exposure reporting and
        // drive the indicator.
        pagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageLayoutCompleted(pageSize: Int) {
                // A positive size lets setSelectedGiftId scroll at once, and the posted event
                // wakes any selection waiting in scrollDisposable.
                pageCursor = pageSize
                PluginBus.INSTANCE.get().post(OnPageLayoutCompletedEventArgs(this@GiftPanelComponent, pageSize))
            }

            override fun onPageSelect(page: Int) {
                pageIndex = page
                // Reports exposure only when the selected gift lies on this page and the page key
                // is new.
                loadGiftState()
                RxBus.getDefault().post(GiftPanel_OnPageSelect_Event())
                if (!showIndicator) {
                    return
                }
                pageIndicator?.scrollToPage(page)
            }

            override fun onScrollChanged(state: Int) {
                PluginBus.INSTANCE.get().post(GiftPanel_OnGiftPanelScrollChanged_EventArgs())
            }

            override fun onPageSizeChanged(size: Int) {
                if (!showIndicator) {
                    return
                }
                pageIndicator?.apply {
                    // The indicator appears only when there are two or more pages.
                    if (size <= 1) {
                        visibility = View.INVISIBLE
                    } else {
                        visibility = View.VISIBLE
                    }
                    setPageSize(size)
                }
            }
        })
        val indicator = view.findViewById<PageIndicator>(R.id.indicator)
        // In portrait the indicator stays INVISIBLE until onPageSizeChanged reports pages; in
        // landscape it is GONE and never updated.
        if (showIndicator) {
            indicator.visibility = View.INVISIBLE
        } else {
            indicator.visibility = View.GONE
        }
        pageIndicator = indicator
        val recyclerView = view.findViewById<RecyclerView>(R.id.gift_list).apply {
            // Caches three pages of item views, e.g. 2 × 4 × 3 = 24 in portrait, so neighbouring
            // pages swipe without rebinding.
            setItemViewCacheSize(pageRows * pageColumns * 3)
            itemAnimator = null
            (this as? GiftPanelRecyclerView)?.setTabIndex(tabIndex)
            // Paired with the unregister in onDestroyView; the pair must stay balanced across view
            // recreations.
            this@GiftPanelComponent.adapter.registerAdapterDataObserver(adapterDataObserver)
            setAdapter(this@GiftPanelComponent.adapter)
            layoutManager = pagerGridLayoutManager
            PagerGridSnapHelper().attachToRecyclerView(this)
        }
        this.recyclerView = recyclerView
        // Data loads even while hidden, and isDataLoaded true stops setUserVisibleHint from
        // loading it twice; selection happens only when visible, trying an externally targeted
        // gift before the default.
        refreshGiftList()
        isDataLoaded = true
        if (isVisibleToUser && !selectTargetGift()) {
            selectDefaultGift(true)
        }
        MLog.info(TAG + tabIndex, "onViewCreated params: index:$tabIndex, catId:$categoryId," +
                " rows:$pageRows, columns:$pageColumns, isVisibleToUser:$isVisibleToUser, IsShowIndicator: $showIndicator," +
                " inLand:$isLandscape")
    }

    /**
     * Can arrive before the view exists; then only the flag is stored and onViewCreated acts on
     * it. Once visible with a view, it loads data if a change was deferred, reselects and reports
     * exposure for the current page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        MLog.info(TAG + tabIndex, "setUserVisibleHint, isVisibleToUser:$isVisibleToUser, isViewCreated:$isViewCreated, isDataLoaded:$isDataLoaded")
        this.isVisibleToUser = isVisibleToUser
        if (isViewCreated) {
            if (isVisibleToUser) {
                if (!isDataLoaded) {
                    isDataLoaded = true
                    refreshGiftList()
                }
                if (!selectTargetGift()) {
                    selectDefaultGift(true)
                }
                loadGiftState()
            }
        }
    }

    override fun onGiftDataChanged(payload: Any?) {
        MLog.debug(TAG + tabIndex, "onGiftDataChanged payload:$payload isViewCreated:$isViewCreated, isVisibleToUser:$isVisibleToUser")
        // A null payload means the list changed: reload now when visible, otherwise clear
        // isDataLoaded so setUserVisibleHint reloads later. RELOAD_SELECTED_ITEM only redoes
        // selection, and any other payload is ignored.
        if (payload == null) {
            if (isViewCreated && isVisibleToUser) {
                refreshGiftList()
                if (!selectTargetGift()) {
                    selectDefaultGift(true)
                }
                isDataLoaded = true
            } else {
                isDataLoaded = false
            }
        } else if (isViewCreated && isVisibleToUser && "RELOAD_SELECTED_ITEM" == payload) {
            if (!selectTargetGift()) {
                selectDefaultGift(true)
            }
        }
    }

    fun getGiftItemLayoutId(): Int {
        return R.layout.layout_gift_panel_item
    }

    /**
     * Provide gift list for pager. Default is paid gift list.
     */
    open fun getGiftList(): List<GiftConfigItemBase>? {
        // With showLuckyBag false, items whose business is 10 are dropped; those are the items
        // doOnGiftItemClick hands to LuckyBagManager.
        return if (showLuckyBag) {
            GiftSourceState.getPaidGifts(categoryId)
        } else {
            val items = mutableListOf<GiftConfigItemBase>()
            MLog.debug(TAG, "onSyncGiftList :$items")
            GiftSourceState.getPaidGifts(categoryId)?.forEach {
                if (it.business != 10) {
                    items.add(it)
                }
            }
            items
        }
    }

    private fun refreshGiftList() {
        // Copies the list so the adapter and IMultiPlayerSendGiftCore hold the same new list
        // rather than the source list; a null list leaves the adapter items unchanged but still
        // notifies.
        getGiftList()?.let { giftList ->
            val newItems = mutableListOf<GiftConfigItemBase>()
            newItems.addAll(giftList)
            val giftCore = CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)
            giftCore?.setGiftList(categoryId, newItems)
            adapter.setItems(newItems)
        }
        MLog.info(TAG + tabIndex, "updateGiftList listSize:${adapter.getItems().size}")
        // A full notify also runs adapterDataObserver.onChanged, resetting pageCursor to 0.
        adapter.notifyDataSetChanged()
        if (!needsReset) {
            loadGiftState()
        }
    }

    /**
     * Reports exposure for the items on the current page at most once per category-page key, only
     * while visible with items, and only when that page holds the selected gift as found by
     * findSelectedPageIndex.
     */
    fun loadGiftState() {
        var tag = "$categoryId-$pageIndex"
        var itemCount = adapter.getItems().size
        var curPageIndex = findSelectedPageIndex()
        MLog.info("llllyyyy", "$this, $tag, $itemCount, $isVisibleToUser, $curPageIndex, $pageIndex")
        if (!loadedKeys.contains(tag) && itemCount > 0 && isVisibleToUser) {
            if (curPageIndex == pageIndex) {
                loadedKeys.add(tag)
                // pageIndex equals the selected item's page here, so start stays below itemCount
                // or is 0. Example: pageSize 8, pageIndex 1 and 13 items give start 8 and end 13,
                // reporting five items at positions 1 to 5.
                var start = pageSize() * pageIndex
                var end = (start + pageSize()).coerceAtMost(itemCount)
                MLog.info("llllyyyy", "$start, $end")
                adapter.getItems().subList(start, end)
                    .forEachIndexed(fun(index: Int, value: Any?) {
                        val itemAt = (value as? GiftConfigItemBase) ?: return
                        reportGiftStatisticDetail(itemAt, index + 1)
                    })

            }
        }

    }

    /**
     * Tries, in order: the gift last chosen in this category; then the first free gift to send
     * from IGiftCore; then the first source item that is not a play-entrance item, or type 0,
     * which setSelectedGiftId ignores. A lost last choice shows a dialog only while the combo UI
     * or combo bubble is showing.
     */
    open fun selectDefaultGift(fromClick: Boolean = true) {
        scrollDisposable?.dispose()
        // if items is empty, return
        if (adapter.getItems().isEmpty()) {
            return
        }
        // -1 when this category has no stored choice, which skips straight to the fallbacks.
        val lastSelectedId = GiftSelectState.selectedGiftCounts[categoryId] ?: -1
        var curSelectedId = -1
        var giftUi = CoreFactory.getCore(IGiftUICore::class.java).isGiftComboShowing()
        var comboUi = CoreFactory.getCore(IComboUICore::class.java).isBubbleEnabled()
        var result = false
        // First of all, select gift by last selected count saved before
        if (lastSelectedId >= 0) {
            result = setSelectedGiftId(lastSelectedId, fromClick)
            if (!result) {
                MLog.info(TAG, "lost selectGiftId: $lastSelectedId, isGiftUIShown: $giftUi, isComboUIShown: $comboUi")
                if (giftUi || comboUi) {
                    showGiftLostDialog()
                }
            }

        }
        // If selected failed, gift list contains gifts already, use default checked gift id
        if (!result) {
            // Candidates are read from GiftSourceState; setSelectedGiftId still succeeds only for
            // types present in the adapter.
            val allGift = GiftSourceState.getPaidGifts(categoryId)
            if (allGift != null && allGift.isNotEmpty()) {
                val defaultGift: GiftConfigItemBase? = allGift.find { item ->
                    item !is GiftConfigParser.PlayEntranceGiftConfigItem
                }
                var giftCore = CoreFactory.getCore(IGiftCore::class.java)
                val liveFreeGift = giftCore.giftContainer.getFirstSendFreeGift()
                liveFreeGift?.type?.let {
                    curSelectedId = it
                }
                // The free gift is tried only when one exists; if it is missing or not found, the
                // default item is used.
                if (liveFreeGift == null || !setSelectedGiftId(liveFreeGift.type, fromClick)) {
                    val defaultId = defaultGift?.type ?: 0
                    setSelectedGiftId(defaultId, fromClick)
                    curSelectedId = defaultId
                }
            } else {
                curSelectedId = lastSelectedId
            }
        } else {
            curSelectedId = lastSelectedId
        }
        MLog.info(TAG + tabIndex, "doDefaultGiftSelected lastSelectedId:$lastSelectedId, curSelectedId:$curSelectedId, result:$result")
    }

    /**
     * 提示礼物已丢失
     */
    private fun showGiftLostDialog() {
        // Nothing is shown without a manager (no activity at view creation) or while a dialog is
        // already up, so repeated failures don't stack dialogs.
        dialogLinkManager?.also {
            if (!it.isDialogShowing) {
                it.showTitleAndMessageOkDialog(
                    "提示", "您选中的礼物已从礼物栏移除", "我知道了", true,
                    false,
                    object : OkDialogListener {
                        override fun onOk() {
                            it.dismissDialog()
                        }
                    })
            }
        }
    }

    // 选中外部定义的礼物
    open fun selectTargetGift(): Boolean {
        // selectedCount holds an externally requested gift type, 0 meaning none; doOnGiftItemClick
        // clears it once that type is selected.
        val giftId = GiftSelectState.selectedCount
        var result = false
        if (giftId != 0) {
            scrollDisposable?.dispose()
            result = setSelectedGiftId(giftId, true)
        }
        MLog.info(TAG + tabIndex, "doTargetGiftSelected, handle targetGiftId: $giftId, result:$result")
        return result
    }

    /**
     * Later calls use the new adapter; cells and the data observer stay attached to whichever
     * adapter was current when registerCell and onViewCreated ran.
     */
    public fun setAdapter(adapter: MultiTypeAdapter) {
        this.adapter = adapter
    }

    public fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    public fun getCategoryId(): Int = categoryId

    public fun setTabIndex(index: Int) {
        this.tabIndex = index
    }

    public fun setDialogLinkManager(inManager: DialogLinkManager?) {
        this.dialogLinkManager = inManager
    }

    public override fun getDialogLinkManager() = this.dialogLinkManager

    public fun getTabIndex(): Int {
        return tabIndex
    }

    public fun getAdapter(): MultiTypeAdapter {
        return adapter
    }

    public fun isDataLoadedFlag(): Boolean {
        return isDataLoaded
    }

    public fun isViewCreatedFlag(): Boolean {
        return isViewCreated
    }

    public fun isVisibleFlag(): Boolean {
        return isVisibleToUser
    }

    public fun getRootView(): View? {
        return rootView;
    }

    public fun getLastClickPosition(): Int {
        return lastClickPosition
    }

    public fun setLastClickPosition(position: Int) {
        this.lastClickPosition = position
    }

    public fun isLandscapeMode(): Boolean {
        return isLandscape
    }

    public fun isShowLuckyBag(): Boolean {
        return showLuckyBag
    }

    public fun setRootView(l: View?) {
        this.rootView = l
    }

    public fun setLandscapeMode(flag: Boolean) {
        this.isLandscape = flag
    }

    public fun setShowLuckyBagFlag(flag: Boolean) {
        this.showLuckyBag = flag
    }

    public fun setDataLoadedFlag(flag: Boolean) {
        this.isDataLoaded = flag
    }

    /**
     * Writes isViewCreated; setTabVisibleFlag is the setter that writes isVisibleToUser.
     */
    public fun setVisibleFlag(flag: Boolean) {
        this.isViewCreated = flag
    }

    public fun setTabVisibleFlag(flag: Boolean) {
        this.isVisibleToUser = flag
    }


    /**
     * A user tap selects the item with fromClick true and reports click statistics with the raw
     * adapter position; a position that maps to no item does nothing.
     */
    open fun onItemClick(childView: View, position: Int) {
        val item = getPaidGiftItem(position)
        MLog.info(TAG + tabIndex, "onItemClick position:$position, item:$item")
        item?.let {
            doOnGiftItemClick(it, position, true)
            reportGiftStatistic(it, position)
        }
    }

    /**
     * Consumes the long press only when the position maps to an item; the posted event carries the
     * view so listeners can anchor UI to it.
     */
    open fun onItemLongPress(view: View, position: Int): Boolean {
        if (view.isHapticFeedbackEnabled) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
        val item = getPaidGiftItem(position)
        MLog.info(TAG + tabIndex, "onItemLongPress position:$position, item:$item")
        item?.let {
            PluginBus.INSTANCE.get().post(GiftPanel_OnGiftItemLongPress_EventArgs(
                    view,
                    it))
            return true
        }
        return false
    }

    open fun onItemChildClick(childView: View, position: Int) {
        val item = getPaidGiftItem(position)
        MLog.info(TAG + tabIndex, "onItemChildClick position:$position, item:$item")
        item?.let {
            postChildItemClick(it, position, childView)
        }
    }

    open fun onItemChildLongClick(childView: View, position: Int): Boolean {
        val item = getPaidGiftItem(position)
        MLog.info(TAG + tabIndex, "onItemChildLongClick position:$position, item:$item")
        item?.let {
            postChildItemLongClick(it, position, childView)
            return true
        }
        return false
    }

    open fun onItemTouchEvent(view: View?, position: Int, motionEvent: MotionEvent) {
        MLog.debug(TAG + tabIndex, "onItemTouchEvent position:$position")
        val item = getPaidGiftItem(position)
        // Posted even when the position maps to no item, so listeners receive a null item.
        PluginBus.INSTANCE.get().post(GiftPanel_OnGiftItemTouch_EventArgs(view, item, motionEvent))
    }

    /**
     * Runs from onCreate; subclasses may override it to register other cells.
     */
    open fun addPaidGiftCell() {
        registerCell(GiftConfigParser.PaidGiftConfigItem::class.java, PaidGiftTypeCell(categoryId, isLandscape))
    }

    /**
     * Finds the last adapter index whose type equals giftId and returns true if one exists, even
     * when selection is deferred. With checkAvailable it scrolls and selects at once if a page is
     * laid out, otherwise on the first positive layout event for this instance. Without
     * checkAvailable a found item is neither scrolled to nor selected; id 0 always returns false.
     */
    private fun setSelectedGiftId(giftId: Int, checkAvailable: Boolean = false): Boolean {
        var success = false
        var callOnItemClickImmediately = false
        if (giftId != 0) {
            var poistion = -1
            var giftItem: GiftConfigItemBase? = null
            adapter.getItems().forEachIndexed { index, any ->
                getPaidGiftItem(index)?.let {
                    if (it.type == giftId) {
                        poistion = index
                        giftItem = it
                    }
                }
            }
            if (poistion >= 0) {
                success = true
                if (checkAvailable) {
                    if (pageCursor > 0) {
                        recyclerView?.scrollToPosition(poistion)
                        callOnItemClickImmediately = true
                    } else {
                        scrollDisposable?.dispose()
                        // The previous request is disposed first so only the latest deferred
                        // selection survives, and the subscriber disposes itself after acting
                        // once.
                        scrollDisposable = PluginBus.INSTANCE.get()
                            .toObservable(OnPageLayoutCompletedEventArgs::class.java)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ args ->
                                if (args.sender == this@GiftPanelComponent && args.pageSize > 0) {
                                    recyclerView?.scrollToPosition(poistion)
                                    giftItem?.let {
                                        doOnGiftItemClick(it, poistion)
                                    }
                                    scrollDisposable?.dispose()
                                }
                            }, { e: Throwable ->
                                MLog.info(TAG + tabIndex, "setSelectedGiftId giftId:$giftId exception:$e")
                            })
                    }
                }
            }
            giftItem?.let {
                // Both programmatic paths call doOnGiftItemClick with fromClick false; only
                // onItemClick passes true.
                if (callOnItemClickImmediately) {
                    doOnGiftItemClick(it, poistion)
                }
            }
            MLog.info(TAG + tabIndex, "setSelectedGiftId id:$giftId, poistion:$poistion" +
                    " result:$success, callOnItemClickImmediately:$callOnItemClickImmediately")
        }
        return success
    }

    /**
     * Handles choosing one item. A pending external target equal to this type is cleared;
     * business-10 paid items, treasure boxes and play-entrance items run their own action and
     * return without changing selection. Any other item becomes the category and global selection,
     * repaints all cells when the selection changed and posts the click event only if its view
     * holder exists.
     */
    private fun doOnGiftItemClick(giftItem: GiftConfigItemBase, position: Int, fromClick: Boolean = false) {
        lastClickPosition = position
        var selectedCount = GiftSelectState.selectedCount
        if (selectedCount != 0) {
            if (selectedCount == giftItem.type) {
                GiftSelectState.selectedCount = 0
            }
        }

        if (giftItem is GiftConfigParser.PaidGiftConfigItem
            && giftItem.business == 10
        ) {
            // 打开锦鲤背包
            LuckyBagManager.getInstance().onGiftSendClick(giftItem.type, context)
            return
        }

        // 礼物栏宝箱跳转
        if (giftItem is GiftConfigParser.TreasureBoxConfigItem) {
            val url = "garvato://HalfWindow/openHalfWindow?actUrl=" +
                    "https://gift.example/anchor_gift_box/index.html&ratio=1"
            ARouter.getInstance()
                .build(Uri.parse(url))
                .navigation()
            RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                "51068", "0014"
            )
            return
        }

        // 跳转活动入口
        if (giftItem is GiftConfigParser.PlayEntranceGiftConfigItem) {
            MLog.info(TAG, "giftItem.jumpUrlMobile is ${giftItem.jumpUrlMobile}")
            giftItem.jumpUrlMobile?.let {
                // Links with the custom scheme prefix checked here go through NavigationUtilApi,
                // other links open via OpenUrl in the current activity; a null link skips
                // navigation but still hides the panel and sends statistics.
                if (it.startsWith("garvato://")) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).navTo(activity, it)
                } else {
                    activity?.let { its ->
                        OpenUrl.openUrl2(it, its)
                    }
                }
            }
            RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
            val hashMap = hashMapOf(
                "gift_id" to giftItem.type.toString(),
            )
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                "51068", "0017", hashMap
            )

            return
        }

        // The per-category entry is read back by findSelectedPageIndex and selectDefaultGift,
        // while selectedGiftId is the single global selection.
        GiftSelectState.selectedGiftCounts[categoryId] = giftItem.type
        val previousSelectedId = GiftSelectState.selectedGiftId
        GiftSelectState.selectedGiftId = giftItem.type
        if (previousSelectedId != GiftSelectState.selectedGiftId) {
            // The ITEM_CLICK payload reaches every cell's partial bind, since the old selection
            // may sit on any page.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "ITEM_CLICK")
        }

        // The holder is null when the item's view is not currently laid out, and then no click
        // event is posted.
        val holder = recyclerView?.findViewHolderForAdapterPosition(lastClickPosition)
        holder?.let {
            val itemView = it.itemView
            PluginBus.INSTANCE.get().post(GiftPanel_OnGiftItemClick_EventArgs(itemView, giftItem, lastClickPosition, fromClick))
            MLog.debug(TAG, "post GiftPanel_OnGiftItemClick_EventArgs, fromClick:$fromClick, giftItem:$giftItem")
        }

        // Statistics
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "50020", "0013"
        )
        // 礼物统计
        val hashMap = hashMapOf(
            "gift_id" to giftItem.type.toString(),
        )
        EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_gift_click", hashMap)
    }

    /**
     * Click statistics send the raw adapter position with the page size; price is 0 for item kinds
     * that are neither free nor paid.
     */
    private fun reportGiftStatistic(giftItem: GiftConfigItemBase, position: Int) {
        val size = pageSize()
        CoreFactory.getCore(IGiftStatisticDiversity::class.java).reportGiftStatistic(
            size,
            position,
            categoryId,
            giftItem.type.toString(),
            giftItem.name,
            when (giftItem) {
                is GiftConfigParser.FreeGiftConfigItem -> giftItem.price
                is GiftConfigParser.PaidGiftConfigItem -> giftItem.price
                else -> 0
            },
            isLandscape
        )
    }

    /**
     * Exposure statistics use a 1-based page number and the 1-based position within the page
     * passed by loadGiftState.
     */
    private fun reportGiftStatisticDetail(giftItem: GiftConfigItemBase, position: Int) {
        CoreFactory.getCore(IGiftStatisticDiversity::class.java).reportGiftStatisticDetail(
            pageIndex + 1,
            position,
            categoryId,
            giftItem.type.toString(),
            giftItem.name,
            when (giftItem) {
                is GiftConfigParser.FreeGiftConfigItem -> giftItem.price
                is GiftConfigParser.PaidGiftConfigItem -> giftItem.price
                else -> 0
            },
            isLandscape
        )
    }

    private fun postChildItemClick(giftItem: GiftConfigItemBase, position: Int, childView: View) {
        PluginBus.INSTANCE.get().post(
            GiftPanel_OnGiftChildItemClick_EventArgs(childView, giftItem, position)
        )
    }

    private fun postChildItemLongClick(giftItem: GiftConfigItemBase, position: Int, childView: View) {
        PluginBus.INSTANCE.get().post(GiftPanel_OnGiftChildItemLongClick_EventArgs(childView, giftItem, position))
    }

    /**
     * 更新礼物item ui
     */
    private fun notifyGiftItemChanged() {
        // Rebinds only the last selected position.
        adapter.notifyItemChanged(lastClickPosition)
    }

    /**
     * needsReset true forgets reported pages so they report again later and stops refreshGiftList
     * from reporting; false reports the current page now unless disableLoad is set.
     */
    fun setGiftLoadedState(needsReset: Boolean, disableLoad: Boolean) {
        this.needsReset = needsReset
        if (needsReset) {
            loadedKeys.clear()
        } else if (!disableLoad) {
            loadGiftState()
        }
    }

    fun setPagerFlagStatus(needsReset: Boolean) {
        // Stores nothing; false only triggers loadGiftState for the current page.
        if (!needsReset) {
            loadGiftState()
        }
    }

    /**
     * Rebinds the current page's cells with a naming payload, e.g. page 2 in portrait covers 8
     * items from 2 × 4 × 2 = 16. Skipped only when the view exists and is not showing; a null view
     * passes the check.
     */
    private fun notifyNamingUpdate() {
        if (view?.isViewShowing() == false) {
            return
        }
        adapter.notifyItemRangeChanged(
            pageIndex * pageColumns * pageRows,
            pageColumns * pageRows,
            "ITEM_GIFT_NAMING_UPDATE"
        )
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is created lazily and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = GiftPanelComponentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onUpdateColorGift(event: GiftPanel_UpdateColorGift_Event) {
        MLog.info(TAG + tabIndex, "receiveUpdateGiftList ---GiftPanel_UpdateColorGift_Event-------${event.slideToLeft}")
        notifyGiftItemChanged()
    }

    fun onUpdateGiftList(event: GiftPanel_UpdateGiftList_Event) {
        // Only a visible tab reloads on this event.
        if (isVisibleToUser) {
            refreshGiftList()
        }
    }

    fun onUpdateGiftItemNaming(event: GiftPanel_UpdateGiftItemNamingUi_Event) {
        notifyNamingUpdate()
    }
}
