/*
 * Shows an anchor's highlight videos in a two-column grid and pages through them by sending
 * requests through the ent core. setAnchorUid, setRefreshResultListener and the layout's refresh
 * and load-more callbacks all call queryAnchorLiveBrightPoint. That method cancels the previous
 * request and sends a new one with an offset. Replies come back on the main thread to
 * onBrightPointsLoaded, which rebuilds or extends items and adds a full-width footer once the
 * server reports no more pages. uid, items, disposable and refreshResult are shared by all of
 * these paths, and the reply handlers need the view to exist because they call requireView.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.mobile.base.ui.OnVisibleComponent
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.profile.user.NoMoreInfo
import com.yy.mobile.ui.widget.SmartCompatStickyRefreshLayout
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.sv.videoinfo.bean.proto.nano.AnchorBright
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Arrays

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@RouteDoc(desc = "直播间主播亮点", eg = "app://ANCHOR_TAB/BRIGHT_POINT", minVer = "7.16")
class AnchorTabBrightPointFragment : OnVisibleComponent(), ITabComponent {


    /**
     * Zero means no anchor is set: setAnchorUid never stores zero, and onViewCreated only asks
     * again when the value is nonzero.
     */
    private var uid = 0L
    private val adapter = MultiTypeAdapter()
    /**
     * Backs both the adapter and the span lookup; its current size is the offset sent when loading
     * more.
     */
    private val items = Items()
    /**
     * Held from setRefreshResultListener until the next reply or error, then notified once and
     * cleared.
     */
    private var refreshResult: ITabComponent.IRefreshResult? = null
    /**
     * The single request in flight: each new query disposes it first, so a slower earlier reply
     * cannot overwrite a newer list.
     */
    private var disposable: Disposable? = null

    /**
     * True only while nothing is loaded; setAnchorUid relies on it to allow asking again for the
     * same anchor whose list is still empty.
     */
    override fun canRefresh()= items.isEmpty()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_anchor_tab_bright_point, container, false)
    }

    override fun onDestroyView() {
        // A reply must not reach the view once it is destroyed, even if the fragment stays.
        RxUtils.dispose(disposable)
        super.onDestroyView()
    }

    /**
     * Also cancels a request started by setAnchorUid or setRefreshResultListener after the view
     * was already destroyed.
     */
    override fun onDestroy() {
        RxUtils.dispose(disposable)
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two spans per row; the decoration and the span lookup below both assume this count.
        val manager: GridLayoutManager = WrapContentGridLayoutManager(context, 2)

       requireView().findViewById<RecyclerView>(R.id.recycler_view_bright_point).layoutManager = manager
       requireView().findViewById<RecyclerView>(R.id.recycler_view_bright_point).addItemDecoration(object :
           RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Even adapter positions are treated as the left column: positions 0 and 2 go
                // left, 1 and 3 go right. The 2.5dp inner offsets add up to a 5dp centre gap,
                // which matches the 5dp outer edges.
                if (position % 2 == 0) {
                    // Left column item
                    outRect.right = DimenConverter.dpToPx(BasicConfig.getInstance().appContext, 2.5f)
                    outRect.left = DimenConverter.dpToPx(BasicConfig.getInstance().appContext, 5f)
                } else {
                    // Right column item
                    outRect.left = DimenConverter.dpToPx(BasicConfig.getInstance().appContext, 2.5f)
                    outRect.right = DimenConverter.dpToPx(BasicConfig.getInstance().appContext, 5f)
                }
            }
        })

        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The NoMoreInfo footer fills both spans so it sits on its own row; getOrNull
                // returns one span for positions past the end of items.
                return if (items.getOrNull(position) is NoMoreInfo) 2 else 1
            }

        }

        // Both item types are registered before the adapter is attached, so every element in items
        // has a binder.
        adapter.register(AnchorBright.AnchorVideoInfo::class.java, BrightPointViewBinder())

        adapter.register(NoMoreInfo::class.java, NoMoreDataViewBinder())

        requireView().findViewById<RecyclerView>(R.id.recycler_view_bright_point).adapter = adapter

        requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout)
            .a(object : OnRefreshLoadmoreListener {
                // pull to refresh
                override fun a(refreshlayout: RefreshLayout) {
                    queryAnchorLiveBrightPoint(uid, 0)
                }

                // load more
                override fun b(refreshlayout: RefreshLayout) {
                    // The offset is the number of items already held.
                    queryAnchorLiveBrightPoint(uid, items.size)
                }
            })

        // The empty view shows until a reply arrives; hideStatus in onBrightPointsLoaded removes
        // it.
        showFragment(NoDataFragment.newInstance("暂无主播亮点\n去看看其他内容吧,,Ծ‸Ծ,,"))
        // A first page that onDestroyView cancelled, or that brought nothing, is asked for again.
        if (uid != 0L && canRefresh() && disposable?.isDisposed == true) queryAnchorLiveBrightPoint(uid, 0)
    }

    override fun setRefreshEnable(enable: Boolean) {
        // requireView throws if this is called before onCreateView or after onDestroyView.
        val refreshLayout = requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout)
        refreshLayout.p(enable)
    }

    private fun onBrightPointsLoaded(code:Int, list: List<AnchorBright.AnchorVideoInfo>, isLoadMore: Boolean, hasMore: Boolean) {
        MLog.info(TAG, "onQueryAnchorLiveBrightPointList:$list isLoadMore: $isLoadMore")
        hideStatus()
        MLog.info(
            TAG,
            "smart_refresh_layout's value is " + requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout)
        )
        requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).i(!hasMore)
        // A first page clears items so that a refresh replaces the list, while a load-more reply
        // appends to it.
        if (isLoadMore) {
            requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).e(0)
        } else {
            items.clear()

            requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout).o()
        }

        refreshResult?.let {
            it?.onRefreshFinished()
            refreshResult = null
        }
        MLog.info(TAG, "busEvent.anchorVideoInfos.isEmpty():${list.isEmpty()}")

        // For an empty first page, items has already been cleared, so the notify call empties the
        // grid and the empty view is shown instead of a footer.
        if (!isLoadMore && list.isEmpty()) {
            MLog.info(TAG, "show no data view")

            showFragment(NoDataFragment.newInstance("暂无主播亮点\n去看看其他内容吧,,Ծ‸Ծ,,"))
            adapter.notifyDataSetChanged()

            return
        }
        items.addAll(list)
        // The footer goes after the last page, so for example 4 videos with hasMore false give 5
        // items.
        if (!hasMore) {
            items.add(NoMoreInfo())
        }

        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshResultListener(result: ITabComponent.IRefreshResult) {
        MLog.info(TAG, "refreshData")
        // When this is called on the main thread, the reply is delivered later through the
        // main-thread scheduler, so refreshResult is already stored when it arrives.
        queryAnchorLiveBrightPoint(uid, 0)
        refreshResult = result

    }

    override fun setAnchorUid(mUid: Long) {
        MLog.info(TAG, "setUid:$mUid, mUid:$uid" )

        // A zero uid shows the empty view and sends no request. The same uid with data already
        // loaded is ignored, and any other case stores the uid and fetches the first page.
        if(mUid == 0L) {
            showFragment(NoDataFragment.newInstance("暂无主播亮点\n去看看其他内容吧,,Ծ‸Ծ,,"))
            return
        }
        if(uid == mUid && !canRefresh()) {
            return
        }
        MLog.info(TAG, "isDataEmpty's value is ${canRefresh()}   uid is $mUid")


        uid = mUid
        queryAnchorLiveBrightPoint(uid, 0)

    }



    private fun queryAnchorLiveBrightPoint(uid: Long, offset: Int) {
        RxUtils.dispose(disposable)
        MLog.info(TAG, "queryAnchorLiveBrightPoint(long uid, int offset) : $uid, $offset")
        val req = AnchorBright.GetAnchorBrightListReq()
        req.userId = uid
        // The offset is sent as pageIndex; 0 asks for the first page.
        req.pageIndex = offset
        disposable = CoreFactory.getEntCore().sendRequest(
            AnchorBright.GetAnchorBrightListResp::class.java,
            req
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    MLog.info(
                        TAG,
                        "queryAnchorLiveBrightPoint onReceive anchorVideoInfos is null?:" + (resp.videoInfos == null) + " " + Arrays.toString(
                            resp.videoInfos
                        )
                    )

                    // A nonzero offset marks the reply as load-more; the response array is spread
                    // into a List for the handler.
                    onBrightPointsLoaded(resp.code, Arrays.asList(*resp.videoInfos), offset != 0, resp.hasMore)
                },
                { e ->
                    MLog.info(TAG, "queryAnchorLiveBrightPoint " + e.message)
                    // On failure, items stays unchanged, but the layout gets the same load-more or
                    // first-page call as on success, and any waiting refreshResult is still
                    // released.
                    val refreshLayout = requireView().findViewById<SmartCompatStickyRefreshLayout>(R.id.smart_refresh_layout)
                    if (offset != 0) refreshLayout.e(0) else refreshLayout.o()
                    refreshResult?.onRefreshFinished()
                    refreshResult = null
                }
            )
    }

    companion object {
        const val TAG = "AnchorTabBrightPointFragment"
    }





}
