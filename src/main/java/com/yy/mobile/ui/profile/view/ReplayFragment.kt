/*
 * Shows an anchor's live replays as a paged list on a profile page, with a closing marker row once
 * the last page arrives. Replies reach showReplayInfo, which appends to items and advances the
 * page counter. A delete event relayed by ReplayFragmentEventBinder can reset that counter and
 * reload from the start.
 */
package com.yy.mobile.ui.profile.view

import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs
import com.yy.mobile.ui.profile.presenter.ReplayPresenter
import com.yy.mobile.ui.profile.user.NoMoreDataViewBinder
import com.yy.mobile.ui.profile.user.NoMoreInfo
import com.yy.union.builtin.R
import com.garvato.core.mobilelive.AnchorReplayInfo

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@DelegateBind(presenter = ReplayPresenter::class)
@RouteDoc(desc = "个人页直播回放", eg = " demoapp://PersonPage/Replay", minVer = "7.16.0")
class ReplayFragment : BaseRequestFragment<ReplayPresenter, IReplayView>(), IReplayView {

    private var recyclerView: HolderDetectorRecycleView? = null
    private var eventBinder: EventBinder<ReplayFragment>? = null
    private val adapter = MultiTypeAdapter()
    private val items = Items()

    override fun getContentView(): View? {
        // The adapter is registered for replay entries and the NoMoreInfo marker. The recycler
        // view is given the current visibility right away, so it does not wait for setVisible.
        recyclerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_play_recycle_view, null) as HolderDetectorRecycleView
        adapter.register(AnchorReplayInfo.AnchorReplayPageInfo::class.java, ReplayViewBinder())
        adapter.register(NoMoreInfo::class.java, NoMoreDataViewBinder())
        recyclerView?.setAdapter(adapter)
        recyclerView?.setRefreshLayout(refreshLayout)
        recyclerView?.onVisibleChange(visible)
        return recyclerView
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        recyclerView?.onVisibleChange(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.release()
    }

    override fun a(refreshLayout: RefreshLayout?) {
        super.a(refreshLayout)
        recyclerView?.stopDetect()
    }

    /**
     * page counts items received, not pages: starting at 0, a reply with 20 replays moves it to
     * 20, and only a reply handled at 0 clears the old rows. info must not be null. On the last
     * page the marker row is added and refresh is switched off.
     */
    override fun showReplayInfo(info: AnchorReplayInfo?) {
        if(page == 0) items.clear()
        items.addAll(info!!.replayList)
        if(info.isLastPage()){
            items.add(NoMoreInfo())
            setRefreshEnabled(false)
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
        page += info.replayList.size
    }

    fun onDeleteReplayRsp(args: IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) {
        // Only a count of 0 triggers a full reload; other counts leave the list unchanged.
        if(args.count == 0){
            page = 0
            requestData()
        }
    }

    override fun getEmptyTip(): String? {
        return "暂无回放\n去看看其他内容吧~"
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if(eventBinder == null){
            eventBinder = ReplayFragmentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
    companion object {
        const val TAG = "ReplayFragment"
    }
}
