/*
 * An abstract MultiType item binder for gift items. Subclasses build an IGiftCell in createCell
 * and fill it in bindCell. Callers register listeners and child view ids on the binder.
 * onCreateViewHolder then wraps the cell's view in a Holder and attaches click, long-click and
 * touch handlers to that holder once. Each handler reads the holder's adapter position when the
 * event fires and drops the event if the position is negative. Listeners and ids must be set
 * before holders are created, because holders that already exist are never rewired.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell.IGiftCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemChildClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemChildLongClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemLongClickListener
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.listener.OnItemTouchEventListener
import com.garvato.core.gift.GiftConfigItemBase

import java.util.LinkedHashSet

import me.drakeet.multitype.ItemViewBinder

import tv.athena.util.infix.click

/**
 * Desc: 不同类型礼物的 cell基类
 */
abstract class GiftTypeCell<T : GiftConfigItemBase, V : View, CELL : IGiftCell<V>> :
    ItemViewBinder<T, GiftTypeCell.Holder<V, CELL>>() {
    /**
     * Holder keeps the cell next to its view, so bind calls reach the cell object instead of the
     * raw view.
     */
    class Holder<V : View, CELL : IGiftCell<V>>(val cell: CELL, val view: V) :
        RecyclerView.ViewHolder(view)

    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null
    private var itemChildClickListener: OnItemChildClickListener? = null

    private var itemChildLongClickListener: OnItemChildLongClickListener? = null
    private var itemTouchEventListener: OnItemTouchEventListener? = null
    /**
     * A LinkedHashSet drops duplicate ids and keeps insertion order, so each matching child view
     * is wired once, in the order the ids were added.
     */
    private val childClickViewIds = LinkedHashSet<Int>()
    private val childLongClickViewIds = LinkedHashSet<Int>()

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun addChildLongClickViewIds(vararg childLongClickViewIds: Int) {
        for (viewId in childLongClickViewIds) {
            this.childLongClickViewIds.add(viewId)
        }
    }

    fun setItemLongClickListener(listener: OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    fun setItemTouchEventListener(listener: OnItemTouchEventListener?) {
        itemTouchEventListener = listener
    }

    fun setItemChildClickListener(listener: OnItemChildClickListener?) {
        itemChildClickListener = listener
    }

    fun setItemChildLongClickListener(listener: OnItemChildLongClickListener?) {
        itemChildLongClickListener = listener
    }

    fun addChildClickViewIds(vararg childClickViewIds: Int) {
        for (viewId in childClickViewIds) {
            this.childClickViewIds.add(viewId)
        }
    }

    private fun bindViewClickListener(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        itemClickListener?.let { listener ->
            itemView.click { v ->
                val adapterPosition = holder.adapterPosition
                // A negative position, such as -1 while the item is being removed, means the
                // holder has no current item, so the click is ignored.
                if (adapterPosition < 0) return@click
                listener.onItemClick(v, adapterPosition)
            }
        }
        itemLongClickListener?.let { listener ->
            itemView.setOnLongClickListener { v ->
                val adapterPosition = holder.adapterPosition
                // Returning false reports the long press as not consumed, so it is not swallowed
                // for a holder that has no item.
                if (adapterPosition < 0) return@setOnLongClickListener false
                listener.onItemLongClick(v, adapterPosition)
            }
        }
        itemTouchEventListener?.let { listener ->
            itemView.setOnTouchListener { v, event ->
                val adapterPosition = holder.adapterPosition
                // Returning false leaves the touch to the view's normal handling when the holder
                // has no valid position.
                if (adapterPosition < 0) return@setOnTouchListener false
                listener.onItemTouchEvent(v, event, adapterPosition)
            }
        }
        itemChildClickListener?.let { listener ->
            val iter: Iterator<*> = childClickViewIds.iterator()
            while (iter.hasNext()) {
                val id = iter.next() as Int
                // Ids that are not in this cell's layout give null and are skipped, so one id set
                // can serve cells whose layouts differ.
                val childView = itemView.findViewById<View>(id)
                if (childView != null) {
                    // Forcing the view clickable lets a child that is not clickable by default
                    // still deliver clicks.
                    if (!childView.isClickable) {
                        childView.isClickable = true
                    }
                    childView.click { v ->
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition < 0) return@click
                        listener.onItemChildClick(v, adapterPosition)
                    }
                }
            }
        }
        itemChildLongClickListener?.let { listener ->
            val iter: Iterator<*> = childLongClickViewIds.iterator()
            while (iter.hasNext()) {
                val id = iter.next() as Int
                val childView = itemView.findViewById<View>(id)
                if (childView != null) {
                    // The listener's return value decides whether the child's long press is
                    // consumed.
                    childView.setOnLongClickListener { v ->
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition < 0) return@setOnLongClickListener false
                        listener.onItemChildLongClick(
                            v,
                            adapterPosition
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): Holder<V, CELL> {
        val context = parent.context
        // The parent passed here is never null, even though createCell's signature allows null.
        val cell = createCell(context, parent)
        val holder = Holder(cell, cell.cellView)

        // Handlers are wired per holder, not per bind. They look up adapterPosition when the event
        // fires, so they report the right item after the holder is recycled.
        bindViewClickListener(holder)
        return holder
    }

    override fun onBindViewHolder(holder: Holder<V, CELL>, item: T) {
        // Passing an empty mutable payload list turns the two-argument bind into a full bind
        // through the same path as the payload bind.
        onBindViewHolder(holder, item, mutableListOf<Any>())
    }


    override fun onBindViewHolder(holder: Holder<V, CELL>, item: T, payloads: MutableList<Any>) {
        val cell = holder.cell
        bindCell(cell, item, payloads)
    }

    /**
     * An empty payloads list means the whole cell should be refreshed; a non-empty list carries
     * partial-update payloads from the adapter.
     */
    abstract fun bindCell(cell: CELL, item: T, payloads: MutableList<Any>)
    abstract fun createCell(context: Context, parent: ViewGroup?): CELL
}
