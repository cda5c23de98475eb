/*
 * Shows a refreshable list of followed accounts that are not live yet. onCreate builds the views
 * and calls IFollowCore.onFollowStateChanged with false. The listener callbacks a and b call it
 * with false and true. Results come back as RequestFollowLiveNotLivingDetailSuccessEvent through
 * the binder wired in onEventBind. onRequestFollowLiveNotLiving then puts the event's rows into
 * the adapter. The event's isLoadMore flag chooses which of two refresh-layout calls runs before
 * the list is redrawn.
 */
package com.yy.mobile.ui.home

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseActivity
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.ui.widget.SimpleTitleBar
import me.drakeet.multitype.MultiTypeAdapter

// 暂未开播列表页面
@RouteDoc(
    desc = "暂未开播详细页",
    eg = "garvato://Follow/NotLivingDetail",
    minVer = "7.16.0"
)
class FollowLiveNotLivingDetailActivity : BaseActivity<MvpPresenter<MvpView>, MvpView>() {
    private var mEventBinder: EventBinder<FollowLiveNotLivingDetailActivity>? = null
    /**
     * This getter and the two below call findViewById on every access and never cache the result,
     * so they only work after setContentView in onCreate.
     */
    private val title_bar: SimpleTitleBar
        get() = findViewById(R.id.title_bar)
    private val recycler_view: RecyclerView
        get() = findViewById(R.id.recycler_view)
    private val smart_refresh_layout: SmartRefreshLayout
        get() = findViewById(R.id.smart_refresh_layout)
    /**
     * onCreate registers FollowLiveNotLivingDetailEntity with FollowLiveNotLivingDetailViewBinder,
     * and that is the only item type this adapter can render.
     */
    val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_not_living_detail)
        title_bar.setTitlte("暂未开播")
        adapter.register(FollowLiveNotLivingDetailEntity::class.java, FollowLiveNotLivingDetailViewBinder())
        recycler_view.adapter = adapter
        smart_refresh_layout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun a(refreshlayout: RefreshLayout) {
                smart_refresh_layout.i(true)
                ICoreManagerBase.getCore(IFollowCore::class.java)
                    .onFollowStateChanged(false)
            }

            override fun b(refreshlayout: RefreshLayout) {
                ICoreManagerBase.getCore(IFollowCore::class.java)
                    .onFollowStateChanged(true)
            }
        })
        title_bar.setLeftBtnWithListener(R.drawable.icon_nav_back, object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // This first request uses false, the same argument that callback a passes.
        ICoreManagerBase.getCore(IFollowCore::class.java).onFollowStateChanged(false)
    }

    fun onRequestFollowLiveNotLiving(busEvent: RequestFollowLiveNotLivingDetailSuccessEvent) {
        val isEnd = busEvent.isEnd
        val isLoadMore = busEvent.isLoadMore
        hideStatus()
        if (isLoadMore) {
            smart_refresh_layout.l()
        } else {
            smart_refresh_layout.o()
        }
        // Passes the inverse of isEnd: true while more pages may follow, false on the last page.
        smart_refresh_layout.i(!isEnd)
        // Both branches replace the whole item list with this event's notLivings, so after every
        // event the list shows exactly those rows.
        adapter.setItems(busEvent.notLivings)
        // Redraws every row; no per-item diff is computed.
        adapter.notifyDataSetChanged()
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across binds, and bindEvent itself ignores
        // repeated calls.
        if (mEventBinder == null) {
            mEventBinder = `FollowLiveNotLivingDetailActivity$$EventBinder`()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The null check covers an unbind that arrives before any bind has happened.
        if (mEventBinder != null) {
            mEventBinder!!.unBindEvent()
        }
    }
}
