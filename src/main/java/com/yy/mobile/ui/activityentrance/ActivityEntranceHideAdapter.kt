/*
 * Shows each ActivityEntrance as a full-size banner page whose image is loaded from its
 * hideThumbnail. The banner calls onCreateHolder, which builds a bare ImageView holder, then
 * onBindViewHolder, which hands the item to ViewHolder.bind to record it, report it and load the
 * picture with Glide. isDataChanged lets callers compare a new list with the current mDatas before
 * replacing it.
 */
package com.yy.mobile.ui.activityentrance

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.yy.mobile.ui.widget.banner2.adapter.BannerAdapter
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.activity.ActivityEntrance

class ActivityEntranceHideAdapter(list: List<ActivityEntrance>?) : BannerAdapter<ActivityEntrance, ActivityEntranceHideAdapter.ViewHolder>(list) {
    /**
     * 新数据与当前数据的数量、活动 ID 或缩略图有任一不同即视为变化
     */
    fun isDataChanged(list: List<ActivityEntrance>?): Boolean {
        // Comparison is by position, so the same entrances in a new order count as a change. For
        // example, current [id 1, id 2] against new [id 2, id 1] returns true at i = 0.
        var result = false
        // A null list is a change only when entries are currently shown; null against empty
        // returns false.
        if (list == null) {
            if (mDatas.isNotEmpty()) {
                result = true
            }
        } else if (mDatas.size != list.size) {
            result = true
        } else {
            val size: Int = mDatas.size
            for (i in 0 until size) {
                if (mDatas.get(i).activityId != list.get(i).activityId || mDatas.get(i).hideThumbnail != list.get(i).hideThumbnail) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * Exposes mDatas to callers as a read-only List.
     */
    val datas: List<ActivityEntrance>
        get() = mDatas

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: ActivityEntrance, position: Int, realPosition: Int) {
        holder.bind(data)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView
        /**
         * Holds the most recently bound entrance, so code holding this holder can find the item it
         * shows.
         */
        var entrance: ActivityEntrance? = null
        fun bind(info: ActivityEntrance) {
            entrance = info
            ActivityEntranceHiidoReport.Companion.sendClick(info.activityId)
            MLog.infoTag("ActivityEntranceHideAdapter", "[bind]load:%s", info.hideThumbnail)
            // When the context is not valid, no load starts and the ImageView keeps whatever it
            // showed before.
            if (ActUtils.isContextValid(thumbnail.context)) {
                Glide.with(thumbnail).load(info.hideThumbnail).into(thumbnail)
            }
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val thumbnail = ImageView(parent.context)
                // The view fills the banner page, and CENTER_CROP crops the image to fill it
                // without distortion.
                thumbnail.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                return ViewHolder(thumbnail)
            }
        }

        init {
            // The cast holds because create always passes an ImageView; building a holder around
            // any other View throws ClassCastException.
            thumbnail = itemView as ImageView
        }
    }
}
