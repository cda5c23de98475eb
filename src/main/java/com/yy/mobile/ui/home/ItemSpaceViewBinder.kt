/*
 * Renders ItemSpaceItem as an empty spacer row inflated from item_space_newstyle, whose root
 * FrameLayout is sized to the item's pixel height on each bind.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.yy.union.builtin.R

import me.drakeet.multitype.ItemViewBinder

class ItemSpaceViewBinder :
    ItemViewBinder<ItemSpaceItem, ItemSpaceViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ItemSpaceItem) {
        // Inflating with parent gives the root layout params, so layoutParams is set here. The
        // height is in pixels; for example, the 6dp default has already been converted by
        // ScreenUtil.
        holder.root.layoutParams.height = item.height
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_space_newstyle,
                parent,
                false
            )
        )
    }

    /**
     * Keeps the root FrameLayout so each bind resizes it without another lookup.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: FrameLayout = itemView.findViewById(R.id.fl_root)
    }
}
