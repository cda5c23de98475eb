/*
 * Shows a scrollable list of anchors, one row per entry in a mutable list that callers replace or
 * extend through updateAnchors and clearAnchors, each of which refreshes the whole list. Each bind
 * sizes the row's views in dp, loads the avatar with Glide, shows a badge, a shortened title and a
 * formatted user count, and sets the avatar block's left margin by screen orientation. Tapping a
 * row joins that anchor's channel, sends two click statistics with a 1-based position, then
 * notifies itemListener. Subclasses can swap the row layout and both margins.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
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
import com.yy.mobile.imageloader.RoundImageView
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.channel.slipchannel.SlipParam
import com.garvato.core.live.livecore.JoinChannelIntent
import java.math.BigDecimal
import java.math.RoundingMode
import tv.athena.util.common.SizeUtils

open class LiveSlideRecommendAnchorAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Single backing list: getItemCount reads its size and positions index into it, so changes
     * show only after a notify call.
     */
    var anchors: MutableList<SubscribeAnchorListInfo.SubscribeAnchorInfo> = ArrayList()
    /**
     * Nullable and reassignable; used for inflation, dp conversion, the orientation check and
     * joining a channel.
     */
    var context: Context? = context

    /**
     * Loaded once per adapter from the application context; if it is null, the count text keeps
     * the layout's own font.
     */
    private var typeface: Typeface? = FontUtil.getTypeface(
        context.applicationContext,
        FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE
    )

    fun clearAnchors() {
        anchors.clear()
        notifyDataSetChanged()
    }

    /**
     * Null data leaves the list untouched but still refreshes. With reset false the data is
     * appended: 3 rows plus 2 new ones gives 5.
     */
    fun updateAnchors(anchorsData: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?, reset: Boolean) {
        if (anchorsData != null) {
            if (reset) {
                anchors.clear()
            }
            anchors.addAll(anchorsData)
        }
        notifyDataSetChanged()
    }

    /**
     * A position at or past the end returns a new empty info object instead of throwing.
     */
    fun getAnchor(position: Int): SubscribeAnchorListInfo.SubscribeAnchorInfo {
        return if (anchors.size > 0 && position < anchors.size) {
            anchors[position]
        } else {
            SubscribeAnchorListInfo.SubscribeAnchorInfo()
        }
    }

    /**
     * Called after joinChannel has run, so the listener sees a click whose join and reports are
     * already done.
     */
    var itemListener: ILiveItemListener? = null

    /**
     * Overridable left margin for the avatar block in portrait; 15dp is converted to pixels with
     * dipToPx.
     */
    open fun getPortraitMargin(): Int {
        return dipToPx(15)
    }

    open fun getLandscapeMargin(): Int {
        return dipToPx(24)
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ANCHOR
    }

    /**
     * Inflates without attaching, because RecyclerView adds the view itself; the avatar's corner
     * radius is 8dp in pixels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
        return BaseSubscriptionInfoHolder(view).apply {
            avatarView?.setRoundConerRadius(SizeUtils.dp2px(8f))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val anchor = getAnchor(position)
        if (holder is BaseSubscriptionInfoHolder) {
            // Sizes are dp times the density of the app resources, or of the system resources when
            // BasicConfig has no context. At density 3 the row is 78dp = 234px, and the head and
            // avatar are 48x60dp = 144x180px.
            if (holder.isCompact) {
                holder.itemView.findViewById<View>(R.id.slide_focus_list_component_root)?.run {
                    layoutParams?.let {
                        layoutParams.height = (78 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.headLayout?.run {
                    layoutParams?.let {
                        layoutParams.height = (60 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.headLayout?.run {
                    layoutParams?.let {
                        layoutParams.width = (48 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.avatarView?.run {
                    layoutParams?.let {
                        layoutParams.height = (60 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.avatarView?.run {
                    layoutParams?.let {
                        layoutParams.width = (48 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
            } else {
                holder.itemView.findViewById<View>(R.id.slide_focus_list_component_root)?.run {
                    layoutParams?.let {
                        layoutParams.height = (80 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.headLayout?.run {
                    layoutParams?.let {
                        layoutParams.height = (56 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.headLayout?.run {
                    layoutParams?.let {
                        layoutParams.width = (56 * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                    }
                }
                holder.avatarView?.run {
                    layoutParams?.let {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                holder.avatarView?.run {
                    layoutParams?.let {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
            // Asks Glide to decode at the view's own pixel size: 48x60dp here, or a 56dp square
            // with the one-argument override.
            val requestOptions = if (holder.isCompact) {
                RequestOptions().centerCrop()
                    .override((48 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                            , (60 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
            } else {
                RequestOptions().centerCrop()
                    .override((56 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
            }
            // The error request option puts the default portrait in place when the avatar load
            // fails.
            holder.avatarView?.let {
                Glide.with(it)
                        .load(anchor.avatar)
                        .apply(requestOptions.error(R.drawable.default_portrait))
                        .into(it)
            }
            // Value 1 and value 2 each pick their own badge drawable; any other value hides the
            // badge, which also clears a badge left on a reused holder.
            anchor.verify.let {
                when (anchor.verify) {
                    1 -> {
                        holder.authView?.visibility = View.VISIBLE
                        holder.authView?.setImageResource(R.drawable.common_portrait_auth_v_1)
                    }
                    2 -> {
                        holder.authView?.visibility = View.VISIBLE
                        holder.authView?.setImageResource(R.drawable.common_portrait_auth_v_10)
                    }
                    else -> holder.authView?.visibility = View.GONE
                }
            }
            // A null desc falls back to a fixed default text. Titles over 25 characters keep their
            // first 25 and gain "...", so a 30-character title shows as 28 characters. An empty
            // desc clears the text.
            val liveTitle = anchor.desc ?: "我在Acme直播等你..."
            liveTitle.let {
                if (!TextUtils.isEmpty(liveTitle)) {
                    if (liveTitle.length > 25) {
                        holder.nameView?.text = "${liveTitle.substring(0, 25)}..."
                    } else {
                        holder.nameView?.text = liveTitle
                    }
                } else {
                    holder.nameView?.text = ""
                }
            }
            holder.fansCountView?.text = formatUserCount(anchor.users)
            if (typeface != null) {
                holder.fansCountView?.typeface = typeface
            }
            // The unit for ten thousand appears at the same 10000 threshold formatUserCount uses,
            // so it matches the scaled number.
            if (anchor.users < 10000) {
                holder.fansUnitView?.text = ""
            } else {
                holder.fansUnitView?.text = "万"
            }
            // Reset on every bind so a reused holder always shows the fans icon and never the live
            // icon.
            holder.apply {
                fansIcon?.visibility = View.VISIBLE
                liveIcon?.visibility = View.GONE
            }

            // The margin is set only when the head's params are RelativeLayout.LayoutParams.
            // Assigning them back makes the view lay out again.
            holder.headLayout?.layoutParams?.run {
                val margin = holder.headLayout?.layoutParams as? RelativeLayout.LayoutParams
                // Any state other than portrait, including a null context, gets the landscape
                // margin.
                if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (margin != null) {
                        margin.leftMargin = getPortraitMargin()
                        holder.headLayout?.layoutParams = margin
                    }
                } else {
                    if (margin != null) {
                        margin.leftMargin = getLandscapeMargin()
                        holder.headLayout?.layoutParams = margin
                    }
                }
            }

            // The listener keeps the position and anchor from this bind, and they feed the 1-based
            // statistics.
            holder.itemView.setOnClickListener {
                joinChannel(position, anchor)
                itemListener?.onAnchorClick(anchor)
            }
            holder.fansIcon?.setImageResource(R.drawable.heat_act_online_users_icon)
        }
    }

    /**
     * Overridable row layout. It needs the ids the holder looks up; a missing id leaves that field
     * null, and binding skips it through safe calls.
     */
    open fun getItemLayoutId(): Int {
        return R.layout.layout_live_slide_recommend_anchor_list_item_view
    }

    private fun formatDuration(liveTime: Long): String {
        return if (liveTime < 60) {
            "开播" + liveTime + "分"
        } else {
            "开播" + liveTime / 60 + "小时" + liveTime % 60 + "分"
        }
    }


    /**
     * Counts under 10000 are shown as they are. Larger counts are divided by 10000 and rounded
     * half-up to one decimal: 12345 gives 1.2, 15550 gives 1.6 and 99999 gives 10.0.
     */
    private fun formatUserCount(userCount: Long): String {
        return if (userCount < 10000) {
            userCount.toString()
        } else {
            val q = BigDecimal.valueOf(userCount).movePointLeft(4)
            return q.setScale(1, RoundingMode.HALF_UP).toString()
        }
    }

    /**
     * Turns an integer dp into whole pixels with this adapter's context, cutting off any fraction.
     */
    fun dipToPx(dp: Int): Int {
        return ResolutionUtils.convertDpToPixel(dp / 1.0f, context).toInt()
    }

    override fun getItemCount(): Int {
        return anchors.size
    }

    /**
     * First asks the slip channel core, if one is registered, for channels with fixed arguments.
     * Then builds a join request from the anchor's sid, ssid, template, uid and token and joins
     * through the adapter's context. Two click reports follow, both with position + 1.
     */
    private fun joinChannel(position: Int, anchor: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
        CoreFactory.getCore(ISlipChannelCore::class.java)?.requestSlipChannels(16, SlipParam())
        JoinChannelIntent.newBuilder(anchor.sid, anchor.ssid).setTemplateId(anchor.tpl)
            .setAnchorUid(anchor.uid)
            .setToken(anchor.token)
            .setQuickBack(true)
            .setChannelFrom(100)
            .setChannelSubFrom(100)
            .build2().join(context)
        reportClick(position, anchor)
        StatisticUtil.reportSlideBarItemClick(anchor.uid, position + 1)
    }

    /**
     * Sends the anchor's ids with fixed source type "2" and follow state "1"; a null token is sent
     * as an empty string.
     */
    private fun reportClick(position: Int, anchor: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
        val sid = anchor.sid
        val subSid = anchor.ssid
        val uid = anchor.uid
        val tpl = anchor.tpl
        val token = anchor.token
        val sourceType = "2"
        val followState = "1"
        SlideFocusFunctionStatistic.reportTabAnchorClick(uid, sid, tpl, sourceType, position + 1, token ?: "", subSid, showType = followState)
    }

    /**
     * Finds each child view once, when the holder is made, so binding only reads fields. Any view
     * missing from the layout stays null.
     */
    class BaseSubscriptionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var headLayout: RelativeLayout? = null
        var avatarView: RoundImageView? = null
        var authView: ImageView? = null
        var nameView: TextView? = null
        var fansIcon: ImageView? = null
        var fansCountView: TextView? = null
        var fansUnitView: TextView? = null
        var liveIcon: ImageView? = null
        /**
         * Fixed at true, so every bind uses the compact sizes and the two-size Glide override.
         */
        val isCompact: Boolean = true
        init {
            headLayout =  itemView.findViewById(R.id.rl_user_head)
            avatarView =  itemView.findViewById(R.id.miv_user_head)
            authView =  itemView.findViewById(R.id.civ_user_auth)
            nameView =  itemView.findViewById(R.id.tv_name)
            fansIcon =  itemView.findViewById(R.id.iv_fans_count)
            fansCountView =  itemView.findViewById(R.id.tv_fans_count)
            fansUnitView =  itemView.findViewById(R.id.tv_fans_count_unit)
            liveIcon = itemView.findViewById(R.id.iv_on_live)
        }
    }

    companion object {
        /**
         * The only view type, returned for every position, so all rows share one holder pool.
         */
        const val VIEW_TYPE_ANCHOR = 1
    }
}
