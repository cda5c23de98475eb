package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.livebizwrapper.slidefunction.bean.LiveSourceInfo
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant
import com.yy.mobile.plugin.homepage.ui.home.utils.HomeUIUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.SlipBiz
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.live.slip.ISlipRecommendCore
import tv.athena.util.common.SizeUtils

/**
 * 全屏通用直播间推荐页,这个目前给基础工具模板用
 */
class AnchorLiveBaseToolAdapter(
        context: Context,
        data: MutableList<LiveSourceInfo>
) : AbsRecommendAdapter<AnchorLiveBaseToolAdapter.AnchorLiveBaseHolder>(context) {

    private var data: MutableList<LiveSourceInfo> = mutableListOf()

    private val imageOptions = RequestOptions()
            .transform(
                    RoundedCorners(SizeUtils.dp2px(5f))
            )
            .placeholder(R.drawable.hp_living_default_bg)

    // data rows plus one trailing end row
    private var rowCount = 0
    init {
        this.data = data
        rowCount = Math.ceil((data.size / 2.0).toDouble()).toInt() + 1
    }


    override fun getItemCount(): Int {
        return  rowCount
    }

    override fun getItemViewType(position: Int): Int {
        MLog.info("RecommendFollowComponent", "getItemViewType position: $position")
        if (position != rowCount - 1) {
            return 0
        } else {
            return 1
        }
    }

    override fun onBindViewHolder(holder: AnchorLiveBaseHolder, position: Int) {

        if (position <= data.size - 1 && data[position].dataType == 0) {
            val leftIndex = position * 2
            val rightIndex = leftIndex + 1
            MLog.info("RecommendFollowComponent", "onBindViewHolder leftIndex: $leftIndex rightIndex: $rightIndex data.size: ${data.size}")
            if (leftIndex <= data.size - 1) {
                val left = data[leftIndex]
                if (holder is AnchorLiveHolder) {
                    holder.bindLeft(left)
                    holder.leftItem.setOnClickListener {
                        openLiveRoom(left)
                    }
                }
            }
            if (rightIndex <= data.size - 1) {
                val right = data[rightIndex]
                if (holder is AnchorLiveHolder) {
                    holder.rightItem.visibility = View.VISIBLE
                    holder.bindRight(right)
                    holder.rightItem.setOnClickListener {
                        openLiveRoom(right)
                    }
                }
            } else if (holder is AnchorLiveHolder) {
                holder.rightItem.visibility = View.INVISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorLiveBaseHolder {
        if (viewType == 1 ) {
            MLog.info("RecommendFollowComponent", "onCreateViewHolder viewType == 1")
            return AnchorLiveEndHolder(
                LayoutInflater.from(context).inflate(R.layout.basetool_live_recommend_item, parent, false)
            )
        } else {
            return AnchorLiveHolder(
                LayoutInflater.from(context).inflate(R.layout.lbb_live_recommend_item, parent,false)
            )
        }

    }

    private fun openLiveRoom(item: LiveSourceInfo) {
        clickCallback?.invoke(Unit)
        CoreFactory.getCore(ISlipRecommendCore::class.java)?.sendSlipAction(
                28,
                SlipBiz.RoomHalfscreen.biz,
                SlipBiz.RoomHalfscreen.subBiz
        )
        JoinChannelIntent
                .newBuilder(item.sid, item.ssid)
                .setTemplateId(item.tpl)
                .setAnchorUid(item.uid)
                .setToken(item.token)
                .setChannelFrom(101)
                .build2()
                .join(context)
    }

    open inner class AnchorLiveBaseHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    inner class AnchorLiveEndHolder(itemView: View): AnchorLiveBaseHolder(itemView)
    inner class AnchorLiveHolder(itemView: View): AnchorLiveBaseHolder(itemView) {
        var leftItem: View
        var leftDesc: TextView
        var leftThumb: ImageView
        var leftUsers: TextView
        var leftTag: TextView
        var leftLinkType: ImageView

        var rightItem: View
        var rightDesc: TextView
        var rightThumb: ImageView
        var rightUsers: TextView
        var rightTag: TextView
        var rightLinkType: ImageView

        init {
            leftItem = itemView.findViewById(R.id.left_item)
            leftDesc = itemView.findViewById(R.id.left_desc)
            leftThumb = itemView.findViewById(R.id.left_icon_thumb)
            leftUsers = itemView.findViewById(R.id.left_users_txt)
            LivingClientConstant.setDinFont(context, leftUsers)
            leftTag = itemView.findViewById(R.id.left_tag)
            leftLinkType = itemView.findViewById(R.id.left_link_type)

            rightItem = itemView.findViewById(R.id.right_item)
            rightDesc = itemView.findViewById(R.id.right_desc)
            rightThumb = itemView.findViewById(R.id.right_icon_thumb)
            rightUsers = itemView.findViewById(R.id.right_users_txt)
            LivingClientConstant.setDinFont(context, rightUsers)
            rightTag = itemView.findViewById(R.id.right_tag)
            rightLinkType = itemView.findViewById(R.id.right_link_type)
        }

        fun bindLeft(data: LiveSourceInfo) {
            leftDesc.setText(data.desc)

            leftUsers.setText(LivingClientConstant.formatCountCn(data.users))
            HomeUIUtils.setLinklstyle(leftLinkType, data.linkMic)
            LivingClientConstant.bindTag2(
                    context, leftTag, data.tagStyle, data.tag
            )

            Glide.with(context)
                    .load(data.img)
                    .apply(imageOptions)
                    .into(leftThumb)
        }

        fun bindRight(data: LiveSourceInfo) {
            rightDesc.setText(data.desc)
            rightUsers.setText(LivingClientConstant.formatCountCn(data.users))
            HomeUIUtils.setLinklstyle(rightLinkType, data.linkMic)
            LivingClientConstant.bindTag2(
                context, rightTag, data.tagStyle, data.tag
            )
            Glide.with(context)
                    .load(data.img)
                    .apply(imageOptions)
                    .into(rightThumb)
        }
    }
}
