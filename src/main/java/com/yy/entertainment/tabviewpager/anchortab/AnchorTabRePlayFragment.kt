/*
 * Shows an anchor's replay list in a RecyclerView tab and drives its paging through the
 * mobile-live core. setAnchorUid and setRefreshResultListener request the list from offset 0. The
 * refresh layout's listeners request the first page, or the page after the current items. Each
 * result comes back as a bus event that AnchorTabRePlayFragmentEventBinder delivers to
 * handleReplayList, which rebuilds the shared items list, updates the refresh layout and fires any
 * pending refresh callback once. uid and items are the state all these paths share; uid stays 0
 * until setAnchorUid accepts a positive value.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.base.ui.OnVisibleComponent
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryUserReplayList_EventArgs
import com.yy.mobile.ui.widget.SmartCompatStickyRefreshLayout
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ui.profile.user.NoMoreInfo
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.AnchorReplayInfo
import com.garvato.core.mobilelive.IMobileLiveCore
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@RouteDoc(desc = "直播间主播回放", eg = "garvato://ANCHOR_TAB/REPLAY", minVer = "7.16")
class AnchorTabRePlayFragment : OnVisibleComponent(), ITabComponent {

    companion object {
        const val TAG = "AnchorTabRePlayFragment"
    }

    private var mRePlayEventBinder: EventBinder<AnchorTabRePlayFragment>? = null
    private val adapter = MultiTypeAdapter()
    private val items = Items()
    private var uid: Long = 0
    /**
     * Pending callback from setRefreshResultListener. handleReplayList calls it on the next result
     * and then clears it, so each registration fires at most once.
     */
    private var refreshResult: ITabComponent.IRefreshResult? = null

    /**
     * True only while no rows are loaded, counting the no-more footer as a row. setAnchorUid uses
     * it to decide whether a repeated uid must load again.
     */
    override fun canRefresh(): Boolean {
        return items.isEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_anchor_tab_replay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both row types that handleReplayList puts into items are registered here, before the
        // adapter is attached to the list.
        adapter.register(AnchorReplayInfo.AnchorReplayPageInfo::class.java, ReplayViewBinder())
        adapter.register(NoMoreInfo::class.java, NoMoreDataViewBinder())
        requireView().findViewById<RecyclerView>(R.id.recycler_view_replay).adapter = adapter
        requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            // reload from the first page
            override fun a(refreshlayout: RefreshLayout) {
                CoreFactory.getCore(IMobileLiveCore::class.java).reportStatusWithFlag(uid, 0, 20, 1, true)
            }

            // load the next page, starting after the items already shown
            override fun b(refreshlayout: RefreshLayout) {
                CoreFactory.getCore(IMobileLiveCore::class.java).reportStatusWithFlag(uid, items.size, 20, 1, true)
            }
        })
        // The placeholder stays until the first result arrives and handleReplayList hides it.
        showFragment(NoDataFragment.newInstance("暂无主播亮点\n去看看其他内容吧,,Ծ‸Ծ,,"))
    }

    override fun setRefreshEnable(enable: Boolean) {
        requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).p(enable)
    }

    /**
     * Called by the event binder for each replay-list event. Cache results keep the current rows
     * and append to them. Other results clear items first, so they replace what was shown.
     * Example: with 20 rows shown, a non-cache event carrying 20 entries and no further pages
     * leaves those 20 entries plus a footer, 21 rows in all.
     */
    fun handleReplayList(busEvent: IMobileLiveClient_onQueryUserReplayList_EventArgs) {
        hideStatus()
        requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).i(!busEvent.isHasMore)
        if (busEvent.isFromCache) {
            requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).e(0)
        } else {
            items.clear()
            requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).o()
        }
        refreshResult?.let {
            it.onRefreshFinished()
            refreshResult = null
        }
        // With no replay info the placeholder is shown. The rows are already cleared unless the
        // event came from cache, and the adapter is told to redraw either way.
        if (busEvent.replayInfo == null) {
            showFragment(NoDataFragment.newInstance("暂无回放\n去看看其他内容吧,,Ծ‸Ծ,,"))
            adapter.notifyDataSetChanged()
            return
        }
        items.addAll(busEvent.replayInfo!!.replayList)
        // The footer is added last, and only when the event reports no further pages. Once it is
        // there, items.size counts it.
        if (!busEvent.isHasMore) {
            items.add(NoMoreInfo())
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshResultListener(result: ITabComponent.IRefreshResult) {
        MLog.info(TAG, "refreshData")
        CoreFactory.getCore(IMobileLiveCore::class.java).reportStatusWithFlag(uid, 0, 20, 1, true)
        refreshResult = result
    }

    /**
     * A non-positive uid shows the placeholder and leaves uid and items untouched. A repeat of the
     * current uid is ignored unless nothing is loaded yet. A new uid loads from offset 0.
     */
    override fun setAnchorUid(anchorUid: Long) {
        MLog.info(TAG, "setUid:$anchorUid")
        if (anchorUid <= 0) {
            showFragment(NoDataFragment.newInstance("暂无回放\n去看看其他内容吧,,Ծ‸Ծ,,"))
            return
        }
        if (uid == anchorUid && !canRefresh()) {
            return
        }
        uid = anchorUid

        CoreFactory.getCore(IMobileLiveCore::class.java).reportStatusWithFlag(uid, 0, 20, 1, true)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first bind and reused, so later rebinds go through the same
        // instance.
        val eventBinder: EventBinder<AnchorTabRePlayFragment> = mRePlayEventBinder ?: AnchorTabRePlayFragmentEventBinder().also { mRePlayEventBinder = it }
        eventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mRePlayEventBinder?.unBindEvent()
    }
}
