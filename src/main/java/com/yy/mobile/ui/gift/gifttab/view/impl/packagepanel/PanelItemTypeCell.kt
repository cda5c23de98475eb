/*
 * Base binder that lets a subclass create a plain View as the row and bind into it directly,
 * wrapping that view in a minimal Holder so the RecyclerView plumbing stays here.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

abstract class PanelItemTypeCell<T : Any, CELL : View> : ItemViewBinder<T, PanelItemTypeCell.Holder<CELL>>() {

    /**
     * Routes the payload-less bind through the payload overload with an empty list, so subclasses
     * handle full and partial binds in onBindCell alone.
     */
    override fun onBindViewHolder(holder: Holder<CELL>, data: T) {
        onBindViewHolder(holder, data, ArrayList())
    }

    override fun onBindViewHolder(holder: Holder<CELL>, data: T, payloads: List<Any>) {
        onBindCell(holder.cell, data, payloads)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder<CELL> {
        return Holder(createCellView(parent.context, parent))
    }

    abstract fun createCellView(context: Context, parent: ViewGroup): CELL

    abstract fun onBindCell(cell: CELL, data: T, payload: List<Any>)

    class Holder<CELL : View>(val cell: CELL) : RecyclerView.ViewHolder(cell)
}
