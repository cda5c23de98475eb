/*
 * Shows a live-room anchor's moment feed in a vertical pull-to-refresh list and tells a tab host
 * when each refresh ends. Once the view exists, the widgets, an empty MultiTypeAdapter and the
 * refresh listener are set up in that order. A plugin is then activated and asked to register item
 * types on the adapter, and the adapter is attached to the list only after that succeeds. Setting
 * a new positive anchor uid activates the plugin again and registers this fragment as the page UI
 * for that uid, after which helper.refresh() starts loading. Results come back through
 * showMoments, while pull, load-more and host requests all pass through the shared MomentUiHelper
 * streams.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.mobile.base.ui.OnVisibleComponent
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.moment.MomentInfo
import com.garvato.core.moment.request.MomentFrom
import com.garvato.core.moment.request.MomentMultiTypeRegisterAction
import com.garvato.core.moment.request.MomentPageRegisterAction
import com.garvato.core.moment.request.MomentUiHelper
import com.garvato.core.moment.request.MultiTypeMomentPageUi
import com.garvato.core.moment.request.RefreshLoadMoreMomentPageUi
import com.garvato.core.moment.request.StatisticMomentPageUi
import com.garvato.core.moment.request.StatusMomentPageUi
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements the refresh, statistic and status page UIs and the tab component, so both the moment
 * plugin and a tab host can drive this one list.
 */
