/*
 * Binds a list of SlipChannelInfo entries to grid cards that show a rounded cover, two tag images,
 * a nickname and a viewer count, and passes card taps to one callback set from outside. Callers
 * replace the whole list through setItems, which copies the entries into items and redraws every
 * card. The callback must be set with setOnClickListener, or taps do nothing.
 */
package com.yy.mobile.entlive.stay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.channel.slipchannel.SlipChannelInfo

class StayRecommendAdapter : RecyclerView.Adapter<StayRecommendAdapter.LiveHolder>() {
    companion object {
        const val TAG = "StayRecommendAdapter"
    }

    /**
     * This list is the only source for both the item count and binding, so edits made to it
     * outside setItems are not drawn until the adapter is notified.
     */
    val items: MutableList<SlipChannelInfo> = mutableListOf()
    /**
     * Stays null until setOnClickListener is called, and any tap before then is ignored.
     */
    private var clickListener: ((SlipChannelInfo, Int) -> Unit)? = null

    class LiveHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        val leftTag: ImageView = itemView.findViewById(R.id.iv_left_tag)
        val rightTag: ImageView = itemView.findViewById(R.id.iv_right_tag)
        val nickName: TextView = itemView.findViewById(R.id.tv_nick_name)
        val watchCount: TextView = itemView.findViewById(R.id.tv_watch_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveHolder {
        return LiveHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.live_recommend_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        MLog.info(TAG, "getItemCount ${items.size}")
        return items.size
    }

    /**
     * The list is cleared before adding, so datas fully replaces the old entries, and an empty
     * datas leaves no cards. Entries are copied into items, so later changes to the datas list
     * itself do not reach the adapter.
     */
    fun setItems(datas: List<SlipChannelInfo>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LiveHolder, position: Int) {
        val item = items[position]
        val context = holder.cover.context
        Glide.with(context)
            .load(item.img)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(dpToPx(12, context))))
            .into(holder.cover)

        // Tag URLs are read from extInfoMap under left_tag and right_tag; a missing map or key
        // gives an empty string instead of null.
        val leftUrl = items[position].extInfoMap?.get("left_tag")?.toString().orEmpty()
        val rightUrl = items[position].extInfoMap?.get("right_tag")?.toString().orEmpty()
        Glide.with(context)
            .load(leftUrl)
            .into(holder.leftTag)
        Glide.with(context)
            .load(rightUrl)
            .into(holder.rightTag)
        holder.nickName.text = item.nickname
        // The count is realTotalUsers followed by a fixed suffix character.
        holder.watchCount.text = "${item.realTotalUsers}人"
        // Each bind sets a new listener, so a recycled view reports the item and 0-based position
        // from its latest bind.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(item, position)
        }
    }

    fun setOnClickListener(onClick: (SlipChannelInfo, Int) -> Unit) {
        this.clickListener = onClick
    }
}
