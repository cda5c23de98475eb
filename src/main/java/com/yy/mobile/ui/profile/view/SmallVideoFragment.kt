/*
 * Shows a profile's short videos in a two-column staggered RecyclerView backed by
 * SmallVideoAdapter, with SmallVideoPresenter bound through DelegateBind. Each batch arrives
 * through showVideos and is appended to the adapter. page counts the items already shown and
 * decides whether a batch replaces the list or extends it. onEventBind subscribes the fragment to
 * deletion events, so onPlayVideoDeleted can remove the matching row.
 */
package com.yy.mobile.ui.profile.view

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IShenquClient_onPlayVideoDeleted_EventArgs
import com.yy.mobile.ui.profile.adapter.SmallVideoAdapter
import com.yy.mobile.ui.profile.model.BaseModel
import com.yy.mobile.ui.profile.model.SmallVideoModel
import com.yy.mobile.ui.profile.presenter.SmallVideoPresenter
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 小视频fragment
 */
@RouteDoc(
    desc = "个人页小视频", eg = " garvato://PersonPage/SmallVideo",
    minVer = "7.16.0"
)
@DelegateBind(presenter = SmallVideoPresenter::class)
class SmallVideoFragment : com.yy.mobile.ui.profile.view.BaseRequestFragment<SmallVideoPresenter, ISmallVideoView>()
    , ISmallVideoView {
    private var recyclerView: RecyclerView? = null
    private var adapter: SmallVideoAdapter? = null
    private var eventBinder: EventBinder<SmallVideoFragment>? = null

    override fun getContentView(): View? {
        // Inflated without a parent. The adapter, layout manager and spacing are set only when the
        // fragment has an Activity; otherwise a bare RecyclerView is returned.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.layout_recycle_view, null) as RecyclerView
        val activity = activity
        if (activity != null) {
            adapter = SmallVideoAdapter(activity,
                anchorUid,
                Glide.with(this))
            recyclerView?.adapter = adapter
            // Two columns, matching the column split in WorkItemDecoration.
            recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView?.addItemDecoration(
                WorkItemDecoration(
                activity
            ))
        }
        return recyclerView
    }

    override fun showVideos(list: List<SmallVideoModel>, isEnd: Boolean) {
        MLog.info(TAG, "load ok size = ${list?.size};isEnd =  $isEnd")
        if (list != null && adapter != null) {
            // page holds the number of items shown, so 0 marks a fresh load that clears old items
            // first; a first batch of 20, for example, clears the list, inserts positions 0 to 19
            // and sets page to 20.
            if (page == 0) {
                adapter!!.clearItems()
            }
            // The insert starts at the count taken before appending, so only the new rows are
            // reported.
            val originalSize = adapter!!.itemCount
            adapter!!.appendVideos(list)
            adapter!!.notifyItemRangeInserted(originalSize, list.size)
            page += list.size
            // On the last batch, refresh is turned off and a plain BaseModel is appended as the
            // footer row.
            if (isEnd) {
                setRefreshEnabled(false)
                adapter?.addItem(BaseModel())//添加列表尾
            }
        }
    }

    override fun getEmptyTip(): String? {
        return "暂无短视频\n去看看其他内容吧~"
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, and it ignores repeated bindEvent calls itself.
        if (eventBinder == null) {
            eventBinder = `SmallVideoFragment$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * 删除完成
     */
    fun onPlayVideoDeleted(args: IShenquClient_onPlayVideoDeleted_EventArgs) {
        val id = args.videoId
        // A videoId of 0 is skipped. Otherwise the id is matched against each SmallVideoModel's
        // createTime, and other item types, such as the footer, are passed over.
        if (id != 0L) {
            val items = adapter!!.getItems()
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val any = iterator.next()
                if (any is SmallVideoModel) {
                    val item = any
                    if (id == item.createTime) {
                        // The index is read before iterator.remove, so notifyItemRemoved gets the
                        // position the row held; the loop stops after the first match.
                        val pos = items.indexOf(item)
                        iterator.remove()
                        adapter!!.notifyItemRemoved(pos)
                        MLog.info(TAG, "onPlayVideoDeleted: pos = $pos,resid = ${item.createTime}")
                        return
                    }
                }
            }
        }
    }

    /**
     * 作品列表间距
     */
    class WorkItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * One 3dp gap converted to pixels, plus half of it for the inner side of each column.
         */
        val spaceSize = DensityUtil.dpToPx(context, 3f)
        val halfSpaceSize = spaceSize / 2
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Items in the left column get a full left gap and half right gap, and the right
            // column the reverse. Neighbours then add up to one full gap, e.g. 6px gives 6+3 and 3+6.
            val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            // spanIndex gives the column under the staggered layout; when the params are of
            // another type, the parity of the adapter position is used instead.
            val column = lp?.spanIndex ?: parent.getChildAdapterPosition(view)
            if (column % 2 == 0) {
                outRect[spaceSize, 0, halfSpaceSize] = spaceSize
            } else {
                outRect[halfSpaceSize, 0, spaceSize] = spaceSize
            }
        }
    }

    companion object {
        const val TAG = "SmallVideoFragment"
    }
}
