/*
 * Shows the hostesses from ChatRoomGuideActivity.hostessInfo as horizontal cards that snap one at
 * a time, and sends the user into a chat room. The go button clicks whichever card is snapped, and
 * the close button finishes the host activity. When a scroll comes to rest on the last adapter
 * position, a toast appears and a random hostess's room is joined. Joining goes through
 * ChatRoomGuideViewModel, whose callback opens the channel and finishes the activity. onCreateView
 * must set viewModel and viewAdapter before any listener can use them.
 */
package com.yy.mobile.ui.chatroom.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yy.immersion.ImmersionBar
import com.yy.mobile.baseapi.chatroom.guide.RoomHostess
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.union.builtin.R
import kotlin.random.Random

class ChatRoomGuideFragment : BaseFragmentKt() {

    companion object {
        fun newInstance(): ChatRoomGuideFragment {
            return ChatRoomGuideFragment()
        }
    }

    private var recyclerView: RecyclerView? = null
    private lateinit var viewAdapter: ChatRoomGuideAdapter
    private var layoutManager: LinearLayoutManager? = null
    private val cardDecoration = CardItemDecoration()

    /**
     * Read once, on first access, so later changes to hostessInfo are not seen; a null hostessInfo
     * gives an empty list.
     */
    private val dataDelegate: List<RoomHostess> by lazy {
        ChatRoomGuideActivity.hostessInfo?.list ?: emptyList()
    }

    private lateinit var viewModel: ChatRoomGuideViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the host activity rather than to this fragment, so it lives as long as the
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(ChatRoomGuideViewModel::class.java)
        viewAdapter = ChatRoomGuideAdapter(getData(), viewModel, requireContext())

        return inflater.inflate(
                R.layout.dialog_chat_room_guide, container, false
        ).apply {
            findViewById<View>(R.id.cv_go_chatroom).setOnClickListener(clickListener)
            findViewById<TextView>(R.id.tv_close).setOnClickListener(clickListener)
            layoutManager = LinearLayoutManager(this@ChatRoomGuideFragment.context, LinearLayoutManager.HORIZONTAL, false)
            val rv = findViewById<RecyclerView>(R.id.rv_content)
            rv.layoutManager = layoutManager
            rv.adapter = viewAdapter
            rv.addItemDecoration(cardDecoration)
            snapHelper.attachToRecyclerView(rv)
            rv.addOnScrollListener(scrollListener)

            recyclerView = rv
        }.also {
            setupImmersionBar()
        }
    }

    private fun getData() = dataDelegate

    private fun joinRandomHostess() {
        val hostesses = getData()
        // Picks an index in 0 until size, so a size of 3 gives 0, 1 or 2; the list must be
        // non-empty for this range to be valid.
        val randomHostess = Random.nextInt(0, hostesses.size)
        goToChatRoom(hostesses[randomHostess])
    }

    private fun setupImmersionBar() {
        ImmersionBar.j(requireActivity())
                .e(false)
                .m()
                .h(true)
                .d()
    }

    /**
     * Created when the fragment is constructed, like every property initializer, so it already
     * exists when onCreateView attaches it.
     */
    private val snapHelper = PagerSnapHelper()

    // 跳转到房间
    private fun goToChatRoom(hostess: RoomHostess) {
        // The lambda runs only once the view model has built the room info: it opens the channel,
        // then finishes the guide activity.
        viewModel.goToChatRoom(hostess) {
            ChannelUtils.openChannelWithExtras(context, it, HashMap())
            requireActivity().finish()
        }
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.cv_go_chatroom -> {
                // Passes the click on to the card now centred by the snap helper; if there is no
                // layout manager or no visible card, nothing happens.
                snapHelper.findSnapView(layoutManager)?.performClick()
            }
            R.id.tv_close -> {
                requireActivity().finish()
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 随机进入房间
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = snapHelper.findSnapView(layoutManager)
                // Triggers only when the snapped card is the last item: with 5 items, a card at
                // position 4 joins, and one at position 3 does not.
                if (snapView != null && viewAdapter.itemCount - 1 == this@ChatRoomGuideFragment.recyclerView?.getChildAdapterPosition(snapView)) {
                    // 自动进入房间
                    SingleToastUtil.showToast(R.string.chatroom_guide_auto_join)
                    joinRandomHostess()
                }
            }
        }
    }

}
