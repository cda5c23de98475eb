/*
 * Shows activity entries as rows with a rounded thumbnail and a title, and opens an entry's URL
 * through the router when it is tapped. The list given at construction drives both the item count
 * and the binding. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. A tap
 * opens the link, calls the inherited click callback if one is set, and then reports the click
 * with a 1-based position.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.livebizwrapper.slidefunction.bean.ActivitySourceInfo
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.common.SizeUtils

class ActiveAdapter(context: Context, data: List<ActivitySourceInfo>): AbsRecommendAdapter<ActiveAdapter.ActiveHolder>(context) {

    private var activities: List<ActivitySourceInfo> = arrayListOf()

    init {
        // The constructor list replaces the empty default.
        this.activities = data
    }

    /**
     * Built once per adapter and shared by every row: rounded corners sized by SizeUtils.dp2px(5f),
     * with a placeholder shown until the image loads.
     */
    val requestOptions = RequestOptions().transform(
        RoundedCorners(
            SizeUtils.dp2px(5f)
        )
    ).placeholder(R.drawable.hp_living_default_bg)


    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: ActiveHolder, position: Int) {
        var info = activities[position]
        holder.nameView.text = info.title
        // Glide.with(context) ties the image request to that context's lifecycle.
        Glide.with(context).load(info.img).apply(requestOptions).into(holder.thumbView)
        holder.itemView.setOnClickListener {
            MLog.info("", "activity item click uri : ${info.url}")
            openUrl(info.url)
            clickCallback?.let {
                it(Unit)
            }
            // The first argument is always "2", and position + 1 makes the first row report 1.
            StatisticUtil.reportRecommendItemClick("2", position + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveHolder {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        var view = LayoutInflater.from(context).inflate(R.layout.lbb_active_recommend_item, parent, false)
        return ActiveHolder(view)
    }

    private fun openUrl(uri: String) {
        // An empty uri skips navigation, so a tap still runs the callback and the report.
        if (!TextUtils.isEmpty(uri)) {
            // The route gets extras asking for full-screen immersion with a transparent bar
            // colour, and navigation uses the adapter's context.
            ARouter.getInstance().build(Uri.parse(uri))
                .withBoolean("full_screen_immersion", true)
                .withInt(
                    "full_immersion_bar_color",
                    android.R.color.transparent
                ).navigation(context)
        }
    }

    class ActiveHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.findViewById(R.id.active_thumb)
        var nameView: TextView = itemView.findViewById(R.id.active_name)
    }
}
