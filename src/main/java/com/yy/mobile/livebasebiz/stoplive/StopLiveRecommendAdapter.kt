/*
 * RecyclerView adapter that shows SlipChannelInfo items as a cover image, a nickname and a viewer
 * count. Callers push data with setData, which replaces the whole list and redraws every row. They
 * can register one click callback, which receives the clicked item and its position. Each item
 * view is sized from the screen when its holder is created, so all items share the same size.
 */
package com.yy.mobile.livebasebiz.stoplive

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.channel.slipchannel.SlipChannelInfo

class StopLiveRecommendAdapter : RecyclerView.Adapter<StopLiveRecommendAdapter.LiveHolder>() {

    /**
     * Owned by the adapter. setData copies the elements in, so later changes to the caller's list
     * are not seen here.
     */
    private val channelInfos = mutableListOf<SlipChannelInfo>()

    private var onItemClickListener: ((SlipChannelInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        MLog.info(TAG, "getItemCount ${channelInfos.size}")
        return channelInfos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.live_recommend_item, parent, false)
        val layoutParams = itemView.layoutParams
        // Width is half of the short side minus 42 dp. For example, a short side of 1080 at
        // density 3 gives (1080 - 126) / 2 = 477, and the height is 1.2 times that, 572. If the
        // app context is unavailable, system resources supply the density.
        layoutParams.width = ((ScreenUtil.getInstance()
                .getShortSide() - 42f * ((BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density)) / 2).toInt()
        layoutParams.height = (layoutParams.width * 1.2).toInt()
        return LiveHolder(itemView)
    }

    /**
     * Returns the internal list itself, not a snapshot, so it reflects later setData calls.
     */
    fun getChannelInfos(): List<SlipChannelInfo> {
        return this.channelInfos
    }

    fun setData(datas: List<SlipChannelInfo>) {
        this.channelInfos.clear()
        this.channelInfos.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LiveHolder, position: Int) {
        val info = channelInfos[position]

        Glide.with(holder.cover.context)
                .load(info.img)
                .into(holder.cover)

        holder.nickName.text = info.nickname
        holder.watchCount.text = "${info.realTotalUsers}人"

        // The listener is read when the click happens, so one set after binding still works. The
        // position passed is the one captured at bind time.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(info, position)
        }
    }

    fun setOnItemClickListener(onClick: (SlipChannelInfo, Int) -> Unit) {
        this.onItemClickListener = onClick
    }

    /**
     * Looks up the item's child views once, when the holder is created, so binding does no view
     * lookups.
     */
    class LiveHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<ImageView>(R.id.iv_cover)
        val leftTag = itemView.findViewById<ImageView>(R.id.iv_left_tag)
        val rightTag = itemView.findViewById<ImageView>(R.id.iv_right_tag)
        val nickName = itemView.findViewById<TextView>(R.id.tv_nick_name)
        val watchCount = itemView.findViewById<TextView>(R.id.tv_watch_count)
    }

    companion object {
        internal const val TAG = "StayRecommendAdapter"
    }
}
