/*
 * Reuses the base adapter's selection and click handling but labels each person by position, e.g.
 * position 0 reads "1号主播". It marks the row whose uid equals the current top mic id. It inflates
 * its own layout yet reuses AmountViewHolder, so that layout's views are looked up by the same
 * ids.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.union.builtin.R

class GiftMaskedAnchorChooseAdapter(context: Context, onItemClickListener: (PersonInfo) -> Unit) : GiftAnchorChooseAdapter(context, onItemClickListener) {

    override fun onBindViewHolder(holder: GiftAnchorChooseAdapter.AmountViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        if (dataList.size > i) {
            // Replaces the name text set by super, so nick names are not shown here.
            holder.descView?.text = "${i+1}号主播"
            // Called after super so its current channel text color overrides the bind styling.
            holder.setCurrentChannel(ChannelApi.Factory.get().getCurrentTopMicId() == dataList[i].uid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftAnchorChooseAdapter.AmountViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.gift_masked_anchor_choose_item, parent, false)
        return GiftAnchorChooseAdapter.AmountViewHolder(itemView)
    }
}
