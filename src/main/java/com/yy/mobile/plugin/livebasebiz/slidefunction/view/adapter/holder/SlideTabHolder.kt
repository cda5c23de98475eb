/*
 * ViewHolder for one anchor tab in a RecyclerView. create inflates the tab layout, the init block
 * looks up its text view, and bind fills that view with the anchor's name plus fixed spacing and
 * text size.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo
import com.yy.union.builtin.R

/**
 * itemView must not be null, because a null view throws at construction.
 */
class SlideTabHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    var tabText: TextView? = null

    init {
        // findViewById returns null if the layout lacks this id, and bind then skips every tabText
        // call.
        this.tabText = this.itemView.findViewById(R.id.tv_focus_fix_tab_item)
    }

    companion object {
        /**
         * Passes false for attachToRoot because the RecyclerView attaches the holder's view
         * itself; parent only supplies the layout params.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): SlideTabHolder {
            return SlideTabHolder(
                layoutInflater.inflate(
                    R.layout.layout_live_slide_focus_fix_tab_item,
                    parent,
                    false
                )
            )
        }
    }

    /*
    * 绑定关注主播信息，设定文本、间距和字号
    * @param subscribeAnchorInfo 主播信息
    * */
    fun bind(subscribeAnchorInfo: SlideAnchorListInfo.SubscribeAnchorInfo) {
        tabText?.setText(subscribeAnchorInfo.name)

        // Falls back to system resources when the app context is unavailable, so a density is
        // still available.
        val res = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val dm: DisplayMetrics = res.getDisplayMetrics()
        // 6dp converted to pixels and truncated; for example, density 2.75 gives 16.5, stored as
        // 16.
        val bottomMargin = (6f * dm.density).toInt()
        // Margins are set only when the params support them; other params types leave the margins
        // untouched.
        var layoutParams =  tabText?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(
            0, 0, 0, bottomMargin
        )
        val res2 = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val dm2: DisplayMetrics = res2.getDisplayMetrics()
        val paddingLeft = (6f * dm2.density).toInt()
        tabText?.setPadding(paddingLeft, 0, 0, 0)
        // The float overload is in sp, so the text follows the user's font scale.
        tabText?.setTextSize(14f)
    }
}
