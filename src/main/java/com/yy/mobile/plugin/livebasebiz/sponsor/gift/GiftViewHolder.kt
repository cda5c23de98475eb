/*
 * Holds the views of one gift cell and fills them from a GiftSelectModel. GiftSelectedAdapter
 * creates holders through create and calls bind on each rebind, passing whether this cell is the
 * selected one. bind loads the icon with Glide, sets the name and price text, and shows or hides
 * the highlight rectangle.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.mobile.kotlinex.ifTrue
import com.yy.union.builtin.R
import tv.athena.util.infix.inflate

class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView : ImageView = itemView.findViewById(R.id.iv_gift_icon)
    val nameView : TextView = itemView.findViewById(R.id.tv_gift_name)
    val priceView : TextView = itemView.findViewById(R.id.tv_gift_price)
    val selectedRectView : View = itemView.findViewById(R.id.view_selected_rect)

    companion object {
        const val TAG = "GiftViewHolder"
        fun create(inflater: LayoutInflater, parent: ViewGroup): GiftViewHolder {
            return GiftViewHolder(inflater.inflate(R.layout.item_sponsor_gift, parent, false))
        }
        // An alternative to create that inflates the same layout from the parent alone.
        // GiftSelectedAdapter uses create instead.
        fun createFromParent(parentView : ViewGroup): GiftViewHolder {
            return GiftViewHolder(parentView.inflate(R.layout.item_sponsor_gift))
        }
    }
    fun bind(item: GiftSelectModel,isSelect : Boolean) {
        // Holders are reused, so an empty URL cancels any pending load and drops the old image
        // rather than leaving another gift's icon.
        if (item.giftUrl.isEmpty()) {
            Glide.with(iconView).clear(iconView)
            iconView.setImageDrawable(null)
        } else {
            Glide.with(iconView).load(item.giftUrl).into(iconView)
        }
        // giftDesc holds the formatted price caption built by the component, or is empty by
        // default.
        priceView.text = item.giftDesc
        nameView.text = item.giftName
        isSelect.ifTrue {
            selectedRectView.visibility = View.VISIBLE
            selectedRectView
        } ?: run { selectedRectView.visibility = View.GONE }
    }
}
