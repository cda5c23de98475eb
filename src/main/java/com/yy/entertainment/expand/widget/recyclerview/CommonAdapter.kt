/*
 * Holds a mutable item list for a RecyclerView and leaves binding to subclasses through convert.
 * With one layout id, every row inflates that layout. With a MultipleType, the type it returns for
 * an item is itself inflated as the layout id. Click and long-click listeners, once set, are
 * attached to each row as it binds and receive the row's item and position at the moment of touch.
 */
package com.yy.entertainment.expand.widget.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 *@complete 一个通用的adapter
 */
abstract class CommonAdapter<T> : RecyclerView.Adapter<ViewHolder> {

    constructor(context: Context, layoutId: Int) : super() {
        this.context = context
        this.layoutId = layoutId
        this.items = ArrayList()
        this.layoutInflater = LayoutInflater.from(context)
    }

    constructor(context: Context, multipleType: MultipleType<in T>) : super() {
        this.context = context
        this.multipleType = multipleType
        // -1 is only a placeholder; onCreateViewHolder replaces it with each view type before
        // inflating.
        this.layoutId = -1
        this.items = ArrayList()
        this.layoutInflater = LayoutInflater.from(context)
    }

    var context: Context
    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null
    var layoutId: Int
    var layoutInflater: LayoutInflater?
    private var multipleType: MultipleType<in T>?= null
    private var items: MutableList<T>

    open fun getData(): List<T> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Without a MultipleType this falls back to RecyclerView's default type, 0, and the single
        // layout id is used.
        return if (multipleType != null) multipleType!!.getItemType(items[position], position) else super.getItemViewType(position)
    }

    abstract fun convert(holder: ViewHolder, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (multipleType != null) {
            // View types must therefore be layout resource ids: whatever getItemType returns is
            // inflated as is.
            layoutId = viewType
        }
        return ViewHolder(layoutInflater?.inflate(layoutId, parent, false)!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, items[position], position)
        // Listeners are set again on every bind; they report the holder's current position and
        // item when triggered.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) itemClickListener!!.onItemClick(items[pos], pos)
            }
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                val pos = holder.adapterPosition
                pos != RecyclerView.NO_POSITION && itemLongClickListener!!.onItemLongClick(items[pos], pos)
            }
        }

    }

    /**
     * Only rows bound after this call get the listener, since onBindViewHolder attaches it at bind
     * time.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener
    }


    open fun add(item: T) {
        items.add(items.size, item)
    }

    open fun add(index: Int, item: T) {
        items.add(index, item)
    }

    open fun addAll(collection: List<T>) {
        // Appends at the end: with 3 items, adding 2 inserts at index 3 and notifies positions 3
        // and 4.
        addAll(items.size, collection)
    }

    open fun addAll(index: Int, collection: List<T>) {
        items.addAll(index, collection)
        notifyItemRangeInserted(index, collection.size)
    }

    open fun clear() {
        items.clear()
        // Every position is gone, so the whole data set is reported changed rather than a range.
        notifyDataSetChanged()
    }
}
