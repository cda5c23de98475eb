package com.yy.mobile.ui.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base ViewHolder that can be bound to data
 */
abstract class BindableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bind data to ViewHolder
     */
    open fun bind(data: Int) {
    }
}
