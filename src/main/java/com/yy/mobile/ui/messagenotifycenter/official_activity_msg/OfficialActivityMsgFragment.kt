/*
 * Shows a vertical list of activity messages from OfficialActivityMsgViewModel, which
 * onActivityCreated obtains before it wires up the adapter, layout manager and pull-to-refresh.
 * The first page is requested at once, and the view model is told the messages were visited. Each
 * list posted to the LiveData either replaces the adapter's data or shows the empty view. Pulling
 * to refresh asks for the next page, using the current list size as the offset, and after that the
 * list stops jumping to its bottom when data arrives.
 */
package com.yy.mobile.ui.messagenotifycenter.official_activity_msg

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.activity.ActivityMsgInfo
import com.garvato.core.statistic.IHiidoStatisticCore
import kotlinx.android.synthetic.main.fragment_yymsg.*

class OfficialActivityMsgFragment : BaseFragmentKt() {
    private lateinit var mViewModel: OfficialActivityMsgViewModel
    private var adapter: OfficialActivityMsgAdapter? = null
    // Stays true until the first pull-to-refresh and nothing sets it back, so only loads before
    // that pin the list to its last item.
    private var autoScroll: Boolean = true
    // Size of the last list observed, passed as the offset of the next page request; for example,
    // 10 cached messages make the next request start at 10.
    private var listSize: Int = 0

    companion object {
        const val TAG = "OfficialActivityMsgFragment"

        fun newInstance(): OfficialActivityMsgFragment {
            return OfficialActivityMsgFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_yymsg, container, false)
    }

    /**
     * adds bottom spacing below the last item of a vertical [RecyclerView]
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Only the adapter's last position gets a bottom inset, so the final item is not flush
         * with the bottom edge; the cast requires a LinearLayoutManager, and horizontal lists get
         * no spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val lm = parent.layoutManager as LinearLayoutManager
            if (lm.orientation == RecyclerView.VERTICAL) {
                val itemPos = parent.getChildAdapterPosition(view)
                if (itemPos == lm.itemCount - 1) {
                    outRect.bottom = space
                }
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            setupTitleBar()

            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            //init viewmodel
            mViewModel = ViewModelProviders.of(this@OfficialActivityMsgFragment, InjectorUtils.createViewModelFactory(this)).get(OfficialActivityMsgViewModel::class.java)

            // Observed with the view lifecycle so callbacks stop once the view is destroyed; the
            // first value can be the empty list the view model posts on creation, which shows the
            // empty view.
            mViewModel.getData().observe(this@OfficialActivityMsgFragment.viewLifecycleOwner, Observer {
                mSmartRefreshLayout.o()
                it?.run {
                    listSize = size
                    when {
                        isEmpty() -> {
                            MLog.info(TAG, "no data")
                            showEmptyView()
                        }
                        else -> {
                            MLog.info(TAG, "have data")
                            updateList(this)
                        }
                    }
                    MLog.error(TAG, "size value is $size")

                    if (autoScroll) {
                        if (isEmpty()) return@Observer
                        // With more than four items the list is laid out from its end so the last
                        // item sits at the bottom, and reassigning the layout manager triggers
                        // that relayout; with fewer, e.g. 3, it smooth-scrolls to index 2.
                        if (size > 4) {
                            layoutManager.stackFromEnd = true
                            mRecyclerView.layoutManager = layoutManager
                        } else
                            mRecyclerView.smoothScrollToPosition(size - 1)
                    }
                }
            })

            adapter = OfficialActivityMsgAdapter(this).also { mRecyclerView.adapter = it }
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.addItemDecoration(SpacesItemDecoration(ScreenUtil.getInstance().dpToPx(10)))

            mViewModel.requestMessage()
            mViewModel.requestMsgVisited()

            mSmartRefreshLayout.i(false)
            mSmartRefreshLayout.setOnRefreshListener(OnRefreshListener {
                //上报消息
                ICoreManagerBase.get(IHiidoStatisticCore::class.java).sendEventStatistic("50804", "0002")

                //更新上拉加载更多到的数据的时候不需要自动滚动到列表底部
                autoScroll = false

                mViewModel.requestMoreMessage(listSize)
            })
        }
    }

    private fun setupTitleBar() = mSimpleTitleBar.run {
        setLeftBtnWithListener(R.drawable.icon_nav_back, View.OnClickListener { activity?.finish() })
        setTitlte("活动助手")
    }

    private fun showEmptyView() = mLLNoData.run {
        visibility = View.VISIBLE
    }

    private fun updateList(list: List<ActivityMsgInfo>) = mLLNoData.run {
        visibility = View.GONE
        adapter?.setDataList(list)
    }
}
