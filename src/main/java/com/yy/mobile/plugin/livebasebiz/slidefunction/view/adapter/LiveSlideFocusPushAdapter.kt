/*
 * Binds subscribed-anchor rows for the slide focus push list. Each row loads a 45dp avatar, shows
 * a verification badge for levels 1 and 2, truncates the name, and sets the avatar spacing by
 * screen orientation. onCreateViewHolder inflates one layout into a holder that caches its child
 * views, and onBindViewHolder fills those views from getItem. A click goes to handleItemClick and
 * then to itemListener.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R

class LiveSlideFocusPushAdapter(context: Context) : LiveSlideFocusPushBaseAdapter(context) {


    /**
     * Rows whose holder is not a BaseSubscriptionInfoHolder are left untouched; onCreateViewHolder
     * here only creates that type, so every row is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if(holder is BaseSubscriptionInfoHolder) {

            // The size override makes Glide decode at the displayed size, for example 45 × density
            // 3.0 = 135 px. The default portrait shows while loading and on failure.
            holder.headImage?.run {
                // 45dp 转换为像素，取应用资源，取不到时用系统资源
                Glide.with(this).load(item.avatar).apply(RequestOptions().override((45f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)).into(this)
            }

            // verify 1 and 2 map to two badge drawables. Any other value hides the badge, so a
            // recycled row does not keep the previous row's badge.
            when (item.verify) {
                1 -> {
                    holder.authImage?.visibility = View.VISIBLE
                    holder.authImage?.setImageResource(R.drawable.common_portrait_auth_v_1)
                }
                2 -> {
                    holder.authImage?.visibility = View.VISIBLE
                    holder.authImage?.setImageResource(R.drawable.common_portrait_auth_v_10)
                }
                else -> {
                    holder.authImage?.visibility = View.GONE
                }
            }

            val name = item.name ?: ""
            // A null or empty name clears the TextView's text.
            if (!TextUtils.isEmpty(name)) {
                // Names over 25 characters are cut: a 30-character name shows its first 25
                // characters plus "...", 28 characters in all.
                if(name.length > 25) {
                    holder.nameText?.text = name.substring(0,25) + "..."
                }else {
                    holder.nameText?.text = name
                }
            }else {
                holder.nameText?.text = ""
            }

            // A null description falls back to a default line. One over 15 characters is cut to 15
            // characters plus "...".
            val desc = item.desc ?: "我在Sample直播等你..."
            if(desc.length > 15) {
                holder.descText?.text = desc.substring(0,15) + "..."
            }else {
                holder.descText?.text = desc
            }

            holder.fansText?.text = "${formatCount(item.users)}万"
            holder.liveTimeText?.text = formatLiveTime(item.liveTime)

            // Fan count and description are filled above but hidden here for every row.
            holder.fansText?.visibility = View.GONE
            holder.descText?.visibility = View.GONE

            // The divider is hidden only under the last row, so the list has no trailing
            // separator.
            if(position == itemCount - 1) {
                holder.splitView?.visibility = View.GONE
            }else {
                holder.splitView?.visibility = View.VISIBLE
            }

            // Portrait gives the avatar block an 18dp left margin and any other orientation 28dp.
            // The margin is applied only when the block has RelativeLayout params, and reassigning
            // the params triggers a new layout.
            if(Configuration.ORIENTATION_PORTRAIT == context?.resources?.configuration?.orientation) {
                val lp = holder.headLayout?.layoutParams as? RelativeLayout.LayoutParams
                lp?.let{
                    it.leftMargin = 18.dp
                    holder.headLayout?.layoutParams = it
                }
            }else {
                val lp = holder.headLayout?.layoutParams as? RelativeLayout.LayoutParams
                lp?.let{
                    it.leftMargin = 28.dp
                    holder.headLayout?.layoutParams = lp
                }
            }

            // The handler keeps the position and item from this bind. handleItemClick runs before
            // the listener is told, so its effect comes first.
            holder.itemView.setOnClickListener {

                handleItemClick(position, item)

                itemListener?.onAnchorClick(item)
            }
        }

    }


    /**
     * viewType is ignored because all rows share one layout. The view is inflated without
     * attaching so that RecyclerView can add it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(context).inflate(R.layout.layout_live_slide_focus_list_item_view, parent, false)
        return BaseSubscriptionInfoHolder(view)
    }



    /**
     * Looks up each child view once per created view, so binding does not search the tree again.
     * An id missing from the layout leaves its field null, and the safe calls in binding skip it.
     */
    internal open class BaseSubscriptionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var headLayout: RelativeLayout? = itemView.findViewById(R.id.rl_user_head)
        var headImage: ImageView? = itemView.findViewById(R.id.civ_user_head)
        var authImage: ImageView? = itemView.findViewById(R.id.civ_user_auth)
        var nameText: TextView? = itemView.findViewById(R.id.tv_name)
        var descText: TextView? = itemView.findViewById(R.id.tv_desc_name)
        var fansText: TextView? = itemView.findViewById(R.id.tv_fans_count)
        var liveTimeText: TextView? = itemView.findViewById(R.id.tv_live_time)
        var liveIcon: ImageView? = itemView.findViewById(R.id.iv_on_live)
        var splitView: View? = itemView.findViewById(R.id.view_split)
    }

    companion object {

        const val TAG = "LiveSlideFocusPushAdapter"
    }


}
