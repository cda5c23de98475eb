/*
 * Binds one replay entry of a multitype RecyclerView list to an item_replay row, filling in the
 * start time, title and cover image and a click that opens replay playback. onCreateViewHolder
 * inflates the row, and the ViewHolder looks up its views and records the date's top margin from
 * the layout. onBindViewHolder then refills those views from an AnchorReplayPageInfo each time a
 * holder is reused. The cover is loaded through Glide only after isContextAlive confirms that the
 * row's Activity can still be used.
 */
package com.yy.mobile.ui.profile.view

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.mobilelive.AnchorReplayInfo.AnchorReplayPageInfo
import com.garvato.core.mobilelive.MobileLiveConstant
import java.sql.Date
import java.util.Calendar
import me.drakeet.multitype.ItemViewBinder

class ReplayViewBinder : ItemViewBinder<AnchorReplayPageInfo, ReplayViewBinder.ViewHolder>(){
    companion object {
        const val TAG = "ReplayViewBinder"
    }
    inner class ViewHolder(itemView: ViewGroup): RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
        /**
         * Captured when the holder is built, before any bind edits these same layout params, so
         * that rows after the first can restore the margin from the layout.
         */
        val dateTopMargin: Int = (dateView.layoutParams as RelativeLayout.LayoutParams).topMargin
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
        /**
         * Throws ClassCastException if the barrage_container view does not implement IBarragePlay.
         */
        var barrageView: IBarragePlay = itemView.findViewById<View>(R.id.barrage_container) as IBarragePlay
        var pageInfo: AnchorReplayPageInfo? = null
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AnchorReplayPageInfo) {
        //最新录播日期
        val ca = Calendar.getInstance()
        // startTime is treated as seconds and multiplied by 1000 to get milliseconds.
        ca.time = Date(item.startTime.toLong() * 1000)
        var minuteStr = ca.get(Calendar.MINUTE).toString()
        // Zero-pads the minutes, so 5 becomes "05"; the hour is not padded, which gives text such
        // as 9:05.
        if (ca.get(Calendar.MINUTE) < 10) {
            minuteStr = "0"+minuteStr
        }
        // Calendar.MONTH counts from 0, which is why 1 is added.
        holder.dateView.text = "${ca.get(Calendar.MONTH)+1}月${ca.get(Calendar.DAY_OF_MONTH)}日 ${ca.get(
            Calendar.HOUR_OF_DAY)}:${minuteStr}"
        val params = holder.dateView.layoutParams as RelativeLayout.LayoutParams
        // The row at position 0 drops its top margin, and every other row gets dateTopMargin back,
        // because a recycled holder keeps whatever margin its last bind set.
        if (holder.adapterPosition == 0) {//date的上边距
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
        } else {
            params.setMargins(params.leftMargin, holder.dateTopMargin, params.rightMargin, params.bottomMargin)
        }
        holder.titleView.text = item.title
        if (isContextAlive(holder)) {
            Glide.with(holder.coverView.context).load(item.imageUrl).into(holder.coverView)
        }
        holder.pageInfo = item
        // Stops any barrage playback left over on a recycled row before the row shows the new
        // item.
        holder.barrageView.stopPlay()
        holder.itemView.setOnClickListener { //跳转视频播放
            // Reads the isanchor preference, which is true when unset, and passes LIVE_CODE_6 for
            // anchors and LIVE_CODE_5 otherwise; the row's context is cast to Activity.
            val isAnchor = CommonPref.getInstance().getBoolean("isanchor", true)
            NavigationUtils.toMobileLiveReplayWithTitle(holder.itemView.context as Activity, item.liveId, item.anchorUid,
                item.videoUrl, item.imageUrl, item.title,
                if (isAnchor) MobileLiveConstant.LIVE_CODE_6 else MobileLiveConstant.LIVE_CODE_5)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_replay, parent, false) as ViewGroup
        return ViewHolder(root)
    }

    /**
     * Guards the Glide load: returns false for a null context or a finishing Activity, and, from
     * API 17 where Activity.isDestroyed exists, for a destroyed Activity; contexts that are not an
     * Activity pass.
     */
    fun isContextAlive(holder: ViewHolder): Boolean {
        val context = holder.itemView.context
        if (context == null) {
            MLog.warn(TAG, "Fragment $this not attached to Activity")
            return false
        }

        if (context is Activity && context.isFinishing) {
            MLog.warn(TAG, "activity is finishing")
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context is Activity && context.isDestroyed) {
                MLog.warn(TAG, "activity is isDestroyed")
                return false
            }
        }
        return true
    }

}
