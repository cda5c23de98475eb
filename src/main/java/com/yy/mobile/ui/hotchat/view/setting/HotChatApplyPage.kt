/*
 * Shows the list of users applying to a hot chat, with accept and refuse buttons on each row,
 * backed by HotChatApplyPresenter. When the view is created, the list and the pull-to-refresh
 * layout are set up, then the first page loads. A pull-to-refresh or the page becoming visible
 * reloads the list and replaces the rows, while load-more appends the next page. A successful
 * accept or refuse removes that row. The adapter's users list is the shared state: whether it is
 * empty decides the placeholder row, the footer's visibility and the list's minimum height.
 */
package com.yy.mobile.ui.hotchat.view.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatApplyPresenter
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatApplyPresenter.ApplyUser
import com.yy.mobile.ui.hotchat.view.setting.widget.HotChatRefreshFooter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.widget.button.TintButton
import com.yy.union.builtin.R

import tv.athena.util.common.ScreenUtils

@DelegateBind(presenter = HotChatApplyPresenter::class)
class HotChatApplyPage : Component<HotChatApplyPresenter, HotChatApplyPage>() {
    /**
     * Null until initRecyclerView runs, and every callback uses adapter?., so results that arrive
     * before then are dropped.
     */
    private var adapter: ApplyAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.entlive_hotchat_fragment_apply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler view and adapter are set up before the first load, so the load callback has
        // an adapter to fill.
        initRecyclerView()
        initRefresher()

        // The first load passes false, while becoming visible and pull-to-refresh use the default
        // true.
        loadApplyUsers(isRefresh = false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time the page becomes visible, an event is reported and the list is reloaded,
            // which replaces the current rows.
            HiidoConstant.reportEvent("0005")
            loadApplyUsers()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The loaded list replaces all rows, and isEnd is inverted into hasMore for the footer.
     */
    private fun loadApplyUsers(isRefresh: Boolean = true) {
        presenter.refreshApplyList(
            isRefresh = isRefresh,
            loadListener = { list, isEnd ->
                requireView().findViewById<SmartRefreshLayout>(R.id.entlive_hotchat_apply_refresher)?.o()
                updateFooter(isEnd.not())
                adapter?.replaceUsers(list)
            }
        )
    }

    //显示加载更多嗯机制
    private fun updateFooter(hasMore: Boolean) {
        // The flag passed here is true exactly when the presenter reported the end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.entlive_hotchat_apply_refresher)?.a(!hasMore)
        // At the end of the list the footer shows a "reached the bottom, try inviting" message;
        // otherwise it shows a loading message.
        if (!hasMore) {
            requireView().findViewById<TextView>(R.id.entlive_hotchat_apply_footer)?.let {
                it.text = "已经到底了哦，可以试试邀请热聊"
            }
        } else {
            requireView().findViewById<TextView>(R.id.entlive_hotchat_apply_footer)?.let {
                it.text = "加载中..."
            }
        }
    }

    private fun initRecyclerView() {
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.entlive_hotchat_apply_recyclerview)
        recyclerView?.let {
            // This starts with the non-empty height, and updateLayoutState switches it once the
            // list's emptiness is known.
            it.minimumHeight = calcListHeight(false)
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.layoutManager = layoutManager
            adapter = ApplyAdapter()
            it.adapter = adapter
        }
    }

