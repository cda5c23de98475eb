/*
 * Shows the items a subclass supplies in a paged grid and turns taps, long presses and raw touches
 * on them into PluginBus events. Data is loaded lazily: the list is pulled only once the view
 * exists, the component is visible to the user and PackagePanelViewImpl.panelShowing is set,
 * whether that happens in onViewCreated, setUserVisibleHint or onGiftDataChanged. The page
 * listener keeps currentPage and layoutPage current. Exposure reports use currentPage and are sent
 * once per tab and page key. Clicks are reported as they happen. setSelectedItem scrolls to an
 * item and posts a click, but it waits for a page-layout event when no page has been laid out yet.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component

import android.content.res.Configuration
import android.os.Bundle
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.gift.IGiftStatisticDiversity
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.IComponentDataObserver
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PageIndicator
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PagerGridLayoutManager
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PagerGridSnapHelper
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PackagePanelViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PanelItemTypeCell
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PakcagePanel_OnPackagePanelScrollChanged_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser.FreeGiftConfigItem
import com.garvato.core.gift.prop.PropsItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Subclasses provide the item type T and the data hooks loadData, hasData and getGiftList, and
 * register a cell for each item type through registerItemType.
 */
abstract class AbsPanelComponent<T : Any, P : MvpPresenter<V>, V : MvpView> : Component<P, V>(), IComponentDataObserver {

    companion object {
        const val TAG = "AbsPanelComponent"

        /**
         * The grid is 2 rows by 4 columns in portrait, which gives 8 cells and matches
         * portraitPageSize. In landscape it is 1 row by 7 columns, which matches
         * landscapePageSize.
         */
        const val PORTRAIT_ROWS = 2
        const val PORTRAIT_COLUMNS = 4
        const val LANDSCAPE_ROWS = 1
        const val LANDSCAPE_COLUMNS = 7
    }

    private var recyclerView: RecyclerView? = null
    private var pageIndicator: PageIndicator? = null
    private var emptyView: RelativeLayout? = null
    private var emptyGiftBagTextView: TextView? = null
    var mRootView: View? = null
    private var emptyGiftBagLandTextView: TextView? = null

    /**
     * This is the zero-based page reported by onPageSelect. Exposure reports send it as
     * currentPage + 1.
     */
    private var currentPage: Int = 0 // start with 0
    /**
     * This holds the page count from the last completed layout. A value of 0 means no layout has
     * completed since the view was created or the data last changed, so setSelectedItem defers its
     * scroll.
     */
    private var layoutPage: Int = 0
    // 是否显示indicator
    private var isShowIndicator = true

    /**
     * These three flags gate lazy loading. onDestroyView resets all of them so that a recreated
     * view loads again.
     */
    var isViewCreated = false
    var isVisibleToUser = false
    var isDataLoaded = false
    /**
     * This is the pending wait for a page layout started by setSelectedItem. It is disposed on the
     * next selection, once the selection is done, or in onDestroyView.
     */
    var selectedItemDisposable: Disposable? = null

    private var rows = PORTRAIT_ROWS
    private var columns = PORTRAIT_COLUMNS

    var adapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * These are fixed per-orientation page sizes, and getPageSize picks one by the current
     * orientation. They are not derived from rows and columns.
     */
    private val portraitPageSize: Int by lazy { 8 }
    private val landscapePageSize: Int by lazy { 7 }

    /**
     * This comes from the "TAB_INDEX" argument and stays -1 when that argument is absent. It forms
     * the first half of the exposure key.
     */
    private var tabIndex = -1

    /**
     * This holds the "tabIndex-page" keys already reported, for example "2-1" for tab 2, page 1.
     * Only resetExposure(true, ...) clears it.
     */
    private val handledPageKeys = mutableSetOf<String>()

    /**
     * A full data change such as notifyDataSetChanged in updateGiftList drops layoutPage to 0. A
     * later setSelectedItem then waits for the next layout instead of scrolling against old pages.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            MLog.debug(TAG, "onChanged")
            layoutPage = 0
        }
    }

    /**
     * Positions outside the adapter return null, including RecyclerView.NO_POSITION when a touch
     * misses every child.
     */
    private fun getItemAt(pos: Int): T? {
        return if (pos >= 0 && pos < adapter.items.size) {
            adapter.items[pos] as? T
        } else {
            null
        }
    }

