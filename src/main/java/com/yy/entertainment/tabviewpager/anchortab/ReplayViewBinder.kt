/*
 * Binds one anchor replay entry to a row showing its start date, title and rounded cover. Tapping
 * the row launches the replay player with the entry's ids, urls, title and flag.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.ui.LiveNavigationUtils
import com.yy.mobile.ui.widget.CenterRoundTransform
import com.yy.union.builtin.R
import com.garvato.core.mobilelive.AnchorReplayInfo
import com.garvato.core.mobilelive.MobileLiveConstant
import me.drakeet.multitype.ItemViewBinder
import java.util.Calendar
import java.util.Date

class ReplayViewBinder : ItemViewBinder<AnchorReplayInfo.AnchorReplayPageInfo, ReplayViewBinder.ViewHolder>() {


    companion object {
        private const val TAG = "ReplayViewBinder"
    }


    override fun onBindViewHolder(holder: ViewHolder, item: AnchorReplayInfo.AnchorReplayPageInfo) {
        val cal = Calendar.getInstance()
        // startTime is in seconds and Date takes milliseconds, hence the multiplication. The
        // Calendar then uses the device's default time zone.
        val date = Date(item.startTime * 1000)
        cal.time = date
        // Calendar.MONTH counts from 0, so one is added. A start on the fifth of March gives month
        // index 2 and the label 3月5日.
        holder.date.text = "${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DAY_OF_MONTH)}日"

        holder.title.text = item.title
        val options = RequestOptions.bitmapTransform(CenterRoundTransform(5))
        Glide.with(holder.cover.context).load(item.imageUrl).apply(options).into(holder.cover)
        holder.itemView.setOnClickListener {
            // LIVE_CODE_16 is passed as the type for every replay opened from this list.
            LiveNavigationUtils.startMobileLiveReplayWithType(
                holder.itemView.context,
                item.liveId,
                item.anchorUid,
                item.videoUrl,
                item.imageUrl,
                item.title,
                MobileLiveConstant.LIVE_CODE_16,
                item.flag
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_replay_new, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val date: TextView = itemView.findViewById(R.id.tv_date)
        internal val title: TextView = itemView.findViewById(R.id.tv_title)
        internal val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        internal val playIcon: ImageView = itemView.findViewById(R.id.iv_play)
    }


}
