/*
 * Supplies a paged live-room list in which every page shares one container layout and gets its
 * content through slide callbacks, not through binding. Each page callback is logged and then
 * forwarded to a single MinLiveAdapterHelper. That helper is bound to the room types and the model
 * center at construction.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.minlib.livetemplate.newslide.AbsMultiTypeLiveRoomAdapter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

abstract class MultiTypeLiveRoomAdapter(protected val context: Context, protected val types: LiveRoomTypes, model: IChannelModelCenter) : AbsMultiTypeLiveRoomAdapter() {
    private val helper = MinLiveAdapterHelper()
    private var modelCenter: IChannelModelCenter = model

    /**
     * Property initializers and init blocks run in declaration order, so helper and modelCenter
     * already exist when this binding runs.
     */
    init {
        helper.bindTypesAndModel(types, modelCenter)
    }

    /**
     * An effectively unbounded count lets paging go on without an end; the helper only compares
     * positions with each other and takes content from the model center, not from the index.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    /**
     * Every roomType gets the same container layout; rooms fill it later through the helper.
     */
    override fun onCreateViewHolder(parent: ViewGroup, roomType: Int): AbsMultiTypeLiveRoomAdapter.LiveViewHolder {
        val targetView = LayoutInflater.from(context).inflate(R.layout.rv_item_live_container, parent, false)
        val holder = LiveViewHolder(targetView)
        MLog.info(logTag(), "onCreateViewHolder holder=${holder.hashCode()} parent=${parent.hashCode()}")
        return holder
    }

    /**
     * Nothing is bound here, because page content arrives through onLiveAttach and onLiveSelect.
     */
    override fun onBindViewHolder(viewHolder: AbsMultiTypeLiveRoomAdapter.LiveViewHolder, position: Int) {
        MLog.info(logTag(), "onBindViewHolder pos=$position")
    }

    override fun onViewAttachedToWindow(holder: AbsMultiTypeLiveRoomAdapter.LiveViewHolder) {
        MLog.info(logTag(), "onViewAttachedToWindow holder=${holder.hashCode()}")
        // Calls super so the base adapter's own attach handling still runs.
        super.onViewAttachedToWindow(holder)
    }

    override fun onLiveAttach(contaier: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveAttach position=$position")
        helper.onLiveAttach(contaier, position)
    }

    override fun onLiveRelease(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveDetach position=$position")
        helper.onLiveRelease(container, position)
    }

    override fun onLiveSelect(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveSelect position=$position")
        helper.onLiveSelect(container, position)
    }

    override fun onLiveDeselect(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveDeselect position=$position")
        helper.onLiveDeselect(container, position)
    }

    override fun onPageIndexChanged(position: Int) {
        MLog.info(logTag(), "onLivePreSelect position=$position")
        helper.onPageIndexChanged(position)
    }

    override fun onLiveVisibilityChanged(container: ViewGroup, next: Boolean) {
        MLog.info(logTag(), "onUpdateToNextChannel next=$next")
        helper.onLiveVisibilityChanged(container, next)
    }

    private fun logTag() = MultiTypeLiveRoomAdapter::class.java.simpleName

}
