/*
 * Holds a list of subscribed anchors for a RecyclerView, leaving the item views to subclasses.
 * appendItems and clearItems change anchorList and refresh the whole list, while getItemCount and
 * getItem read from it. handleItemClick sends a slip action, joins the anchor's channel with the
 * stored Context, and then reports the click to two statistics helpers. The remaining helpers
 * format live duration, counts and dp sizes for subclasses to use when binding.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo.SubscribeAnchorInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.util.ResolutionUtils
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.SlipBiz
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.live.slip.ISlipRecommendCore
import java.math.BigDecimal

abstract class LiveSlideFocusPushBaseAdapter constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemListener: ILiveItemListener? = null
    var context: Context? = context
    /**
     * Backs getItemCount and getItem. appendItems and clearItems are the methods here that change
     * it, and each of them calls notifyDataSetChanged.
     */
    var anchorList: MutableList<SubscribeAnchorInfo> = mutableListOf()

    /**
     * Converts the zero-based adapter position to a one-based rank before reporting.
     */
    private fun reportItemStatistic(position: Int, item: SubscribeAnchorInfo) {
        //直播间内，点击关注更多刷卡进入其他主播开播直播间
        SlideFocusFunctionStatistic.reportTabAnchorClick(
            item.uid,
            item.sid,
            item.tpl,
            "1",
            position + 1,
            item.token ?: "",
            item.ssid,
            "",
            "1"
        )
    }

    override fun getItemCount(): Int {
        return anchorList.size
    }

    fun clearItems() {
        anchorList.clear()
        notifyDataSetChanged()
    }

    /**
     * An index at or past the end returns a new empty SubscribeAnchorInfo instead of throwing.
     */
    fun getItem(position: Int): SubscribeAnchorInfo {
        if (anchorList.size > 0 && position < anchorList.size) {
            return anchorList[position]
        } else {
            return SubscribeAnchorInfo()
        }
    }

    /**
     * A null items leaves the list as it is, ignores clear, and still refreshes. The cap of 30
     * applies to each call, so repeated appends without clear can push the list past 30.
     */
    fun appendItems(items: List<SubscribeAnchorInfo>?, clear: Boolean) {
        if (items != null) {
            if (clear) {
                anchorList.clear()
            }
            //最多展示30个，多了要截取
            if (items.size >= 30) {
                // Copies only the first 30 entries. For example, 45 incoming items add items 0 to
                // 29.
                val newItems = items.subList(0, 30)
                anchorList.addAll(newItems)
            } else {
                anchorList.addAll(items)
            }
        }
        notifyDataSetChanged()

    }

    /**
     * 开播时间
     */
    fun formatLiveTime(timeMin: Long): String {
        return if (timeMin < 60) {
            "开播" + timeMin + "分"
        } else {
            "开播" + timeMin / 60 + "小时" + timeMin % 60 + "分"
        }
    }

    fun handleItemClick(position: Int, item: SubscribeAnchorInfo) {
        CoreFactory.getCore(ISlipRecommendCore::class.java)?.sendSlipAction(
            26, SlipBiz.RoomSide.biz, SlipBiz.RoomSide.subBiz
        )

        JoinChannelIntent.newBuilder(item.sid, item.ssid)
            .setTemplateId(item.tpl)
            .setAnchorUid(item.uid)
            .setQuickBack(true)
            .setToken(item.token)
            .setChannelFrom(101)
            .setEnterChannelSource("--more_panel")
            .build2()
            .join(context)

        //直播间内，点击关注更多刷卡进入其他主播开播直播间
        reportItemStatistic(position, item)

        StatisticUtil.reportSlideBarItemClick(item.uid, position + 1)
    }

    /**
     * Values of 10000 and above are divided by 10^4 and rounded half-up to one decimal, with no
     * unit added. For example, 12345 gives "1.2" and 15550 gives "1.6".
     */
    internal fun formatCount(count: Long): String {
        if (count < 10000) {
            return count.toString()
        }
        val res = BigDecimal.valueOf(count).movePointLeft(4)

        return res.setScale(1, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * Passes the held Context to ResolutionUtils and truncates the float result toward zero.
     */
    fun dpToPx(dp: Int): Int {
        return ResolutionUtils.convertDpToPixel(dp / 1f, context).toInt()
    }

}
