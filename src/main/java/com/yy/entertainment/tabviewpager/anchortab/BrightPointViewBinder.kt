/*
 * Binds one anchor short-video item to a RecyclerView row: a rounded Glide cover, a title, two
 * formatted counters and a capped minute:second label. A tap increments the item's ranking in
 * place and refreshes the counter. It then opens the short-video player with the item's id, urls
 * and parsed aspect ratio, plus a params map carrying the current anchor uid. The context field is
 * captured when a holder is created and is used only to set the counter's font.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils
import com.yy.mobile.ui.widget.CenterRoundTransform
import com.yy.sv.videoinfo.bean.proto.nano.AnchorBright
import com.yy.union.builtin.R
import com.garvato.core.shenqu.ShenquUtils
import me.drakeet.multitype.ItemViewBinder

class BrightPointViewBinder : ItemViewBinder<AnchorBright.AnchorVideoInfo, BrightPointViewBinder.ViewHolder>() {

    companion object {
        private const val TAG = "BrightPointViewBinder"
    }

    var context: Context? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        context = parent.context
        return ViewHolder(inflater.inflate(R.layout.item_bright_point_new, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AnchorBright.AnchorVideoInfo) {
        val options = RequestOptions.bitmapTransform(CenterRoundTransform(5))
        Glide.with(holder.cover.context).load(item.coverUrl).apply(options).into(holder.cover)
        holder.title.text = item.title
        // The play-count view shows the item's ranking field. The comment-count view below shows
        // viewerCount.
        holder.playCount.text = LivingClientConstant.formatCountCn(item.ranking.toLong())
        LivingClientConstant.setDinFont(context, holder.playCount)
        holder.commentCount.text = LivingClientConstant.formatCountCn(item.viewerCount.toLong())
        // The status field is the value formatted as the length label.
        holder.length.text = formatDuration(item.status)
        holder.itemView.setOnClickListener {
            // The increment changes the bound item object itself, so the higher value stays if the
            // row is rebound from the same item.
            item.ranking++
            holder.playCount.text = LivingClientConstant.formatCountCn(item.ranking.toLong())
            val aspectRatio = ShenquUtils.parseAspectRatio(item.playUrl)
            val params = HashMap<String, Any?>()
            params["extra_key_play_from"] = 39
            // Read at click time, so it reflects the live room state when the row is tapped, not
            // when it was bound.
            params["KEY_AUTHOR_UID"] = currentUid
            NavigationUtils.toShenquShortVideoDisplay(holder.itemView.context, item.videoId, item.playUrl, aspectRatio, item.coverUrl, params)
        }

    }

    // falls back to the owner uid when no anchor uid is set
    private val currentUid get() = LiveRoomDataCenter.INSTANCE.state.currentAnchorUid.takeIf { it != 0.toLong() } ?: LiveRoomDataCenter.INSTANCE.state.currentOwUid

    /**
     * Minutes are capped at 99, but seconds are still the remainder of the full duration. So 125
     * gives 2:05, and 6005 (100 minutes 5 seconds) gives 99:05.
     */
    private fun formatDuration(duration: Int): String {
        var minute = duration / 60
        if(minute > 99) {
            minute = 99
        }
        val min = minute //99分以上固定99
        val sec = duration % 60
        return String.format("%d:%02d", min, sec)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        internal val title: TextView = itemView.findViewById(R.id.tv_title)
        internal val playCount: TextView = itemView.findViewById(R.id.tv_play_count)
        internal val length: TextView = itemView.findViewById(R.id.tv_length)
        internal val commentCount: TextView = itemView.findViewById(R.id.tv_comment_count)
    }

}
