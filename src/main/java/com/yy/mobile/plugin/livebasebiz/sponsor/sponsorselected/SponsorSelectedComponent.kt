/*
 * Shows a vertical list of sponsor models as a picker, where the row whose center sits nearest the
 * list's vertical middle becomes the selection. setData and setSelectedModel take effect only if
 * called before the list's first layout. On that layout the list's half height and a padding-row
 * count are measured, blank models are added at both ends, and the RecyclerView is built and
 * scrolled to the preselected row. When a touch scroll stops, or a row is tapped, centerItem snaps
 * the nearest row to the middle. The confirm and cancel taps are passed to the listener.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.common.SizeUtils
import kotlin.math.abs

class SponsorSelectedComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    private var adapter: SponsorSelectedAdapter? = null
    /**
     * The caller's items, copied by setData, then padded by fillPlaceholders with blank rows at
     * each end so the first and last real rows can reach the middle.
     */
    private var sponsorModels: ArrayList<SponsorSelectedModel>? = null
    private var listener: SponsorSelectedListener? = null
    private var selectedModel: SponsorSelectedModel? = null
    /**
     * Half the RecyclerView height in pixels: the y coordinate that row centers are snapped to.
     */
    private var centerOffset = 0
    /**
     * Number of blank rows added at each end of the list, set from the list height on first
     * layout.
     */
    private var childViewHalfCount = 0
    /**
     * Set by the touch listener, so only a scroll that began with a touch snaps when it goes idle;
     * centerItem's own smoothScrollBy ends idle with this false, so it does not snap again.
     */
    private var userTouching = false
    private val centerViewItems = ArrayList<CenterViewItem>()
    private val scrollInterpolator = DecelerateInterpolator()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lbb_component_sponsor_selected, container, false)
    }

    /**
     * Removes the layout listener in case it never fired, and removes the scroll listener added in
     * setupRecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.removeOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachLayoutListener()
        bindClickListeners()
    }

    private fun attachLayoutListener() {
        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Inserting at index 0 each time gives the leading blanks, and appending gives the trailing
     * ones; if setData never stored a list, nothing is added.
     */
    private fun fillPlaceholders() {
        MLog.info(TAG, "#initData childViewHalfCount = %d", childViewHalfCount)
        for (i in 0 until childViewHalfCount) {
            sponsorModels?.add(0, SponsorSelectedModel())
        }
        for (i in 0 until childViewHalfCount) {
            sponsorModels?.add(SponsorSelectedModel())
        }
    }

    private fun bindClickListeners() {
        view!!.findViewById<TextView>(R.id.tv_conform)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener?.onConfirm(adapter?.selectedModel)
                }
            }
        })
        view!!.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCancel()
            }

        })
        // A tap on the root layout cancels, just as the cancel button does.
        view!!.findViewById<RelativeLayout>(R.id.sponsor_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCancel()
            }

        })
    }

    /**
     * Must run after fillPlaceholders, because the adapter receives the already padded list.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.layoutManager = layoutManager
        val sponsorAdapter = SponsorSelectedAdapter(context)
        adapter = sponsorAdapter
        sponsorAdapter.setOnItemClickListener(object : SponsorSelectedAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                centerItem(position)
            }

        })
        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.adapter = adapter
        sponsorModels?.let {
            MLog.info(TAG, "#initView mData size = %d", it.size)
            adapter?.replaceItems(it)
        }

        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.addOnScrollListener(scrollListener)
        //该回调的作用是：如果用户在RecyclerView上没有进行touch事件，RecyclerView在通过代码调用scroll*()或者smooth*()滚动时，
        //不调用 RecyclerView onScrollStateChanged(SCROLL_STATE_IDLE)
        view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning false only marks the touch; the RecyclerView still handles the event.
                userTouching = true
                return false
            }

        })
        // Finds the first row whose sponsorId matches; blank rows carry sponsorId 0, so a selected
        // id of 0 matches index 0, which centerItem clamps to the first real row.
        selectedModel?.let { model ->
            sponsorModels?.let { selectedData ->
                if (selectedData.size == 0) {
                    return
                }

                var selectedPos = -1

                for (i in 0 until selectedData.size) {
                    val item: SponsorSelectedModel? = selectedData[i]
                    if (item != null && item.sponsorId == model.sponsorId) {
                        selectedPos = i
                        break
                    }
                }
                MLog.info(TAG, "#selectedModel selPos = %d", selectedPos)
                if (selectedPos != -1) {
                    sponsorModels?.let {
                        if (it.size > 0) {
                            // Posted so the adapter's rows are laid out before scrolling.
                            view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.post {
                                val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_sponsor_selected)
                                recyclerView?.scrollToPosition(selectedPos)
                                // centerItem needs the target row's view, so it waits for the
                                // layout that brings it on screen.
                                recyclerView?.post {
                                    centerItem(selectedPos)
                                }
                            }
                        }
                    }
                }


            }
        }
    }

    /**
     * Clamps the position to the real rows, from childViewHalfCount to itemCount -
     * childViewHalfCount - 1, so a blank row is never selected. With 2 blanks per end and 9 items,
     * 0 becomes 2 and 8 becomes 6. If the row has no laid-out view, neither the scroll nor the
     * selection happens.
     */
    private fun centerItem(position: Int) {
        var position = position
        if (position < childViewHalfCount) {
            position = childViewHalfCount
        }
        if (position >= adapter!!.itemCount - childViewHalfCount - 1) {
            position = adapter!!.itemCount - childViewHalfCount - 1
        }
        val linearLayoutManager = view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.layoutManager as LinearLayoutManager
        val finalPos = position
        linearLayoutManager.findViewByPosition(position)?.let {
            // Distance from the row's center to the middle: with top 300, height 144 and
            // centerOffset 300, it scrolls 72px so the center moves from 372 to 300.
            val pos: Int = it.top - centerOffset + it.height / 2
            view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.smoothScrollBy(0, pos, scrollInterpolator)
            adapter?.setSelectedPosition(finalPos)
        }
    }

    /**
     * Runs when the list first has a height, and removes itself on API 16 and above; padding and
     * adapter setup depend on that height.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
            view!!.findViewById<RecyclerView>(R.id.rv_sponsor_selected)?.let { pager ->
                centerOffset = pager.height / 2
                val childViewHeight = SizeUtils.dp2px(48f)
                // Rows are taken as 48dp tall. A 600px list with 144px rows fits 4 rows, so (4 +
                // 1) / 2 gives 2 blank rows per end.
                childViewHalfCount = (pager.height / childViewHeight + 1) / 2
                fillPlaceholders()
                setupRecyclerView()
            }
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstItemPosition: Int = linearLayoutManager!!.findFirstVisibleItemPosition()
                val lastItemPosition: Int = linearLayoutManager.findLastVisibleItemPosition()
                if (userTouching) {
                    userTouching = false
                    // The middle visible position is the first guess, for example first 3 and last
                    // 9 gives 6. That row and its two neighbours are then compared by distance
                    // from centerOffset.
                    var selectPos = firstItemPosition + (lastItemPosition - firstItemPosition) / 2
                    centerViewItems.clear()
                    // At position 0 the neighbour check is skipped, and centerItem clamps 0 up to
                    // the first real row anyway.
                    if (selectPos != 0) {
                        for (i in selectPos - 1..selectPos + 1) {
                            recyclerView.layoutManager?.findViewByPosition(i)?.let {
                                val cp: Int = it.top + it.height / 2
                                val differ: Int = abs(centerOffset - cp)
                                centerViewItems.add(CenterViewItem(i, differ))
                            } ?: let {
                                MLog.error(TAG, "cView = null")
                            }
                        }
                        if (centerViewItems.size > 0) {
                            selectPos = findClosestItem(centerViewItems).position

                        }
                    }
                    centerItem(selectPos)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Makes each visible row redraw on every scroll step.
            for (i in 0 until recyclerView.childCount) {
                recyclerView.getChildAt(i).invalidate()
            }
        }
    }

    /**
     * Returns the entry with the smallest differ, so the caller must pass a non-empty list.
     * Because the test is <=, a tie goes to the later entry: for differs 10, 4, 4 the third wins.
     */
    fun findClosestItem(
            itemHeights: List<CenterViewItem>): CenterViewItem {
        var h = itemHeights[0]
        for (i in itemHeights.indices) {
            if (itemHeights[i].differ <= h.differ) {
                h = itemHeights[i]
            }
        }
        return h
    }

    /**
     * Replaces the stored items only with a non-empty list; null or empty input leaves the
     * previous list as it was.
     */
    fun setData(data: ArrayList<SponsorSelectedModel>?) {
        data?.let {
            MLog.info(TAG, "#setData mData size:%d", it.size)
            if (it.size > 0) {
                if (sponsorModels == null) {
                    sponsorModels = ArrayList()
                }else{
                    sponsorModels?.clear()
                }
                for (i in 0 until it.size) {
                    sponsorModels?.add(it[i])
                }
            }
        }
    }

    interface SponsorSelectedListener {
        fun onConfirm(selectedModel: SponsorSelectedModel?)
        fun onCancel()
    }

    /**
     * Read only in setupRecyclerView, and matched by sponsorId, so it must be set before the first
     * layout.
     */
    fun setSelectedModel(selectedModel: SponsorSelectedModel?) {
        this.selectedModel = selectedModel
        MLog.info(TAG, "#setSelectedModel : %s", selectedModel?.printLog())
    }

    fun setListener(listener: SponsorSelectedListener?) {
        this.listener = listener
    }

    /**
     * A row position and the absolute pixel distance of its center from centerOffset.
     */
    class CenterViewItem(var position: Int, var differ: Int)

    companion object {
        const val TAG = "SponsorSelectedComponent"
    }
}