@RouteDoc(desc = "直播间主播动态", eg = "garvato://ANCHOR_TAB/MOMENT", minVer = "7.16")
class AnchorTabMomentFragment : OnVisibleComponent(), RefreshLoadMoreMomentPageUi, StatisticMomentPageUi, StatusMomentPageUi, ITabComponent {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MultiTypeAdapter? = null
    private var rootView: View? = null
    /**
     * Shared by the refresh listener, the host callbacks and the plugin-facing UI, and its
     * observeRefresh and observeLoadMore streams carry the requests those callers trigger.
     */
    private val helper = MomentUiHelper()
    private var uid: Long = 0
    /**
     * Kept so that a repeated setup or onDestroyView can dispose the earlier plugin request before
     * it delivers.
     */
    private var adapterDisposable: Disposable? = null
    /**
     * Same role as adapterDisposable, for the per-uid data registration.
     */
    private var dataDisposable: Disposable? = null
    /**
     * Set by the tab host, and showMoments calls its onRefreshFinished on every result, empty or
     * not.
     */
    private var refreshResult: ITabComponent.IRefreshResult? = null
    /**
     * 无数据的页面
     */
    private var noDataFragment = NoDataFragment.newInstance("当前动态内容为空，快邀请\n你的主播分享动态吧,,Ծ‸Ծ,,")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "BaseTabFragment onCreated");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view: View? = inflater.inflate(R.layout.fragment_anchor_moment, container, false)

        rootView = view
        return view
    }

    /**
     * Both plugin subscriptions are disposed so their main-thread callbacks cannot run against a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(adapterDisposable)
        RxUtils.dispose(dataDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come first because initRefresh needs refreshLayout. initAdapter must
        // precede initMomentPluginAdapter because the plugin UI dereferences adapter with !!.
        initViews()
        initAdapter()
        initRefresh()
        initMomentPluginAdapter()
        // Starts in the no-data state until moments arrive.
        showMoments(emptyList())
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout?.l()
        if (enabled) {
            refreshLayout?.i(false)
        }
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        refreshLayout?.o()
    }

    override fun setRefreshEnable(enable: Boolean) {
        refreshLayout?.p(enable)
    }

    /**
     * All arguments are ignored, and the same no-data fragment built at construction is shown each
     * time.
     */
    override fun showNoData(view: View?, drawable: Int, charSequence: CharSequence?, onClickListener: View.OnClickListener?) {
        showFragment(noDataFragment)
    }


    override fun getMomentFrom(): MomentFrom = MomentFrom.LiveRoomGameTemplate

    /**
     * A new list is built on every call, so a non-empty result replaces the adapter's items rather
     * than appending to them: five rows followed by three moments leaves three rows. Empty input
     * only shows the no-data page and leaves the adapter's items unchanged.
     */
    override fun showMoments(list: List<MomentInfo>) {
        MLog.info(TAG, "moment: $list")
        val itemList = createItemList()
        // This is called before the empty check, so the host learns the refresh ended even when
        // nothing came back.
        refreshResult?.onRefreshFinished()
        if (list.isEmpty()) {
            showFragment(noDataFragment)
        } else {
            itemList.addAll(list)
            adapter?.setItems(itemList)
            adapter?.notifyDataSetChanged()
        }

    }

    override fun getRecyclerView(): RecyclerView? = recyclerView

    /**
     * Handed to the plugin both here and through the anonymous UI in initMomentPluginAdapter.
     */
    override val fragment: RxFragment get() = this

    override fun refreshResult(): Single<Boolean> = helper.firstRefresh()

    override fun observeRefresh(): Observable<Boolean> = helper.observeRefresh()

    override fun observeLoadMore(): Observable<Boolean> = helper.observeLoadMore()

    /**
     * A non-positive uid resets to the empty state and keeps the stored uid. A positive uid
     * triggers loading only when it differs from the stored one, so two calls with 42 load once.
     */
    override fun setAnchorUid(anchorUid: Long) {
        MLog.info(TAG, "setUid:$anchorUid")
        if (anchorUid <= 0) {
            initRefresh()
            showMoments(emptyList())
        } else {
            if (uid != anchorUid) {
                uid = anchorUid
                initMomentPluginData()
            }
        }
    }

    /**
     * When a refresh is already running, only the listener is swapped and no second request is
     * issued.
     */
    override fun setRefreshResultListener(result: ITabComponent.IRefreshResult) {
        this.refreshResult = result
        if (refreshLayout?.state == RefreshState.Refreshing) {
            return
        }
        helper.requestRefresh()
    }

    private fun createItemList() = ArrayList<Any>()

    private fun doNothing() {
    }

    /**
     * True when there is nothing shown: no adapter, null items or zero items. For example, 0 items
     * gives true and 2 items gives false.
     */
    override fun canRefresh(): Boolean {
        return if (adapter?.items == null || adapter?.items?.size!! <= 0 || adapter?.items?.isEmpty()!!) {
            true
        } else {
            false
        }
    }

    private fun initAdapter() {
        adapter = MultiTypeAdapter()
    }

    /**
     * Activates the plugin, then asks it to register its item types through an anonymous
     * MultiTypeMomentPageUi that forwards each call to this fragment. The adapter is set on the
     * list on the main thread only after the request succeeds, and failures are only logged.
     */
    private fun initMomentPluginAdapter() {
        RxUtils.dispose(adapterDisposable)
        adapterDisposable = PluginUpdateProxy.activePluginById("37")
                .toSingleDefault(true)
                .flatMap {
                    YYStore.INSTANCE.requestAsync(MomentMultiTypeRegisterAction(
                            object : MultiTypeMomentPageUi {
                                // Wraps the current adapter, which initAdapter must already have
                                // created or the !! throws.
                                override val adapterSingle: Single<MultiTypeAdapter> get() = helper.toSingle(adapter!!)

                                override fun showMoments(list: List<MomentInfo>) = this@AnchorTabMomentFragment.showMoments(list)
                                override val fragment: RxFragment get() = this@AnchorTabMomentFragment.fragment
                                override fun hasMore(): Boolean = this@AnchorTabMomentFragment.hasMore()
                                override fun refreshResult(): Single<Boolean> = this@AnchorTabMomentFragment.refreshResult()
                                override fun refreshStatus(): Observable<Boolean> = this@AnchorTabMomentFragment.refreshStatus()
                            }
                    ))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    recyclerView?.adapter = adapter
                }, RxUtils.errorConsumer(TAG, "initMomentPluginAdapter"))
    }


    /**
     * Activates the plugin the same way, then registers this fragment as the page UI for the
     * current uid. A false result is turned into an exception, so helper.refresh() runs only after
     * a successful registration and failures go to the logging consumer.
     */
    private fun initMomentPluginData() {
        RxUtils.dispose(dataDisposable)
        dataDisposable = PluginUpdateProxy.activePluginById("37")
                .toSingleDefault(true)
                .flatMap {
                    YYStore.INSTANCE.requestAsync(
                            MomentPageRegisterAction(this, uid, true, false)
                    )
                }
                .map {
                    if (!it) throw  IllegalAccessException("moment插件处理失败")
                    true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    helper.refresh()
                }, RxUtils.errorConsumer(TAG, "BaseTabFragment"))
    }

    /**
     * Has no effect while refreshLayout is still null, for example when setAnchorUid calls it
     * before onViewCreated.
     */
    private fun initRefresh() {
        refreshLayout?.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun a(refreshlayout: RefreshLayout) { //刷新
                refreshlayout.i(true)
                doNothing()
                // Pull-to-refresh uses the same helper.requestRefresh path as
                // setRefreshResultListener.
                helper.requestRefresh()
                refreshLayout?.d(1000)
            }

            override fun b(refreshlayout: RefreshLayout) { //加载更多
                // Load-more is routed through helper and surfaces on its observeLoadMore stream.
                helper.requestLoadMore()
                refreshLayout?.e(4000)
            }
        })

    }

    private fun initViews() {
        refreshLayout = rootView?.findViewById(R.id.anchor_moment_smart_refresh_layout)
        recyclerView = rootView?.findViewById(R.id.anchor_moment_recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        refreshLayout?.setNestedScrollingEnabled(true)
        // Sends the scroll statistic on the first downward scroll only and then removes itself, so
        // each created view reports it at most once.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // 往下滑
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("53028", "0003")
                    this@AnchorTabMomentFragment.recyclerView?.removeOnScrollListener(this)
                }
            }
        })
    }

    companion object {
        /**
         * Used for every MLog line and as the tag of both plugin error consumers.
         */
        const val TAG = "AnchorTabMomentFragment"

    }
}
