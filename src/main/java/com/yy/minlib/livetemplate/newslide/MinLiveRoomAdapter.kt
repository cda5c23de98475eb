/*
 * Supplies pages for a live room slider: every position inflates the same container layout,
 * binding only logs, and the item count is Int.MAX_VALUE, so paging never reaches an end. The
 * listener passed in is kept as a pending one-shot callback. It fires with the container of the
 * first selected page and is then dropped, so later selections only log.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Description: Live card adapter class
 */
class MinLiveRoomAdapter(
    private val context: Context, listener: OnStartBindListener
):AbsMultiTypeLiveRoomAdapter() {

    private val bindListener = listener

    var container: ViewGroup? = null

    private var pendingBindListener: OnStartBindListener? = null

    interface OnStartBindListener {
        fun onBind(container: ViewGroup)
    }

    init {
        pendingBindListener = listener
    }

    private fun logTag() = "MinLiveRoomAdapter"

    override fun onLiveAttach(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveAttach $container")
    }

    override fun onLiveSelect(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveSelect $container")

        // Runs only on the first selection. Clearing it right after makes every later onLiveSelect
        // a log-only call.
        pendingBindListener?.onBind(container)
        pendingBindListener = null
    }

    override fun onLiveRelease(container: ViewGroup, position: Int) {
    }

    override fun onLiveVisibilityChanged(container: ViewGroup, visible: Boolean) {
    }

    override fun onLiveDeselect(container: ViewGroup, position: Int) {
    }

    override fun onPageIndexChanged(position: Int) {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, roomType: Int
    ): LiveViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val itemView: View = LayoutInflater.from(context).inflate(
            R.layout.rv_item_live_container, parent, false
        )
        val viewHolder = LiveViewHolder(itemView)
        MLog.info(
            logTag(),
            "onCreateViewHolder holder=${viewHolder.hashCode()} parent=${parent.hashCode()}"
        )
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: LiveViewHolder, position: Int) {
        MLog.info(
            logTag(),
            "onBindViewHolder pos=${position}"
        )

    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
