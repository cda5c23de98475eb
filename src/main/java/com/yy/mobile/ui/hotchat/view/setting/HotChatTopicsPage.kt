/*
 * Shows hot-chat topics in a three-column grid and lets the user pick one. Once the view exists,
 * the grid gets its layout, spacing and adapter, and only then is the presenter asked for topics.
 * updateTopics hands a list to the adapter, which highlights the first entry flagged as chosen. A
 * tap passes that topic to the presenter's setTopic. Only setTopic's callback moves the chosen
 * flag and redraws the grid.
 */
package com.yy.mobile.ui.hotchat.view.setting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatTopicsPresenter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.hotchat.StHotTopicInfo

@DelegateBind(presenter = HotChatTopicsPresenter::class)
class HotChatTopicsPage : Component<HotChatTopicsPresenter, HotChatTopicsPage>() {

    private val TAG = "HotChatTopicsPage"

    /**
     * If view is null, or the adapter is not yet a TopicsAdapter, the list is dropped without
     * notice.
     */
    fun updateTopics(topics : MutableList<StHotTopicInfo>) {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.entlive_hotchat_topic_recyclerview)
        val adapter = recyclerView?.adapter as? TopicsAdapter
        adapter?.updateTopics(topics)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.entlive_hotchat_fragment_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.entlive_hotchat_topic_recyclerview)
        recyclerView?.also {
            // Three columns. SpaceItemDecoration's first-row check assumes the same count, so
            // change both together.
            it.layoutManager = GridLayoutManager(it.context, 3, RecyclerView.VERTICAL, false)
            it.addItemDecoration(SpaceItemDecoration(it.context))
            it.adapter = TopicsAdapter()
        }

        // Queried after the adapter is attached, so that a later updateTopics call finds a
        // TopicsAdapter.
        presenter.queryTopics()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reported every time the page becomes visible to the user, not once per creation.
            HiidoConstant.reportEvent("0003")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TopicsAdapter : RecyclerView.Adapter<TopicViewHolder>() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        var topics : MutableList<StHotTopicInfo>? = null
        /**
         * Index into topics of the highlighted item, or -1 when nothing is highlighted.
         */
        var selectedPosition = -1

        override fun getItemCount(): Int {
            return topics?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            val view = inflater.inflate(R.layout.entlive_hotchat_fragment_topic_item, parent, false)
            return TopicViewHolder(view)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateTopics(topics : MutableList<StHotTopicInfo>?) {
            this.topics = topics
            // Reset first, so a list with no chosen topic shows no highlight.
            selectedPosition = -1

            // Only the first topic marked as chosen becomes the selection
            run selection@{
                topics?.forEachIndexed { index, item ->
                    if (item.isChoose?.toInt() == 1) {
                        selectedPosition = index
                        MLog.info(TAG, "select topic ${item.topic}")
                        // Leaves the run block and ends forEachIndexed. For example, flags [0,1,1]
                        // give selectedPosition 1.
                        return@selection
                    }
                }
            }

            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: TopicViewHolder, i: Int) {
            if (topics == null || i >= topics!!.size) {
                return
            }

            // A null topic text is bound as an empty title.
            holder.bind(topics?.get(i)?.topic?:"", i == selectedPosition)

            holder.itemView.setOnClickListener {
                // The listener keeps the bind-time index i and checks it again, because the list
                // may have been replaced. When topics is null the bound is -1, so every index is
                // rejected.
                if (i >= (topics?.size ?: -1)) {
                    return@setOnClickListener
                }

                HiidoConstant.reportEvent("0004")
                presenter.setTopic(topics?.get(i)) {
                    // Clearing the old flag keeps at most one topic at isChoose 1. The range check
                    // skips this step when selectedPosition is -1.
                    if (selectedPosition >= 0 && selectedPosition < (topics?.size ?: 0)) {
                        topics?.get(selectedPosition)?.isChoose = Uint32(0)
                    }
                    selectedPosition = i
                    if (selectedPosition >= 0 && selectedPosition < (topics?.size ?: 0)) {
                        topics?.get(selectedPosition)?.isChoose = Uint32(1)
                    }
                    // The whole grid is redrawn because both the old and the new item change.
                    notifyDataSetChanged()
                }

            }
        }
    }

    class TopicViewHolder : RecyclerView.ViewHolder {
        var titleView : TextView? = null

        constructor(itemView: View) : super(itemView) {
            titleView = itemView.findViewById(R.id.entlive_hotchat_topicsitem_topic)
        }

        fun bind(title : String, selected : Boolean) {
            // Both the selected state and the bold text are set on every bind, because holders are
            // reused and an unselected row must lose them.
            itemView.isSelected = selected

            titleView?.let {
                it.text = title
                it.paint.isFakeBoldText = selected
            }
        }
    }

    /**
     * Every item gets 7.5dp on its left and right, so neighbouring columns sit 15dp apart, plus
     * 20dp below it.
     */
    private class SpaceItemDecoration : RecyclerView.ItemDecoration {
        val horizontalSpacing: Int
        val verticalSpacing: Int
        constructor(context: Context) : super() {
            horizontalSpacing = DimensUtils.dpToPx(context, 7.5f)
            verticalSpacing = DimensUtils.dpToPx(context, 20.0f)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adapter positions 0 to 2 form the first row and also get 20dp above. Position 3 gets
            // only the bottom gap, since the row above already adds 20dp. A view with no adapter
            // position returns -1 and also gets the top gap.
            if (parent.getChildAdapterPosition(view) < 3) {
                outRect.bottom = verticalSpacing
                outRect.top = verticalSpacing
            } else {
                outRect.bottom = verticalSpacing
            }
            outRect.right = horizontalSpacing
            outRect.left = horizontalSpacing
        }

    }

}
