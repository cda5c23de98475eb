/*
 * Binds a FollowLiveItemEntity to a live-room card in a multitype RecyclerView list. It sizes the
 * cover at 16:9 from half of the screen's short side, loads the cover and portrait, shows a
 * verification badge according to starAuthType, and sets the tag and the viewer count. Tapping the
 * card joins the anchor's channel with its token and sends a statistics event with the item's top
 * category, uid, index, token and section.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.PressedRecycleImageView
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore
import me.drakeet.multitype.ItemViewBinder

class FollowLiveLivingViewBinder :
    ItemViewBinder<FollowLiveItemEntity, FollowLiveLivingViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FollowLiveItemEntity) {
        // The width is half of the short side after a 3dp gap. For example, a 1080px short side
        // with 3dp = 9px gives (1080 - 9) / 2 = 535.
        val shortSide = (ScreenUtil.getInstance().shortSide
                - ScreenUtil.getInstance().dpToPx(3)) / 2
        // The division happens first in integers: 535 / 16 = 33, and 33 * 9 = 297px, a little
        // under an exact 16:9 height.
        val coverHeight = shortSide / 16 * 9
        holder.coverImage.setLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                coverHeight
            )
        )
        ImageLoader.loadSquare(
            holder.coverImage,
            item.coverUrl,
            R.drawable.default_mob_live_drawable
        )
        ImageLoader.displayImage(
            item.logUrl,
            holder.userLogo,
            ImageConfig.defaultImageConfig(),
            com.yy.union.builtin.R.drawable.default_portrait
        )
        holder.userName.setText(item.nickname)
        // Values 1 and 2 pick different badges; any other value hides the icon, which also clears
        // a badge left on a recycled holder.
        when (item.starAuthType) {
            1 -> {
                holder.verifyIcon.setVisibility(View.VISIBLE)
                holder.verifyIcon
                    .setImageResource(com.yy.union.builtin.R.drawable.common_portrait_auth_v_1)
            }
            2 -> {
                holder.verifyIcon.setVisibility(View.VISIBLE)
                holder.verifyIcon
                    .setImageResource(com.yy.union.builtin.R.drawable.common_portrait_auth_v_10)
            }
            else -> {
                holder.verifyIcon.setVisibility(View.GONE)
            }
        }
        LivingClientConstant.bindTag2(
            holder.livingTag.getContext(),
            holder.livingTag,
            item.tagType,
            item.tag
        )
        // The listener is set again on each bind and captures the current item, so a recycled
        // holder opens the channel of the item it now shows.
        holder.rootLayout.setOnClickListener(View.OnClickListener { view ->
            val intent = JoinChannelIntent
                .newBuilder(
                    item.topCategoryId,
                    item.subCategoryId
                )
                .setChannelFrom(10)
                .setToken(item.token)
                .build2()
            intent.join(view.context)
            val property = Property()
            property.putString(
                "key1",
                item.topCategoryId.toString() + ""
            )
            property.putString("key2", item.userId.toString() + "")
            property.putString("key3", item.index.toString() + "")
            // A null token is reported as the text "null", because toString() on a null String?
            // returns that.
            property.putString("key4", item.token.toString() + "")
            // Items from the live section report 1; every other type reports 2, including
            // secondary, tertiary and 0.
            property.putString(
                "key5",
                (if (item.type == FollowLiveItemEntity.TYPE_LIVE) 1 else 2).toString()
            )
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(
                    LoginUtil.getCurrentUid(),
                    "55018",
                    "0026",
                    property
                )
        })
        holder.audienceCount.setText(
            LivingClientConstant.formatCountCn(item.viewerCount)
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.item_follow_live_living,
            parent, false
        )
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cover is looked up as a PressedRecycleImageView but stored under its
         * RecycleImageView supertype.
         */
        val coverImage: RecycleImageView = itemView.findViewById<PressedRecycleImageView>(R.id.iv_cover)
        val userLogo: CircleImageView = itemView.findViewById(R.id.iv_user_logo)
        val userName: TextView = itemView.findViewById(R.id.tv_user_name)
        val verifyIcon: ImageView = itemView.findViewById(R.id.iv_verify)
        val livingTag: YYTextView = itemView.findViewById(R.id.living_common_tag)
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.rl_root)
        val audienceCount: TextView = itemView.findViewById(R.id.tv_audience_count)
    }
}
