/*
 * Binds a FollowLiveTitleItem into an item_living_module_title row. It sets the text, shows the
 * more icon only when showMore is true, and puts the item's listener on the whole container. All
 * three views are set on every bind, so a recycled holder never keeps state from an earlier item.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.union.builtin.R
import me.drakeet.multitype.ItemViewBinder

class FollowLiveTitleViewBinder : ItemViewBinder<FollowLiveTitleItem, FollowLiveTitleViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FollowLiveTitleItem) {
        holder.titleText.text = item.title
        holder.moreIcon.visibility = if(item.showMore) View.VISIBLE else View.GONE
        // A null listener is set as well, which replaces any listener a recycled holder kept from
        // an earlier item.
        holder.container.setOnClickListener(item.onClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_living_module_title,parent,false)
        return ViewHolder(root)
    }
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val titleText: YYTextView = itemView.findViewById(R.id.txt_living_title)
        val moreIcon: ImageView = itemView.findViewById(R.id.img_living_more)
        /**
         * Looked up as YYRelativeLayout and stored as RelativeLayout, which requires
         * YYRelativeLayout to be a RelativeLayout.
         */
        val container: RelativeLayout = itemView.findViewById<YYRelativeLayout>(R.id.rl_living_title_container)
    }
}
