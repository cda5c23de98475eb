/*
 * Shows ToastInfo cards in a RecyclerView, each with an icon, a shortened name with its count, and
 * an optional extra icon loaded by Glide. addItems appends and signals only the inserted range,
 * while clearItems empties the list and signals a full change. The backing list is a synchronized
 * wrapper, and both mutators are also synchronized on the adapter.
 */
package com.yy.live.module.giftmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.union.builtin.R
import com.garvato.core.messagequeue.ToastInfo
import java.util.ArrayList
import java.util.Collections

class CardsListAdapter(var context: Context) : RecyclerView.Adapter<CardsListAdapter.CardHolder>() {

    private val items = Collections.synchronizedList(ArrayList<ToastInfo>())

    @Synchronized
    fun addItems(items: List<ToastInfo>) {
        // The start index is taken before addAll. With 4 existing items and 3 new ones, the
        // adapter notifies an insert of 3 at position 4.
        val itemCount = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(itemCount, items.size)
    }

    @Synchronized
    fun clearItems() {
        // Clears and notifies only when the list has items, so clearing an empty adapter triggers
        // no redraw.
        items?.takeIf { items.isNotEmpty() }?.also {
            items.clear()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_card_toast, parent, false)
        return CardHolder(view)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val info = items[position]
        // Names longer than 3 characters are cut to their first 3 plus "...". Name "Golden" with
        // num 2 shows "Gol...x2", and "Car" shows "Carx2".
        if ((info.name?.length ?: 0) > 3) {
            holder.nameView?.text = "${info?.name?.substring(0,3)}...x${info?.num}"
        } else {
            holder.nameView?.text = "${info?.name}x${info?.num}"
        }
        Glide.with(context).load(info?.icon).into(holder.iconView!!)
        // Visibility is set in both branches because holders are recycled, so a hidden or shown
        // state from an earlier item never carries over.
        if (info?.additionIcon.isNullOrBlank()) {
            holder.extraIconView?.visibility =  View.GONE
        } else {
            holder.extraIconView?.visibility =  View.VISIBLE
            Glide.with(context).load(info?.additionIcon).into(holder.extraIconView!!)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the card's child views once per holder, so binding does not search the view tree
     * again.
     */
    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView? = itemView.findViewById(R.id.iv_card_icon)
        var nameView: TextView? = itemView.findViewById(R.id.tv_card_name)
        var containerView: LinearLayout? = itemView.findViewById(R.id.item_view)
        var extraIconView: ImageView? = itemView.findViewById(R.id.icon_extra)
    }
}