    private fun initRefresher() {
        requireView().findViewById<SmartRefreshLayout>(R.id.entlive_hotchat_apply_refresher)?.let {
            // Pull-to-refresh reuses loadApplyUsers, while load-more calls the presenter's
            // separate load-more path and appends instead of replacing.
            it.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadApplyUsers()
                }

                override fun onLoadmore(refreshLayout: RefreshLayout) {
                    presenter.loadMoreApplyList(loadListener = { list, isEnd ->
                        it.e(0)
                        updateFooter(isEnd.not())
                        adapter?.appendUsers(list)
                    })
                }
            })
            // The custom footer is only installed while the component still has a context.
            context?.let { ctx ->
                it.setRefreshFooter(HotChatRefreshFooter(ctx), 0, 1)
            }
        }
    }

    /**
     * The result is the shorter screen side minus 70 dp for the empty layout or 105 dp otherwise.
     * For example, on a 1080x1920 screen at 3 px per dp, that is 1080 - 315 = 765 px with rows and
     * 1080 - 210 = 870 px when empty.
     */
    private fun calcListHeight(hasEmpty: Boolean): Int {
        val height = ScreenUtils.getScreenHeight()
        val width = ScreenUtils.getScreenWidth()
        val minSize = if (height > width) width else height
        return minSize - if (hasEmpty) DimensUtils.dip2px(context, 70f) else DimensUtils.dip2px(context, 105f)
    }

    /**
     * Holds the current users and shows one placeholder row instead of an empty list.
     */
    private inner class ApplyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val users = mutableListOf<ApplyUser>()

        override fun getItemCount(): Int {
            // This is never 0: an empty list still counts one row for the empty layout.
            return if (users.isEmpty()) 1 else users.size
        }

        override fun getItemViewType(position: Int): Int {
            // The EMPTY type is used only for position 0 when there are no users; every other case
            // is NORMAL.
            return if (position == 0 && users.isEmpty()) Type.EMPTY.ordinal else Type.NORMAL.ordinal
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ApplyViewHolder -> {
                    // This guards against a bind position past the end of users, which is then
                    // skipped.
                    if (position >= users.size) {
                        return
                    }
                    val user = users[position]
                    holder.bindUser(user)
                    // The click listeners capture the user object rather than the position, so
                    // they stay correct after earlier rows are removed.
                    holder.acceptButton?.let {
                        it.setOnClickListener { operateUserApply(true, user) }
                    }
                    holder.refuseButton?.let {
                        it.setOnClickListener { operateUserApply(false, user) }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Any view type other than NORMAL gets the empty layout.
            return when (viewType) {
                Type.NORMAL.ordinal -> {
                    val view =
                        LayoutInflater.from(this@HotChatApplyPage.context)
                            .inflate(R.layout.entlive_hotchat_apply_item, parent, false)
                    ApplyViewHolder(view)
                }
                else -> {
                    val view =
                        LayoutInflater.from(this@HotChatApplyPage.context)
                            .inflate(R.layout.entlive_hotchat_apply_empty, parent, false)
                    EmptyViewHolder(view)
                }
            }
        }

        fun replaceUsers(list: List<ApplyUser>) {
            users.clear()
            users.addAll(list)
            // Both replaceUsers and appendUsers end in a full rebind through updateLayoutState.
            updateLayoutState()
        }

        fun appendUsers(list: List<ApplyUser>) {
            users.addAll(list)
            updateLayoutState()
        }

        /**
         * On success, the user is found again by equality, because the list may have been reloaded
         * in the meantime. If the user is no longer there, nothing changes. Removing the last user
         * goes through updateLayoutState, because the row count stays at 1 while the row turns
         * into the empty placeholder, which notifyItemRemoved alone would not describe.
         */
        private fun operateUserApply(isAccept: Boolean, user: ApplyUser) {
            presenter.operateUserApply(isAccept, user.uid, operateSucc = {
                val index = users.indexOf(user)
                if (index < 0) return@operateUserApply
                users.removeAt(index)
                if (users.isEmpty()) {
                    updateLayoutState()
                } else {
                    notifyItemRemoved(index)
                }
            })
        }

        /**
         * Matches the footer visibility and the minimum height to whether the list is empty, then
         * rebinds everything.
         */
        private fun updateLayoutState() {
            if (users.isEmpty()) {
                // 显示空布局则不显示尾部和调整高度
                requireView().findViewById<TextView>(R.id.entlive_hotchat_apply_footer)?.let {
                    it.visibility = View.GONE
                }
                requireView().findViewById<RecyclerView>(R.id.entlive_hotchat_apply_recyclerview)?.let {
                    it.minimumHeight = calcListHeight(true)
                }
            } else {
                requireView().findViewById<TextView>(R.id.entlive_hotchat_apply_footer)?.let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<RecyclerView>(R.id.entlive_hotchat_apply_recyclerview)?.let {
                    it.minimumHeight = calcListHeight(false)
                }
            }
            notifyDataSetChanged()
        }
    }

    private class ApplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These fields are nullable because findViewById returns null when the layout lacks the
         * id.
         */
        var userHead: ImageView? = itemView.findViewById(R.id.entlive_hotchat_apply_userhead)
        var userName: TextView? = itemView.findViewById(R.id.entlive_hotchat_apply_username)
        var acceptButton: TintButton? =
            itemView.findViewById(R.id.entlive_hotchat_apply_accept)
        var refuseButton: TintButton? =
            itemView.findViewById(R.id.entlive_hotchat_apply_refuse)

        fun bindUser(user: ApplyUser) {
            userName?.run {
                text = user.name
            }

            userHead?.run {
                // Glide is only called for a non-empty logo URL, and it shows the default portrait
                // while loading or on error.
                if (!TextUtils.isEmpty(user.logoUrl)) {
                    Glide.with(this)
                        .load(user.logoUrl)
                        .apply(
                            RequestOptions()
                                .error(R.drawable.default_portrait)
                                .placeholder(R.drawable.default_portrait)
                        )
                        .into(this)
                }
            }
        }
    }

    private class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The enum ordinals are used as the adapter's view-type integers.
     */
    private enum class Type {
        NORMAL, EMPTY
    }
}
