/*
 * Shows renewal-way items in a RecyclerView with single selection. Each row binds an icon, a name,
 * a check mark visible only on the selected position, and a signed-count label shown only when
 * signAnchorNum is above zero. A click first passes the position to the listener, then stores it
 * as selected and redraws every row so the old check mark hides.
 */
package com.yy.mobile.ui.trueloveauto

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

class AutoRenewalAdapter(renwwalWayItems: List<RenwwalWayItem>) :
        RecyclerView.Adapter<AutoRenewalAdapter.AutoRenewalViewHolder>() {

    var items: List<RenwwalWayItem>? = renwwalWayItems
    /**
     * Defaults to 0, so the first row shows as checked before any click.
     */
    var selectedPosition: Int = 0
    var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return items?.size ?: 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoRenewalViewHolder {
        val inflate = View.inflate(parent.context,R.layout.layout_auto_renewal_item, null)
        return AutoRenewalViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: AutoRenewalViewHolder, position: Int) {
        items?.get(position)?.resId?.let { holder.iconView?.setImageResource(it) }
        items?.get(position)?.name?.let { holder.textView?.text=it }
        if (this.selectedPosition == position) {
            holder.checkView?.visibility = View.VISIBLE
        } else {
            holder.checkView?.visibility = View.GONE
        }
        // A null count is treated as 0, which hides the label; a count of 3 shows it with 3 in the
        // text.
        val signedNum = items?.get(position)?.signAnchorNum ?: 0
        if (signedNum > 0) {
            holder.signedNumView?.visibility = View.VISIBLE
            holder.signedNumView?.text = "已开通" + items?.get(position)?.signAnchorNum + "个自动续费"
        } else {
            holder.signedNumView?.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onItemClickListener?.onItemClick(position)
                selectedPosition = position
                // A full refresh is needed because both the previously selected row and the new
                // one change.
                notifyDataSetChanged()
            }
        })
    }

    class AutoRenewalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView? = itemView.findViewById(R.id.iv_renewal_way)
        var textView: TextView? = itemView.findViewById(R.id.tv_renewal_way)
        var checkView: ImageView? = itemView.findViewById(R.id.iv_choose_renewal_way)
        var signedNumView: TextView? = itemView.findViewById(R.id.tv_signed_num)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