    private fun getPageSize(): Int {
        return if (isLandscape()) landscapePageSize else portraitPageSize
    }

    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    open fun hideEmptyView() {
        MLog.info(TAG, "hideEmptyView")
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * The page range comes from the page size. Example: portrait page size 8, currentPage 1 and 10
     * items give start 8 and end 16, clamped to 10, so two items are reported at in-page positions
     * 1 and 2. The check that start < listSize keeps subList in bounds. The key is stored first,
     * so each page is reported only once until a reset. Only FreeGiftConfigItem and PropsItem
     * items are reported.
     */
    fun reportVisibleItemExposure() {
        val key = "${tabIndex}-${currentPage}"
        val listSize = adapter.items.size
        MLog.info("llllyyyy", "${this}, $key, $listSize, $isVisibleToUser")
        if (!handledPageKeys.contains(key) && listSize > 0 && isVisibleToUser && getPageSize() * currentPage < listSize) {
            handledPageKeys.add(key)

            val start = getPageSize() * currentPage
            var end = start + getPageSize()
            if (end > listSize) {
                end = listSize
            }
            MLog.info("llllyyyy", "$start, $end")
            val itemSubList = adapter.items.subList(start, end)
            for (i in itemSubList.indices) {
                val item = itemSubList[i]
                if (item is FreeGiftConfigItem) {
                    reportFreeGiftExposure(item, i + 1)
                } else if (item is PropsItem) {
                    reportPropsExposure(item, i + 1)
                }
            }
        }
    }

    /**
     * Called only when hasData() is false after the list has been refreshed or a reload has been
     * requested.
     */
    abstract fun loadData()

    abstract fun hasData(): Boolean

    /**
     * When this returns null, the adapter keeps its current items, but updateGiftList still
     * notifies the adapter.
     */
    abstract fun getGiftList(): List<T>?

    open fun updateGiftList() {
        // toMutableList hands the adapter a new list, separate from the one the subclass returned.
        val newList = getGiftList()?.toMutableList()
        newList?.apply { adapter.setItems(this) }
        MLog.info(TAG, "updateGiftList listSize:" + adapter.items.size)
        // This also fires adapterDataObserver.onChanged, which resets layoutPage to 0.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabIndex = it.getInt("TAB_INDEX", -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The background setting chooses the dark or the standard layout. Both must contain the
        // view ids looked up in onViewCreated, because the indicator and the list are used without
        // null checks.
        val isEnableBgDiversity = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()
        return if (isEnableBgDiversity) {
            MLog.info(TAG, "onCreateView apply...")
            val layout = inflater.inflate(R.layout.fragment_new_package_layout_dark, container, false)
            mRootView = layout
            layout
        } else {
            val layout = inflater.inflate(R.layout.fragment_new_package_layout, container, false)
            mRootView = layout
            layout
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.debug(TAG, "onDestroyView")

        // This clears the lazy-load state for the next view. Unregistering the observer pairs with
        // the registration in onViewCreated, so the observer is never registered twice on the
        // adapter.
        isViewCreated = false
        isDataLoaded = false
        isVisibleToUser = false

        layoutPage = 0

        selectedItemDisposable?.dispose()
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel flag is read once, at the start of view creation, and decides the initial load
        // below.
        val needUpdateData = PackagePanelViewImpl.panelShowing

        isViewCreated = true

        // The grid shape is set again on every view creation because the orientation may have
        // changed. Landscape uses a single row and never shows the indicator.
        rows = PORTRAIT_ROWS
        columns = PORTRAIT_COLUMNS

        this.isShowIndicator = true
        if (isLandscape()) {
            rows = LANDSCAPE_ROWS
            columns = LANDSCAPE_COLUMNS
            this.isShowIndicator = false
        }

        MLog.info(TAG, "onViewCreated, rows:$rows, columns:$columns, isVisibleToUser:$isVisibleToUser, IsShowIndicator: $isShowIndicator, inLand:${isLandscape()}")

        val layoutManager = PagerGridLayoutManager(rows, columns, 1)
        layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            // This records the page count and posts the private layout event that a pending
            // setSelectedItem waits for.
            override fun onPageLayoutCompleted(pageSize: Int) {
                layoutPage = pageSize
                PluginBus.INSTANCE.get().post(OnPageLayoutCompletedEventArgs(this@AbsPanelComponent, pageSize))
            }

            // Each page change updates currentPage, reports exposure for that page if not already
            // done, and moves the indicator in portrait.
            override fun onPageSelect(position: Int) {
                currentPage = position
                reportVisibleItemExposure()

                if (isShowIndicator) {
                    pageIndicator?.apply {
                        scrollToPage(position)
                    }
                }
            }

            override fun onScrollChanged(range: Int) {
                PluginBus.INSTANCE.get().post(PakcagePanel_OnPackagePanelScrollChanged_EventArgs())
            }

            // The indicator is hidden when there is one page or none. For example, a pageSize of 1
            // makes it INVISIBLE and a pageSize of 3 makes it VISIBLE, and it then gets the new
            // count.
            override fun onPageSizeChanged(pageSize: Int) {
                if (isShowIndicator) {
                    pageIndicator?.apply {
                        pageSize.takeIf {
                            it <= 1
                        }?.let {
                            visibility = View.INVISIBLE
                        } ?: let {
                            visibility = View.VISIBLE
                        }
                        setPageSize(pageSize)
                    }
                }
            }

        })

        val pageIndicator = view.findViewById<PageIndicator>(R.id.indicator)
        // In portrait the indicator starts INVISIBLE, keeping its space until the page count is
        // known. In landscape it is GONE.
        if (isShowIndicator) pageIndicator.visibility = View.INVISIBLE else pageIndicator.visibility = View.GONE
        this.pageIndicator = pageIndicator

        val recyclerView = view.findViewById<RecyclerView>(R.id.item_list)
        // The view cache holds three pages of cells: 2 × 4 × 3 = 24 in portrait and 1 × 7 × 3 = 21
        // in landscape.
        recyclerView.setItemViewCacheSize(rows * columns * 3)
        recyclerView.itemAnimator = null
        adapter.registerAdapterDataObserver(adapterDataObserver)
        recyclerView.adapter = this.adapter
        recyclerView.layoutManager = layoutManager
        PagerGridSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // The child and position are recomputed on every event. consumed is set by a long
            // press and makes the RecyclerView claim the rest of that gesture.
            private var touchedView: View? = null
            private var touchedPosition: Int = RecyclerView.NO_POSITION
            private var consumed: Boolean = false
            private val gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
                // A tap that lands on a child becomes an item click at that child's adapter
                // position.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    touchedView?.let {
                        onItemClick(it, touchedPosition)
                        return true
                    }
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                    touchedView?.let {
                        if (it.isHapticFeedbackEnabled) it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        onItemLongPress(it, touchedPosition)
                        consumed = true
                    }
                }
            })

            // consumed is cleared on DOWN and UP, so each new gesture starts unclaimed. Events
            // reach the gesture detector only when they fall over a child. Returning consumed
            // after a long press sends the remaining events to onTouchEvent. handled is only
            // logged.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                var handled = false
                if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP) {
                    consumed = false
                }
                touchedPosition = RecyclerView.NO_POSITION
                touchedView = rv.findChildViewUnder(e.x, e.y)
                if (touchedView != null) {
                    touchedPosition = rv.getChildAdapterPosition(touchedView!!)
                    handled = gestureDetector.onTouchEvent(e)
                }
                MLog.debug(TAG, "onInterceptTouchEvent consumed:$handled, child:$touchedView, e:$e")
                onItemTouch(touchedView, touchedPosition, e)
                return consumed
            }

            // Once the gesture is intercepted, events arrive here. They are still forwarded as
            // touch events but are not given to the gesture detector. UP and CANCEL release the
            // claim.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                MLog.debug(TAG, "onTouchEvent: e:$e")
                if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
                    consumed = false
                }
                touchedPosition = RecyclerView.NO_POSITION
                touchedView = rv.findChildViewUnder(e.x, e.y)
                if (touchedView != null) {
                    touchedPosition = rv.getChildAdapterPosition(touchedView!!)
                }
                onItemTouch(touchedView, touchedPosition, e)
            }
        })
        this.recyclerView = recyclerView
        emptyView = view.findViewById(R.id.package_empty_view)
        // Only one empty-state text is visible: the portrait one in portrait and the landscape one
        // in landscape.
        emptyGiftBagTextView = view.findViewById<TextView>(R.id.empty_gift_bag_tv).apply {
            this?.let { if (isLandscape()) this.visibility = View.GONE else this.visibility = View.VISIBLE }
        }
        emptyGiftBagLandTextView = view.findViewById<TextView>(R.id.empty_gift_bag_tv_land).apply {
            if (!isLandscape()) this?.visibility = View.GONE else this?.visibility = View.VISIBLE
        }

        // The list is loaded here only when the panel is already showing and the page is visible.
        // Otherwise setUserVisibleHint or onGiftDataChanged loads it later.
        if (needUpdateData && isVisibleToUser) {
            updateGiftList()
            if (!hasData()) {
                loadData()
            }
            isDataLoaded = true
        }
    }

    /**
     * The tip is written to both texts because onViewCreated keeps only the one matching the
     * orientation visible.
     */
    open fun showEmptyView(tips: String) {
        MLog.info(TAG, "showEmptyView")
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyGiftBagTextView?.text = tips
        emptyGiftBagLandTextView?.text = tips
    }


    /**
     * The list is pulled at most once per view, tracked by isDataLoaded. The hasData check and the
     * exposure report run on every visible hint that passes the three conditions.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        val isPackPanelComponentShown = PackagePanelViewImpl.panelShowing

        MLog.info(TAG, "setUserVisibleHint, isVisibleToUser:$isVisibleToUser, isViewCreated:$isViewCreated, isDataLoaded:$isDataLoaded, isPackPanelComponentShown:$isPackPanelComponentShown")
        this.isVisibleToUser = isVisibleToUser
        if (isViewCreated && isVisibleToUser && isPackPanelComponentShown) {
            if (!isDataLoaded) {
                isDataLoaded = true
                updateGiftList()
            }
            if (!hasData()) {
                loadData()
            }
            reportVisibleItemExposure()
        }
    }

    /**
     * When reset is true, the keys are cleared and nothing is reported, even if report is true.
     * When reset is false and report is true, the current page is reported, but only if its key is
     * new.
     */
    fun resetExposure(reset: Boolean, report: Boolean) {
        if (reset) {
            handledPageKeys.clear()
        } else {
            if (report) {
                reportVisibleItemExposure()
            }
        }
    }

    /**
     * A null payload means a full refresh. If the component cannot show the data now, isDataLoaded
     * becomes false so that the next setUserVisibleHint refreshes it. Among non-null payloads,
     * only "RELOAD_SELECTED_ITEM" has an effect, and it calls loadData when there is no data.
     */
    override fun onGiftDataChanged(payload: Any?) {
        val isPackPanelComponentShown = PackagePanelViewImpl.panelShowing
        MLog.debug(TAG, "onGiftDataChanged payload:$payload isViewCreated:$isViewCreated, isVisibleToUser:$isVisibleToUser, isPackPanelComponentShown:$isPackPanelComponentShown")
        if (payload == null) {
            isDataLoaded = if (isViewCreated && isVisibleToUser && isPackPanelComponentShown) {
                updateGiftList()
                if (!hasData()) {
                    loadData()
                }
                true
            } else {
                false
            }
        } else {
            if (isViewCreated && isVisibleToUser && isPackPanelComponentShown) {
                if ("RELOAD_SELECTED_ITEM" == payload) {
                    if (!hasData()) {
                        loadData()
                    }
                }
            }
        }
    }


    /**
     * The search uses equals and keeps the last match. Any previous pending selection is disposed
     * even when the item is not found. If a page has been laid out, the list scrolls and the click
     * is posted at once. Otherwise both happen on the first layout event from this component whose
     * pageSize is above 0. The return value only tells whether the item was found.
     */
    open fun setSelectedItem(item: T): Boolean {
        var position = RecyclerView.NO_POSITION
        for (i in 0 until adapter.items.size) {
            if (adapter.items[i] == item) {
                position = i
            }
        }
        selectedItemDisposable?.dispose()
        val itemPos = position
        val success: Boolean
        val callOnItemClickImmediately: Boolean
        when {
            itemPos >= 0 -> {
                success = true
                callOnItemClickImmediately = if (layoutPage > 0) {
                    recyclerView?.scrollToPosition(itemPos)
                    true
                } else {
                    selectedItemDisposable = PluginBus.INSTANCE.get().register(OnPageLayoutCompletedEventArgs::class.java)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        // The bus is shared, so the tag check ignores layout
                                        // events posted by other panel components.
                                        if (it.tag == this && it.pageSize > 0) {
                                            recyclerView?.scrollToPosition(itemPos)
                                            postItemClick(item, itemPos, false)
                                            selectedItemDisposable?.dispose()
                                        }
                                    },
                                    {
                                        MLog.info(TAG, "setSelectedItemId itemPos:$itemPos exception:$it")
                                    })
                    false // call when onPageReady callback
                }
                if (callOnItemClickImmediately) {
                    postItemClick(item, itemPos, false)
                }
            }
            else -> {
                success = false
                callOnItemClickImmediately = false
            }
        }
        MLog.info(TAG, "setSelectedItemId item:$item, position:$itemPos result:$success, callOnItemClickImmediately:$callOnItemClickImmediately")
        return success
    }

    fun registerItemType(type: Class<T>, typeCell: PanelItemTypeCell<T, *>) = adapter.register(type, typeCell)

    /**
     * override this method to handle long press event
     */
    open fun onItemLongPress(child: View, position: Int) {
        val item = getItemAt(position)
        MLog.info(TAG, "onItemLongPress position:$position, item:$item")
        item?.let { PluginBus.INSTANCE.get().post(PackagePanel_OnItemLongPress_EventArgs(child, it)) }
    }

    private fun onItemClick(view: View, position: Int) {
        val item = getItemAt(position)
        MLog.info(TAG, "onItemClick position:$position, item:$item")
        item?.let {
            postItemClick(it, position, true)
            reportItemClick(it, position)
        }
    }

    /**
     * The position here is the absolute adapter position. Free gifts send their type as text and
     * their price. Props send their id and a price of 0.
     */
    private fun reportItemClick(x: T, position: Int) {
        when (x) {
            is FreeGiftConfigItem -> {
                CoreFactory.getCore(IGiftStatisticDiversity::class.java)
                        .reportGiftStatistic(getPageSize(), position, 0, x.type.toString(), x.name, x.price, isLandscape())
            }
            is PropsItem -> {
                CoreFactory.getCore(IGiftStatisticDiversity::class.java)
                        .reportGiftStatistic(getPageSize(), position, 0, x.id, x.name, 0, isLandscape())
            }
            else -> Unit
        }
    }

    /**
     * Exposure uses the 1-based page number and the 1-based position within that page.
     */
    private fun reportFreeGiftExposure(x: FreeGiftConfigItem, position: Int) {
        CoreFactory.getCore(IGiftStatisticDiversity::class.java)
                .reportGiftStatisticDetail(currentPage + 1, position, 0, x.type.toString(), x.name, x.price, isLandscape())
    }

    private fun reportPropsExposure(x: PropsItem, position: Int) {
        CoreFactory.getCore(IGiftStatisticDiversity::class.java)
                .reportGiftStatisticDetail(currentPage + 1, position, 0, x.id, x.name, 0, isLandscape())
    }

    /**
     * An event is posted only while a ViewHolder is bound at that position. fromClick is true for
     * user taps and false for selections made through setSelectedItem.
     */
    open fun postItemClick(item: T, position: Int, fromClick: Boolean = false) {
        val child = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
        if (child != null) {
            PluginBus.INSTANCE.get().post(PackagePanel_OnItemClick_EventArgs(child, item, fromClick))
            MLog.debug(TAG, "post PackagePanel_OnItemClick_EventArgs, fromClick:$fromClick, item:$item")
        }
    }

    /**
     * override this method to handle touch event
     */
    open fun onItemTouch(view: View?, position: Int, event: MotionEvent) {
        MLog.debug(TAG, "onItemTouchEvent position:$position, child:$view")
        // This is posted for every event, even when no child or item is under the touch, in which
        // case the view and the item are null.
        val item = getItemAt(position)
        PluginBus.INSTANCE.get().post(PackagePanel_OnItemTouch_EventArgs(view, item, event))
    }

    /**
     * The tag is the posting component, which lets setSelectedItem match events to their source.
     */
    private class OnPageLayoutCompletedEventArgs(
            val tag: Any,
            val pageSize: Int
    )
}
