/*
 * Shows the gift panel's category tabs as a horizontal RecyclerView and passes each tab selection
 * on to any number of registered listeners. The adapter built at construction holds the category
 * list and the selected category. This view replaces that data through updateTab and moves the
 * selection through hasTab or setCheckTabByIndex. Each selection the adapter reports is sent to
 * itemClickListeners. Bus subscriptions are bound on attach and unbound on detach through
 * GiftTabViewImplEventBinder, which calls back into onGiftConfigReceive and
 * onGiftPacketToastReceived.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPropsRedDotEnable_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.gift.gifttab.view.IGiftTabView
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.garvato.core.gift.config.bean.CategoryInfo
import com.garvato.event.gift.OnGiftConfigReceiveEvent
import com.yy.union.builtin.R

class GiftTabViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle),
        IGiftTabView, EventCompat
{
    private val TAG = "GiftTabViewImpl"
    // Each listener receives the selected category and its index; setOnTabChangedBlock refuses the
    // same lambda twice.
    private val itemClickListeners = mutableListOf<(CategoryInfo, Int) -> Unit>()
    private var recyclerView: RecyclerView? = null
    private var adapter: TabAdapter2? = null
    private var beforeTabChangedBlock: (() -> Unit)? = null
    private var afterTabChangedBlock: (() -> Unit)? = null
    // Created on the first attach and reused on every later attach.
    private var eventBinder: EventBinder<GiftTabViewImpl>? = null

    init {
        View.inflate(context, R.layout.layout_gift_tab, this)
        initView()
    }

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.gift_tab)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        this.recyclerView = recyclerView

        // The adapter's single callback is passed on to every listener; iterating a copy means a
        // listener that adds or removes listeners during dispatch does not modify the list being
        // iterated.
        val adapter = TabAdapterWithPackage(context) { catInfo, dataIndex ->
            itemClickListeners.toMutableList().forEach {
                it.invoke(catInfo, dataIndex)
            }
        }
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    override fun getCheckedTabId(): Int? {
        return adapter?.selectedCategoryId
    }

    // Precondition: the view must sit in a ViewGroup, since a null or other parent makes this cast
    // throw.
    override fun getParentView() = parent as ViewGroup

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        onEventUnBind()
        super.onDetachedFromWindow()
    }

    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    // A missing adapter or an index outside 0 until size is ignored; a valid index is turned into
    // its category id and selected through hasTab, which also notifies listeners.
    override fun setCheckTabByIndex(tabIndex: Int) {
        val list = adapter?.categories ?: return
        if (tabIndex >= 0 && tabIndex < list.size) {
            val catInfo = list[tabIndex]
            catInfo?.categoryID?.let { hasTab(it) }
        }
    }

    override fun setOnTabChangedAfterBlock(afterBlock: (() -> Unit)?) {
        this.afterTabChangedBlock = afterBlock
    }

    override fun setOnTabChangedBeforeBlock(beforeBlock: (() -> Unit)?) {
        this.beforeTabChangedBlock = beforeBlock
    }

    override fun setVisible(visible: Boolean) {
        visible.blockIfTrue {
            visibility = View.VISIBLE
            this
        } ?: run {
            visibility = View.GONE
        }
    }

    /**
     * 更换tab
     * @param data 新的tab数据
     * @param targetCatId 需要选中的目标分类Id
     * @param refresh 强制刷新，不论tab数据是否一致
     * @return 是否替换了Tab
     */
    override fun updateTab(data: MutableList<CategoryInfo>, targetCatId: Int?, refresh: Boolean): Boolean {
        val adapter = this.adapter ?: return false
        // Tabs are replaced when a refresh is forced, when the new list is empty, or when it
        // differs from the current list by List equality; for example, the same categories with
        // refresh false return false and skip both blocks.
        if ((refresh || data.isEmpty()) || (adapter.categories != data)) {
            MLog.info(TAG, "updateTab list:$data, checkedId:$targetCatId")
            // The before and after blocks bracket the replacement, so listeners fired
            // synchronously inside updateTabByCategoryList run between them.
            beforeTabChangedBlock?.invoke()
            adapter.updateTabByCategoryList(data, targetCatId)
            afterTabChangedBlock?.invoke()
            return true
        }
        return false
    }

    /**
     * 跳转指定的tab, 找不到则跳到第一个
     * @param catId tab的CatId
     * @return 操作result
     */
    override fun hasTab(catId: Int): Boolean {
        // True only when catId is among the current tabs; otherwise the adapter reports its first
        // tab to listeners without changing its selection, and false is returned, also when there
        // is no adapter.
        return adapter?.setCheckCategory(catId) ?: false
    }

    /**
     * 设置Tab变化回调
     */
    override fun setOnTabChangedBlock(onItemClickListener: (CategoryInfo, Int) -> Unit) {
        // Registering the same lambda instance again is a no-op, so it is still called once per
        // selection.
        if (itemClickListeners.contains(onItemClickListener).not()) {
            itemClickListeners.add(onItemClickListener)
        }
    }

    fun onGiftConfigReceive(event: OnGiftConfigReceiveEvent) {
        MLog.info(TAG, "#onGiftConfigReceiveEvent")
        // Re-sends the current selection to the listeners when gift configuration arrives; nothing
        // happens while no tab is selected.
        adapter?.dispatchItemClick()
    }

    override fun getTabIndex(catId: Int): Int {
        // Returns the last index whose category id matches and 0 when none does: for ids [5, 7,
        // 5], catId 5 gives 2 and catId 9 gives 0, the same result as for the first tab.
        val list = adapter?.categories ?: return 0
        var result = 0
        for (index in list.indices) {
            if (list[index].categoryID == catId) {
                result = index
            }
        }
        return result
    }

    override fun setOnTabSelectedBlock(onItemClickListener: (CategoryInfo, Int) -> Unit) {
        // Removes the given listener, undoing setOnTabChangedBlock.
        itemClickListeners.remove(onItemClickListener)
    }

    fun onGiftPacketToastReceived(eventArgs: IGiftClient_onFreeGift_Toast_EventArgs) {
        val ext = eventArgs.toast?.extendInfo
        // Only toasts whose extension map holds bizType "3" enable the red dot; a missing toast or
        // map compares as null and is ignored.
        if (ext?.get("bizType") == "3") {
            // 包裹出现新的道具，展示tab上的包裹小红点
            MLog.info(TAG, "props update, show Bag red dot")
            enableUserPropsRedDot()
        }
    }

    private fun enableUserPropsRedDot() {
        // The flag is stored under the current account's preferences, then an event is posted and
        // the tabs are rebound so the items can redraw.
        val pref = AccountPref.getInstance(LoginUtil.getCurrentUid())
        pref.putBoolean("USER_PROPS_RED_HOT_NOTIFY", true)
        RxBus.getDefault().post(IGiftClient_onUserPropsRedDotEnable_EventArgs())
        adapter?.notifyDataSetChanged()
    }

    override fun onEventBind() {
        // Lazily creating the binder lets detach and re-attach reuse one instance.
        if (eventBinder == null) eventBinder = GiftTabViewImplEventBinder()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
